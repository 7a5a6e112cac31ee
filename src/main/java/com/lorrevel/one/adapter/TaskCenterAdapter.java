/*
 * Shows a task list under one banner header. Position 0 is always the header and position n shows
 * task n-1, so getItemCount adds one to the list size. The header image is sized from the screen
 * width on each bind. Each task row shows its title, description and image, plus a button whose
 * label depends on getIsDo. Only button taps are reported, through TaskItemClickListener, with a
 * position that includes the header offset.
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
import com.lorrevel.one.bean.TaskCenterBean;
import com.lorrevel.one.utils.DensityUtils;

import java.util.List;

public class TaskCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TaskItemClickListener onItemClickListener;
    private Context context;
    private List<TaskCenterBean> list;
    /**
     * Type codes: HEADER_SHOW for position 0 and NORMAL_SHOW for every later position.
     */
    private final int HEADER_SHOW = 1;
    private final int NORMAL_SHOW = 2;

    public TaskCenterAdapter(Context context, List<TaskCenterBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_SHOW;
        } else if (position > 0) {
            return NORMAL_SHOW;
        }

        // RecyclerView positions start at 0, so the two branches above cover every case and this
        // fallback is not reached.
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(TaskItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than HEADER_SHOW gets a task row.
        if (HEADER_SHOW == viewType) {
            View view = inflater.inflate(R.layout.item_task_center_header_show, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_task_center_show, parent, false);
            return new TaskViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Task rows read list index position - 1 to skip the header; position 3 shows index 2, the
        // third task.
        if (holder instanceof TaskViewHolder) {
            ((TaskViewHolder) holder).title.setText(list.get(position - 1).getTitle());
            ((TaskViewHolder) holder).desc.setText(list.get(position - 1).getDesc());
            // A value of 0 selects the first label, and any other value, not only 1, selects the
            // second.
            if (list.get(position - 1).getIsDo() == 0) {
                ((TaskViewHolder) holder).toDoButton.setText("立即领取");
            } else {
                ((TaskViewHolder) holder).toDoButton.setText("已完成");
            }


            Glide.with(context).load(list.get(position - 1).getImgUrl()).into(((TaskViewHolder) holder).image);
            ((TaskViewHolder) holder).toDoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is the value captured at bind time and counts the header, so
                        // the listener gets list index + 1 and has to subtract one to find the
                        // task.
                        onItemClickListener.onItemClick(((TaskViewHolder) holder).toDoButton, position);
                    }
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            // The header is as wide as the screen less dpToPx of 30, and its height is 34% of the
            // full screen width: a 1080-pixel screen gives (int) 367.2 = 367.
            WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            ViewGroup.LayoutParams layoutParams = ((HeaderViewHolder) holder).image.getLayoutParams();
            layoutParams.width = width - DensityUtils.dpToPx(context, 30);
            layoutParams.height = (int) (width * 0.34);
            ((HeaderViewHolder) holder).image.setLayoutParams(layoutParams);
            // The header always shows the same bundled image, whatever the list holds.
            Glide.with(context).load(R.mipmap.ic_header_task_center).into(((HeaderViewHolder) holder).image);
        }
    }

    @Override
    public int getItemCount() {
        // The header row stays even with no tasks, so the count is never below 1; 4 tasks give 5
        // rows.
        if (list == null) {
            return 1;
        } else {
            return list.size() + 1;
        }
    }


    class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView desc;
        TextView toDoButton;

        public TaskViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.item_img_task_center_show);
            title = (TextView) itemView.findViewById(R.id.item_tvTitle_task_center_show);
            desc = (TextView) itemView.findViewById(R.id.item_tvDesc_task_center_show);
            toDoButton = (TextView) itemView.findViewById(R.id.item_tvToDo_task_center_show);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img_header_show_taskCenter);
        }
    }

    /**
     * Reports taps on a task's button, not on the whole row.
     */
    public interface TaskItemClickListener {
        void onItemClick(View view, int pos);
    }
}
