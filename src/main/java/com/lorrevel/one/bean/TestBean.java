package com.lorrevel.one.bean;

import java.util.List;

/**
 * One order of the order lists: its item lines, which carry the order's fields.
 */
public class TestBean {
    private List<MyOrderBean> list;

    public List<MyOrderBean> getList() {
        return list;
    }
}
