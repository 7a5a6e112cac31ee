/*
 * Shows the signed-in user's orders in a pull-to-refresh list and lets them open an order's
 * details, cancel an order, delete one, or start claiming money for one. getData loads the first
 * page and rebuilds the adapter. getDataMore adds later pages, with pageIndex as the page cursor.
 * Each network reply comes back through HttpUtils callbacks. The row listeners store the tapped
 * position in POS, and the dialog, popup and request callbacks that run later read the order
 * through it, so POS must be set before they run. Cancel and some EventBus messages trigger a full
 * reload, while a delete only removes the matching row.
 */
package com.lorrevel.one.product.zeroOrder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ZeroOrderShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.ZeroOrderBean;
import com.lorrevel.one.myview.ZeroAdvDialog;
import com.lorrevel.one.product.zero.ZeroMoneyGetActivity;
import com.lorrevel.one.product.zero.ZeroProListActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_zero_all_order)
public class ZeroAllOrderFragment extends Fragment {
    /**
     * The three annotated views are assigned by the subclass after the view exists and set to null
     * when it is destroyed, so code that can run after that checks them for null.
     */
    @ViewById(R.id.rv_zeroAllOrder_show)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refreshLayout_all_orderZero)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.layout_empty_zeroAllOrder_show)
    View viewEmpty;

    private LinearLayoutManager linearLayoutManager;
    private ZeroOrderShowAdapter adapter;

    /**
     * Index into mList of the row last acted on; the confirm dialog, getRelationInfo, showDialog
     * and deleteOrder read it later instead of taking a parameter.
     */
    private int POS;
    private String token, userid;
    /**
     * Page number sent by getDataMore; getData resets it to 1, and each load-more adds one and
     * takes it back when no rows arrive or the request fails.
     */
    private int pageIndex = 1;
    /**
     * Rows shown by the adapter; getData replaces the whole list with the parsed first page, and
     * the click listeners look up orders here by adapter position.
     */
    private List<ZeroOrderBean> mList = new ArrayList<>();
    /**
     * Rows of the latest extra page only, handed to adapter.update.
     */
    private List<ZeroOrderBean> nList = new ArrayList<>();

    private TextView tGoZero;

    /**
     * Filled from the getRelationInfo reply and passed to the claim dialog in showDialog; they
     * keep the values of the last successful reply.
     */
    private String relationImage = "";
    private String relationContent = "";
    private String storeName = "";
    private String storeImage = "";
    private String storeAddress = "";
    private String storePhone = "";

    /**
     * Registers this fragment with EventBus so onEventMainThread receives FirstEvent posts;
     * onDestroy removes the registration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning null makes the subclass inflate fragment_zero_all_order itself.
        return null;
    }

    /**
     * Runs each time the view is bound, after the annotated views are assigned, and ends with a
     * first-page load.
     */
    @AfterViews
    protected void initView() {
        //获取用户id、token
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Both values default to an empty string when nothing is stored, and they are then sent as
        // empty form fields in every request.
        userid = sharedPreferences.getString("userid", "");//没有获取到取默认值空
        token = sharedPreferences.getString("usertoken", "");

        //刷新、加载
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The closing animation is ended after a fixed 400 ms, not when the reply arrives.
                pageIndex = 1;
                getData();
                refreshlayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so getDataMore sends the next page number.
                // getDataMore rolls it back when no rows arrive. Without a first page yet, the
                // first page is asked for instead.
                if (adapter == null) {
                    getData();
                } else {
                    pageIndex ++;
                    getDataMore();
                }
                refreshlayout.finishLoadmore(500);
            }
        });

        // The empty-state view holds a link that opens the product list, so an empty order list
        // leads the user to it.
        if (viewEmpty != null) {
            tGoZero = viewEmpty.findViewById(R.id.txt_share_emptyZeroOrder_alert);
            tGoZero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ZeroProListActivity_.class);
                    startActivity(intent);
                }
            });
        }

        //布局管理器
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //数据
        getData();
    }

    /**
     * Any other message value is ignored; a matching event reloads from page 1.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 2031 || event.getMsg() == 2032 ||
                event.getMsg() == 2033 || event.getMsg() == 2035) {
            getData();
        }
    }

    /**
     * Builds a new adapter over the current mList on each first-page load and attaches it, so
     * earlier listeners and rows are discarded with the old adapter.
     */
    private void initAdapter() {
        this.adapter = new ZeroOrderShowAdapter(getContext(), mList);
        if (adapter != null) {
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(adapter);
            }

            //点击事件
            adapter.setOnItemClickListener(new ZeroOrderShowAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Opens the details screen and passes only the order number of the tapped row.
                    Intent intent = new Intent(getContext(), ZeroOrderInfoActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", mList.get(position).getOrderNo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View v, int position) {
                }
            });

            //取消订单、领取返现
            adapter.setOnGetMoneyClickListener(new ZeroOrderShowAdapter.OnGetMoneyClickListener() {
                @Override
                public void onGetMoneyClick(View v, int position) {
                    // The position is saved so the confirm button, which runs later, cancels the
                    // same row.
                    POS = position;
                    // Status 1 asks for confirmation and then cancels. Status 5 starts the claim
                    // flow only while getSurplusMoney is above 0 and otherwise shows a toast.
                    // Other statuses do nothing.
                    if (mList.get(position).getStatus() == 1) {
                        //提示
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("操作提示");
                        builder.setMessage("是否取消该订单");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //调接口
                                cancelOrder(mList.get(POS).getOrderNo());
                            }
                        });
                        builder.show();
                    } else {
                        if (mList.get(position).getStatus() == 5) {
                            if (mList.get(POS).getSurplusMoney() > 0) {
                                getRelationInfo();
                            } else {
                                Toast.makeText(getContext(), "返现已全部完成", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            //点击事件
            adapter.setOnDeleteClickListener(new ZeroOrderShowAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(View v, int position) {
                    // The delete popup is anchored to the tapped view; deleteOrder later finds the
                    // order again through POS.
                    POS = position;
                    initPopWindow(v);
                }
            });
        }
    }

    //取消订单
    private void cancelOrder(String orderNo) {
        // Posts the session token, user id and order number. On a success status the list is
        // reloaded from page 1. The other known statuses each show their own toast, with the
        // server's msg text for localFail. A network failure is only logged.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", orderNo)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.closeZeroBuyOrderPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersCancel", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getNewEventOrdersCancel", response);

                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(getContext(), "订单取消成功", Toast.LENGTH_SHORT).show();
                        getData();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText((getContext()), "未知错误…", Toast.LENGTH_SHORT).show();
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

    //获取关注信息
    private void getRelationInfo() {
        // Sends only the order's zerobuyId, without the token.
        FormBody formBody = new FormBody.Builder()
                .add("zerobuyId", mList.get(POS).getZerobuyId() + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.zeroGoodsRelationInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZeroRelationInfo", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getZeroRelationInfo", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    // A success status copies six fields from data into the fragment fields before
                    // showDialog reads them. A status that matches none of the three branches
                    // gives no feedback.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = object.optJSONObject("data");
                        relationImage = data.optString("relationImage");
                        relationContent = data.optString("relationContent");
                        storeName = data.optString("storeName");
                        storeImage = data.optString("storeImage");
                        storeAddress = data.optString("storeAddress");
                        storePhone = data.optString("storePhone");
                        showDialog();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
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

    //弹出领钱对话框
    private void showDialog() {
        // The dialog is shown first and then given its content.
        final ZeroAdvDialog dialog = new ZeroAdvDialog(getContext(), R.style.dialog);
        dialog.show();
        dialog.setData(getContext(), relationContent, relationImage, storePhone, storeAddress, storeName, storeImage);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // The next button closes the dialog and opens the claim screen with the order number of
        // the row at POS.
        dialog.setNextListener(new ZeroAdvDialog.OnNextListener() {
            @Override
            public void onNext() {
                dialog.dismiss();

                Intent intent = new Intent(getContext(), ZeroMoneyGetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", mList.get(POS).getOrderNo());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //获取我的零元购信息
    private void getData() {
        // Resetting here means every caller, including cancel, events and refresh, starts paging
        // again from page 1.
        pageIndex = 1;
        if (refreshlayout != null) {
            // Re-enables load-more in case an earlier getDataMore had switched it off after a
            // failed status.
            refreshlayout.setLoadmoreFinished(false);
        }
        // No pageNum is sent, so the server decides which page comes first.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.findListByUserIdPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZeroOrderShow0", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getZeroOrderShow0", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        if (viewEmpty != null) viewEmpty.setVisibility(View.GONE);
                        JSONObject response_N = object.optJSONObject("data");
                        JSONArray array = response_N.optJSONArray("result_list");
                        // Both branches replace mList and rebuild the adapter, which clears rows
                        // from an earlier load. An empty array also shows the empty-state view
                        // over the now-empty list.
                        if (array.length() > 0) {
                            mList = JsonUtils.fromJsonArray(array.toString(), ZeroOrderBean.class);
                            initAdapter();
                        } else {
                            mList = JsonUtils.fromJsonArray(array.toString(), ZeroOrderBean.class);
                            initAdapter();
                            if (viewEmpty != null) viewEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any non-success status shows the empty-state view but leaves the current
                        // adapter and rows in place.
                        if (viewEmpty != null) viewEmpty.setVisibility(View.VISIBLE);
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

    //获取我的零元购信息(加载)
    private void getDataMore() {
        // Sends the page number that onLoadmore has already increased. Example: after a first load
        // pageIndex is 1, load-more sends pageNum 2, and an empty reply sets it back to 1 so the
        // next attempt asks for page 2 again.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", pageIndex + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.findListByUserIdPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersMore0", "onFailure");
                // Rolled back so a retry asks for the same page.
                pageIndex--;
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getNewEventOrdersMore0", response);

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject response_N = object.optJSONObject("data");
                        JSONArray array = response_N.optJSONArray("result_list");
                        // New rows go through adapter.update and mList is not replaced here.
                        if (array.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array.toString(), ZeroOrderBean.class);
                            adapter.update(nList);
                        } else {
                            // An empty page shows the end toast but leaves load-more enabled, so
                            // pulling again repeats the same page request.
                            pageIndex--;
                            Toast.makeText(getContext(), "-已经到底了-", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-success status also rolls the page back, and it switches load-more
                        // off until the next getData turns it on again.
                        pageIndex--;
                        Toast.makeText(getContext(), "已经到底了", Toast.LENGTH_SHORT).show();
                        refreshlayout.setLoadmoreFinished(true);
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
    public void onDestroy() {
        // Unregisters here, matching the registration in onCreateView; the isRegistered check
        // keeps a second call harmless.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //----------删除订单(PopupWindow)----------
    private void initPopWindow(View v) {
        // Builds a small focusable popup holding one delete button, placed relative to the tapped
        // row.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.popup_delete_order_show, null, false);
        final PopupWindow popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        TextView tvDel = (TextView) dialogView.findViewById(R.id.tvDel_popup_delOrder_show);
        popupWindow.setTouchable(true);
        // Returning false means touches are not consumed here and go on to the popup's normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // ColorDrawable(0) gives the popup a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteOrder();
            }
        });
        // Offsets are in pixels: 100 to the right of the anchor's left edge and 80 up from its
        // bottom edge.
        popupWindow.showAsDropDown(v, 100, -80);
    }

    //删除订单
    private void deleteOrder() {
        // The order object is captured before the request, so the reply removes that object's row
        // by identity. If mList was replaced in the meantime, indexOf returns -1 and nothing is
        // removed.
        final ZeroOrderBean order = mList.get(POS);
        // Deletion is keyed by the numeric order id, unlike cancel, which sends orderNo.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", order.getId() + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.deleteZeroBuyOrderPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getDelZeroOrder", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getDelZeroOrder", response);

                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // On success the row of the deleted order is removed through the adapter;
                        // the list is not reloaded.
                        int index = mList.indexOf(order);
                        if (index >= 0) {
                            adapter.remove(index);
                        }
                        Toast.makeText(getContext(), "订单删除成功", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText((getContext()), "未知错误…", Toast.LENGTH_SHORT).show();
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
}
