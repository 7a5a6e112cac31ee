/*
 * Shows a team summary header followed by member rows. The header at position 0 shows the amount,
 * counts and VIP level passed to the constructor, plus the current user's name and avatar from
 * MyApplication.selfUser. Each later position n shows member n-1 with avatar, alias, level icon,
 * phone and count. The constructor values stay fixed, while update appends members. Taps on any
 * row, the header included, go to TeamItemClickListener with the position at tap time.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.TeamExpandBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TeamExpandBean> list;
    /**
     * Header values: amount is shown as text, mVip picks the header icon, and num1 and num2 fill
     * the two count fields; all are set once in the constructor and never changed.
     */
    private double amount;
    private String mVip;
    private int num1 = 0;
    private int num2 = 0;

    private final int ONE_ITEM = 1;
    private final int ZERO_ITEM = 2;

    public TeamExpandAdapter(Context context, List<TeamExpandBean> list, double amount, String mVip, int num1, int num2) {
        this.context = context;
        this.list = list;
        this.amount = amount;
        this.mVip = mVip;
        this.num1 = num1;
        this.num2 = num2;
    }

    /**
     * Appends members after the existing ones and redraws; the header keeps its constructor
     * values.
     */
    public void update(List<TeamExpandBean> resList) {
        list.addAll(resList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, whose type code ZERO_ITEM has the value 2.
        if (position == 0) {
            return ZERO_ITEM;
        } else if (position > 0) {
            return ONE_ITEM;
        }
        // Not reached, since positions start at 0 and the branches above cover all of them.
        return super.getItemViewType(position);
    }

    private TeamItemClickListener onItemClickListener;

    public void setOnItemClickListener(TeamItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (ONE_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_team_expand_show, parent, false);
            return new TeamMemberViewHolder(view);
        } else {
            // Any type other than ONE_ITEM gets the header layout.
            View view = inflater.inflate(R.layout.item_team_expand_header, parent, false);
            return new TeamHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamMemberViewHolder) {
            // Member rows read index position - 1 because the header takes position 0; position 1
            // shows the first member.
            Glide.with(context).load(list.get(position - 1).getHeadImgurl()).error(R.mipmap.ic_app_launcher).into(((TeamMemberViewHolder) holder).avatar);
            ((TeamMemberViewHolder) holder).nameText.setText(list.get(position - 1).getAlias());
            // A null nickname clears the level icon, so a reused view does not keep the previous
            // member's icon.
            if (list.get(position - 1).getNickName() != null){
                // Only the exact forms SVIP and svip, anywhere in the trimmed nickname, pick the
                // SVIP icon; any other non-null nickname, Svip included, gets the VIP icon.
                if (list.get(position - 1).getNickName().trim().contains("SVIP")||list.get(position - 1).getNickName().trim().contains("svip")){
                    ((TeamMemberViewHolder) holder).levelIcon.setImageResource(R.mipmap.ic_team_svip);
                }else {
                    ((TeamMemberViewHolder) holder).levelIcon.setImageResource(R.mipmap.ic_team_vip);
                }
            } else {
                ((TeamMemberViewHolder) holder).levelIcon.setImageDrawable(null);
            }

            ((TeamMemberViewHolder) holder).phoneText.setText(list.get(position - 1).getPhone());
            ((TeamMemberViewHolder) holder).numText.setText(list.get(position - 1).getCountNum() + "");

        } else {
            // NaN would otherwise print as the text NaN; other values use Java's double
            // formatting, so 12.5 shows as 12.5 and 3 shows as 3.0.
            if(Double.isNaN(amount)){
                ((TeamHeaderViewHolder) holder).moneyText.setText("0");
            }else {
                ((TeamHeaderViewHolder) holder).moneyText.setText(amount+"");
            }

            ((TeamHeaderViewHolder)holder).nameText.setText(MyApplication.selfUser.getAlias()+"");
            ((TeamHeaderViewHolder)holder).firstNumText.setText(num1+"");
            ((TeamHeaderViewHolder)holder).secondNumText.setText(num2+"");

            // The same SVIP or svip check as for members, applied to the constructor's mVip
            // string.
            if (mVip.contains("SVIP")||mVip.contains("svip")){
                ((TeamHeaderViewHolder)holder).vipIcon.setImageResource(R.mipmap.ic_team_svip);
            }else {
                ((TeamHeaderViewHolder)holder).vipIcon.setImageResource(R.mipmap.ic_team_vip);
            }

            Glide.with(context).load(MyApplication.selfUser.getHeadImgurl()).error(R.mipmap.ic_app_launcher).into(((TeamHeaderViewHolder) holder).avatar);
        }

        // Set on every bind, replacing the listener of a reused view; the header row reports taps
        // too, at position 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at click time; for member rows, subtract one to get the list index.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives only the header; otherwise the members plus one, e.g. 6
        // members give 7 rows.
        return (list != null && list.size() > 0) ? list.size() + 1 : 1;
    }

    class TeamMemberViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView nameText;
        private ImageView levelIcon;
        TextView phoneText;
        TextView numText;

        public TeamMemberViewHolder(View itemView) {
            super(itemView);

            avatar = (CircleImageView) itemView.findViewById(R.id.cImgItem_team_expand_show);
            nameText = (TextView) itemView.findViewById(R.id.tNameItem_team_expand_show);
            levelIcon = (ImageView) itemView.findViewById(R.id.imgLevelItem_team_expand_show);
            phoneText = (TextView) itemView.findViewById(R.id.tPhoneItem_team_expand_show);
            numText = (TextView) itemView.findViewById(R.id.tNumItem_team_expand_show);
        }
    }

    class TeamHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyText;
        private CircleImageView avatar;
        private TextView nameText;
        private ImageView vipIcon;
        private TextView firstNumText;
        private TextView secondNumText;

        public TeamHeaderViewHolder(View itemView) {
            super(itemView);

            moneyText = (TextView) itemView.findViewById(R.id.money_item_team_expand_header);
            avatar = (CircleImageView) itemView.findViewById(R.id.cirImg_item_team_expand_header);
            nameText = (TextView) itemView.findViewById(R.id.name_item_team_expand_header);
            vipIcon = (ImageView) itemView.findViewById(R.id.vipImg_item_team_expand_header);
            firstNumText = (TextView) itemView.findViewById(R.id.num1_item_team_expand_header);
            secondNumText = (TextView) itemView.findViewById(R.id.num2_item_team_expand_header);
        }
    }

    /**
     * Receives the tapped row's view and its adapter position, with the header counted.
     */
    public interface TeamItemClickListener {
        void onItemClick(View view, int pos);
    }


}
