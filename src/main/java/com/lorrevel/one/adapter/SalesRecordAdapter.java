/*
 * Binds each SalesRecordBean to a row of the given layout through BaseQuickAdapter, which inflates
 * rows and calls convert once per item.
 */
package com.lorrevel.one.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.SalesRecordBean;

import java.util.List;

public class SalesRecordAdapter extends BaseQuickAdapter<SalesRecordBean, BaseViewHolder> {



    public SalesRecordAdapter (int layoutResId, List datas ) {
        super(layoutResId, datas);
    }
    @Override
    protected void convert(BaseViewHolder helper, SalesRecordBean item) {

        // Concatenating with an empty string turns a null alias into the text "null" instead of
        // failing.
        helper.setText(R.id.tShop_recordSales,""+item.getAlias());
        // Store and promoter incomes are both shown with 元 appended to their string form.
        helper.setText(R.id.tShopIncome_recordSales,item.getStoreIncome()+"元");
        helper.setText(R.id.tSalesManIncome_recordSales,item.getPromoterIncome()+"元");


    }
}
