/*
 * The outer class only hosts the nested ListBean, one cart line each.
 */
package com.lorrevel.one.bean;

/**
 * The cart: its lines, each with the selection state of the line and of its store's group (isFirst 1: the first line of a store).
 */
public class ShopCarBean {

    /**
     * Each line holds its store id and name, item id, image, title, price and num. Setters exist
     * only for isFirst, num, select and shopSelect, so just those change in place.
     */
    public static class ListBean {
        private String image;
        /**
         * Nothing here recomputes isFirst. When lines are added, removed or reordered, the caller
         * must reset it so that each store's first line is marked.
         */
        private int isFirst;
        private int itemId;
        private int num;
        private double price;
        private boolean select;
        /**
         * shopSelect is stored per line. When a store is selected, the caller updates the flag on
         * every line with that storeId, or the lines disagree.
         */
        private boolean shopSelect;
        private int storeId;
        private String storeName;
        private String title;

        public String getImage() {
            return image;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }

        public int getItemId() {
            return itemId;
        }

        public int getNum() {
            return num;
        }

        /**
         * No range check, so 0 or a negative count is stored as given.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isShopSelect() {
            return shopSelect;
        }

        public void setShopSelect(boolean shopSelect) {
            this.shopSelect = shopSelect;
        }

        public int getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getTitle() {
            return title;
        }
    }
}
