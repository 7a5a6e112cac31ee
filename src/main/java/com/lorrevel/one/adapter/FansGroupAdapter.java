/*
 * Feeds an ExpandableListView with one row per fans group and, under it, one row per fan, each
 * with a check box. groupList and childList are parallel: childList.get(i) holds the fans of
 * groupList.get(i), and the counts shown in group rows come from that inner list. Group boxes show
 * the group's isAll flag and report taps to the OnGroupCheckListener, while fan boxes only show
 * isCheck. Selection lives in the beans, so whoever handles a tap must update them and refresh the
 * adapter for the boxes to follow.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.FansChildBean;
import com.lorrevel.one.bean.FansGroupBean;

import java.util.List;

/**
 * Fans groups with their fans for choosing who gets a message. The boxes show the groups' and
 * fans' check flags; a tap on a group's box goes to the OnGroupCheckListener.
 */
public class FansGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<FansGroupBean> groupList;
    private List<List<FansChildBean>> childList;
    /**
     * May stay null; taps on a group box are then ignored apart from the box's own visual toggle.
     */
    private OnGroupCheckListener onGroupCheckListener;

    public FansGroupAdapter(Context context, List<FansGroupBean> groupList, List<List<FansChildBean>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    public interface OnGroupCheckListener {
        void onCheck(View view, int groupPosition);
    }

    public void setOnGroupCheckListener(OnGroupCheckListener listener) {
        onGroupCheckListener = listener;
    }

    @Override
    public int getGroupCount() {
        // Only the group list is checked for null; childList must still hold one list per group,
        // or getChildrenCount throws.
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes childList has a non-null entry at every group position.
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so they say nothing about which
        // bean a row holds once the lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every field, box state and listener below has to be set
        // again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fans_group_check_show, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name_fansGroupCheck)).setText(groupList.get(groupPosition).getName());
        ((TextView) convertView.findViewById(R.id.tv_num_fansGroupCheck)).setText(getChildrenCount(groupPosition) + "");
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_fansGroupCheck);
        // A tap toggles the box on screen by itself, but the next call here resets it from isAll,
        // so the listener has to update the group bean to make the change stick.
        check.setChecked(groupList.get(groupPosition).isAll());
        // A new listener on every call, because a recycled row may now stand for a different group
        // position.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGroupCheckListener != null) {
                    onGroupCheckListener.onCheck(view, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fans_child_check_show, parent, false);
        }
        // The fan's box has no click handler here; its state only mirrors isCheck, and child taps
        // go through the list's own child click handling.
        FansChildBean bean = childList.get(groupPosition).get(childPosition);
        ((CheckBox) convertView.findViewById(R.id.cb_fansChildCheck)).setChecked(bean.isCheck());
        ((TextView) convertView.findViewById(R.id.tv_name_fansChildCheck)).setText(bean.getAlias());
        ((TextView) convertView.findViewById(R.id.tv_phone_fansChildCheck)).setText(bean.getPhone());
        // Glide shows the launcher icon until the head image loads, and also when it cannot be
        // loaded.
        Glide.with(context).load(bean.getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher)
                .into((ImageView) convertView.findViewById(R.id.img_head_fansChildCheck));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children have to be selectable for the list to pass child taps on to its child click
        // listener.
        return true;
    }
}
