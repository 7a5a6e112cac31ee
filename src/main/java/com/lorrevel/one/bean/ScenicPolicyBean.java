/*
 * Read-only ticket policy text: users, limits and discount policy, all plain strings.
 */
package com.lorrevel.one.bean;

public class ScenicPolicyBean {
    private String users;
    private String limits;
    private String discountPolicy;

    public String getUsers() {
        return users;
    }

    public String getLimits() {
        return limits;
    }

    public String getDiscountPolicy() {
        return discountPolicy;
    }
}
