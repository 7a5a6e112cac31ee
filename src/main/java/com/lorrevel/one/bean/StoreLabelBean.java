/*
 * Label with an int id and a name, settable through setters but with no getters.
 */
package com.lorrevel.one.bean;

public class StoreLabelBean {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
