/*
 * Lists the user's messages with the same paging scheme as the expense list: page 1 on start or
 * refresh, the next page on load-more. Tapping a message remembers it in mToShowDetailItem and
 * opens MessageDetailActivity for a result. A RESULT_OK reply marks that item read locally. Back,
 * from the title bar or the system key, launches WelcomeActivity as a launcher would before this
 * screen finishes.
 */
package com.misavio.sharecar.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.utils.SpacesItemDecoration;
import com.misavio.sharecar.login.activity.WelcomeActivity;
import com.misavio.sharecar.mine.adapter.MessageAdapter;
import com.misavio.sharecar.mine.bean.MessageBean;
import com.misavio.sharecar.mine.bean.intfc.MessageItem;
import com.misavio.sharecar.mine.net.NetApi;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.licheedev.myutils.LogPlus;

import java.util.List;

/**
 * 消息页面
 */
public class MessageActivity extends BaseActivity {

    /**
     * 查看消息详情的请求码
     */

    public static final int REQUEST_DETAIL = 233;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    /**
     * Holds MessageItem rows, so a tap can read the item's id and later flip its read flag.
     */
    private MessageAdapter<MessageItem> mAdapter;
    /**
     * Last requested page. onStart and refresh set it to 1, load-more increments it, and a failed
     * later page steps it back.
     */
    private int mPage = 1;
    /**
     * The item whose detail was opened last. Each tap overwrites it, so only the most recently
     * opened item is marked read on return.
     */
    private MessageItem mToShowDetailItem;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the title-bar back button through onBackPressed, so it takes the same
        // WelcomeActivity path as the system back key.
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.this.onBackPressed();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter<>(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                mToShowDetailItem = mAdapter.getItem(position);
                // The message id travels as an intent extra, and REQUEST_DETAIL lets
                // onActivityResult recognise the reply.
                startActivityForResult(MessageDetailActivity.newIntent(getActivity(), mToShowDetailItem.getId()), REQUEST_DETAIL);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        int spaceH = getResources().getDimensionPixelSize(R.dimen.normal_10dp);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(this, spaceH, spaceH));
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.app_txt_color, R.color.app_txt_color);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mPage = 1;
                initData(mPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                mPage++;
                initData(mPage);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MessageDetailActivity sets RESULT_OK only after its detail request succeeds, so a failed
        // load leaves the item unread here.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            if (mToShowDetailItem != null) {
                // Marks the item read locally and redraws the rows. onStart also runs on return
                // and requests page 1, whose response replaces this list.
                mToShowDetailItem.setRead(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPage = 1;
        initData(mPage);
    }

    /**
     * 请求消息列表
     */
    private void initData(int page) {
        NetApi.get().messageList(page, new Bean01Callback<MessageBean>() {
            @Override
            public void onSuccess(MessageBean messageBean) {
                List<MessageBean.DataBean> data = messageBean.data;
                // Branches on the page this request asked for, not on mPage, which a refresh or
                // load-more started meanwhile may have changed. Page 1 replaces the list.
                if (page == 1) {
                    mAdapter.setNewData(data);
                    mRefreshLayout.finishRefreshing();
                } else {
                    // An empty later page leaves the list unchanged but still ends the load-more
                    // spinner.
                    if (data.size() > 0) {
                        mAdapter.appendData(data);
                    }
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailure(String message, Throwable t) {
                // Unlike the expense list, every failure shows the server message, whatever the
                // page.
                showOneToast(message);
                // A failed later page is asked for again by the next load-more.
                if (page > 1 && page == mPage) {
                    // The page == mPage guard skips the step-back when a refresh has already reset
                    // mPage to 1 during the request.
                    mPage--;
                }
                // Both spinners are stopped, since one failure path serves refresh, onStart and
                // load-more.
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onBackPressed() {
        LogPlus.e("进来了");
        // MAIN plus LAUNCHER with NEW_TASK matches a home-screen launch, so an existing task is
        // brought forward rather than a copy always being stacked. super then finishes this
        // screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        super.onBackPressed();
    }
}
