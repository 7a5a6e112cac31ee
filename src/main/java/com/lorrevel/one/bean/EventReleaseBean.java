/*
 * Builds one event-release request from four parts: the activity, its enrol settings with their
 * sign-up fields, its list of tickets, and a token. Each part is filled through setters and
 * attached here. None of the classes has getters, so their values are read back only by something
 * that reads fields directly, such as a field-based JSON serializer. Boxed Integer ids can stay
 * null, but the primitive int and double fields always carry a value, which is 0 when never set.
 */
package com.lorrevel.one.bean;

import java.util.List;

/**
 * An event to release, sent as JSON. The ids stay null (left out) for a new event; EventEditBean sets them.
 */
public class EventReleaseBean {

    /**
     * The event itself. If it is not set, this field stays null.
     */
    private TbUserActivityBean tbUserActivity;
    /**
     * Holds the enrol settings, including the sign-up fields to ask for.
     */
    private TbActivityEnrollsettingBean tbActivityEnrollsetting;
    /**
     * One entry per ticket kind. The list object is stored as given, not copied, so later changes
     * to it by the caller still show up here.
     */
    private List<TbActivityTicketBean> tbActivityTicket;
    /**
     * token is sent inside the body alongside the event data.
     */
    private String token;

    public void setTbUserActivity(TbUserActivityBean tbUserActivity) {
        this.tbUserActivity = tbUserActivity;
    }

    public void setTbActivityEnrollsetting(TbActivityEnrollsettingBean tbActivityEnrollsetting) {
        this.tbActivityEnrollsetting = tbActivityEnrollsetting;
    }

    public void setTbActivityTicket(List<TbActivityTicketBean> tbActivityTicket) {
        this.tbActivityTicket = tbActivityTicket;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class TbUserActivityBean {

        /**
         * Boxed so that it can be null; cid is boxed for the same reason. The int fields below can
         * never be null and default to 0.
         */
        private Integer id;
        private Integer cid;
        private String title;
        /**
         * Start and end times are strings here, while the list beans hold times as longs. Their
         * format is whatever the caller puts in.
         */
        private String holdingStarttime;
        private String holdingEndtime;
        private String holdingAddress;
        /**
         * provinceId, cityId, userId and regionId are ints, so an id that is never set goes out as
         * 0, not as an absent field.
         */
        private int provinceId;
        private int cityId;
        private String cityName;
        private int userId;
        private int regionId;
        /**
         * xpoint and ypoint are kept as strings and are never parsed or checked as numbers.
         */
        private String xpoint;
        private String ypoint;
        private String detailsDesc;
        /**
         * A single String, not a list. How several images are packed into it is up to the caller.
         */
        private String detailImgs;
        private String posterImage;

        public void setId(Integer id) {
            this.id = id;
        }

        public void setCid(Integer cid) {
            this.cid = cid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHoldingStarttime(String holdingStarttime) {
            this.holdingStarttime = holdingStarttime;
        }

        public void setHoldingEndtime(String holdingEndtime) {
            this.holdingEndtime = holdingEndtime;
        }

        public void setHoldingAddress(String holdingAddress) {
            this.holdingAddress = holdingAddress;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public void setXpoint(String xpoint) {
            this.xpoint = xpoint;
        }

        public void setYpoint(String ypoint) {
            this.ypoint = ypoint;
        }

        public void setDetailsDesc(String detailsDesc) {
            this.detailsDesc = detailsDesc;
        }

        public void setDetailImgs(String detailImgs) {
            this.detailImgs = detailImgs;
        }

        public void setPosterImage(String posterImage) {
            this.posterImage = posterImage;
        }
    }

    public static class TbActivityEnrollsettingBean {

        /**
         * All three fields are set independently. If applyInfo is never set, it stays null.
         */
        private String consultationPhone;
        private String enrollEndtime;
        private List<TbActivityInfo> applyInfo;

        public void setConsultationPhone(String consultationPhone) {
            this.consultationPhone = consultationPhone;
        }

        public void setEnrollEndtime(String enrollEndtime) {
            this.enrollEndtime = enrollEndtime;
        }

        public void setApplyInfo(List<TbActivityInfo> applyInfo) {
            this.applyInfo = applyInfo;
        }
    }

    /**
     * Write-only form of a sign-up field. type is a String here, while EventInfoApplyBean holds
     * type as an int. Unlike EventApplyInfoBean, this class is not Serializable.
     */
    public static class TbActivityInfo {

        private String nickName;
        private String type;
        /**
         * required is an int, so an unset field goes out as 0.
         */
        private int required;

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRequired(int required) {
            this.required = required;
        }
    }

    public static class TbActivityTicketBean {

        /**
         * Boxed like the activity id: it is null for a ticket that is not yet saved and carries
         * the ticket's id when editing.
         */
        private Integer id;
        private String ticketName;
        private double ticketPrice;
        /**
         * ticketNum and surplusNum are set separately; nothing here ties surplusNum to ticketNum.
         */
        private int ticketNum;
        private int surplusNum;

        public void setId(Integer id) {
            this.id = id;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public void setTicketPrice(double ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

        public void setTicketNum(int ticketNum) {
            this.ticketNum = ticketNum;
        }

        public void setSurplusNum(int surplusNum) {
            this.surplusNum = surplusNum;
        }
    }
}
