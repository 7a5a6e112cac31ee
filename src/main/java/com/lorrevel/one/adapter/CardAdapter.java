/*
 * Builds promotion poster cards for a RecyclerView. Each card shows a background image from its
 * SpreadImgBean, a QR code encoding the share URL plus the user id, and the invitation code. Card
 * sizes come from the screen width, not the parent view, so every poster and its QR code scale
 * with the device. Item width and per-position layout are handed to CardSpacingHelperAlt. A long
 * press passes the card's FrameLayout and position to an ItemTouchListener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.SpreadImgBean;
import com.lorrevel.one.callback.ItemTouchListener;
import com.lorrevel.one.helper.CardSpacingHelperAlt;
import com.lorrevel.one.utils.QrCodeUtils;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    private Context mContext;
    private List<SpreadImgBean> mList = new ArrayList<>();
    /**
     * setItemWidth runs once per inflated view, while applySpacing runs on every bind with the
     * position and total count.
     */
    private CardSpacingHelperAlt mCardAdapterHelper = new CardSpacingHelperAlt();
    private String code;//推广码
    private String userId;//用户id
    /**
     * Optional; when null, cards get no long-press handler.
     */
    private ItemTouchListener onItemLongClick;
    public CardAdapter(Context context, List<SpreadImgBean> list,String currentCode,String currentUserId) {
        mList = list;
        this.mContext = context;
        this.code = currentCode;
        this.userId = currentUserId;
    }

    public void setOnItemLongClickListener(ItemTouchListener listener) {
        this.onItemLongClick = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        mCardAdapterHelper.setItemWidth(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        mCardAdapterHelper.applySpacing(holder.itemView, position, getItemCount());
        /*
         * 获取手机屏幕宽高
         * */
        WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        // 得到界面可用空间的宽
        DisplayMetrics dm = new DisplayMetrics();
        // 给DisplayMetrics对象设置值
        wm.getDefaultDisplay().getMetrics(dm);
        // 以像素为单位，屏幕宽
        int height = dm.heightPixels;
        // Only the width is used in the sizing below.
        int width = dm.widthPixels;

        //显示大图,并按图片的比例展示
        ViewGroup.LayoutParams params = holder.iv_big.getLayoutParams();
        // The poster width is 85% of the screen width and its height is 1.64 times that; on a
        // 1080-pixel-wide screen that gives 918 by 1505 pixels.
        params.width = (int) (width * 0.85);//手机适配
        params.height = (int) (params.width * 1.64);

        holder.iv_big.setLayoutParams(params);
        //设置海报布局的参数，图片的比例
        ViewGroup.LayoutParams marams = holder.mLayout.getLayoutParams();
        // The container takes the same width and the same 1.64 ratio as the image, so both cover
        // the same area.
        marams.width = params.width;
        marams.height = (int) (marams.width * 1.64);
        holder.mLayout.setLayoutParams(marams);
        //设置二维码的布局参数
        ViewGroup.LayoutParams imgParams = holder.imgCode.getLayoutParams();
        // The QR view is a square one fifth of the poster width, which is 183 pixels for a
        // 918-pixel poster.
        imgParams.height = (int) (params.width * 0.2);
        imgParams.width = (int) (params.width * 0.2);
        holder.imgCode.setLayoutParams(imgParams);
        //设置二维码
        String codeUrl = ApiPaths.promoterShareUrl() + userId;
        Log.i("checkTicket",""+codeUrl);
        Bitmap bm = QrCodeUtils.createQRImage(codeUrl.trim(), 400);
        holder.imgCode.setImageBitmap(bm);

        //用glide展示图片
        com.bumptech.glide.Glide.with(mContext).load(mList.get(position).getPictureUrl()).into(holder.iv_big);
        //展示code码
        holder.tvCode.setText("邀请码：" + code);
        //设置长按事件
        if (onItemLongClick != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The FrameLayout, not the whole item, is handed over, so the listener gets
                    // the poster area together with its position.
                    onItemLongClick.onItemTouch(holder.frameLayout,position);
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no cards.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_big;
        private ImageView imgCode;
        private LinearLayout mLayout;
        private TextView tvCode;
        private FrameLayout frameLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_big = (ImageView) itemView.findViewById(R.id.iv_spreadPoster_show2);
            imgCode = (ImageView) itemView.findViewById(R.id.iv_code_spreadPoster_show2);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_spreadPoster_show2);
            tvCode = (TextView) itemView.findViewById(R.id.tv_code_spreadPoster_show2);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.my_frame_spread_code_show2);
        }
    }
}
