/*
 * Follow record with its own id and the store's id, plus a nested StoreBean carrying the store's
 * address, name, image and int state and type codes.
 */
package com.lorrevel.one.bean;

/**
 * A store the user follows.
 */
public class StoreFocusBean {
    private int id;
    private int storeId;
    /**
     * store is null when absent, and getStore returns it as is, so chained calls such as
     * getStore().getName() need a null check first.
     */
    private StoreBean store;

    public static class StoreBean {
        private String address;
        private String name;
        private int state;
        private String storeImage;
        /**
         * storeType and state are int codes with no meaning defined here.
         */
        private int storeType;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public int getState() {
            return state;
        }

        public String getStoreImage() {
            return storeImage;
        }

        public int getStoreType() {
            return storeType;
        }
    }

    public int getId() {
        return id;
    }

    public int getStoreId() {
        return storeId;
    }

    public StoreBean getStore() {
        return store;
    }
}
