/*
 * Read-only store entry for a coupon listing: id, name, image, type name, region, address,
 * position, distance, an int state and the coupon's store explanation text.
 */
package com.lorrevel.one.bean;

public class StoreCouponBean {
    private int id;
    private String name;
    private String storeImage;
    private String storeTypeName;
    private String region;
    private String address;
    /**
     * xpoint and ypoint are Strings while distance is already a double, so position values need
     * parsing before any arithmetic.
     */
    private String xpoint;
    private String ypoint;
    private double distance;
    /**
     * The state codes are not given a meaning in this class.
     */
    private int state;
    private String adminCouponStoreExplain;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public String getStoreTypeName() {
        return storeTypeName;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public String getXpoint() {
        return xpoint;
    }

    public String getYpoint() {
        return ypoint;
    }

    public double getDistance() {
        return distance;
    }

    public int getState() {
        return state;
    }

    public String getAdminCouponStoreExplain() {
        return adminCouponStoreExplain;
    }
}
