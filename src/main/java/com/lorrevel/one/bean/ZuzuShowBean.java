/*
 * Holds one rental offer read-only: the person's alias, cname, sex, head image and user id, the
 * offer id, price and unit, skill details, finished-order count, rent state and pictures. Unlike
 * the view in ZuzuFocusBean it has rentState and sex but no timeSpan.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A rental offer: price per priceUnit (1 order, 2 hour, 3 day, 4 half day), rentState 1 open.
 */
public class ZuzuShowBean {
    private String alias;
    private String cname;
    private int endOrderNum;
    private String headImgurl;
    private int id;
    private List<PictureListBean> pictureList;
    private double price;
    private int priceUnit;
    private int rentState;
    private int sex;
    private String skillDetails;
    private int userId;

    /**
     * Only this picture class implements Serializable, so a picture list can go through Java
     * serialization while the offer itself cannot.
     */
    public static class PictureListBean implements Serializable {
        private String pictureUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }
    }

    public String getAlias() {
        return alias;
    }

    public String getCname() {
        return cname;
    }

    public int getEndOrderNum() {
        return endOrderNum;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public int getId() {
        return id;
    }

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public int getRentState() {
        return rentState;
    }

    public int getSex() {
        return sex;
    }

    public String getSkillDetails() {
        return skillDetails;
    }

    public int getUserId() {
        return userId;
    }
}
