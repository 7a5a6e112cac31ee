/*
 * Shows a fixed set of ten identical rows. Each row has the same hard-coded product name and a
 * bundled image loaded through Glide, and the adapter holds no data list. Tapping a row's go-to
 * icon shows a toast carrying the bound position. Taps and long presses on the whole row go to the
 * optional LottoItemListener, with the layout position read at click time.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;

public class LottoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public LottoAdapter(Context context) {
        this.context = context;
    }


  
    private LottoItemListener onItemClickListener;

    public void setOnItemClickListener(LottoItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View result;

        result = inflater.inflate(R.layout.item_lotto_intergral, parent, false);
        return new LottoViewHolder(result);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever builds LottoViewHolder, so this branch runs for every row.
        if(holder instanceof LottoViewHolder){
            LottoViewHolder myViewHolder = (LottoViewHolder) holder;
            myViewHolder.nameView.setText("大疆无人机-大疆御 Pro");
            Glide.with(context).load(R.mipmap.lotto_goods_show).into(myViewHolder.imageView);


            myViewHolder.goToView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, so the toast number can
                    // be stale if rows move without a rebind.
                    Toast.makeText(context, "积分换购"+position, Toast.LENGTH_SHORT).show();
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    int p = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,p);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press handler reads the layout position at press time, like the click
                // handler above.
                if(onItemClickListener != null){
                    int p = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView,p);
                }
                // Returning true consumes the long press even when no listener is set, so the
                // row's click listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is always ten, whatever data exists.
        return 10;
    }

    //holder进行初始化
    class LottoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView goToView;
        TextView nameView;

        public LottoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_lotto_show);
            goToView = (ImageView) itemView.findViewById(R.id.img_goToLotto_item);
            nameView = (TextView) itemView.findViewById(R.id.txt_name_lotto);
        }
    }


    public interface LottoItemListener {
        void onItemClick(View view, int pos);
        void onItemLongClick(View view, int pos);
    }
}
