/*
 * Shows article cards (PushArticleShowBean) in a RecyclerView, or a single placeholder row when
 * the list is null or empty. Each card's image is sized to about half the screen width, keeping
 * the article's stored aspect ratio. It also shows title, store name and icon, like count and like
 * icon, and a video marker. update, update2, toZan and deleteItem change or announce changes to
 * the shared mList. Item taps and long presses go to one listener, and taps on the like icon go to
 * another, each with the row's layout position.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.PushArticleShowBean;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PushArticleShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PushArticleShowBean> mList;
    private static final int ITEM_NORMAL = 1;
    /**
     * The placeholder row's type is 0; every article row uses ITEM_NORMAL.
     */
    private static final int ITEM_NULL = 0;
    private OnItemClickListener onItemClickListener;
    private OnZanClickListener onZanClickListener;
    public PushArticleShowAdapter(Context context,List<PushArticleShowBean> mList){
        this.context = context;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by the whole list, not the position, so at any moment all rows are
        // articles or there is only the placeholder.
        if (mList == null || mList.size() <= 0){
            return ITEM_NULL;
        }
        return ITEM_NORMAL;
    }

    /**
     * mList must be non-null. This redraws every row, unlike update2.
     */
    public void update(List<PushArticleShowBean> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Appends to mList, which must be non-null. The new rows are inserted after the old ones; on an
     * empty list they take the placeholder row's place, so every row is redrawn.
     */
    public void update2(List<PushArticleShowBean> list){
        mList.addAll(list);
        if (mList.size() == list.size()){
            notifyDataSetChanged();
        }else {
            // For example, with 10 old articles and 5 new ones, the size becomes 15 and rows 10 to
            // 14 are announced as inserted.
            notifyItemRangeInserted(mList.size()-list.size(),list.size());
        }
    }
    /**
     * Each call marks the article liked and adds one to its count, with no check for an earlier
     * like, so calling twice adds two. Because only the two-argument onBindViewHolder is
     * overridden, the non-null payload does not limit what is bound, and the whole row is rebound.
     */
    public void toZan(int position){
        mList.get(position).setFocusFlag(true);
        mList.get(position).setFocusNum(mList.get(position).getFocusNum()+1);
        notifyItemChanged(position,"");
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (ITEM_NORMAL == viewType){
            View view = inflater.inflate(R.layout.item_push_articel_show,parent,false);
            holder = new ArticleHolder(view);
        }
        else if (viewType == ITEM_NULL){
            View view = inflater.inflate(R.layout.item_push_article_null_show,parent,false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    /**
     * Only notifies RecyclerView. The caller must remove the element from mList first, or the item
     * count and the notification disagree. Removing the last article turns its row into the
     * placeholder row, so that row changes instead.
     */
    public void deleteItem(int position){
        // The caller has already removed the element, so an empty list here means the count stays
        // 1 and the row now holds the placeholder.
        if (mList == null || mList.size() <= 0){
            notifyItemChanged(position);
        }else {
            notifyItemRemoved(position);
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArticleHolder){
            ViewGroup.LayoutParams params = ((ArticleHolder) holder).articleImage.getLayoutParams();
            // The target width is half the screen width minus the value DensityUtils.dp2px gives
            // for 12. The height below depends on this width.
            params.width = ScreenUtils.getScreenWidth(context)/2 - DensityUtils.dp2px(MyApplication.getContext(), 12.0F);
            // The height keeps the stored aspect ratio using integer arithmetic (multiply, then
            // divide, truncating); for example, width 504 with image height "600" and width "400"
            // gives 756. Non-numeric text throws NumberFormatException, and a stored width of "0"
            // throws ArithmeticException.
            params.height = params.width * Integer.parseInt(mList.get(position).getImageHeight()) / Integer.parseInt(mList.get(position).getImageWidth());
            ((ArticleHolder) holder).articleImage.setLayoutParams(params);
            Glide.with(context).load(mList.get(position).getImgUrl())
                    .into(((ArticleHolder) holder).articleImage);
            ((ArticleHolder) holder).titleText.setText(mList.get(position).getTitle());
            ((ArticleHolder) holder).storeNameText.setText(mList.get(position).getStoreName());
            Glide.with(context).load(mList.get(position).getStoreImg())
                    .into(((ArticleHolder) holder).storeImage);
            ((ArticleHolder) holder).zanNumText.setText(""+mList.get(position).getFocusNum());
            // The video marker is hidden for a null URL, an empty string or the literal text
            // "null", and shown otherwise. Both branches set visibility because holders are
            // recycled.
            if (mList.get(position).getVideoUrl() == null || mList.get(position).getVideoUrl().equals("") || mList.get(position).getVideoUrl().equals("null")){
                ((ArticleHolder) holder).videoImage.setVisibility(View.GONE);
            }else {
                ((ArticleHolder) holder).videoImage.setVisibility(View.VISIBLE);
            }
            // The like icon follows the focus flag, so after toZan sets the flag, rebinding shows
            // the liked drawable. Glide loads the drawable from its resource id passed as an
            // Integer.
            if (mList.get(position).getFocusFlag()){
                Glide.with(context).load(Integer.valueOf(R.mipmap.ic_zan_show)).placeholder(R.mipmap.ic_app_launcher).into(((ArticleHolder) holder).zanImage);

            }else {
                Glide.with(context).load(Integer.valueOf(R.mipmap.ic_find_zan_show)).placeholder(R.mipmap.ic_app_launcher).into(((ArticleHolder) holder).zanImage);
            }
            ((ArticleHolder) holder).zanImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onZanClickListener != null){
                        // The position is read at tap time, so it stays correct after insertions
                        // or removals without a rebind.
                        int position1 = holder.getLayoutPosition();
                        onZanClickListener.onZanClick(((ArticleHolder) holder).zanImage,position1);
                    }
                }
            });
        }else if (holder instanceof EmptyHolder){

        }

        // Placeholder rows get these listeners too, so tapping the empty state reports position 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null){
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView,position);
                }
                // Consuming the long press keeps the ordinary click listener from firing for the
                // same gesture.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is never below 1, because an empty or null list still shows the placeholder
        // row.
        return mList != null && mList.size()> 0?mList.size():1;
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    public interface OnZanClickListener{
        void onZanClick(View view, int position);
    }
    /**
     * Views are looked up once per holder and reused across binds.
     */
    class ArticleHolder extends RecyclerView.ViewHolder {
        private ImageView zanImage;
        private RoundedImageView articleImage;
        private ImageView videoImage;
        private CircleImageView storeImage;
        private TextView titleText,storeNameText,zanNumText;
        public ArticleHolder(View itemView) {
            super(itemView);
            zanImage = (ImageView) itemView.findViewById(R.id.img_zan_pushArticleShow_item);
            articleImage = (RoundedImageView) itemView.findViewById(R.id.img_pushArticleShow_item);
            videoImage = (ImageView) itemView.findViewById(R.id.imgVideo_pushArticleShow_item);
            storeImage = (CircleImageView) itemView.findViewById(R.id.img_storeIcon_pushArticleShow_item);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_pushArticleShow_item);
            storeNameText = (TextView) itemView.findViewById(R.id.tv_storeName_pushArticleShow_item);
            zanNumText = (TextView) itemView.findViewById(R.id.tv_zanNum_pushArticleShow_item);
        }
    }
    class EmptyHolder extends RecyclerView.ViewHolder{
        public EmptyHolder(View view){
            super(view);
        }
    }
}
