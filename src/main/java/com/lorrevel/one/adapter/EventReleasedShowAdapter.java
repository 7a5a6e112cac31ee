/*
 * Shows a profile header followed by one row per released event, or the header followed by a
 * single placeholder row when there are no events. Adapter position 0 is always the header, so
 * event rows read mList at position - 1. The header shows an image, the name, three counters from
 * num, a verified state and the current status filter. changeKind updates that filter and
 * refreshes only the header. Clicks are passed, with the holder's layout position, to whichever
 * listeners the caller registered, and each is skipped while its listener is null.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.EvenReleasedShowBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 已发布活动Adapter
 **/

public class EventReleasedShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EvenReleasedShowBean> mList;
    private String headerImg;
    private String name;
    /**
     * Read at indexes 0, 1 and 2 as the event, fans and focus counts, so it needs at least three
     * elements.
     */
    private int[] num;
    /**
     * Status filter code shown in the header. onBindViewHolder maps it to a label.
     */
    private int mTvKind;
    /**
     * Picks the header's verified style. True uses the filled background and the verified label;
     * false uses the gray frame and the unverified label.
     */
    private boolean isSpread;

    public EventReleasedShowAdapter(Context context, List<EvenReleasedShowBean> mList, String headerImg, String name, int[] num, int TvKind,boolean isSpread) {
        this.context = context;
        this.mList = mList;
        this.name = name;
        this.headerImg = headerImg;
        this.num = num;
        this.mTvKind = TvKind;
        this.isSpread =isSpread;
    }

    /**
     * Appends to the list given to the constructor, then rebinds everything. The row count depends
     * on whether the list is empty, so going from empty to non-empty replaces the placeholder with
     * event rows.
     */
    public void update(List<EvenReleasedShowBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * View type codes, matched in onCreateViewHolder to choose a layout and holder.
     */
    private static final int ONE_ITEM = 1;
    private static final int ZERO_ITEM = 2;
    private static final int NULL_ITEM = 3;

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Position 0 is the header whatever the list holds. Every later position is an event row
        // when the list has entries, otherwise it is the placeholder. With an empty list
        // getItemCount gives 2, so position 1 becomes NULL_ITEM.
        if (position == 0) {
            viewType = ZERO_ITEM;
        } else if (mList != null && mList.size() > 0) {
            viewType = ONE_ITEM;
        } else {
            viewType = NULL_ITEM;
        }
        return viewType;
    }

    private ShowItemClickListener onItemClickListener;

    public void setOnItemClickListener(ShowItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private ChooseClickListener chooseClickListener;

    public void setOnChangeClickListener(ChooseClickListener listener) {
        this.chooseClickListener = listener;
    }

    private FansClickListener onFansClickListener;

    public void setFansLayoutClickListener(FansClickListener listener) {
        this.onFansClickListener = listener;
    }

    private FocusClickListener onFocusClickListener;

    public void setFocusLayoutClickListener(FocusClickListener listener) {
        this.onFocusClickListener = listener;
    }

    public void changeKind(int TvKind) {
        this.mTvKind = TvKind;
        // The payload only marks the change as partial. No payload-aware bind is overridden, so
        // the header goes through the full onBindViewHolder and its kind text is reset from
        // mTvKind.
        notifyItemChanged(0, "fy");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        if (ONE_ITEM == viewType) {
            View v = inflater.inflate(R.layout.item_event_released_show, parent, false);
            holder = new ItemHolder(v);
        } else if (ZERO_ITEM == viewType) {
            View v = inflater.inflate(R.layout.item_event_released_header, parent, false);
            holder = new HeaderHolder(v);
        } else if (NULL_ITEM == viewType) {
            View v = inflater.inflate(R.layout.item_event_released_null, parent, false);
            holder = new NullHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemHolder) {

            ((ItemHolder) viewHolder).titleText.setText(mList.get(position - 1).getTitle());

            // Positions are shifted by one for the header: adapter position 3 shows mList element
            // 2. The start time is formatted with the pattern yyyy-MM-dd HH:mm.
            String timeS = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(mList.get(position - 1).getHoldingStarttime());
            ((ItemHolder) viewHolder).timeText.setText("" + timeS);
            ((ItemHolder) viewHolder).addressText.setText(mList.get(position - 1).getHoldingAddress());
            // Status codes 1 to 6 each get their own label and color. Any other code shows the
            // fallback label followed by the raw code in gray; for example, a status of 9 is shown
            // with -9 appended.
            if (mList.get(position - 1).getStatus() == 1) {
                ((ItemHolder) viewHolder).statusText.setText("审核中");
                ((ItemHolder) viewHolder).statusText.setTextColor(Color.rgb(61,61,61));
            } else if (mList.get(position - 1).getStatus() == 2) {
                ((ItemHolder) viewHolder).statusText.setText("审核通过");
                ((ItemHolder) viewHolder).statusText.setTextColor(Color.rgb(114,172,237));
            }else if (mList.get(position - 1).getStatus() == 3) {
                ((ItemHolder) viewHolder).statusText.setText("审核不通过");
                ((ItemHolder) viewHolder).statusText.setTextColor(Color.rgb(231,0,18));
            } else if (mList.get(position - 1).getStatus() == 4) {
                ((ItemHolder) viewHolder).statusText.setText("已删除");
                ((ItemHolder) viewHolder).statusText.setTextColor(Color.rgb(153,153,153));
            } else if (mList.get(position - 1).getStatus() == 5) {
                ((ItemHolder) viewHolder).statusText.setText("已下架");
                ((ItemHolder) viewHolder).statusText.setTextColor(Color.rgb(153,153,153));
            }else if (mList.get(position - 1).getStatus() == 6) {
                ((ItemHolder) viewHolder).statusText.setText("已过期");
                ((ItemHolder) viewHolder).statusText.setTextColor(Color.rgb(153,153,153));
            } else {
                ((ItemHolder) viewHolder).statusText.setText("状态异常-"+ mList.get(position - 1).getStatus());
                ((ItemHolder) viewHolder).statusText.setTextColor(Color.rgb(153,153,153));
            }

            //设置海报图片
            com.bumptech.glide.Glide.with(context).load(mList.get(position - 1).getPosterImage())
                    .into(((ItemHolder) viewHolder).posterImage);

        } else if (viewHolder instanceof HeaderHolder) {//判断头视图中的类型是否和所传入的类型一致


            ((HeaderHolder) viewHolder).kindText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseClickListener != null) {
                        int pos = viewHolder.getLayoutPosition();
                        chooseClickListener.onChooseClick(((HeaderHolder) viewHolder).kindText, pos);
                    }
                }
            });

            // Each branch sets both the background and the text, so a recycled header never keeps
            // the other state's look.
            if(isSpread) {
                ((HeaderHolder) viewHolder).spreadLayout.setBackgroundResource(R.drawable.yellow_corner_fill);
                ((HeaderHolder) viewHolder).spreadText.setText("已认证");
            } else {
                ((HeaderHolder) viewHolder).spreadLayout.setBackgroundResource(R.drawable.rectframe_gray);
                ((HeaderHolder) viewHolder).spreadText.setText("未认证");
            }

            ((HeaderHolder) viewHolder).eventNum.setText("" + num[0]);
            ((HeaderHolder) viewHolder).fansNum.setText("" + num[1]);
            ((HeaderHolder) viewHolder).focusNum.setText("" + num[2]);
            ((HeaderHolder) viewHolder).nameText.setText(name);
            // Filter codes 1, 2, 3 and 6 use the same labels as the matching item status codes.
            // Code 0 and any unknown code both show the all label.
            if (mTvKind == 0) {
                ((HeaderHolder) viewHolder).kindText.setText("全部");
            }else if (mTvKind == 2) {
                ((HeaderHolder) viewHolder).kindText.setText("审核通过");
            } else if (mTvKind == 3) {
                ((HeaderHolder) viewHolder).kindText.setText("审核不通过");
            }   else if (mTvKind == 6) {
                ((HeaderHolder) viewHolder).kindText.setText("已过期");
            } else if (mTvKind == 1) {
                ((HeaderHolder) viewHolder).kindText.setText("审核中");
            }else {
                ((HeaderHolder) viewHolder).kindText.setText("全部");
            }

            // The app logo is shown while the header image loads.
            com.bumptech.glide.Glide.with(context).load(headerImg).placeholder(R.mipmap.ic_app_logo)
                    .into(((HeaderHolder) viewHolder).coverImage);

            ((HeaderHolder) viewHolder).fansLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFansClickListener != null) {
                        int pos = viewHolder.getLayoutPosition();
                        onFansClickListener.onFansClick(((HeaderHolder) viewHolder).fansLayout, pos);
                    }
                }
            });
            ((HeaderHolder) viewHolder).focusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFocusClickListener != null) {
                        int pos = viewHolder.getLayoutPosition();
                        onFocusClickListener.onFocusClick(((HeaderHolder) viewHolder).focusLayout, pos);
                    }
                }
            });
        } else if (viewHolder instanceof NullHolder) {

        }
        // This is set on every holder type, so a tap on the header or the placeholder also reaches
        // onItemClick, with position 0 for the header and 1 for the placeholder. For event rows,
        // the listener has to subtract one from the position to index mList.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int pos = viewHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(viewHolder.itemView, pos);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int pos = viewHolder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(viewHolder.itemView, pos);
                }
                // Returning true consumes the long press, so a normal click is not also delivered
                // after it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header. An empty or null list still yields 2, so the header and
        // placeholder both show. For example, 4 events give 5 items.
        return (mList != null && mList.size() > 0) ? mList.size() + 1 : 2;
    }

    /**
     * The index goes straight to mList.remove, and the whole list is redrawn. Nothing happens when
     * the list is null or empty.
     */
    public void deleteItem(int position) {
        if (mList != null && !mList.isEmpty()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    // 头部 ViewHolder
    class HeaderHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView eventNum;
        private TextView fansNum;
        private TextView focusNum;
        private TextView kindText;
        private TextView nameText;
        private LinearLayout fansLayout;
        private LinearLayout focusLayout;
        private LinearLayout spreadLayout;
        private TextView spreadText;
        public HeaderHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.cImg_eventReleaseHeader_show);
            eventNum = (TextView) view.findViewById(R.id.tEventNum_eventReleaseHeader_show);
            fansNum = (TextView) view.findViewById(R.id.tFansNum_eventReleaseHeader_show);
            focusNum = (TextView) view.findViewById(R.id.tFocusNum_eventReleaseHeader_show);

            kindText = (TextView) view.findViewById(R.id.tKind_eventReleaseHeader_show);
            nameText = (TextView) view.findViewById(R.id.tName_eventReleaseHeader_show);
            fansLayout = (LinearLayout) view.findViewById(R.id.layout_FansNum_eventReleaseHeader_show);
            focusLayout = (LinearLayout) view.findViewById(R.id.layout_FocusNum_eventReleaseHeader_show);
            spreadLayout = (LinearLayout) view.findViewById(R.id.layout_spread_eventReleaseHeader_show);
            spreadText = (TextView) view.findViewById(R.id.tvSpread_eventReleaseHeader_show);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView addressText;
        ImageView posterImage;
        TextView statusText;


        public ItemHolder(View view) {
            super(view);
            posterImage = (ImageView) view.findViewById(R.id.poster_img_itemERS);
            titleText = (TextView) view.findViewById(R.id.title_tv_itemERS);
            statusText = (TextView) view.findViewById(R.id.status_tv_itemERS);
            addressText = (TextView) view.findViewById(R.id.address_tv_itemERS);
            timeText = (TextView) view.findViewById(R.id.time_tv_itemERS);
        }

    }

    /**
     * Holder for the empty-state row. Binding leaves its views untouched.
     */
    class NullHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;
        TextView eventNum;
        TextView fansNum;


        public NullHolder(View view) {
            super(view);
            headerImage = (ImageView) view.findViewById(R.id.cImg_eventReleaseHeader_show);
            eventNum = (TextView) view.findViewById(R.id.tEventNum_eventReleaseHeader_show);
            fansNum = (TextView) view.findViewById(R.id.tFansNum_eventReleaseHeader_show);
        }
    }

    /**
     * Both callbacks receive the tapped item view and its adapter position, which counts the
     * header as position 0.
     */
    public interface ShowItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface ChooseClickListener {
        void onChooseClick(View view, int position);
    }

    public interface FansClickListener {
        void onFansClick(View view, int position);
    }

    public interface FocusClickListener {
        void onFocusClick(View view, int position);
    }

}
