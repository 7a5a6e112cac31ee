/*
 * Renders each SpreadImgBean as a promotion poster card. onCreateViewHolder inflates the card and
 * lets CardSpacingHelper set its width, and onBindViewHolder lets the same helper apply spacing
 * for the position. The bind step also sizes the poster from the screen width, loads the poster
 * image with Glide and overlays a QR code and an invite code. The QR content and the invite code
 * come from the constructor, so every card shows the same ones; only the picture URL varies per
 * item.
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

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.SpreadImgBean;
import com.lorrevel.one.helper.CardSpacingHelper;
import com.lorrevel.one.utils.QrCodeUtils;

import java.util.ArrayList;
import java.util.List;

public class CardRvAdapter extends RecyclerView.Adapter<CardRvAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument, which may be null; getItemCount treats null as an
     * empty list.
     */
    private List<SpreadImgBean> mList = new ArrayList<>();
    private CardSpacingHelper mCardAdapterHelper = new CardSpacingHelper();
    /**
     * Shared by all cards: userId is appended to the share URL encoded in each QR code, and code
     * is shown as the invite code.
     */
    private String userId, code;

    private Context mContext;

    public CardRvAdapter(Context context, List<SpreadImgBean> datas, String code, String userId) {
        this.mList = datas;
        this.mContext = context;
        this.code = code;
        this.userId = userId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_view, parent, false);
        mCardAdapterHelper.setItemWidth(parent, view);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Spacing depends on both the position and the total count, so it is reapplied on every
        // bind rather than once at creation.
        mCardAdapterHelper.applySpacing(holder.itemView, position, getItemCount());
        WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels; // 屏幕高度（像素）
        int width = metric.widthPixels; // 屏幕宽度（像素）


        ViewGroup.LayoutParams params = holder.iv_big.getLayoutParams();
        // Poster width is 85% of the screen width and its height is 1.64 times that; a 1080 px
        // wide screen gives 918 x 1505 (1505.52 truncated).
        params.width = (int) (width * 0.85);
        params.height = (int) (params.width * 1.64);
        holder.iv_big.setLayoutParams(params);

        ViewGroup.LayoutParams frameParams = holder.mLayout.getLayoutParams();
        // The container takes the poster's width and recomputes its height from that width with
        // the same 1.64 ratio, so both end up the same size.
        frameParams.width = params.width;
        frameParams.height = (int) (frameParams.width * 1.64);
        holder.mLayout.setLayoutParams(frameParams);

        ViewGroup.LayoutParams codeParams = holder.imgCode.getLayoutParams();
        // The QR view is a square 20% of the poster width, so a 918 px poster gives 183 px.
        codeParams.height = (int) (params.width * 0.2);
        codeParams.width = (int) (params.width * 0.2);
        holder.imgCode.setLayoutParams(codeParams);


        String shareUrl = ApiPaths.promoterShareUrl() + userId;
        Log.i("checkTicket", "" + shareUrl);
        // Encodes the trimmed URL into a 400 px bitmap; this runs on every bind even though the
        // URL is the same for all positions.
        Bitmap qrCodeBitmap11 = QrCodeUtils.createQrCodeBitmap(shareUrl.trim(), 400);
        holder.imgCode.setImageBitmap(qrCodeBitmap11);

        Glide.with(mContext).load(mList.get(position).getPictureUrl()).into(holder.iv_big);
        holder.tvCode.setText("邀请码：" + code);

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_big;

        private LinearLayout mLayout;
        private FrameLayout frameLayout;

        private TextView tvCode;

        private ImageView imgCode;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_big = (ImageView) itemView.findViewById(R.id.iv_spreadPoster_show);
            imgCode = (ImageView) itemView.findViewById(R.id.iv_code_spreadPoster_show);

            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_spreadPoster_show);

            tvCode = (TextView) itemView.findViewById(R.id.tv_code_spreadPoster_show);

            frameLayout = (FrameLayout) itemView.findViewById(R.id.my_frame_spread_code_show);

        }
    }
}
