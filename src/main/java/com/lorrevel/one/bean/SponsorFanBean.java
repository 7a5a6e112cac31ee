/*
 * Holds one user record as plain mutable fields, each read and written through a matching getter
 * and setter with no checks, conversion or other logic. No constructor is declared, so Java
 * supplies a public no-argument one. A fresh instance has its int fields at 0 and every String and
 * Object field at null, and setters may then be called in any order. Most fields are typed Object,
 * so a stored value comes back unchanged and must be type-checked or cast before use. Equality and
 * hashing are inherited from Object, so two instances holding the same values are not equal.
 */
package com.lorrevel.one.bean;

/**
 * Declares exactly the same field names and types as SponsorFocusBean, but neither class extends
 * the other. Moving data between them therefore means copying each field through its getter and
 * setter.
 */
public class SponsorFanBean {

    /**
     * Primitive int, so an unset id reads 0 and cannot be told apart from an id explicitly set to
     * 0. The Object fields below read null until they are set.
     */
    private int id;
    /**
     * Typed Object, so setUsername accepts a String, a Number or null alike, and the getter
     * returns that same reference. A caller that expects text must check instanceof String before
     * casting, or a different runtime type throws ClassCastException.
     */
    private Object username;
    private Object password;
    /**
     * One of three String fields, with headImgurl and realName. setPhone stores whatever it is
     * given, null or empty included, with no trimming or format check.
     */
    private String phone;
    private Object email;
    private Object alias;
    /**
     * int like id, so getSex() returns 0 both before any setter call and after setSex(0). Any
     * other int, negative included, is stored as given.
     */
    private int sex;
    private Object birthday;
    /**
     * Object rather than a numeric type, so arithmetic needs the caller to learn the runtime type
     * first. For example, a stored Double 12.5 can be cast to Double or Number, but casting it to
     * Integer throws.
     */
    private Object userMoney;
    private Object payPoints;
    private Object rankPoints;
    private Object regTime;
    private Object lastLogin;
    private Object lastIp;
    private Object parentId;
    private Object isRealname;
    private Object isValidated;
    private Object created;
    private Object updated;
    private Object deviceId;
    private Object rentState;
    private String headImgurl;
    private Object devicePushId;
    private Object payPassword;
    private Object errorTimes;
    private Object hasInvited;
    private String realName;
    private Object cardNo;
    private Object totalMoney;
    private Object usefullMoney;
    private Object kdRate;
    private Object voicePrompt;
    private Object userSource;
    private Object level;
    /**
     * The name suggests a count, but the field is typed Object, so getFansNum() returns null
     * rather than 0 when never set. Code that adds to it must handle that null first.
     */
    private Object fansNum;
    private Object activityCount;

    /**
     * Returns the stored value directly. Every getter in this class works the same way, with no
     * lazily filled defaults.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getAlias() {
        return alias;
    }

    public void setAlias(Object alias) {
        this.alias = alias;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public Object getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(Object userMoney) {
        this.userMoney = userMoney;
    }

    public Object getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(Object payPoints) {
        this.payPoints = payPoints;
    }

    public Object getRankPoints() {
        return rankPoints;
    }

    public void setRankPoints(Object rankPoints) {
        this.rankPoints = rankPoints;
    }

    public Object getRegTime() {
        return regTime;
    }

    public void setRegTime(Object regTime) {
        this.regTime = regTime;
    }

    public Object getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(Object lastLogin) {
        this.lastLogin = lastLogin;
    }

    public Object getLastIp() {
        return lastIp;
    }

    public void setLastIp(Object lastIp) {
        this.lastIp = lastIp;
    }

    public Object getParentId() {
        return parentId;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public Object getIsRealname() {
        return isRealname;
    }

    public void setIsRealname(Object isRealname) {
        this.isRealname = isRealname;
    }

    public Object getIsValidated() {
        return isValidated;
    }

    public void setIsValidated(Object isValidated) {
        this.isValidated = isValidated;
    }

    public Object getCreated() {
        return created;
    }

    public void setCreated(Object created) {
        this.created = created;
    }

    public Object getUpdated() {
        return updated;
    }

    public void setUpdated(Object updated) {
        this.updated = updated;
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Object deviceId) {
        this.deviceId = deviceId;
    }

    public Object getRentState() {
        return rentState;
    }

    public void setRentState(Object rentState) {
        this.rentState = rentState;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public void setHeadImgurl(String headImgurl) {
        this.headImgurl = headImgurl;
    }

    public Object getDevicePushId() {
        return devicePushId;
    }

    public void setDevicePushId(Object devicePushId) {
        this.devicePushId = devicePushId;
    }

    public Object getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(Object payPassword) {
        this.payPassword = payPassword;
    }

    public Object getErrorTimes() {
        return errorTimes;
    }

    public void setErrorTimes(Object errorTimes) {
        this.errorTimes = errorTimes;
    }

    public Object getHasInvited() {
        return hasInvited;
    }

    public void setHasInvited(Object hasInvited) {
        this.hasInvited = hasInvited;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Object getCardNo() {
        return cardNo;
    }

    public void setCardNo(Object cardNo) {
        this.cardNo = cardNo;
    }

    public Object getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Object totalMoney) {
        this.totalMoney = totalMoney;
    }

    public Object getUsefullMoney() {
        return usefullMoney;
    }

    public void setUsefullMoney(Object usefullMoney) {
        this.usefullMoney = usefullMoney;
    }

    public Object getKdRate() {
        return kdRate;
    }

    public void setKdRate(Object kdRate) {
        this.kdRate = kdRate;
    }

    public Object getVoicePrompt() {
        return voicePrompt;
    }

    public void setVoicePrompt(Object voicePrompt) {
        this.voicePrompt = voicePrompt;
    }

    public Object getUserSource() {
        return userSource;
    }

    public void setUserSource(Object userSource) {
        this.userSource = userSource;
    }

    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public Object getFansNum() {
        return fansNum;
    }

    public void setFansNum(Object fansNum) {
        this.fansNum = fansNum;
    }

    public Object getActivityCount() {
        return activityCount;
    }

    /**
     * Like every setter here, overwrites the previous value unconditionally, so passing null
     * clears the field.
     */
    public void setActivityCount(Object activityCount) {
        this.activityCount = activityCount;
    }
}
