/*
 * Renders a scenic-spot detail list in three sections (tickets, projects and comments), each with
 * a header, normal rows and a "more" row, using the multi-type adapter of the
 * BaseRecyclerViewAdapterHelper library. The constructor maps type codes 0–8 to layouts; the base
 * class inflates by each bean's item type and then calls convert. convert fills only the normal
 * rows (types 1, 4 and 7), while headers and "more" rows stay as static layouts. The notice text
 * on a ticket row is registered for child clicks, so the host handles it through the base
 * adapter's child-click listener.
 */
package com.lorrevel.one.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicShowMultiBean;
import com.lorrevel.one.utils.DoubleFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class ScenicShowMultiAdapter extends BaseMultiItemQuickAdapter<ScenicShowMultiBean, BaseViewHolder> {

    public ScenicShowMultiAdapter(List<ScenicShowMultiBean> data) {
        super(data);

        // Codes come in groups of three per section (header, normal, more), and each bean's item
        // type must be one of them.
        addItemType(0, R.layout.item_scenic_show_ticket_header);
        addItemType(1, R.layout.item_scenic_show_ticket_normal);
        addItemType(2, R.layout.item_scenic_show_ticket_more);
        addItemType(3, R.layout.item_scenic_show_pro_header);
        addItemType(4, R.layout.item_scenic_show_pro_normal);
        addItemType(5, R.layout.item_scenic_show_pro_more);
        addItemType(6, R.layout.item_scenic_show_comment_header);
        addItemType(7, R.layout.item_scenic_show_comment_normal);
        addItemType(8, R.layout.item_scenic_show_comment_more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ScenicShowMultiBean item) {
        // The holder's view type equals the bean's item type registered in the constructor.
        switch (helper.getItemViewType()) {
            case 0://门票头
                break;
            case 1://门票普通项
                helper.setText(R.id.tvTitle_item_scenic_show_ticket_normal, item.getTitle());
                helper.setText(R.id.tvOldPrice_item_scenic_show_ticket_normal, "￥" + DoubleFormatter.formatDouble(item.getOriginalPrice()));
                helper.setText(R.id.tvPrice_item_scenic_show_ticket_normal, "" + DoubleFormatter.formatDouble(item.getPrice()));
                //是否含有退票
                {
                    // Refund label: a refundable ticket with condition "1" shows 随时退 (refund any
                    // time), any other condition shows 有条件退 (conditional refund), and a
                    // non-refundable ticket shows 不可退. The condition must be non-null whenever the
                    // flag is set.
                    String s = "";
                    if (item.getRefundFlag()) {
                        if (item.getRefundCondition().equals("1")) {
                            s = "随时退";
                        } else {
                            s = "有条件退";
                        }
                    } else {
                        s = "不可退";
                    }
                    helper.setText(R.id.tvRefund_scenic_show_ticket_normal_item, s);
                }
                //是否是携程门票
                {
                    // Source code 2 gets its own label and outlined background; every other source
                    // value gets the default label and red outline.
                    if (item.getTicketSource() == 2) {
                        helper.setText(R.id.tvSource_item_scenic_show_ticket_normal, "携程");
                        helper.getView(R.id.tvSource_item_scenic_show_ticket_normal).setBackgroundResource(R.drawable.corner_coloxc_r3_line);
                    } else {
                        helper.setText(R.id.tvSource_item_scenic_show_ticket_normal, "飞羊");
                        helper.getView(R.id.tvSource_item_scenic_show_ticket_normal).setBackgroundResource(R.drawable.corner_red_r3_line);
                    }
                }
                helper.setText(R.id.tvNotice_scenic_show_ticket_normal_item, "购买须知 >");
                // Registers the notice text for child clicks so the host can open this row's
                // purchase notice.
                helper.addOnClickListener(R.id.tvNotice_scenic_show_ticket_normal_item);
                break;
            case 2://门票更多按钮
                break;
            case 3://项目头
                break;
            case 4://项目正常项
                helper.setText(R.id.tvTitle_item_scenic_show_pro_normal, item.getTitle());
                helper.setText(R.id.tvIntroduction_item_scenic_show_pro_normal, item.getIntroduction());
                // Glide loads the project image asynchronously into the row, with no placeholder
                // set.
                Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.img_item_scenic_show_pro_normal));

                helper.setText(R.id.tvOldPrice_item_scenic_show_pro_normal, "￥" + DoubleFormatter.formatDouble(item.getOriginalPrice()));
                helper.setText(R.id.tvPrice_item_scenic_show_pro_normal, "" + DoubleFormatter.formatDouble(item.getPrice()));
                break;
            case 5://项目更多按钮
                break;
            case 6://评论头
                break;
            case 7://评论正常项
                helper.setText(R.id.tvAlias_item_scenic_show_comment_normal,item.getAlias());
                helper.setText(R.id.tvContent_item_scenic_show_comment_normal,item.getContent());
                Glide.with(mContext).load(item.getHeaderImage()).into((CircleImageView)helper.getView(R.id.imgHeader_item_scenic_show_comment_normal));
                // Shows the comment's add time to the minute, using a new formatter on each bind.
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy.MM.dd HH:mm");
                helper.setText(R.id.tvTime_item_scenic_show_comment_normal,dateFormat.format(item.getAddTime()));
                break;
            case 8://评论更多按钮
                break;
        }
    }
}
