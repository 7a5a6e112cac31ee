package com.lorrevel.one.bean;

/**
 * A fans group that a fan can be moved to.
 */
public class GroupMoveBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
