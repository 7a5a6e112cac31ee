package com.lorrevel.one.utils;

import com.lorrevel.one.bean.MyShopCarBean;
import com.lorrevel.one.bean.MyShopFootBean;
import com.lorrevel.one.bean.MyShopHeadBean;
import com.lorrevel.one.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens the cart, one ShopBean per store, into the rows the cart list shows: the store's
 * header, its lines, then a footer.
 */
public class ShopCartGrouper {

    public static List<Object> groupByStore(List<ShopBean> shops) {
        List<Object> rows = new ArrayList<>();
        for (ShopBean shop : shops) {
            List<MyShopCarBean> lines = shop.getList();
            if (lines == null || lines.isEmpty()) {
                continue;
            }
            rows.add(new MyShopHeadBean(lines.get(0).getStoreId(), lines.get(0).getStoreName()));
            rows.addAll(lines);
            rows.add(new MyShopFootBean());
        }
        return rows;
    }
}
