package com.lorrevel.one.bean;

import java.util.List;

/**
 * A fans group of the sponsor with its fans. "all" is set on screen when every fan of the group is checked.
 */
public class FansGroupBean {

    private int id;
    private String name;
    private List<UserListBean> userList;
    private boolean all;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public static class UserListBean {

        private int id;
        private String alias;
        private String headImgurl;
        private String phone;
        private String userSource;

        public int getId() {
            return id;
        }

        public String getAlias() {
            return alias;
        }

        public String getHeadImgurl() {
            return headImgurl;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserSource() {
            return userSource;
        }
    }
}
