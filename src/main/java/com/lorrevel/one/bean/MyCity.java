package com.lorrevel.one.bean;

/**
 * A city of the city picker; pinyin orders and groups it. Two cities are equal when their names
 * are, so a typed name finds its city in a list.
 */
public class MyCity {
    private String name;
    private String province;
    private String pinyin;
    private String code;

    public MyCity(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MyCity && name != null && name.equals(((MyCity) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
