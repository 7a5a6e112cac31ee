/*
 * Binds a store's home page list with three row kinds, each registered with the BaseQuickAdapter
 * library as a type code paired with a layout. The library inflates each row from the layout for
 * the type its bean reports, then calls convert with that holder and bean. Kind rows get a title.
 * Product rows get a square image sized from the screen, a title, a price and a struck-through
 * original price. Type 3 rows keep their layout as inflated.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreHomeBean;
import com.lorrevel.one.utils.DensityUtils;

import java.util.List;

public class StoreHomePageAdapter extends BaseMultiItemQuickAdapter<StoreHomeBean,BaseViewHolder>{

    /**
     * The codes 1, 2 and 3 must match the item types the beans report, or the row has no
     * registered layout.
     */
    public StoreHomePageAdapter(List data) {
        super(data);
        addItemType(1,R.layout.item_store_page_home_kind);
        addItemType(2,R.layout.item_store_page_home_show);
        addItemType(3,R.layout.item_store_page_home_none);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreHomeBean item) {
        // Switches on the holder's view type, which is the bean's type code.
        switch (helper.getItemViewType()){
            case 1:
                helper.setText(R.id.tvKind_store_homePage_kind,item.getTitle());
                break;
            case 2:
                //获取屏幕的宽度
                WindowManager wm = (WindowManager)MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                // 获取屏幕参数：主要包括屏幕的宽、高。
                wm.getDefaultDisplay().getMetrics(outMetrics);
                // The screen width in pixels is read again on every bind of a product row.
                int width = outMetrics.widthPixels;
                //设置商品图片长宽为屏幕宽度的一半
                View v=helper.getView(R.id.imgPro_store_homePage_show);
                ViewGroup.LayoutParams params=v.getLayoutParams();
                // Width and height get the same value, so the image is square. For example, on a
                // 1080-pixel-wide screen where dpToPx returns 9, each side is 540 - 9 = 531
                // pixels.
                params.width=width/2- DensityUtils.dpToPx(MyApplication.getContext(),3.0F);
                params.height=width/2- DensityUtils.dpToPx(MyApplication.getContext(),3.0F);

                helper.setText(R.id.tvTitle_store_homePage_show, item.getTitle())
                        .setText(R.id.tvPrice1_store_homePage_show,"￥"+item.getPrice())
                        .setText(R.id.tvPrice2_store_homePage_show,"原价"+item.getOriginalPrice());
                TextView tvPrice2=helper.getView(R.id.tvPrice2_store_homePage_show);
                // OR keeps the paint's existing flags and adds strike-through, so only the
                // original price appears crossed out.
                tvPrice2.getPaint().setFlags(tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //加中滑线

                // The same drawable serves as placeholder and as error image, and the loaded
                // picture fades in over 300 milliseconds.
                com.bumptech.glide.Glide.with(mContext).load(item.getImage()).error(R.mipmap.ic_placeholder_event).placeholder(R.mipmap.ic_placeholder_event).crossFade(300).into((ImageView) helper.getView(R.id.imgPro_store_homePage_show));
                break;
            case 3:
                break;
        }
    }

}
