/*
 * Shows a shopping cart in one RecyclerView whose rows come from a single List<Object>: store
 * headers, products and footers, with each row kind chosen from the element's class. Tapping a
 * header check mark sets every product of that store through updateStoreCheck. Tapping a product
 * check mark recomputes the store header through toCheckAll, which keeps the two in step. The plus
 * and minus buttons post the new quantity to the cart update endpoint and change the local count
 * only after the server reports success. State changes end in the host's refresh listener, and
 * deletion is handed to the host by item id.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyShopCarBean;
import com.lorrevel.one.bean.MyShopFootBean;
import com.lorrevel.one.bean.MyShopHeadBean;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are identified only by their position in mList. The list object passed to the constructor
 * is stored by reference and changed in place here, so the caller and this adapter work on the
 * same elements.
 */
public class NewShopCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Object> mList;
    private ShopCarItemClickListener mOnItemClickListener;//普通item点击事件
    private ShopCarDelClickListener mOnDelClickListener;//item中删除点击事件
    /**
     * Called after every check toggle and after each successful quantity change. While it is null,
     * nobody is told.
     */
    private ShopCarRefreshListener mOnRefreshListener;//刷新页面监听

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. The values
     * only need to differ from each other.
     */
    private int ITEM_HEADER = 0x00000001;//头部
    private int ITEM_CONTENT = 0x00000002;//内容
    private int ITEM_FOOTER = 0x00000003;//底部
    private int ITEM_NULL = 0x00000004;//空数据

    /**
     * Both values are sent as form fields with every quantity update request.
     */
    private String token;
    private String userId;

    public NewShopCarAdapter(Context context, List<Object> mList, String userId, String token) {
        this.context = context;
        this.mList = mList;
        this.token = token;
        this.userId = userId;
    }

    /**
     * Appends rather than replaces, so passing the same data twice shows those rows twice. It then
     * redraws every row.
     */
    public void update(List<Object> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_shop_car_header, parent, false);
            return new ShopCarHeaderHolder(view);
        } else if (viewType == ITEM_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_shop_car_content, parent, false);
            return new ShopCarContentHolder(view);
        } else if (viewType == ITEM_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_shop_car_footer, parent, false);
            return new ShopCarFooterHolder(view);
        } else if (viewType == ITEM_NULL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_shop_car_empty, parent, false);
            return new ShopCarEmptyHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShopCarHeaderHolder) {
            // The cast relies on getItemViewType having chosen the header type only for
            // MyShopHeadBean elements.
            final MyShopHeadBean headBean = (MyShopHeadBean) mList.get(position);
            ((ShopCarHeaderHolder) holder).storeNameView.setText(headBean.getStoreName());
            if (headBean.isStoreCheck()) {
                ((ShopCarHeaderHolder) holder).storeCheckView.setImageResource(R.mipmap.shopcart_selected);
            } else {
                ((ShopCarHeaderHolder) holder).storeCheckView.setImageResource(R.mipmap.shopcart_unselected);
            }
            ((ShopCarHeaderHolder) holder).storeCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header flag flips first, then the same new value is pushed to every
                    // product of this store. For example, unchecking a checked store with three
                    // products clears all three.
                    boolean storeCheck = headBean.isStoreCheck();
                    headBean.setStoreCheck(!storeCheck);
                     updateStoreCheck(headBean.getStoreId(), !storeCheck);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                }
            });
        } else if (holder instanceof ShopCarContentHolder) {
            final MyShopCarBean carBean = (MyShopCarBean) mList.get(position);
            // Glide loads the product image URL asynchronously into the recycled ImageView.
            DrawableTypeRequest<String> stringgg = Glide.with(context)
                    .load(carBean.getImage());
            // The count below is appended to an empty string because TextView.setText(int) would
            // treat a bare int as a string resource id.
            stringgg.into(((ShopCarContentHolder) holder).productImage);
            ((ShopCarContentHolder) holder).productNameView.setText(carBean.getTitle());
            ((ShopCarContentHolder) holder).numView.setText(carBean.getNum() + "");
            ((ShopCarContentHolder) holder).priceView.setText("¥" + DoubleFormatter.formatDouble(carBean.getPrice()));
            if (carBean.isSelect()) {
                ((ShopCarContentHolder) holder).itemCheckView.setImageResource(R.mipmap.shopcart_selected);
            } else {
                ((ShopCarContentHolder) holder).itemCheckView.setImageResource(R.mipmap.shopcart_unselected);
            }
            ((ShopCarContentHolder) holder).itemCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips only this product, then toCheckAll rebuilds its store header from
                    // every product with the same store id.
                    carBean.setSelect(!carBean.isSelect());
                    toCheckAll(carBean.getStoreId());
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                }
            });
            ((ShopCarContentHolder) holder).minusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At a count of 1 the minus button does nothing, so no request ever asks for
                    // fewer than one. For example, a count of 3 posts 2.
                    if (carBean.getNum() > 1) {
                        int num = carBean.getNum();
                        getChangeNumMinus(position, carBean.getItemId(), num);
                    }
                }
            });

            ((ShopCarContentHolder) holder).addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No upper limit is checked here; the request always asks for the current
                    // count plus one.
                    int num = carBean.getNum();
                    getChangeNumAdd(position, carBean.getItemId(), num);
                }
            });

            ((ShopCarContentHolder) holder).delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter removes nothing itself. The host gets the cart item id and has
                    // to change mList and notify the adapter.
                    if (mOnDelClickListener != null) {
                        int itemId= carBean.getItemId();
                        mOnDelClickListener.onDelClick(((ShopCarContentHolder) holder).delView, itemId);
                    }
                }
            });

        } else if (holder instanceof ShopCarFooterHolder) {

        } else if (holder instanceof ShopCarEmptyHolder) {

        }

        // Set on every row kind, including footer and empty rows. The position is read at click
        // time with getLayoutPosition, so it matches where the row is drawn now, not where it was
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            }
        });
    }

    //根据店铺的id是否都选中该店铺
    private void toCheckAll(int storeId) {
        // Starts true, so a store with no products in the list ends up checked. The first
        // unselected product of the store clears it and stops the scan. For example, store 7 with
        // product A selected and B not gives false; once B is selected too, it gives true.
        boolean isCheckAll = true;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) instanceof MyShopCarBean) {
                if (((MyShopCarBean) mList.get(i)).getStoreId() == storeId) {
                    if (!((MyShopCarBean) mList.get(i)).isSelect()) {
                        isCheckAll = false;
                        break;
                    }
                }
            }
        }

        // Writes the result into every header with this store id, then redraws all rows, because
        // the header sits at another position than the tapped product.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) instanceof MyShopHeadBean) {
                if (((MyShopHeadBean) mList.get(i)).getStoreId() == storeId) {
                    ((MyShopHeadBean) mList.get(i)).setStoreCheck(isCheckAll);
                }
            }
        }
        notifyDataSetChanged();
    }

    //根据店铺是否选中确定店铺下的所有商品是否选中
    public void updateStoreCheck(int storeId, boolean isStoreCheck) {
        // Sets every product of the store to the given value without touching the header. The
        // header click sets its own flag before calling here.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) instanceof MyShopCarBean) {
                if (((MyShopCarBean) mList.get(i)).getStoreId() == storeId) {
                    ((MyShopCarBean) mList.get(i)).setSelect(isStoreCheck);
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Any element that is not a header, product or footer falls back to the content type. With
        // a null or empty list, every position maps to the empty placeholder type, matching the
        // single row getItemCount reports in that case.
        if (mList != null && mList.size() > 0) {
            if (mList.get(position) instanceof MyShopHeadBean) {
                return ITEM_HEADER;
            } else if (mList.get(position) instanceof MyShopCarBean) {
                return ITEM_CONTENT;
            } else if (mList.get(position) instanceof MyShopFootBean) {
                return ITEM_FOOTER;
            } else {
                return ITEM_CONTENT;
            }
        }
        return ITEM_NULL;
    }

    @Override
    public int getItemCount() {
        // Reports one row for a null or empty list, so the empty placeholder layout is shown
        // instead of a blank list.
        if (mList == null || mList.size() <= 0) {
            return 1;
        }
        return mList.size();
    }

    public void setOnItemClickListener(ShopCarItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnDelClickListener(ShopCarDelClickListener listener) {
        this.mOnDelClickListener = listener;
    }

    public void setOnRefreshListener(ShopCarRefreshListener listener) {
        this.mOnRefreshListener = listener;
    }

    //点击监听
    public interface ShopCarItemClickListener {
        void onItemClick(View view, int position);
    }

    //点击删除监听
    public interface ShopCarDelClickListener {
        /**
         * itemId is the cart item id from MyShopCarBean, not the row position.
         */
        void onDelClick(View view, int itemId);
    }

    /**
     * Carries no data; the host reads the current selection and counts from the shared list.
     */
    public interface ShopCarRefreshListener {
        void onRefresh();
    }

    //头部
    class ShopCarHeaderHolder extends RecyclerView.ViewHolder {
        private ImageView storeCheckView;
        private TextView storeNameView;

        public ShopCarHeaderHolder(View itemView) {
            super(itemView);
            storeNameView = (TextView) itemView.findViewById(R.id.tv_item_shopcart_shopname);
            storeCheckView = (ImageView) itemView.findViewById(R.id.iv_item_shopcart_shopselect);
        }
    }

    //内容
    class ShopCarContentHolder extends RecyclerView.ViewHolder {

        private RoundedImageView productImage;
        private TextView productNameView;
        private TextView priceView;
        private TextView numView;
        private ImageView minusView;
        private ImageView addView;
        private ImageView itemCheckView;
        private ImageView delView;

        public ShopCarContentHolder(View itemView) {
            super(itemView);
            productImage = (RoundedImageView) itemView.findViewById(R.id.imgPro_item_new_shop_cart_pro);
            productNameView = (TextView) itemView.findViewById(R.id.tvName_item_new_shop_cart_pro);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice_item_new_shop_cart_pro);
            numView = (TextView) itemView.findViewById(R.id.tvNum_item_new_shop_cart_pro);
            minusView = (ImageView) itemView.findViewById(R.id.imgMinus_item_new_shop_cart_pro);
            addView = (ImageView) itemView.findViewById(R.id.imgAdd_item_new_shop_cart_pro);
            itemCheckView = (ImageView) itemView.findViewById(R.id.imgCheck_item_new_shop_cart_pro);
            delView = (ImageView) itemView.findViewById(R.id.imgDel_item_new_shop_cart_pro);
        }
    }

    //底部
    class ShopCarFooterHolder extends RecyclerView.ViewHolder {

        public ShopCarFooterHolder(View itemView) {
            super(itemView);
        }
    }


    //空数据
    class ShopCarEmptyHolder extends RecyclerView.ViewHolder {

        public ShopCarEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Posts num minus one for this cart item to the cart update endpoint along with token and
     * userId. A body whose status equals MyApplication.dataStateSucc sets the new count at the
     * bound position. Any other status shows a toast and leaves the count unchanged, and a body
     * that fails to parse shows the toast and redraws.
     */
    private void getChangeNumMinus(final int position, int itemId, final int num) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", itemId + "")
                .add("num", (num - 1) + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cartUpdatePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A network failure is only logged; the count and the screen stay as they were.
                Log.i("shopcardMinu", "onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("shopcardMinu", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // position was captured when the row was bound. The type check stops the
                        // cast if a different kind of element now sits at that index.
                        if (mList.get(position) instanceof MyShopCarBean) {
                            ((MyShopCarBean) mList.get(position)).setNum(num - 1);
                        }
                        // The row is redrawn with the new count before the host is told.
                        notifyDataSetChanged();
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    }else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same flow as getChangeNumMinus but with num plus one. For example, a count of 4 posts 5 and
     * sets 5 on success.
     */
    private void getChangeNumAdd(final int position, int itemId, final int num) {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", itemId + "")
                .add("num", (num + 1) + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cartUpdatePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("shopcardadd", "onFailure");
            }

            @Override
            public void onSuccess(String body) {
                Log.i("shopcardadd", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        if (mList.get(position) instanceof MyShopCarBean) {
                            ((MyShopCarBean) mList.get(position)).setNum(num + 1);
                        }
                        notifyDataSetChanged();
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    }else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
