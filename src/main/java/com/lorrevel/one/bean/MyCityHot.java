/*
 * Builds a MyCity with a fixed Chinese label in the third constructor position.
 */
package com.lorrevel.one.bean;

public class MyCityHot extends MyCity {

    public MyCityHot(String id, String code, String name) {
        super(id, code, "热门城市", name);
    }


}
