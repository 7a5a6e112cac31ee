/*
 * Read-only region record with an id and its province, city and region names; only getters exist,
 * so reflection fills it.
 */
package com.lorrevel.one.bean;

public class PartnerCityBean {

    private int id;
    private String provinceName;
    private String cityName;
    private String regionName;

    public int getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegionName() {
        return regionName;
    }
}
