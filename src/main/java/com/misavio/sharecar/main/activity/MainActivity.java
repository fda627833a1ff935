/*
 * Hosts the app's three main tabs (home, car use and mine) in a pager that does not scroll by
 * swiping, with a tab indicator for switching. It creates one HomePresenter with itself as the
 * main view and the home fragment as the home view. It connects to CarService in onCreate and
 * passes the service to the presenter when it connects. The presenter drops it on disconnect and
 * on destroy.
 */
package com.misavio.sharecar.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.adapter.CommonPagerAdapter;
import cn.dlc.commonlibrary.ui.widget.NoScrollViewPager;
import cn.dlc.commonlibrary.ui.widget.alphatabs.AlphaTabView;
import cn.dlc.commonlibrary.ui.widget.alphatabs.AlphaTabsIndicator;

import com.misavio.sharecar.R;
import com.misavio.sharecar.main.HomeContract;
import com.misavio.sharecar.main.HomePresenter;
import com.misavio.sharecar.main.fragment.HomeFragment;
import com.misavio.sharecar.main.fragment.MineFragment;
import com.misavio.sharecar.main.fragment.UseCarFragment;
import com.misavio.sharecar.main.service.CarService;
import com.licheedev.myutils.LogPlus;

import java.util.ArrayList;

public class MainActivity extends BaseCarServiceActivity implements HomeContract.MainView {

    @BindView(R.id.tab_home)
    AlphaTabView mTabHome;
    @BindView(R.id.tab_car)
    AlphaTabView mTabCar;
    @BindView(R.id.tab_mine)
    AlphaTabView mTabMine;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator mAlphaIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Created in onCreate before initFragments, which needs it to attach the home fragment.
     */
    private HomePresenter mHomePresenter;
    private CarService mCarService;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogPlus.e("onCreate");
        mHomePresenter = new HomePresenter(this);
        initFragments();
        // Started after the presenter exists, because onServiceConnected passes the service
        // straight to it.
        connectCarService(true, true);

    }

    /**
     * Not calling super here skips the Activity's default restore of saved view state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // saved instance state is deliberately not restored here
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogPlus.e("onStart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogPlus.e("onResume");

    }

    @Override
    protected void onDestroy() {
        // The presenter lets go of the service before the activity unbinds from it, and both
        // happen before super.onDestroy.
        mHomePresenter.unbindCarService();
        unbindCarService();
        super.onDestroy();
    }

    private void initFragments() {
        // Pages are added in the order home, car, mine, and the indicator's tabs follow that pager
        // order.
        HomeFragment home = new HomeFragment();
        mHomePresenter.setHomeView(home);
        UseCarFragment car = new UseCarFragment();
        MineFragment mine = new MineFragment();

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(home);
        fragments.add(car);
        fragments.add(mine);
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the page count, here 3, keeps every fragment alive when it is off
        // screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);

        mAlphaIndicator.setViewPager(mViewPager);
    }

    /**
     * Called once the bound CarService is available; the same instance goes to the presenter.
     */
    @Override
    protected void onServiceConnected(CarService service) {
        mCarService = service;
        mHomePresenter.bindCarService(service);

    }

    @Override
    protected void onServiceDisconnected() {
        mCarService = null;
        mHomePresenter.unbindCarService();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public HomeContract.Presenter getPresenter() {
        return mHomePresenter;
    }
}
