/*
 * Lists referral earnings in a RecyclerView, one row per PromoteInviteBean with the inviter's
 * avatar, alias, earned amount and time. A null or empty list yields a single NULL_ITEM row built
 * from an empty layout. update appends a page of beans to the constructor's list before redrawing
 * all rows.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.PromoteInviteBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 *
 * 可获返的收益首页
 */

public class InviteMoneyAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;

    private Context context;
    private List<PromoteInviteBean> mList;

    public InviteMoneyAdapter(Context context,List<PromoteInviteBean> list){

        this.context = context;
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether any data exists, so all rows share one type.
        if(mList != null && mList.size()>0){
            return MY_ITEM;
        }else{
            return NULL_ITEM;
        }
    }
    /**
     * The parameter shadows the field. this.mList is the constructor's list, extended in place,
     * and the argument supplies the new beans.
     */
    public void update(List<PromoteInviteBean> mList){

        this.mList.addAll(mList);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if(MY_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_invite_money_show,parent,false);
            holder = new InviteHolder(view);
        }else if(NULL_ITEM == viewType){
            View view = inflater.inflate(R.layout.layout_empty,parent,false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Amounts get a leading plus sign and a trailing 元, so a value of 5 shows as +5元.
        if(holder instanceof InviteHolder){

            mList.get(position).getChangeType();
            ((InviteHolder) holder).moneyText.setText("+"+mList.get(position).getUserMoney()+"元");
            ((InviteHolder) holder).aliasText.setText(""+mList.get(position).getAlias());
            // A new formatter is built on each bind. HH is the 24-hour field, so an afternoon hour
            // of 3 shows as 15.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            ((InviteHolder) holder).timeText.setText(""+dateFormat.format(mList.get(position).getChangeTime()));
            // The app icon stands in while the avatar loads or if it has none.
            Glide.with(context).load(mList.get(position).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(((InviteHolder) holder).avatarImage);
        }

    }

    @Override
    public int getItemCount() {

        // There is always at least one row, so the empty layout appears when there is nothing to
        // list.
        if(mList == null || mList.size() <=0) return 1;
        return mList.size();

    }

    class InviteHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatarImage;    //邀请人头像
        private TextView aliasText;   //邀请人昵称
        private TextView moneyText;   //收益 元
        private TextView timeText;   //收益产生时间

        public InviteHolder(View view){
            super(view);



            avatarImage = (CircleImageView)view.findViewById(R.id.img_item_invite_money_show);
            aliasText = (TextView)view.findViewById(R.id.tvType_item_invite_money_show);
            moneyText = (TextView)view.findViewById(R.id.tvMoney_item_invite_money_show);
            timeText = (TextView)view.findViewById(R.id.tvTime_item_invite_money_show);
        }
    }
    class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder(View view){
            super(view);



        }
    }
}
