/*
 * Shows the signed-in user's fan groups in an expandable list and lets the user add, rename or
 * delete a group, move a fan to another group, or open a remark screen for a fan. onCreate reads
 * the token and user id from preferences and calls getGroup. When the response arrives, initData
 * builds the per-group child lists and initAdapter installs a fresh adapter together with its
 * action listeners. Each write request (add, rename, delete, move) calls getGroup again on a
 * success status, so the list is redrawn from the server's data rather than edited locally. Moving
 * a fan takes two asynchronous steps that share fields: chooseChildId is set before the candidate
 * groups are fetched, and chooseGroupId is set when one is picked; both are then sent in the move
 * request.
 */
package com.lorrevel.one.events;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.FansGroupExpandAdapter;
import com.lorrevel.one.adapter.GroupMoveAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FansChildBean;
import com.lorrevel.one.bean.FansGroupBean;
import com.lorrevel.one.bean.GroupMoveBean;
import com.lorrevel.one.myview.ContainsEmojiEditText;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝管理
 */
public class FansManagerActivity extends AppCompatActivity {

    private LinearLayout layoutAdd, layoutMass;
    private ImageView imgBack;
    private ExpandableListView mListView;
    private FansGroupExpandAdapter mAdapter;
    private GroupMoveAdapter gAdapter;
    /**
     * Replaced on every successful group fetch. The adapter listeners index it by adapter
     * positions, so it must match what the adapter was built from.
     */
    private List<FansGroupBean> groupList;
    /**
     * Parallel to groupList: entry i holds copies of group i's users in the same order, so the
     * adapter's child positions line up with groupList.get(i).getUserList().
     */
    private List<List<FansChildBean>> childList;
    /**
     * userId and token fall back to "" when the preferences lack them and are posted as is.
     * chooseGroupId and chooseChildId carry the move selection across the separate network steps.
     */
    private String userId, token, chooseGroupId, chooseChildId;
    private int MY_TYPE = 1;//传给适配器的显示类型
    /**
     * Written by the rename listener and read only when the rename dialog is confirmed, so it
     * names the group whose rename icon was tapped last.
     */
    private int MY_POS;//判断分组改名时当前选中的分组
    /**
     * Starts empty and is replaced on each successful candidate fetch. Item clicks in the move
     * sheet index into it by list position.
     */
    private List<GroupMoveBean> gList = new ArrayList<>();
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_manager);

        //标题栏以及标题栏文字颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag is available from API 23. It switches the status bar icons
            // to dark so they stay visible on the white bar. Older versions cannot do this, so the
            // else branch uses a gray bar instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        // Missing keys become empty strings, and those are sent unchanged in every request below.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        //用户id
        userId = preferences.getString("userid", "");
        //token
        token = preferences.getString("usertoken", "");

        mListView = (ExpandableListView) findViewById(R.id.lv_fansManagerAt);
        imgBack = (ImageView) findViewById(R.id.back_img_fansManagerAt);
        layoutAdd = (LinearLayout) findViewById(R.id.layout_add_group_fansManagerAt);
        layoutMass = (LinearLayout) findViewById(R.id.layoutMass_msg_fansManagerAt);

        //群发消息
        layoutMass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FansManagerActivity.this, FansMsgActivity.class);
                startActivity(intent);
            }
        });

        //退出当前页面
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //添加分组
        layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddGroupDialog();
            }
        });

        // First load. The list's delete, rename, move and remark actions exist only after this
        // response arrives, because initAdapter is what attaches them.
        getGroup();
    }

    /**
     * 请求当前的分组
     */
    private void getGroup() {
        //请求网络获取数据
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .build();
        // onFailure only logs, so the current list and adapter stay as they were. A status that
        // matches none of the three branches, or a body that is not JSON, also leaves the screen
        // unchanged.
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.fansGroupListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getEventFans", "onFailure");
            }

            @Override
            public void onSuccess(String responseInfo) {
                Log.i("getEventFans", responseInfo);
                // Hides the loading indicator in the success path.
                LoadingUtils.hide();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // An absent data array skips initData, so the groups already on screen
                        // stay as they were. An empty one clears the list.
                        if (jsonArray != null) {
                            // For example, "data":[] gives an empty groupList. initData then
                            // builds an empty childList, and the new adapter shows no groups.
                            groupList = jsonArray.length() > 0
                                    ? JsonUtils.parseList(jsonArray.toString(), FansGroupBean.class)
                                    : new ArrayList<FansGroupBean>();
                            initData();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(FansManagerActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(FansManagerActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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

    //初始化分组数据
    private void initData() {
        // Rebuilt from scratch on every reload so children from an earlier response never stay
        // behind. Example: two groups with 2 and 0 users give [[a, b], []].
        childList = new ArrayList<>();
        for (int i = 0; i < groupList.size(); i++) {
            List<FansChildBean> list = new ArrayList<>();
            for (int j = 0; j < groupList.get(i).getUserList().size(); j++) {
                // Only alias, head image, phone and source are copied. The fan id is not, which is
                // why the move and remark listeners read ids from groupList rather than from
                // childList.
                FansChildBean bean = new FansChildBean();
                bean.setAlias(groupList.get(i).getUserList().get(j).getAlias());
                bean.setHeadImgurl(groupList.get(i).getUserList().get(j).getHeadImgurl());
                bean.setPhone(groupList.get(i).getUserList().get(j).getPhone());
                bean.setUserSource(groupList.get(i).getUserList().get(j).getUserSource());
                list.add(bean);
            }
            childList.add(list);
        }
        // Called only after both lists are rebuilt, because the adapter takes them in its
        // constructor.
        initAdapter();
    }

    //适配器
    private void initAdapter() {
        // A new adapter is created on every reload and the four listeners are attached to it
        // again. Each listener resolves positions against groupList as it stands when the user
        // taps.
        mAdapter = new FansGroupExpandAdapter(FansManagerActivity.this, groupList, childList, MY_TYPE);
        mListView.setAdapter(mAdapter);

        //删除分组
        mAdapter.setOnGroupDeleteListener(new FansGroupExpandAdapter.OnGroupDeleteListener() {
            @Override
            public void onGroupDelete(View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FansManagerActivity.this);
                builder.setTitle("分组删除提示");
                builder.setMessage("是否删除该分组");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position was captured when the delete icon was tapped, but groupList is
                        // read when the user confirms. The id is sent as a decimal string.
                        toDelGroup(Integer.toString(groupList.get(position).getId()));
                    }
                });
                builder.show();
            }
        });

        //重命名分组
        mAdapter.setOnGroupRenameListener(new FansGroupExpandAdapter.OnGroupRenameListener() {
            @Override
            public void onGroupRename(View view, int groupPosition) {
                // Saved in a field because the dialog's confirm handler runs later and has no
                // other way to know which group it applies to.
                MY_POS = groupPosition;
                showRenameDialog();
            }
        });

        //移动子项
        mAdapter.setOnChildMoveListener(new FansGroupExpandAdapter.OnChildMoveListener() {
            @Override
            public void onChildMove(View view, int groupPosition, int childPosition) {
                // Must be set before getGroupMoveShow, because that request and the later
                // toMoveGroup both read this field. Appending "" turns the int id into the string
                // the form body needs.
                chooseChildId = groupList.get(groupPosition).getUserList().get(childPosition).getId() + "";
                getGroupMoveShow();
            }
        });

        //备注子项
        mAdapter.setOnChildRemarkListener(new FansGroupExpandAdapter.OnChildRemarkListener() {
            @Override
            public void onChildRemark(View view, int groupPosition, int childPosition) {
                Intent intent = new Intent(FansManagerActivity.this, FansRemarkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", groupList.get(groupPosition).getUserList().get(childPosition).getId());
                intent.putExtras(bundle);
                // Request code 98 is matched in onActivityResult, which reloads the groups when
                // the remark screen returns RESULT_OK.
                startActivityForResult(intent, 98);
            }
        });

    }

    /**
     * 获取移动分组列表，以供选择
     */
    private void getGroupMoveShow() {
        //请求网络获取数据
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("fansId", chooseChildId)
                .build();
        // Sends the chosen fan's id and expects the groups offered as move targets. An absent or
        // empty data array shows a toast and opens no sheet.
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.fansMoveGroupListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getToMoveGroupList", "onFailure");
            }

            @Override
            public void onSuccess(String responseInfo) {
                Log.i("getToMoveGroupList", responseInfo);
                LoadingUtils.hide();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            gList = JsonUtils.parseList(jsonArray.toString(), GroupMoveBean.class);
                            // Called only after gList holds at least one entry, so the sheet never
                            // opens empty.
                            showGroupMoveListDialog();
                        } else {
                            Toast.makeText(FansManagerActivity.this, "暂无可选分组", Toast.LENGTH_SHORT).show();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(FansManagerActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(FansManagerActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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

    //显示分组移动的选择
    private void showGroupMoveListDialog() {
        // Built anew for each move. Its adapter reads gList as it stands now.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_group__list_move_show);
        ListView lv_My = (ListView) dialog.findViewById(R.id.lv_group_move_show);
        TextView tv_Cancel = (TextView) dialog.findViewById(R.id.tv_cancel_group_move_show);
        //listview适配
        gAdapter = new GroupMoveAdapter(this, gList);
        lv_My.setAdapter(gAdapter);

        lv_My.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before toMoveGroup runs, because that request reads chooseGroupId together
                // with chooseChildId saved earlier.
                chooseGroupId = gList.get(position).getId() + "";
                dialog.dismiss();
                //移动分组
                toMoveGroup();
            }
        });

        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Back and outside taps do not close the sheet. Only Cancel or picking a group dismisses
        // it.
        dialog.setCancelable(false);
        // design_bottom_sheet is the support library's sheet container. Making it transparent
        // leaves only the inflated layout's own background visible.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    //移动分组的确定
    private void toMoveGroup() {
        //请求网络获取数据
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("groupId", chooseGroupId)
                .add("fansId", chooseChildId)
                .build();
        // On success it shows a toast and reloads, so the fan appears under the new group only
        // after the refreshed list arrives.
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.moveFansToGroupPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getChildToMove", "onFailure");
            }

            @Override
            public void onSuccess(String responseInfo) {
                Log.i("getChildToMove", responseInfo);
                LoadingUtils.hide();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(FansManagerActivity.this, "移动成功", Toast.LENGTH_SHORT).show();
                        getGroup();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(FansManagerActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(FansManagerActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
     * 分组改名
     */
    private void toRenameGroup(String groupId, String groupName) {
        //请求网络获取数据
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("groupId", groupId)
                .add("groupName", groupName)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.updateGroupPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getRenameGroup", "onFailure");
            }

            @Override
            public void onSuccess(String responseInfo) {
                Log.i("getRenameGroup", responseInfo);
                LoadingUtils.hide();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // A successful rename shows no toast. The refreshed list is the only
                        // visible confirmation.
                        getGroup();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(FansManagerActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(FansManagerActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * 分组重命名弹框
     */
    private void showRenameDialog() {
        // Reuses the add-group layout and changes only the title, so both dialogs share the same
        // view ids.
        AlertDialog.Builder builder = new AlertDialog.Builder(FansManagerActivity.this, R.style.my_dialog);

        View dialogView = LayoutInflater.from(FansManagerActivity.this).inflate(R.layout.group_add_fans_show, null);

        builder.setView(dialogView);
        TextView tv_Title = (TextView) dialogView.findViewById(R.id.tv_title_groupAdd_showDialog);
        TextView tv_Sure = (TextView) dialogView.findViewById(R.id.tv_sure_groupAdd_showDialog);
        TextView tv_Cancel = (TextView) dialogView.findViewById(R.id.tv_cancel_groupAdd_showDialog);
        final ContainsEmojiEditText edtName = (ContainsEmojiEditText) dialogView.findViewById(R.id.edt_name_groupAdd_showDialog);
        final AlertDialog dialog = builder.create();
        tv_Title.setText("修改分组名称");
        dialog.setCancelable(false);

        tv_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the input is checked. An empty name therefore
                // closes it with a toast, and the user must open the rename dialog again.
                dialog.dismiss();
                if (edtName.getText().toString() != null && edtName.getText().toString().length() > 0) {
                    // MY_POS is applied to groupList at confirm time. The name is sent exactly as
                    // typed, without trimming.
                    toRenameGroup(groupList.get(MY_POS).getId() + "", edtName.getText().toString());
                } else {
                    Toast.makeText(FansManagerActivity.this, "请输入分组的名称", Toast.LENGTH_SHORT).show();
                }

            }
        });

        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 删除分组
     */
    private void toDelGroup(String groupId) {
        //请求网络获取数据
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("groupId", groupId)
                .build();
        // A successful delete triggers getGroup rather than removing the row locally. Other
        // statuses only show a toast.
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.deleteGroupPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getDelFansGroup", "onFailure");
            }

            @Override
            public void onSuccess(String responseInfo) {
                Log.i("getDelFansGroup", responseInfo);
                LoadingUtils.hide();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // After a delete, the list is reloaded from the server, not removed
                        // locally. If the reload returns an empty list, the screen is cleared.
                        getGroup();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(FansManagerActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(FansManagerActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
     * 添加分组弹框
     */
    private void showAddGroupDialog() {
        // Uses the same layout as rename but keeps the layout's own title.
        AlertDialog.Builder builder = new AlertDialog.Builder(FansManagerActivity.this, R.style.my_dialog);

        View dialogView = LayoutInflater.from(FansManagerActivity.this).inflate(R.layout.group_add_fans_show, null);

        builder.setView(dialogView);
        TextView tv_Sure = (TextView) dialogView.findViewById(R.id.tv_sure_groupAdd_showDialog);
        TextView tv_Cancel = (TextView) dialogView.findViewById(R.id.tv_cancel_groupAdd_showDialog);
        final ContainsEmojiEditText edtName = (ContainsEmojiEditText) dialogView.findViewById(R.id.edt_name_groupAdd_showDialog);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        tv_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only length is checked, so "  " (length 2) passes and is sent as a group name.
                // An empty field shows a toast after the dialog has already closed.
                if (edtName.getText().toString() != null && edtName.getText().toString().length() > 0) {
                    toAddGroup(edtName.getText().toString());
                } else {
                    Toast.makeText(FansManagerActivity.this, "请输入分组的名称", Toast.LENGTH_SHORT).show();
                }

            }
        });

        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 添加分组
     */
    private void toAddGroup(String name) {
        //请求网络获取数据
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("groupName", name)
                .build();
        // On a success status the new group appears only through the getGroup reload that follows.
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.createGroupPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getAddFansGroup", "onFailure");
            }

            @Override
            public void onSuccess(String responseInfo) {
                Log.i("getAddFansGroup", responseInfo);
                LoadingUtils.hide();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Reloads the whole list so the new group comes with the id and fields the
                        // server assigned.
                        getGroup();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(FansManagerActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(FansManagerActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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

    //回调刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code reloads only with RESULT_OK. A cancelled result or any other code
        // leaves the list as it is. Code 98 comes from the remark screen started in initAdapter.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            getGroup();
        }else if(requestCode == 98 && resultCode == RESULT_OK){
            getGroup();
        }
    }
}
