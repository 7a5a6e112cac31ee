/*
 * City picker that reads a bundled province and city JSON asset and turns each province's children
 * into MyCity entries with a pinyin key. It sorts those entries and shows them in a sectioned
 * RecyclerView with a side letter index. onCreate sets the layout and status bar, then initView
 * binds the views and runs initData. initData loads the asset, prepares the located and hot lists,
 * puts two header entries in front of mAllCities and builds the adapter. The search box narrows
 * the list to one exact match, and choosing a city posts a FirstEvent with code 1006 and the city
 * name on EventBus, then closes the screen.
 */
package com.lorrevel.one.events;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CityListAdapter;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.MyCity;
import com.lorrevel.one.bean.MyCityHot;
import com.lorrevel.one.bean.MyCityLocated;
import com.lorrevel.one.bean.ProvinceModel;
import com.lorrevel.one.callback.CityPickerCallback;
import com.lorrevel.one.myview.SectionItemDecoration;
import com.lorrevel.one.myview.SideIndexBar;
import com.lorrevel.one.utils.DisplayBarUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.PinyinComparator2;
import com.lorrevel.one.utils.PinyinHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class MyCityActivity extends AppCompatActivity implements CityPickerCallback,SideIndexBar.IndexChangeListener {
    private RecyclerView mRecyclerView;
    private ImageView imgBack;
    private SideIndexBar mIndexBar;
    private TextView tvDialog;
    private CityListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Full list with two header entries at positions 0 and 1, followed by the pinyin-sorted
     * cities; SectionItemDecoration receives this same list.
     */
    private List<MyCity> mAllCities= new ArrayList<>();
    /**
     * Holds the single exact search hit while it is shown.
     */
    private List<MyCity> mResults;
    private List<MyCityHot> mHotCities;
    private List<MyCityLocated> mLocatedCities;
    private EditText edtCity;
    private PinyinComparator2 pinyinComparator;
    /**
     * Provinces parsed from city.json; only the text of their children becomes cities.
     */
    private List<ProvinceModel> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_city);
        int color;
        // API 23 and later get a white bar with dark icons; older versions get a gray bar, since
        // the light-bar flag does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        }else {
            color = R.color.colorGrayD;
        }com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this,color), 0);

        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_myCityAt);
        imgBack = (ImageView) findViewById(R.id.back_img_myCityAt);
        mIndexBar = (SideIndexBar) findViewById(R.id.sidBar_myCityAt);
        tvDialog = (TextView) findViewById(R.id.tv_dialog_myCityAt);
        edtCity = (EditText) findViewById(R.id.search_edit_myCityAt);
        pinyinComparator = new PinyinComparator2();
        mIndexBar.setNavigationBarHeight(DisplayBarUtil.getNavigationBarHeight(this));
        mIndexBar.setHintView(tvDialog).setIndexChangeListener(this);
        // Must run after the lookups above, because initAdapter uses mRecyclerView, and before the
        // text watcher, which relies on mAdapter.
        initData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String result;
                String s = editable.toString();
                // An exact match shows only that city and empty input restores the full list.
                // Unmatched input changes nothing on screen and is just logged.
                if (TextUtils.isEmpty(s)){
                    mAdapter.updateData(mAllCities);
                    result = "00000";
                }else {
                    String sh = PinyinHelper.toPinyin(s);
                    // The search key is built the same way as a list entry, name plus pinyin with
                    // empty strings elsewhere, so whether contains matches depends on how
                    // MyCity.equals compares these fields.
                    MyCity myCity = new MyCity(s, "", sh, "");
                    Log.i("hahahaha",new Gson().toJson(myCity));
                    if (mAllCities.contains(myCity)){
                        mResults = new ArrayList<>();
                        mResults.add(myCity);
                        // The list shown holds the probe object built above, not the instance
                        // stored in mAllCities.
                        mAdapter.updateData(mResults);
                        result = "11111111";
                    }else {
                        result = "2222222";
                    }

                }

                Log.i("hahahaha",result);
            }
        });
    }

    /**
     * Parses the asset into provinces and appends one city per child, so a province with three
     * children adds three entries. It then sorts by pinyin before the headers are inserted, which
     * keeps the headers out of the sort.
     */
    private void toJSON() throws JSONException {
        JSONArray jsonArray = new JSONArray(readTextFromSDCard());
        mList= JsonUtils.fromJsonArray(jsonArray.toString(),ProvinceModel.class);
        for (int i = 0; i < mList.size(); i++) {
            // Expects every province to have a non-null children list.
            for (int j = 0; j < mList.get(i).getChildren().size(); j++) {
                String text = mList.get(i).getChildren().get(j).getText();
                String sh = PinyinHelper.toPinyin(text);
                MyCity myCity = new MyCity(text, "", sh, "");
                mAllCities.add(myCity);
            }

        }
        Collections.sort(mAllCities,pinyinComparator);
        Log.i("options2Items",new Gson().toJson(mAllCities));

    }

    /**
     * Reads city.json from the app's assets, not external storage, as UTF-8 line by line; line
     * breaks are dropped, which does not change the JSON. Returns null if reading fails.
     */
    private String readTextFromSDCard() {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getAssets().open("city.json"), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String text;
            while ((text = bufferedReader.readLine()) != null) {
                stringBuilder.append(text);
            }
            inputStreamReader.close();
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initData() {
        try {
            toJSON();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // mHotCities is assigned nowhere else in this class, so this single default hot city is
        // always used on the first load.
        if (mHotCities == null || mHotCities.isEmpty()) {
            mHotCities = new ArrayList<>();
            mHotCities.add(new MyCityHot("枣庄市","山东","101010100"));
        }

        if (mLocatedCities == null) {
            mLocatedCities = new ArrayList<>();
            // The located list holds the region name from MyApplication followed by one fixed
            // second entry.
            mLocatedCities.add(new MyCityLocated(MyApplication.getRegionName(),"","0"));
            mLocatedCities.add(new MyCityLocated("全国","","0"));
        }
        // Inserted after sorting so they stay on top; adding MyCityLocated and MyCityHot to a
        // List<MyCity> requires both to be subtypes of MyCity.
        mAllCities.add(0,new MyCityLocated("定位城市","未知","0"));
        mAllCities.add(1,new MyCityHot("热门城市","未知","0"));
        initAdapter();
    }

    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        //处理粘性头部
        mRecyclerView.addItemDecoration(new SectionItemDecoration(MyCityActivity.this, mAllCities), 0);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new CityListAdapter(this, mAllCities, mLocatedCities,  mHotCities);
        mAdapter.setOnCityChooseListener(this);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The location item is refreshed only when scrolling stops, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.refreshLocationItem();
                }
            }
        });
    }


    @Override
    public void onIndexChanged(String index, int position) {
        // The position is ignored; the adapter finds the section from the index string alone.
        mAdapter.scrollToSection(index);
    }

    @Override
    public void onCityChoose(int position, MyCity data) {
        // The choice is passed back over EventBus instead of setResult, so any subscriber to
        // FirstEvent gets code 1006 and the chosen name.
        EventBus.getDefault().post(new FirstEvent(1006,data.getName()));
        finish();
    }

    @Override
    public void onCityLocated() {

    }
}
