/*
 * Shows the user's itineraries as three swipeable fragments under a MagicIndicator tab strip whose
 * titles come from R.array.myItinerary. onCreate builds the pager and then binds the car service,
 * and onDestroy unbinds it. Between onServiceConnected and onServiceDisconnected the service is
 * kept in mCarService, and getCurrentOrder exposes the service's user order from it.
 */
package com.misavio.sharecar.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.main.activity.BaseCarServiceActivity;
import com.misavio.sharecar.main.bean.intfc.UserOrder;
import com.misavio.sharecar.main.service.CarService;
import com.misavio.sharecar.mine.adapter.InnerFragmentAdapter;
import com.misavio.sharecar.mine.fragment.ActiveItineraryFragment;
import com.misavio.sharecar.mine.fragment.FinishItineraryFragment;
import com.misavio.sharecar.mine.fragment.WaitItineraryFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的行程
 */
public class MyItineraryActivity extends BaseCarServiceActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private InnerFragmentAdapter mAdapter;
    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected, so it is null before binding
     * completes and after it drops.
     */
    private CarService mCarService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initViewPager();
        // The binding here pairs with unbindCarService in onDestroy.
        connectCarService(false, true);

    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy tears down the activity.
        unbindCarService();
        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_itinerary;
    }

    private void initViewPager() {
        // Tab i of the indicator selects page i, so this fragment order must follow the order of
        // the titles in R.array.myItinerary.
        List<Fragment> fragmens = new ArrayList<>();
        fragmens.add(new WaitItineraryFragment());
        fragmens.add(new ActiveItineraryFragment());
        fragmens.add(new FinishItineraryFragment());
        mAdapter = new InnerFragmentAdapter(getSupportFragmentManager(), fragmens);
        mViewPager.setAdapter(mAdapter);
        initPeriodIndicator();
    }

    private void initPeriodIndicator() {
        final String[] periods = getResources().getStringArray(R.array.myItinerary);
        final int colorSelected = ContextCompat.getColor(this, R.color.app_txt_color);
        final int colorNotSelected = ContextCompat.getColor(this, R.color.color_CCCCCC);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode and weight 1.0 for every title, the tabs share the width equally: three
        // titles get a third each.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the string array, not from the fragment list.
                return periods.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title blends between the unselected and selected colours as the pager is
                // swiped.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(periods[index]);
                simplePagerTitleView.setNormalColor(colorNotSelected);
                simplePagerTitleView.setSelectedColor(colorSelected);
                // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it being scaled a
                // second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_24dp));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the click listener can capture each tab's own
                        // position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 40dp underline, whatever the title's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(colorSelected);
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }

        });
        mMagicIndicator.setNavigator(commonNavigator);
        // A limit of 5 exceeds the two neighbours of any page, so all three fragments stay alive
        // once created.
        mViewPager.setOffscreenPageLimit(5);
        // Links the pager and the indicator, so swipes move the underline and tab clicks move the
        // pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    @Override
    protected void onServiceConnected(CarService carService) {
        mCarService = carService;
    }

    @Override
    protected void onServiceDisconnected() {
        mCarService = null;
    }

    /**
     * Returns null whenever no service is bound.
     */
    public UserOrder getCurrentOrder() {
        return mCarService != null ? mCarService.getUserOrder() : null;
    }
}
