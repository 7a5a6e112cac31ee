/*
 * Read-only record of one address: its id, the receiver's name, mobile number and address, and an
 * int isDefault.
 */
package com.lorrevel.one.bean;

/**
 * A shipping address of the user.
 */
public class MyAddressBean {
    private int id;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    /**
     * isDefault is an int rather than a boolean, so callers compare it with a number; which value
     * marks the default is not defined in this class.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
