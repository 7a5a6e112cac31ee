package com.lorrevel.one.utils;

import com.lorrevel.one.bean.MyOrderBean;
import com.lorrevel.one.bean.OrderFooterBean;
import com.lorrevel.one.bean.OrderHeaderBean;
import com.lorrevel.one.bean.TestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens orders into the rows the order lists show: for each order a header (store, status),
 * its item lines, then a footer (count, payment, postage, status). The order's own fields come
 * from its first item line; an order without lines is skipped.
 */
public class OrderBeanUtils {

    public static List<Object> toOrderList(List<TestBean> orders) {
        List<Object> rows = new ArrayList<>();
        for (TestBean order : orders) {
            List<MyOrderBean> lines = order.getList();
            if (lines == null || lines.isEmpty()) {
                continue;
            }
            MyOrderBean first = lines.get(0);
            rows.add(new OrderHeaderBean(first.getOrderId(), first.getStoreName(), first.getStoreImage(),
                    String.valueOf(first.getStatus())));
            int proNum = 0;
            for (MyOrderBean line : lines) {
                proNum += line.getNum();
            }
            rows.addAll(lines);
            rows.add(new OrderFooterBean(first.getOrderId(), first.getStatus(), first.getIsCommented(),
                    first.getPromoterId(), first.getPostFee(), first.getPayment(), proNum));
        }
        return rows;
    }

    public static List<Object> buildOrderList(List<TestBean> orders) {
        return toOrderList(orders);
    }
}
