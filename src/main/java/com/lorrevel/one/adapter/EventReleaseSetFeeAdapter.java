/*
 * Edits a list of EventFeeSetBean entries in place, one row per fee with editable name, money and
 * count fields and a delete icon. Each bind fills the three EditTexts from the bean, then attaches
 * fresh TextWatchers that write each edit straight back into the same bean. The caller's list
 * therefore holds the latest input that could be parsed. Holders keep their watchers so the next
 * bind can detach them before the fields are refilled. Deletion is refused when the adapter was
 * built with the flag "edit", and row 0 is never deleted.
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
import android.widget.Toast;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventFeeSetBean;
import com.tencent.mm.opensdk.utils.Log;

import java.util.List;

/**
 * 费用设置Adapter
 **/

public class EventReleaseSetFeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<EventFeeSetBean> mDemoList;
    /**
     * Only the value "edit" changes behaviour: it blocks row deletion and shows a toast instead.
     * Null or any other value allows deletion.
     */
    private String flag;

    public EventReleaseSetFeeAdapter(Context context, List<EventFeeSetBean> mDemoList, String flag) {
        this.mContext = context;
        this.mDemoList = mDemoList;
        this.flag = flag;
    }

    /**
     * Appends the new entries to the existing list, then rebinds every row.
     */
    public void update(List<EventFeeSetBean> list) {
        mDemoList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View view = inflater.inflate(R.layout.item_event_release_fee_set, parent, false);

        return new DemoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DemoHolder viewHolder = (DemoHolder) holder;

        EventFeeSetBean demo = mDemoList.get(position);

        // Row 0 hides its delete icon. The else branch restores it because a recycled holder may
        // come from row 0.
        if(position == 0){
            viewHolder.imageView.setVisibility(View.GONE);
        }else{
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        // The watchers of an earlier bind of this holder are taken off first.
        viewHolder.mEtDemo.removeTextChangedListener(viewHolder.mWatcher);
        viewHolder.mEtDemo2.removeTextChangedListener(viewHolder.mWatcher2);
        viewHolder.mEtDemo3.removeTextChangedListener(viewHolder.mWatcher3);
        // Each field's tag records the position it is bound to. The watchers below compare the tag
        // with their own captured position before writing, so only the watcher from the current
        // bind updates a bean.
        viewHolder.mEtDemo.setTag(position);

        // The fields are filled while no watcher is attached, so setting the text from one bean
        // cannot write into any bean.
        viewHolder.mEtDemo.setText(demo.getFeeName());
        viewHolder.mEtDemo2.setTag(position);
        // A zero amount is shown as an empty field rather than "0.0". For example, 12.5 is shown
        // as "12.5". Clearing the field later stores 0.0 again, so display and storage agree in
        // both directions.
        if(demo.getFeeMoney()==0.0){
            viewHolder.mEtDemo2.setText("");
        }else{
            viewHolder.mEtDemo2.setText(""+demo.getFeeMoney());
        }
        viewHolder.mEtDemo3.setTag(position);
        if(demo.getFeeCount()==0){
            viewHolder.mEtDemo3.setText("");
        }else{
            viewHolder.mEtDemo3.setText(""+demo.getFeeCount());
        }

            // The new watcher is stored in the holder as it is added, so the next bind of this
            // holder can remove exactly this instance.
            viewHolder.mEtDemo.addTextChangedListener(viewHolder.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ((int) viewHolder.mEtDemo.getTag() == position) {
                        mDemoList.get(position).setFeeName(s.toString());
                    }
                }
            });
            viewHolder.mEtDemo2.addTextChangedListener(viewHolder.mWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ((int) viewHolder.mEtDemo2.getTag() == position) {
                            // Empty text means zero. Text that Double.parseDouble rejects, such as
                            // a lone "-" or ".", leaves the stored amount unchanged.
                            if (s.toString().equals(""))
                                mDemoList.get(position).setFeeMoney(0.0);
                            else {
                                try {
                                    mDemoList.get(position).setFeeMoney(Double.parseDouble(s.toString()));
                                } catch (NumberFormatException e) {
                                    // Keep the previous amount until the text can be parsed.
                                }
                            }
                }}
            });
            viewHolder.mEtDemo3.addTextChangedListener(viewHolder.mWatcher3 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ((int) viewHolder.mEtDemo3.getTag() == position) {
                        // The count follows the same rule: empty text stores 0. Text that
                        // Integer.parseInt rejects, such as "-" or a number beyond the int range,
                        // keeps the previous count.
                        if (s.toString().equals(""))
                            mDemoList.get(position).setFeeCount(0);
                        else {
                            try {
                                mDemoList.get(position).setFeeCount(Integer.parseInt(s.toString()));
                            } catch (NumberFormatException e) {
                                // Keep the previous count until the text can be parsed.
                            }
                        }
                    }
                }
            });

            ((DemoHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is checked for null first, so a missing flag falls through to
                    // deletion.
                    if(flag!=null&&flag.equals("edit")){
                        Toast.makeText(mContext,"编辑活动，暂不可删除票种",Toast.LENGTH_SHORT).show();
                    }else{
                        deleteItem(position);
                    }


                }
            });

    }

    @Override
    public int getItemCount() {
        return mDemoList == null ? 0 : mDemoList.size();
    }

    public class DemoHolder extends RecyclerView.ViewHolder {
        EditText  mEtDemo;
        EditText  mEtDemo2;
        EditText  mEtDemo3;
        ImageView imageView;
        TextWatcher mWatcher, mWatcher2, mWatcher3;

        public DemoHolder(View itemView) {
            super(itemView);

            mEtDemo = (EditText) itemView.findViewById(R.id.edt_name_EventReleaseFeeAt_item);
            mEtDemo2 = (EditText) itemView.findViewById(R.id.edt_money_EventReleaseFeeAt_item);
            mEtDemo3 = (EditText) itemView.findViewById(R.id.edt_count_EventReleaseFeeAt_item);
            imageView = (ImageView) itemView.findViewById(R.id.img_del_event_release_fee);
        }

    }

    /**
     * Removes the bean from the shared list and ignores position 0 and an empty or null list. It
     * sends both a removal notice and a full refresh, so every remaining row is rebound and its
     * watchers and tags pick up the new positions.
     */
    public void deleteItem(int position) {
        if(position!=0) {
            if (mDemoList != null && !mDemoList.isEmpty()) {
                Log.i("mymy","" + position);
                mDemoList.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        }
    }
}
