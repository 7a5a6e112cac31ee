/*
 * Builds a MyCity with a different fixed Chinese label in the third constructor position.
 */
package com.lorrevel.one.bean;

public class MyCityLocated extends MyCity {

    public MyCityLocated(String id, String code, String name) {
        super(id, code, "定位城市", name);
    }


}
