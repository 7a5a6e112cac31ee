package com.lorrevel.one.bean;

import java.util.List;

/**
 * One city in the culture store area picker, with its districts.
 */
public class CityBean {

    private String name;
    private List<AreaBean> areaList;

    public CityBean(String name, List<AreaBean> areaList) {
        this.name = name;
        this.areaList = areaList;
    }

    public String getName() {
        return name;
    }

    public List<AreaBean> getAreaList() {
        return areaList;
    }
}
