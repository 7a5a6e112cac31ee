/*
 * Carries one user record as a bag of independent mutable fields, each exposed through a getter
 * and setter that simply store and return the value. The implicit no-argument constructor leaves
 * id and sex at 0 and every other field null until a setter fills it. Many fields are typed
 * Object, so the class itself imposes no type or range on them, and readers must test the runtime
 * type before casting. Without equals or hashCode overrides, instances compare by identity only.
 */
package com.lorrevel.one.bean;

/**
 * Its field list and types match SponsorFanBean one for one, yet the two are unrelated types. An
 * instance of one cannot be passed where the other is expected.
 */
public class SponsorFocusBean {

    /**
     * Defaults to 0, which is indistinguishable from a real id of 0 when reading getId().
     */
    private int id;
    private Object username;
    private Object password;
    /**
     * phone, headImgurl and realName are the only String fields here. Every other non-int field is
     * Object and may hold a value of any type.
     */
    private String phone;
    private Object email;
    private Object alias;
    /**
     * No range is enforced, so setSex(-1) or setSex(99) is stored and read back exactly.
     */
    private int sex;
    private Object birthday;
    private Object userMoney;
    private Object payPoints;
    private Object rankPoints;
    /**
     * Typed Object, so a time may arrive as a Long, a String or anything else. For example, a Long
     * 1000 stored here must be cast to Long or Number before comparison, while a cast to String
     * would throw ClassCastException.
     */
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
    /**
     * totalMoney and usefullMoney are both Object, and nothing links them. Setting one never
     * updates the other, so any relation between the two is up to the caller.
     */
    private Object totalMoney;
    private Object usefullMoney;
    private Object kdRate;
    private Object voicePrompt;
    private Object userSource;
    private Object level;
    /**
     * Reads null until set, unlike the int fields, so a caller can tell "never set" apart from a
     * stored zero only for Object fields such as this one.
     */
    private Object fansNum;
    private Object activityCount;

    /**
     * Plain read of the field. No getter in this class computes or caches anything, so calls may
     * repeat in any order without side effects.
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
     * Final setter of the class. As with the rest, a later call replaces an earlier one, and null
     * is accepted.
     */
    public void setActivityCount(Object activityCount) {
        this.activityCount = activityCount;
    }
}
