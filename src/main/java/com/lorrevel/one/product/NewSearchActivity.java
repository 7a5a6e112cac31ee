/*
 * Hosts a two-tab search screen: a sliding tab strip over a ViewPager that holds a store-search
 * fragment and a product-search fragment, with one shared search box above them. onCreate tints
 * the status bar and then calls initView to wire the views. The keyboard's search action and the
 * search label both lead to search(). search() trims the input and posts it on the default
 * EventBus rather than handing it to a fragment, so a fragment receives the query only if it is
 * subscribed. The back image just finishes the activity.
 */
package com.lorrevel.one.product;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.product.search.SearchProductFragment_;
import com.lorrevel.one.product.search.SearchStoreFragment_;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NewSearchActivity extends AppCompatActivity {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager vpGroup;
    private EditText editText;
    private TextView tvSearch;
    private ImageView imgBack;
    private ArrayList<Fragment> listFragments;
    /**
     * Tab titles are matched to listFragments by index: index 0 is the store fragment and index 1
     * the product fragment, so reordering one means reordering the other.
     */
    private String[] mTitles = {"店铺", "商品"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        Log.i("smzq", "onCreate");
        // Dark icons on a white bar need the light-status-bar flag, which exists only from API 23;
        // older versions keep light icons, so a gray bar is used there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上，修改状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏图标和字体颜色 为黑
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs_newSearchAt);
        vpGroup = (ViewPager) findViewById(R.id.vp_newSearchAt);
        editText = (EditText) findViewById(R.id.search_edit_newSearchAt);
        tvSearch = (TextView) findViewById(R.id.tv_search_newSearchAt);
        imgBack = (ImageView) findViewById(R.id.back_img_newSearchAt);
        // Insertion order here decides which fragment sits under each entry of mTitles.
        listFragments = new ArrayList<>();
        listFragments.add(new SearchStoreFragment_());
        listFragments.add(new SearchProductFragment_());

        // The activity is passed along so the tab layout can build the pager's fragment adapter
        // from it; tabs, pager and fragments are bound together in this one call.
        slidingTabLayout.setViewPager(vpGroup, mTitles, this, listFragments);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEven) {
                // Only the IME search action is consumed by returning true; other actions return
                // false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) editText.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before searching so the results in the pager are
                    // not covered.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void search() {
        // The check runs on the trimmed text, so whitespace-only input such as "   " gets the
        // toast and nothing is posted.
        if (!editText.getText().toString().trim().equals("") && !TextUtils.isEmpty(editText.getText().toString().trim())) {
            // The event carries code 775 plus the trimmed query, so " shoes " is sent as "shoes";
            // subscribers tell this event apart from others by that code.
            EventBus.getDefault().post(new FirstEvent(775, editText.getText().toString().trim()));

        } else {
            Toast.makeText(this, "输入搜索内容", Toast.LENGTH_SHORT).show();
        }
    }
}
