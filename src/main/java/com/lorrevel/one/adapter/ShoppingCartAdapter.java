/*
 * Lists shopping cart rows grouped by store and keeps their selection flags and quantities in step
 * with the server. Binding a row shows the store header only on the first row of each run of equal
 * store ids, draws both check boxes from the beans, and reports through RefreshListener whether
 * every row is selected. Click handlers change the shared data list directly and then call
 * notifyDataSetChanged, which rebinds all rows and so repeats the all-selected check. Quantity
 * changes and deletes are posted with the stored token and userId, and the list is changed only
 * after the response status equals MyApplication.dataStateSucc.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.ShopCarBean;
import com.lorrevel.one.myactivityui.ShoppingCarActivity;
import com.lorrevel.one.utils.HttpUtils;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.CartItemViewHolder> {

    private Context context;
    private List<ShopCarBean.ListBean> data;
    private ShoppingCartAdapter.DeleteClickListener mOnDeleteClickListener;
    private ShoppingCartAdapter.EditClickListener mOnEditClickListener;
    private RefreshListener mOnResfreshListener;
    /**
     * Sent with userId in every update and delete form.
     */
    private String token;
    private String userId;
    public ShoppingCartAdapter(Context context, List<ShopCarBean.ListBean> data,String token,String userId) {
        this.context = context;
        this.data = data;
        this.token=token;
        this.userId=userId;
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shoppingcar_show, parent, false);
        return new CartItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartItemViewHolder holder, final int position) {

        // The header appears only where the store id differs from the row above. With store ids 5,
        // 5, 7, rows 0 and 2 show it and row 1 hides it.
        if(position>0){
            if(data.get(position).getStoreId()==data.get(position-1).getStoreId()){
                holder.headerLayout.setVisibility(View.GONE);
            }else {
                holder.headerLayout.setVisibility(View.VISIBLE);
            }
        }else {
            holder.headerLayout.setVisibility(View.VISIBLE);
        }

        // The same placeholder drawable is shown while loading and when the image fails.
        com.bumptech.glide.Glide.with(context).load(data.get(position).getImage())
                .error(R.mipmap.ic_placeholder_event)
                .placeholder(R.mipmap.ic_placeholder_event).into(holder.clothImageView);
        holder.clothNameView.setText(data.get(position).getTitle());
        holder.shopNameView.setText(data.get(position).getStoreName());
        holder.clothPriceView.setText("¥"+data.get(position).getPrice());
        // Appending an empty string turns the count into text, because passing a number to setText
        // would pick the resource-id overload.
        holder.clothNumView.setText(data.get(position).getNum()+"");

        //监测当前所有的商品是否都被选中（空列表视为未全选）
        if (mOnResfreshListener != null) {
            // The flag starts true for a non-empty list and turns false at the first unselected
            // row. This runs on every bound row, so one refresh can call the listener many times
            // with the same value.
            boolean isAllselect = data.size() > 0;
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).isSelect()) {
                    isAllselect = false;
                    break;
                }
            }
            mOnResfreshListener.onAllSelectChanged(isAllselect);
        }


        //判断当前选择的状态
        if (data.get(position).isSelect()) {
            holder.clothSelectView.setImageResource(R.mipmap.shopcart_selected);
        } else {
            holder.clothSelectView.setImageResource(R.mipmap.shopcart_unselected);
        }
        if (data.get(position).isShopSelect()) {
            holder.shopSelectView.setImageResource(R.mipmap.shopcart_selected);
        } else {
            holder.shopSelectView.setImageResource(R.mipmap.shopcart_unselected);
        }

        // The handler captures the bound position and reads the row's itemId at click time.
        // getDelete removes the row only after the server confirms.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteClickListener != null) {
                   mOnDeleteClickListener.onDeleteClick(v, position,data.get(position).getItemId());
                }
              getDelete(data.get(position).getItemId(),position);
            }
        });
        holder.minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前数量，然后数量减1
                if (data.get(position).getNum() > 1) {
                    int num = data.get(position).getNum();
                    if (mOnEditClickListener != null) {
                        mOnEditClickListener.onNumberEdit(position, data.get(position).getItemId(), num);
                    }
                    getChangeNumMinus(position,data.get(position).getItemId(), num);
                }
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前选中的数量，然后数量加1
                int num = data.get(position).getNum();
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onNumberEdit(position, data.get(position).getItemId(), num);
                }
                getChangeNumAdd(position,data.get(position).getItemId(), num);
            }
        });
        holder.clothSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变当前选中状态
                data.get(position).setSelect(!data.get(position).isSelect());
                //判断各店铺内的商品是否都被选中
                for (int i = 0; i < data.size(); i++) {
                    // For each store's first row, the scan walks the whole list for rows of that
                    // store. It sets the shop flag true on each selected row, and sets it false
                    // and stops at the first unselected one. With store rows selected and
                    // unselected, the flag ends false, so it stays true only if every row of the
                    // store is selected.
                    if(data.get(i).getIsFirst()==1){
                        //该对象为首个对象，判断当前店铺内的对象是否都为选择状态，是则全选
                        for (int j = 0; j < data.size(); j++) {
                            if(data.get(j).getStoreId()==data.get(i).getStoreId()){
                                if(!data.get(j).isSelect()){
                                    //不为全选，店铺勾取消
                                    data.get(i).setShopSelect(false);
                                    break;
                                }else {
                                    //当前被选中，店铺勾打钩
                                    data.get(i).setShopSelect(true);
                                }
                            }
                        }

                    }
                }


                // Rebinding every row redraws both check boxes and reruns the all-selected report.
                notifyDataSetChanged();
            }
        });

        holder.shopSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变店铺当前选中状态，仅首个对象可以点击选择
                if(data.get(position).getIsFirst()==1){
                    data.get(position).setShopSelect(!data.get(position).isShopSelect());
                    //改变本店的所有商品状态
                    for (int i = 0; i < data.size(); i++) {
                        if(data.get(i).getStoreId()==data.get(position).getStoreId()){
                            //本店商品,改变状态
                            data.get(i).setSelect(data.get(position).isShopSelect());
                        }
                    }


                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Sends num plus one to the cart update path. On a success status, the row at pos gets num
     * plus one, computed from the number captured at click time rather than re-read from the bean.
     * For num 2 the form carries 3 and the row is set to 3. Any other status shows a toast, while
     * a network failure or an unparsable body is only logged.
     */
    private void getChangeNumAdd(final int pos,int itemid,final int num) {
        FormBody body = new FormBody.Builder()
                .add("token",token)
                .add("userId", userId)
                .add("itemId",itemid+"")
                .add("num",(num+1)+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.cartUpdatePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("shopcardadd","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("shopcardadd",response);
                try {
                    JSONObject object=new JSONObject(response);
                    if(object.optInt("status")== MyApplication.dataStateSucc){
                        int num2=num+1;
                        // The row is addressed by the index captured at click time, unlike
                        // getDelete, which looks rows up by itemId.
                        data.get(pos).setNum(num2);
                        notifyDataSetChanged();
                    }else {
                        Toast.makeText(context,"操作失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Mirrors getChangeNumAdd with num minus one: for num 2 the form carries 1 and the row becomes
     * 1 on success. The minus handler calls it only when num is above 1.
     */
    private void getChangeNumMinus(final int pos,int itemid,final int num) {
        FormBody body = new FormBody.Builder()
                .add("token",token)
                .add("userId", userId)
                .add("itemId",itemid+"")
                .add("num",(num-1)+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.cartUpdatePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("shopcardMinu","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("shopcardMinu",response);
                try {
                    JSONObject object=new JSONObject(response);
                    if(object.optInt("status")== MyApplication.dataStateSucc){
                        int num2=num-1;
                        // The row is again addressed by the index captured at click time.
                        data.get(pos).setNum(num2);
                        notifyDataSetChanged();
                    }else {
                        Toast.makeText(context,"操作失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The itemIds field carries a single id here. On a success status, the row with that itemId is removed,
     * the first row of each store is marked again, everything is refreshed, and only then is
     * FirstEvent(61) handled. Any other status shows a toast and keeps the row.
     */
    private void getDelete(final int itemid,final int pos) {
        FormBody body = new FormBody.Builder()
                .add("token",token)
                .add("userId", userId)
                .add("itemIds",itemid+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.cartDeletePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("shopcardelete","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("shopcardelete",response);
                try {
                    JSONObject object=new JSONObject(response);
                    if(object.optInt("status")== MyApplication.dataStateSucc){
                        // Finds the row by itemId rather than by pos, and removes at most one
                        // matching row.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getItemId() == itemid) {
                                data.remove(i);
                                break;
                            }
                        }
                        ShoppingCarActivity.isSelectFirst(data);
                        notifyDataSetChanged();
                        // With no rows left nothing gets bound, so the per-row all-selected check
                        // in onBindViewHolder cannot run, and the listener is told false here
                        // instead.
                        if (data.isEmpty() && mOnResfreshListener != null) {
                            mOnResfreshListener.onAllSelectChanged(false);
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FirstEvent(61));
                    }else {
                        Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up every child view once per inflated row, so onBindViewHolder only sets values and
     * listeners.
     */
    class CartItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout headerLayout;
        private ImageView clothImageView;
        private TextView clothNameView;
        private TextView clothPriceView;
        private TextView clothNumView;
        private ImageView clothSelectView;
        private ImageView addView;
        private ImageView minusView;
        private ImageView shopSelectView;
        private ImageView deleteView;
        private TextView shopNameView;

        public CartItemViewHolder(View itemView) {
            super(itemView);

            headerLayout=(LinearLayout) itemView.findViewById(R.id.ll_shopcart_header);
            shopSelectView=(ImageView) itemView.findViewById(R.id.iv_item_shopcart_shopselect);
            shopNameView=(TextView) itemView.findViewById(R.id.tv_item_shopcart_shopname);
            clothNameView=(TextView) itemView.findViewById(R.id.tv_item_shopcart_clothname);
            clothPriceView=(TextView) itemView.findViewById(R.id.tv_item_shopcart_cloth_price);
            clothNumView=(TextView) itemView.findViewById(R.id.et_item_shopcart_cloth_num);
            clothSelectView=(ImageView) itemView.findViewById(R.id.tv_item_shopcart_clothselect);
            minusView=(ImageView) itemView.findViewById(R.id.iv_item_shopcart_cloth_minus);
            addView=(ImageView) itemView.findViewById(R.id.iv_item_shopcart_cloth_add);
            clothImageView=(ImageView) itemView.findViewById(R.id.iv_item_shopcart_cloth_pic);
            deleteView=(ImageView) itemView.findViewById(R.id.iv_item_shopcart_cloth_delete);

        }


    }

    /**
     * Receives true only when the list is non-empty and every row is selected. It is called from
     * each bind and after the last row is deleted.
     */
    public interface RefreshListener {
        void onAllSelectChanged(boolean isAllSelect);
    }
    /**
     * Without a listener, the all-selected scan in onBindViewHolder is skipped entirely.
     */
    public void setResfreshListener(RefreshListener listener) {
        this.mOnResfreshListener = listener;
    }

    //删除按钮的监听接口
    public interface DeleteClickListener {
        /**
         * Called before the delete request is sent, so the row is still in the list when it runs.
         */
        void onDeleteClick(View view, int position, int itemid);
    }


    //对宝贝数量进行加减的监听接口
    public interface EditClickListener {
        /**
         * num is the quantity before the change, and the call happens before the update request is
         * posted.
         */
        void onNumberEdit(int position, int itemid, int num);
    }

}
