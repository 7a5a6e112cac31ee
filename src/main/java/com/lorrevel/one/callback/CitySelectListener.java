package com.lorrevel.one.callback;

import com.lorrevel.one.bean.MyCity;

/**
 * 功能描述： 选择城市的回调接口
 */

public interface CitySelectListener {

    /**
     * 正在定位
     */
    void onLocating();

    /**
     * 选中后的回调函数
     * @param position 位置
     * @param data     返回数据
     */
    void onCitySelected(int position, MyCity data);
}
