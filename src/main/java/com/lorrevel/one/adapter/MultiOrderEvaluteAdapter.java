/*
 * Edits a list of NewOrderInfo orders in place. Each row shows the order picture, an editable
 * comment, a star rating and a grid of chosen pictures. Text and rating changes are written back
 * into the same list the caller passed in. Because rows are recycled, the EditText and RatingBar
 * are tagged with their bound position, and listeners check that tag before writing. Picture
 * choosing is handed to OnItemSelectListener with the row position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.NewOrderInfo;
import com.lorrevel.one.myview.NineImageView;

import java.util.List;

public class MultiOrderEvaluteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<NewOrderInfo> mDemoList;

    public MultiOrderEvaluteAdapter(Context context, List<NewOrderInfo> list) {
        mContext = context;
        mDemoList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.item_multiorderevalute_show, parent, false);
        return new DemoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DemoHolder demoHolder = (DemoHolder) holder;
        NewOrderInfo info2 = mDemoList.get(position);
        final NewOrderInfo info = info2;

        // The tag must change before setText, because the previous row's watcher is still attached
        // at that point. For example, a holder moved from row 2 to row 5 gets tag 5, setText fires
        // the old watcher, and that watcher sees 5 ≠ 2, so order 2 keeps its text.
        demoHolder.mEtDemo.setTag(position);
        demoHolder.mEtDemo.setText(info.getContents());
        // An order with no picture list clears the grid, so a reused row shows no earlier pictures.
        if(info.getPictureList() != null){
            demoHolder.nineImageView.setList(info.getPictureList());
        }else{
            demoHolder.nineImageView.removeAllViews();
        }
        Glide.with(mContext).load(info.getPicPath()).placeholder(R.mipmap.ic_app_launcher).into(demoHolder.imgShow);
        // Removing the old watcher keeps one watcher per EditText. Otherwise every rebind would
        // add another, and typing would fire them all.
        if (demoHolder.textWatcher != null) {
            demoHolder.mEtDemo.removeTextChangedListener(demoHolder.textWatcher);
        }
        demoHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // only write back if the view is still bound to this position
                if ((int) demoHolder.mEtDemo.getTag() == position) {
                    mDemoList.get(position).setContents(s.toString());
                }
            }
        };
        demoHolder.mEtDemo.addTextChangedListener(demoHolder.textWatcher);

        demoHolder.ratingBar.setTag(position);
        // The tag was set to the new position first, so if setRating triggers the listener still
        // attached from the previous bind, that listener's position check fails and nothing is
        // written.
        demoHolder.ratingBar.setRating(info.getStars());
        demoHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if ((int) demoHolder.ratingBar.getTag() == position) {
                    // The cast truncates, so a rating of 3.5 is stored as 3 stars.
                    mDemoList.get(position).setStars((int) rating);
                }
            }
        });

        demoHolder.tChoosePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOnItemSelectListener must be called before
                // any row's choose text can be tapped.
                onItemSelectListener.onItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDemoList == null) {
            return 0;
        }
        return mDemoList.size();
    }

    public class DemoHolder extends RecyclerView.ViewHolder {
        EditText mEtDemo;
        ImageView imgShow;
        RatingBar ratingBar;
        TextView tChoosePic;
        NineImageView nineImageView;
        /**
         * Holds the watcher currently attached to mEtDemo so the next bind can detach it.
         */
        TextWatcher textWatcher;

        public DemoHolder(View itemView) {
            super(itemView);
            mEtDemo = (EditText) itemView.findViewById(R.id.orderValute_edit_show);
            imgShow = (ImageView) itemView.findViewById(R.id.orderValute_img_show);
            ratingBar = (RatingBar) itemView.findViewById(R.id.orderValute_rating_show);
            tChoosePic = (TextView) itemView.findViewById(R.id.txt_toChoose_ninePic);
            nineImageView = (NineImageView) itemView.findViewById(R.id.nine_value_order_imgchoose);
        }
    }

    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int pos);
    }
}
