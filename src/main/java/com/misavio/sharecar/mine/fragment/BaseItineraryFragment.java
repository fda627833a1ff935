/*
 * Shared list screen for trips of one status, paged from the server with pull-to-refresh and
 * load-more. Subclasses supply the status string and the adapter listeners. Setup builds a confirm
 * dialog, registers for events, prepares the list and then loads page 1. Each request carries its
 * own page number, and mPage tracks the last page asked for so that a failed load-more can be
 * retried. An order status change event reloads the list from page 1.
 */
package com.misavio.sharecar.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.fragment.BaseFragment;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.main.events.OrderStatusChangedEvent;
import com.misavio.sharecar.mine.adapter.MyItineraryAdapter;
import com.misavio.sharecar.mine.bean.MyItineraryBean;
import com.misavio.sharecar.mine.bean.intfc.ItineraryItem;
import com.misavio.sharecar.mine.net.NetApi;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.licheedev.myutils.LogPlus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseItineraryFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MyItineraryAdapter<ItineraryItem> mAdapter;
    /**
     * Page most recently asked for, counting from 1. Any refresh sets it to 1, and load-more
     * raises it before sending its request.
     */
    private int mPage;
    /**
     * Built in onViewCreated and left for subclass listeners to show.
     */
    protected TwoButtonDialog mTwoButtonDialog;

    @Override
    protected int getLayoutId() {
        // This layout must hold views with the ids refreshLayout and recyclerView, because the two
        // bound fields use them.
        return R.layout.fragment_my_itinerary;
    }

    /**
     * Status filter sent with every list request.
     */
    public abstract String getStatus();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initRecycle runs setupAdapter, so listeners installed there find the
        // dialog already built.
        mTwoButtonDialog = new TwoButtonDialog(getActivity());
        mTwoButtonDialog.setBtnSure(R.string.yes).setBtnCanle(R.string.not);
        // Registered here and unregistered in onDestroyView, so the registration stays paired when
        // the view is rebuilt.
        EventBus.getDefault().register(this);
        initRecycle();
        refreshData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(OrderStatusChangedEvent event) {
        refreshData();
    }

    /**
     * The page comes in as a parameter and is not read from mPage, so the callback knows which
     * page its reply belongs to even if mPage has changed since the request.
     */
    private void initDatas(int page) {
        LogPlus.e("page="+page);
        NetApi.get().travelList(page,getStatus(), new Bean01Callback<MyItineraryBean>() {
            @Override
            public void onSuccess(MyItineraryBean bean) {
                // A reply that comes after the view is gone (the screen left) has nowhere to go.
                if (getView() == null) {
                    return;
                }
                List<MyItineraryBean.DataBean.ResultBean> result = bean.data.result;
                // Branches on the page asked for: page 1 replaces the list and ends the
                // pull-to-refresh, later pages append and end load-more.
                if (page==1){
                    mAdapter.setNewData(result);
                    mRefreshLayout.finishRefreshing();
                }else{
                    mAdapter.appendData(result);
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (getView() == null) {
                    return;
                }
                // Both indicators are stopped, whichever of a refresh or a load-more started it.
                showOneToast(error);
                // A failed later page is asked for again by the next load-more.
                if (page > 1 && page == mPage) {
                    // This runs only while no newer request has moved mPage. For example, a failed
                    // page 3 with mPage still at 3 drops it to 2, so the next load-more sends 3
                    // again. A failed page 1 leaves mPage alone.
                    mPage--;
                }
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();

            }
        });
    }

    private void initRecycle() {
        mAdapter = new MyItineraryAdapter<>(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeResources(R.color.app_txt_color, R.color.app_txt_color);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRecyclerView.setAdapter(mAdapter);



        // Subclasses attach their click listeners here, after the adapter is set on the list and
        // before the refresh listener exists.
        setupAdapter(mAdapter);


        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull always restarts at page 1 and discards any load-more progress.
                mPage=1;
                initDatas(mPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raised before the request; if the request fails, initDatas lowers it back.
                mPage++;
                initDatas(mPage);
            }
        });
    }

    protected abstract void setupAdapter(MyItineraryAdapter<ItineraryItem> adapter);

    /**
     * Resets paging and loads page 1 without a pull gesture. It is used on first show and on order
     * status events.
     */
    protected void refreshData() {
        mPage=1;
        initDatas(mPage);
    }

}
