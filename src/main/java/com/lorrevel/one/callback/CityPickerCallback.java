package com.lorrevel.one.callback;

import com.lorrevel.one.bean.MyCity;

/**
 * 功能描述： 选择城市返回
 */

public interface CityPickerCallback {

    /**
     * 选中后的回调函数
     * @param position 位置
     * @param data     返回数据
     */
    void onCityChoose(int position, MyCity data);

    /**
     * 已经定位到当前城市
     */
    void onCityLocated();
}
