/*
 * Wraps one list of MyShopCarBean entries behind a single getter and setter pair.
 */
package com.lorrevel.one.bean;

import java.util.List;

public class ShopBean {
    private List<MyShopCarBean> list;

    public List<MyShopCarBean> getList() {
        return list;
    }

    public void setList(List<MyShopCarBean> list) {
        this.list = list;
    }
}
