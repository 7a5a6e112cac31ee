/*
 * Shows a row of round avatars, one per EventPeopleBean, loading each head-image URL with Glide
 * into a single item layout. The list is held by reference, so changes made to it elsewhere appear
 * once addData triggers a redraw.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventPeopleBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 赞头像显示
 */
public class ZanHeaderIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private List<EventPeopleBean> mList;

  public ZanHeaderIconAdapter(Context context, List<EventPeopleBean> list) {
    this.context = context;
    this.mList = list;
  }

  /**
   * Adds nothing itself; it only tells the RecyclerView to rebind from the current contents of the
   * shared list.
   */
  public void addData() {

    notifyDataSetChanged();

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    view = LayoutInflater.from(context)
        .inflate(R.layout.item_zan_header_icon_show, parent, false);
    return new AvatarHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    if (holder instanceof AvatarHolder) {

      com.bumptech.glide.Glide.with(context).load(mList.get(position).getHeadImgurl()).into(((AvatarHolder) holder).avatar);

    }
  }

  @Override
  public int getItemCount() {
    // A null list shows no avatars rather than failing.
    if (mList == null) {
      return 0;
    }
    return mList.size();
  }

  class AvatarHolder extends RecyclerView.ViewHolder {
    CircleImageView avatar;

    public AvatarHolder(View itemView) {
      super(itemView);
      avatar = (CircleImageView) itemView.findViewById(R.id.imgShow_zan_header_icon_item);
    }
  }
}
