/*
 * Shows a paged list of consumption records in an ExpenseAdapter with pull-to-refresh and
 * load-more. onStart and refresh both request page 1, and load-more requests the next page. Every
 * request goes through initDatas, whose callback replaces the list for page 1 and appends for
 * later pages. mPage is shared by the listeners and the failure handler, which steps it back so a
 * failed page is requested again.
 */
package com.misavio.sharecar.mine.activity;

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
import com.misavio.sharecar.mine.adapter.ExpenseAdapter;
import com.misavio.sharecar.mine.bean.ConsumerItemBean;
import com.misavio.sharecar.mine.net.NetApi;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

/**
 * 消费明细界面
 */
public class ExpenseDetailsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    private ExpenseAdapter mAdapter;
    /**
     * Last requested page, starting at 1. It is reset on start and on refresh, incremented on
     * load-more, and stepped back when that load-more fails.
     */
    private int mPage;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_expense_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);

        initRecycle();

    }

    private void initRecycle() {
        mAdapter = new ExpenseAdapter(this);
        // Item taps are caught but do nothing.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        ProgressLayout header = new ProgressLayout(this);
        // The same colour is passed twice, so the progress header spins in a single colour.
        header.setColorSchemeResources(R.color.app_txt_color, R.color.app_txt_color);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting mPage before the request means the next load-more asks for page 2.
                mPage = 1;
                initDatas(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Increments before the request. For example, after pages 1 and 2 have loaded,
                // mPage becomes 3 and page 3 is requested; if it fails, onFailure sets it back to
                // 2.
                mPage++;
                initDatas(mPage);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, so returning here always reloads from
        // page 1.
        mPage = 1;
        initDatas(mPage);
    }

    /**
     * page is captured by the callback, so each response is handled according to the page it asked
     * for, even if mPage has moved since.
     */
    public void initDatas(final int page) {
        NetApi.get().ConsumerItemized(page, new Bean01Callback<ConsumerItemBean>() {
            @Override
            public void onSuccess(ConsumerItemBean consumerItemBean) {
                List<ConsumerItemBean.DataBean.ResultBean> data = consumerItemBean.data.result;
                // Page 1 replaces everything and ends the refresh spinner. A later page appends
                // only non-null data, but it always ends the load-more spinner.
                if (page == 1) {
                    mAdapter.setNewData(data);
                    mRefreshLayout.finishRefreshing();
                } else {
                    if (data != null) {
                        mAdapter.appendData(data);
                    }
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailure(String message, Throwable t) {
                // The toast depends on mPage, not on the failed page. Any failure while mPage is
                // above 1 reads as "no more data", and only page-1 failures show the server
                // message.
                if (mPage != 1) {
                    showOneToast(getString(R.string.no_more_data));
                } else {
                    showOneToast(message);
                }
                // A failed later page is asked for again by the next load-more.
                if (page > 1 && page == mPage) {
                    // The page == mPage test matters when a refresh has reset mPage to 1 while
                    // page 3 was in flight: the late failure then leaves mPage at 1.
                    mPage--;
                }

                // Both spinners are stopped because this path serves refresh, onStart and
                // load-more alike.
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.finishRefreshing();
            }
        });
    }
}
