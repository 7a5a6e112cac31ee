/*
 * Shows products in a RecyclerView, each with a square image sized from half the screen width, a
 * title, a selling point and a price. The caller passes in the list, which the adapter keeps and
 * later extends through update. The caller may also register an ItemClickListener, which each
 * holder's click handler looks up at click time. Binding reads the screen width on every call, so
 * the image size follows the display the app reports.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreProShowBean;
import com.lorrevel.one.callback.ItemClickListener;
import com.lorrevel.one.utils.DensityUtils;

import java.util.List;

public class StoreProShowAdapter extends RecyclerView.Adapter<StoreProShowAdapter.ProductViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, and update appends into this same list, so it has to be a
     * mutable, non-null list by the time update is called.
     */
    private List<StoreProShowBean> list;

    public void setItemClickListener(ItemClickListener gridViewCallBackItemClick) {
        this.gridViewCallBackItemClick = gridViewCallBackItemClick;
    }

    private ItemClickListener gridViewCallBackItemClick;

    public StoreProShowAdapter(Context context, List<StoreProShowBean> list){
        this.context = context;
        this.list = list;
    }

    /**
     * Appends the new page after the existing items and redraws every row; rows already shown keep
     * their positions, so this extends the data rather than replacing it.
     */
    public void update(List<StoreProShowBean> resList){
        list.addAll(resList);
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_storeproshow_layout,parent,false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        //根据屏幕大小设置图片的宽高
        WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // 宽度
        int imageWidth = width / 2 ;
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // Width and height get the same value, so the image is square; with a half-width of 540
        // and dpToPx returning 9 for 3, both become 531.
        layoutParams.width = imageWidth - DensityUtils.dpToPx(MyApplication.getContext(),3);
        layoutParams.height = imageWidth - DensityUtils.dpToPx(MyApplication.getContext(),3);
        holder.image.setLayoutParams(layoutParams);

        holder.title.setText(list.get(position).getTitle());
        holder.sellPoint.setText(list.get(position).getSellPoint());
        // The price value is appended to a yuan sign by string concatenation.
        holder.price.setText("￥"+list.get(position).getPrice());
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide shows the placeholder while loading and the launcher icon if the load fails.
        Glide.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.ic_placeholder_event).error(R.mipmap.ic_app_launcher).into(holder.image);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing on size().
        if(list == null){
            return 0;
        }else {
            return list.size();
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView image;
        TextView title;
        TextView sellPoint;
        TextView price;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_car_homrvitem);
            title = (TextView) itemView.findViewById(R.id.txt_carname_homrvitem);
            sellPoint = (TextView) itemView.findViewById(R.id.txt_desc_homrvitem);
            price = (TextView) itemView.findViewById(R.id.txt_price_homrvitem);
            // The holder itself handles taps on the whole row, so one listener object exists per
            // holder rather than per bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so setItemClickListener may be called before or
            // after rows appear; with none set, taps are ignored. getLayoutPosition gives the
            // row's current position.
            if (gridViewCallBackItemClick != null) {
                gridViewCallBackItemClick.onItemClick(view, getLayoutPosition());
            }
        }

    }
}
