/*
 * Shows a list of benefit logo images, each loaded by Glide from its entry's image URL with no
 * placeholder. All rows share one layout and one holder type. A null or empty list yields zero
 * rows, so onBindViewHolder never runs without data.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ProBenefitBean;

import java.util.List;

public class ProTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProBenefitBean> mList;

    public ProTagAdapter(Context context, List<ProBenefitBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_benefit_pro_tag_show,parent,false);
        return new LogoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only LogoViewHolder, so this check holds for every holder.
        if (holder instanceof LogoViewHolder){
            Glide.with(context)
                    .load(mList.get(position).getImageUrl())
                    .into(((LogoViewHolder) holder).logo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, the same as an empty one.
        if (mList != null && mList.size() > 0){
            return mList.size();
        }
        return 0;
    }

    class LogoViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;

        public LogoViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.imgLogo_proTag_benefit_show);
        }
    }
}
