/*
 * Shows each NewStoreLabelBean's name as one text row in a RecyclerView and reports taps on that
 * text to an optional OnItemClickListener. The adapter keeps the list reference given to its
 * constructor. update appends to that list and redraws every row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.NewStoreLabelBean;

import java.util.List;

public class LabelChooseAdapter extends RecyclerView.Adapter<LabelChooseAdapter.LabelViewHolder> {

    private Context context;
    private List<NewStoreLabelBean> list;
   

    public LabelChooseAdapter(Context context, List<NewStoreLabelBean> list) {
        this.list = list;
        this.context = context;
    }

   

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends to the list passed to the constructor instead of replacing it, so earlier labels
     * stay in front. A null list there makes addAll throw a NullPointerException.
     */
    public void update(List<NewStoreLabelBean> result) {
       list.addAll(result);
       notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View result;

        result = inflater.inflate(R.layout.item_area_choose_show, parent, false);
        return new LabelViewHolder(result);
    }

    @Override
    public void onBindViewHolder(final LabelViewHolder holder, int position) {
        if(holder instanceof LabelViewHolder){
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // passing null to setText.
            holder.nameView.setText(list.get(position).getName()+ "");
        }
       

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // The position is read when the tap happens, not captured at bind time. This
                    // keeps it in step after rows are added or moved without being rebound.
                    int p = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.nameView,p);
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        if(list == null){
            return 0;
        }
        return list.size();
    }




    //holder进行初始化
    class LabelViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name_area_choose_show);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

}
