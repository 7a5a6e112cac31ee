/*
 * Holds a city as a text label and an int value, plus a list of ChildrenBean entries that carry
 * the same text and value pair. Text and value can be set, but the children list can only be read.
 */
package com.lorrevel.one.bean;

import java.util.List;

/**
 * A city (text, value = its id) with its districts.
 */
public class CityInfoBean {
    private String text;
    private int value;
    /**
     * There is no setter for this list, so it stays null unless filled by something that writes
     * the field directly. getChildren returns this same list, not a copy.
     */
    private List<ChildrenBean> children;

    /**
     * Has text and value but no children of its own, so the tree stops one level below the city.
     */
    public static class ChildrenBean {
        private String text;
        private int value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }
}
