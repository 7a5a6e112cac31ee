/*
 * Shows a facility list where each row pairs a name with an icon taken from a drawable resource
 * ID. One row layout is inflated per item, the holder caches its two views, and onBindViewHolder
 * copies name and icon from the bean at the same position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicFacilityBean;

import java.util.List;

public class ScenicFacilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScenicFacilityBean> list;

    private Context context;

    public ScenicFacilityAdapter(Context context, List<ScenicFacilityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view = inflater.inflate(R.layout.item_scenic_facility_show, parent, false);
        holder = new FacilityItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // getImgID must return a valid drawable resource ID, since it goes straight to
        // setImageResource.
        if (holder instanceof FacilityItemHolder) {
            ((FacilityItemHolder) holder).nameText.setText(list.get(position).getName());
            ((FacilityItemHolder) holder).iconImage.setImageResource(list.get(position).getImgID());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        if(list==null){
            return 0;
        }
        return list.size();
    }

    /**
     * Static, so it keeps no reference to the adapter; it only caches the icon and name views.
     */
    static class FacilityItemHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        private ImageView iconImage;

        public FacilityItemHolder(View itemView) {
            super(itemView);
            iconImage =(ImageView) itemView.findViewById(R.id.img_scenic_facility_show);
            nameText =(TextView) itemView.findViewById(R.id.tv_scenic_facility_show);
        }
    }
}
