/*
 * Hosts the zero-order tabs: five list fragments in a ViewPager under a sliding tab bar, with each
 * title matched to its fragment by index. initView sets the status bar and then calls newTab to
 * build the pages. The back image closes the screen.
 */
package com.lorrevel.one.product.zeroOrder;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zero_obligation)
public class ZeroObligationActivity extends AppCompatActivity {

    @ViewById(R.id.back_img_zeroObligation)
    ImageView backImg;
    @ViewById(R.id.tabs_zeroObligation)
    SlidingTabLayout tabOrder;
    @ViewById(R.id.vp_fm_zeroObligation)
    ViewPager vpGroup;
    /**
     * The titles are index-aligned with listFragments: all, waiting for payment, waiting for
     * shipment, waiting for receipt and finished. Reordering one list means reordering the other.
     */
    private String[] mTitles = {"全部", "待付款", "待发货", "待收货", "已完成"};
    private ArrayList<Fragment> listFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void initView() {
        int stateC;
        // Dark status bar icons need API 23, so the white bar is used only there; older versions
        // get the gray color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            stateC= R.color.colorWhite;
        } else {
            stateC= R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,stateC),0);
        newTab();

    }

    /**
     * 新建tab
     */
    private void newTab() {

        listFragments = new ArrayList<>();
        listFragments.add(new ZeroAllOrderFragment_());
        listFragments.add(new ZeroWaitPayFragment_());
        listFragments.add(new ZeroWaitSendFragment_());
        listFragments.add(new ZeroWaitGetFragment_());
        listFragments.add(new ZeroFinishFragment_());

        // Up to 3 pages on each side of the current one stay alive. From the first tab, pages 1 to
        // 3 stay, while page 4, ZeroFinishFragment_, can be destroyed and rebuilt, which reruns
        // its initView and first-page request.
        vpGroup.setOffscreenPageLimit(3);
        tabOrder.setViewPager(vpGroup, mTitles, this, listFragments);

    }

    @Click(R.id.back_img_zeroObligation)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_zeroObligation:
                finish();
                break;
        }
    }
}
