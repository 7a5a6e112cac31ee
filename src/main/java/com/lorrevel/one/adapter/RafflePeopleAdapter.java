/*
 * Displays participant avatars as square cells, each sized at bind time from the current screen
 * width. The type and count methods share one empty check, so a null or empty list yields exactly
 * one placeholder row, and a non-empty list gives one avatar cell per entry. The cell size is
 * computed before the image is loaded, so Glide fills a view that already has its final
 * dimensions.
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

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.RafflePeopleShowBean;
import com.lorrevel.one.utils.DensityUtils;

import java.util.List;

public class RafflePeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ITEM_NORMAL selects the avatar layout and ITEM_NULL selects the shared empty layout.
     */
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_NULL = 0;
    private Context context;
    private List<RafflePeopleShowBean> mList;

    public RafflePeopleAdapter(Context context,List<RafflePeopleShowBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        if(mList != null && mList.size() > 0){
            return ITEM_NORMAL;
        } else {
            return ITEM_NULL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        if(ITEM_NORMAL == viewType){
            v = inflater.inflate(R.layout.item_raffle_people_show,parent,false);
            return new PeopleItemViewHolder(v);
        } else if(ITEM_NULL == viewType){
            v = inflater.inflate(R.layout.layout_empty,parent,false);
            return new PeopleEmptyViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PeopleItemViewHolder){
            //获取屏幕宽度
            WindowManager windowManager = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            ViewGroup.LayoutParams params = ((PeopleItemViewHolder) holder).avatar.getLayoutParams();
            // Subtracts the value DensityUtils.dip2px returns for 10 from the screen width and
            // splits the rest into ten equal parts, truncated by integer division. Example: a
            // width of 1080 with a return of 30 gives 1050 / 10 = 105 pixels.
            params.width = (width - DensityUtils.dip2px(MyApplication.getContext(),10.0F)) / 10;
            // Setting the height to the computed width keeps each avatar cell square.
            params.height = params.width;
            ((PeopleItemViewHolder) holder).avatar.setLayoutParams(params);
            // Loads the entry's head image with the launcher icon as a placeholder.
            Glide.with(context).load(mList.get(position).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(((PeopleItemViewHolder) holder).avatar);
        } else if(holder instanceof PeopleEmptyViewHolder){

        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the placeholder row exists, otherwise the entry
        // count.
        return mList != null && mList.size() > 0 ? mList.size() : 1;
    }

    class PeopleItemViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        public PeopleItemViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView)itemView.findViewById(R.id.img_show_people_raffle);
        }
    }

    class PeopleEmptyViewHolder extends RecyclerView.ViewHolder{
        public PeopleEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
