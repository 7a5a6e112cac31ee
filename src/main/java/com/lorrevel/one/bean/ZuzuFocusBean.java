/*
 * Wraps one followed rental offer in a single nested view, reached through getUserRentView. The
 * view holds the offer's person, price and price unit, skill details, time span, finished-order
 * count and a picture list, all read-only. The outer bean adds no fields of its own, so a null
 * view means no offer data.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A rental offer the user follows.
 */
public class ZuzuFocusBean {
    private UserRentViewBean userRentView;

    public static class UserRentViewBean {
        private String alias;
        private String cname;
        private int endOrderNum;
        private String headImgurl;
        private int id;
        private List<PictureListBean> pictureList;
        private double price;
        private int priceUnit;
        private String skillDetails;
        private String timeSpan;
        private int userId;

        /**
         * Only this picture class implements Serializable, so a picture list can go through Java
         * serialization, while the view and the outer bean cannot.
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

        public String getSkillDetails() {
            return skillDetails;
        }

        public String getTimeSpan() {
            return timeSpan;
        }

        public int getUserId() {
            return userId;
        }
    }

    public UserRentViewBean getUserRentView() {
        return userRentView;
    }
}
