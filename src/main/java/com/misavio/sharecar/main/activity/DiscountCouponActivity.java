/*
 * Shows the user's discount coupons in a pull-to-refresh list that loads 20 per page and can also
 * be used to pick one coupon. onStart and pull-to-refresh load page 1, and load-more asks for the
 * next page; initDatas sends each request, and its callback replaces or extends the adapter's data
 * and ends the refresh or load-more animation. The "Skip" extra from newInstance decides whether
 * tapping a coupon returns it to the caller. When it does, getResult reads the chosen coupon out
 * of the result Intent.
 */
package com.misavio.sharecar.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.main.adapter.DiscountAdapter;
import com.misavio.sharecar.main.bean.DiscountBean;
import com.misavio.sharecar.main.bean.intfc.DiscountItem;
import com.misavio.sharecar.mine.net.NetApi;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

/**
 * 优惠券
 */

public class DiscountCouponActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    private DiscountAdapter<DiscountBean.DataBean> mAdapter;

    /**
     * Number of the last page requested; reset to 1 on start and refresh, raised by load-more.
     */
    private int mPage;

    /**
     * When true, the list is only for viewing and item taps are ignored.
     */
    private boolean mSkip;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_discount_coupon;
    }

    /**
     * Builds the launch Intent; skip true opens a view-only list, false lets a tap return the
     * chosen coupon.
     */
    public static Intent newInstance(Context context , boolean skip){
        Intent intent = new Intent(context , DiscountCouponActivity.class);
        intent.putExtra("Skip",skip);

        return intent;
    }


    /**
     * Reads the "discount" extra written by the item click handler as a Serializable and casts it
     * to DiscountItem; returns null for a null Intent or when the extra is absent.
     */
    public static DiscountItem getResult(Intent intent){
        DiscountItem discountItem = null;
        if(intent != null){
            discountItem = (DiscountItem) intent.getSerializableExtra("discount");
        }
        return discountItem;
    }


    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        mSkip = getIntent().getBooleanExtra("Skip", false);

        initRecycle();

        mTitleBar.leftExit(this);
    }

    /**
     * Wires the layout manager, refresh header and adapter, then the tap and refresh listeners
     * that drive initDatas.
     */
    private void initRecycle() {
        mAdapter = new DiscountAdapter<>(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeResources(R.color.app_txt_color, R.color.app_txt_color);
        mRefreshLayout.setHeaderView(headerView);
        // The header floats over the list while refreshing, and over-scroll bounce is turned off.
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                if(mSkip) return;
                // Selection mode: the tapped coupon is put into a fresh result Intent under the
                // same "discount" key that getResult reads, then the screen closes with RESULT_OK.
                Intent intent = new Intent();
                DiscountBean.DataBean item = mAdapter.getItem(position);
                intent.putExtra("discount",item);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // The page number is advanced before the request is sent.
                mPage++;
                initDatas(mPage, 20);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mPage = 1;
                initDatas(mPage, 20);
            }
        });
    }

    /**
     * Runs each time the activity becomes visible, so returning to this screen reloads page 1 and
     * replaces any pages loaded earlier.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mPage = 1;
        initDatas(mPage, 20);
    }

    private void initDatas(int page, int pageSize) {
        NetApi.get().coupon(page,pageSize ,new Bean01Callback<DiscountBean>() {
            @Override
            public void onSuccess(DiscountBean discountBean) {
                List<DiscountBean.DataBean> dataBeen = discountBean.data;
                // Branches on the page this request asked for, not on mPage, which a refresh or
                // load-more started meanwhile may have changed. Page 1 replaces the whole list;
                // later pages append to it.
                if (page == 1) {
                    mAdapter.setNewData(dataBeen);
                    mRefreshLayout.finishRefreshing();
                } else {
                    // An empty later page appends nothing, but finishLoadmore still runs so the
                    // footer stops spinning.
                    if (dataBeen.size() > 0) {
                        mAdapter.appendData(dataBeen);
                    }
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                // Both finish calls are made because the failed request could have been a refresh
                // or a load-more.
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
            }
        });
    }



}
