/*
 * Read-only record of five strings: a picture, a title, a subtitle, a description and a url.
 */
package com.lorrevel.one.bean;

public class HomeAdShowBean {

    private String pic;
    private String title;
    private String subTitle;
    private String titleDesc;
    /**
     * url is stored as given; nothing here checks it.
     */
    private String url;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public String getUrl() {
        return url;
    }
}
