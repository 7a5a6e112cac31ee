/*
 * Fills one row per BillDayListBean with total money, deal count, customer count, date and average
 * amount. The caller's layout supplies the views with the five ids used below.
 */
package com.lorrevel.one.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.BillDayListBean;

import java.util.List;

/**
 * 账单的日结、月结Adapter
 *
 */
public class BillDayAndMonthAdapter extends BaseQuickAdapter<BillDayListBean, BaseViewHolder> {

    public BillDayAndMonthAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDayListBean item) {
        // Each value is concatenated with an empty string, so whatever type the getter returns is
        // shown in its string form.
        helper.setText(R.id.totalMoney_billDayMonth_item, "" + item.getTotalMoney());
        helper.setText(R.id.totalDeal_billDayMonth_item, "" + item.getTotalDeal());
        helper.setText(R.id.totalCustomer_billDayMonth_item, "" + item.getTotalCustomer());
        helper.setText(R.id.date_billDayMonth_item, "" + item.getDate());
        helper.setText(R.id.avgMoney_billDayMonth_item, "" + item.getAvgMoney());
    }
}
