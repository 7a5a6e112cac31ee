/*
 * Editable person entry with a name, phone, certificate number and an int select mark. The id has
 * no setter and no constructor sets it, so it stays 0 unless reflection fills it.
 */
package com.lorrevel.one.bean;

public class PeopleInfoBean {
    private int id;
    private String name;
    private String phone;
    private String certificateNo;
    private int select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public int getSelect() {
        return select;
    }

    /**
     * An int, not a boolean; it is stored as given, with no range check.
     */
    public void setSelect(int select) {
        this.select = select;
    }
}
