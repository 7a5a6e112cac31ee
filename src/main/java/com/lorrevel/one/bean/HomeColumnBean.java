/*
 * Immutable record that is built only through its constructor: three strings, three int image
 * fields and an int type.
 */
package com.lorrevel.one.bean;

public class HomeColumnBean {

    private String title;
    private String tag;
    private String content;
    private int imgTwo1;
    private int imgTwo2;
    private int imgOne;
    private int type;

    /**
     * The arguments are taken strictly by position. Four ints come in a row, so swapping for
     * example imgOne and type still compiles but silently stores the wrong values.
     */
    public HomeColumnBean(String title, String tag, String content, int imgTwo1, int imgTwo2, int imgOne, int type) {
        this.title = title;
        this.tag = tag;
        this.content = content;
        this.imgTwo1 = imgTwo1;
        this.imgTwo2 = imgTwo2;
        this.imgOne = imgOne;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public int getImgTwo1() {
        return imgTwo1;
    }

    public int getImgTwo2() {
        return imgTwo2;
    }

    public int getImgOne() {
        return imgOne;
    }

    public int getType() {
        return type;
    }
}
