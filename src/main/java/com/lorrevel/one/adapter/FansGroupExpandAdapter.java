/*
 * Feeds an ExpandableListView with the sponsor's fans groups and the fans in each, from two
 * parallel lists where childList.get(i) holds the fans of groupList.get(i). The type given at
 * construction decides whether the action buttons show: with type 1, group rows offer rename and
 * delete and fan rows offer move and remark, and with any other type all four are hidden. Each
 * button reports the tapped group position, plus the fan position for fan rows, to its own
 * optional listener, which must change the data itself and refresh the adapter.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.FansChildBean;
import com.lorrevel.one.bean.FansGroupBean;

import java.util.List;

/**
 * The sponsor's fans groups with their fans. Type 1 (managing) shows rename and delete on each
 * group, and move and remark on each fan; the listeners get the positions tapped.
 */
public class FansGroupExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<FansGroupBean> groupList;
    private List<List<FansChildBean>> childList;
    /**
     * 1 shows the action buttons; any other value hides all four.
     */
    private int type;
    private OnGroupDeleteListener onGroupDeleteListener;
    private OnGroupRenameListener onGroupRenameListener;
    private OnChildMoveListener onChildMoveListener;
    private OnChildRemarkListener onChildRemarkListener;

    public FansGroupExpandAdapter(Context context, List<FansGroupBean> groupList, List<List<FansChildBean>> childList, int type) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
        this.type = type;
    }

    public interface OnGroupDeleteListener {
        /**
         * position here is a group position, the same value the rename callback passes as
         * groupPosition.
         */
        void onGroupDelete(View view, int position);
    }

    public interface OnGroupRenameListener {
        void onGroupRename(View view, int groupPosition);
    }

    public interface OnChildMoveListener {
        void onChildMove(View view, int groupPosition, int childPosition);
    }

    public interface OnChildRemarkListener {
        void onChildRemark(View view, int groupPosition, int childPosition);
    }

    public void setOnGroupDeleteListener(OnGroupDeleteListener listener) {
        onGroupDeleteListener = listener;
    }

    public void setOnGroupRenameListener(OnGroupRenameListener listener) {
        onGroupRenameListener = listener;
    }

    public void setOnChildMoveListener(OnChildMoveListener listener) {
        onChildMoveListener = listener;
    }

    public void setOnChildRemarkListener(OnChildRemarkListener listener) {
        onChildRemarkListener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null group list shows nothing; childList still needs an entry for every group that
        // exists.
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
        // Positions stand in as ids and hasStableIds is false, so ids carry no meaning after the
        // lists change.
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
        // Rows are recycled, so text, visibility and listeners are all set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fans_group_manage_show, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name_fansGroupManage)).setText(groupList.get(groupPosition).getName());
        ((TextView) convertView.findViewById(R.id.tv_num_fansGroupManage)).setText(getChildrenCount(groupPosition) + "");
        View rename = convertView.findViewById(R.id.tv_rename_fansGroupManage);
        View delete = convertView.findViewById(R.id.tv_del_fansGroupManage);
        // Rename and delete show or hide together, chosen only by type.
        rename.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        delete.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Listeners are attached even when the buttons are hidden; GONE views cannot be tapped, so
        // this does no harm outside type 1.
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGroupRenameListener != null) {
                    onGroupRenameListener.onGroupRename(view, groupPosition);
                }
            }
        });
        // Captures this row's group position; a recycled row gets a new listener on its next call.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGroupDeleteListener != null) {
                    onGroupDeleteListener.onGroupDelete(view, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fans_child_manage_show, parent, false);
        }
        // Assumes the child list for this group is present and long enough for childPosition.
        FansChildBean bean = childList.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name_fansChildManage)).setText(bean.getAlias());
        ((TextView) convertView.findViewById(R.id.tv_phone_fansChildManage)).setText(bean.getPhone());
        // The launcher icon shows until the head image arrives, and also when it fails.
        Glide.with(context).load(bean.getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher)
                .into((ImageView) convertView.findViewById(R.id.img_head_fansChildManage));
        View move = convertView.findViewById(R.id.tv_move_fansChildManage);
        View remark = convertView.findViewById(R.id.tv_remark_fansChildManage);
        // Move and remark follow the same type 1 rule as the group buttons.
        move.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        remark.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Both fan positions are final so the listener reports the row it was bound for.
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildMoveListener != null) {
                    onChildMoveListener.onChildMove(view, groupPosition, childPosition);
                }
            }
        });
        // Reports the same group and fan positions as the move button of this row.
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildRemarkListener != null) {
                    onChildRemarkListener.onChildRemark(view, groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children have to be selectable for the list to deliver child taps.
        return true;
    }
}
