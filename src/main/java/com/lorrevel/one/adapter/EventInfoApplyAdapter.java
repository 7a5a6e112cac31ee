/*
 * Shows an editable form with one row per field: a label, a required marker and an EditText.
 * Whatever the user types is written back into that field's bean through `setContent`, so after
 * editing the list itself holds the answers. Rows are recycled, so each bind removes the holder's
 * previous watcher, restores the field's saved text, and only then attaches a new watcher tied to
 * the new position.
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
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventInfoApplyBean;

import java.util.List;

public class EventInfoApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EventInfoApplyBean> mDemoList;
    private Context mContext;

    public EventInfoApplyAdapter(Context context, List<EventInfoApplyBean> demoList) {
        mContext = context;
        mDemoList = demoList;
    }


    /**
     * `mWatcher` is kept on the holder so the next bind can find and remove the listener added by
     * the previous one.
     */
    public class DemoHolder extends RecyclerView.ViewHolder {
       TextView tName;
       EditText mEtDemo;
       ImageView img;
       TextWatcher mWatcher;

        public DemoHolder(View inflate) {
            super(inflate);
            tName=inflate.findViewById(R.id.tName_item_info_apply_event);
            mEtDemo = inflate.findViewById(R.id.edt_item_info_apply_event);
            img=inflate.findViewById(R.id.imgRequire_item_info_apply_event);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_info_apply_event_show, parent, false);
        return new DemoHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because `onCreateViewHolder` only ever creates `DemoHolder`.
        final DemoHolder demoHolder = (DemoHolder) holder;
        final EventInfoApplyBean demoModel = mDemoList.get(position);
        demoHolder.tName.setText(demoModel.getNickName());
        // A required value of 1 shows the marker. Any other value makes it `INVISIBLE`, which
        // still keeps its layout space.
        if (demoModel.getRequired()==1){
            demoHolder.img.setVisibility(View.VISIBLE);
        }else{
            demoHolder.img.setVisibility(View.INVISIBLE);
        }

        // 重置EditText的TAG，防止错位
        demoHolder.mEtDemo.setTag(position);
        // The old watcher must be removed before `setText` below. Otherwise `setText` would fire
        // it and copy this field's text into the item the holder showed before.
        if (demoHolder.mWatcher != null) {
            demoHolder.mEtDemo.removeTextChangedListener(demoHolder.mWatcher);
        }
        // 在设置EditText的值之前，加入判断是否已经设置
        if(demoModel.getContent() != null && "".equals(demoModel.getContent())==false) {
            demoHolder.mEtDemo.setText("" + demoModel.getContent());            //将EditText的内容添加，防止条目错乱
        }else{
            demoHolder.mEtDemo.setText("");
            demoHolder.mEtDemo.setHint("请输入" + demoModel.getNickName());
        }

        // The new watcher captures this bind's holder and position. It saves text into that
        // position's bean on every edit.
        demoHolder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The tag holds the position of the latest bind. The watcher writes only when its
                // position matches it.
                if ((Integer)demoHolder.mEtDemo.getTag() == position) {
                    mDemoList.get(position).setContent(editable.toString());
                }
            }
        };
        // Added only after the text is restored, so the `setText` calls above never trigger a
        // write.
        demoHolder.mEtDemo.addTextChangedListener(demoHolder.mWatcher);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as an empty form with zero rows.
        if (mDemoList == null){
            return 0;
        }
        return mDemoList.size();
    }
}
