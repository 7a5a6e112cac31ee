/*
 * Shows contacts under a fixed header row. Position 0 is always the header, and positions 1 to n
 * map to list index position-1. Each contact row shows a name and phone number, and a tap on its
 * send text is forwarded to an ItemSelectListener with the row's adapter position, which counts
 * the header. getPositionForSection scans the entries for the first one whose sort letter matches
 * a section character.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ContactsShowBean;
import com.lorrevel.one.callback.ItemSelectListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactsShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context  context;
    private List<ContactsShowBean> list;

    public ContactsShowAdapter(Context context, List<ContactsShowBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the constructor's list, so the caller's list grows too, then redraws every row.
     * If the constructor was given null, a new list is created first.
     */
    public void update(List<ContactsShowBean> list){
        if (this.list == null) {
            this.list = new ArrayList<ContactsShowBean>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * View-type codes: ONE_ITEM marks a contact row and ZERO_ITEM marks the header row, despite
     * their names.
     */
    private final int ONE_ITEM=1;
    private final int ZERO_ITEM=2;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header. Positive positions are contacts, and any other position falls
        // back to the default type, which onCreateViewHolder treats as a header.
        if (position==0){
            return ZERO_ITEM;
        }
        if (position>0) {
            return ONE_ITEM;
        }else {
            return super.getItemViewType(position);
        }
    }

    //声明
    private ItemSelectListener onItemClickListener;

    //添加回调接口
    public void setOnItemClickListener(ItemSelectListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        // Any type other than ONE_ITEM inflates the header layout.
        if (ONE_ITEM==viewType){
            View view=inflater.inflate(R.layout.item_show_contacts,parent,false);
            return new ContactViewHolder(view);
        }else {
            View view=inflater.inflate(R.layout.item_show_contacts_header,parent,false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header rows get nothing bound. Contact rows subtract one to skip the header, so position
        // 1 reads list index 0.
        if (holder instanceof ContactViewHolder){
            final ContactViewHolder contactViewHolder=(ContactViewHolder)holder;
            contactViewHolder.nameText.setText(list.get(position-1).getName());
            contactViewHolder.phoneText.setText(list.get(position-1).getTelPhone());

            contactViewHolder.sendText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null!=onItemClickListener){
                        // The position is read when the tap happens, not captured at bind, so it
                        // reflects any moves since then. It counts the header, so the list index
                        // is one less.
                        int position=holder.getLayoutPosition();
                        onItemClickListener.onItemSelect(contactViewHolder.sendText,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted: a null list gives 1 row, and 3 contacts give 4.
        if (list == null) {
            return 1;
        } else {
            return 1 + list.size();
        }
    }

    /**
     * getItemCount()-1 equals the list size, so every entry is checked. The result is a list
     * index, and its adapter position is one higher. The uppercased first letter is compared with
     * the section code, and -1 means no match, which is also the result for a null list. Each
     * entry's letters must be non-empty for charAt(0).
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount()-1; i++) {
            String sortStr = list.get(i).getLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{

        ImageView avatarIcon;

        public HeaderViewHolder(View view) {
            super(view);
            avatarIcon=(ImageView)view.findViewById(R.id.img_show_contractsHeader);
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder{

        CircleImageView headerIcon;
        TextView nameText;
        TextView phoneText;
        TextView sendText;

        public ContactViewHolder(View view) {
            super(view);
            headerIcon=(CircleImageView)view.findViewById(R.id.img_header_contactsShow_item);
            nameText=(TextView)view.findViewById(R.id.tv_name_contactsShow_item);
            phoneText=(TextView)view.findViewById(R.id.tv_phone_contactsShow_item);
            sendText=(TextView)view.findViewById(R.id.tv_send_contactsShow_item);
        }
    }
}
