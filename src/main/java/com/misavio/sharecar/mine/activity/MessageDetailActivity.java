/*
 * Shows one message whose id arrives as an intent extra built by newIntent. The detail is
 * requested once in onCreate, and on success loadMessage fills the title, content and time. It
 * also sets RESULT_OK, which tells the caller the message has been viewed.
 */
package com.misavio.sharecar.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.mine.bean.MessagesDetailBean;
import com.misavio.sharecar.mine.net.NetApi;

import java.text.SimpleDateFormat;

/**
 * 消息详情页
 */
public class MessageDetailActivity extends BaseActivity {

    /**
     * The same key is written by newIntent and read in onCreate.
     */
    private static final String KEY_MESSAGE_ID = "message_id";
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    private int mMessageId;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_detail;
    }

    /**
     * 启动页面
     */
    public static Intent newIntent(Activity activity, int messageId) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra(KEY_MESSAGE_ID, messageId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields id 0, which is still sent in the detail request.
        mMessageId = getIntent().getIntExtra(KEY_MESSAGE_ID, 0);
        mTitleBar.leftExit(this);
        // The pattern formats in the device's default time zone.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        getDetail();


    }

    private void getDetail() {
        NetApi.get().messagesDetail(mMessageId, new Bean01Callback<MessagesDetailBean>() {
            @Override
            public void onSuccess(MessagesDetailBean messagesDetailBean) {
                loadMessage(messagesDetailBean.data);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                showOneToast(message);
            }
        });
    }

    private void loadMessage(MessagesDetailBean.DataBean data) {
        // Set only once data has arrived. A failed request leaves the default RESULT_CANCELED, so
        // the list does not mark the item read.
        setResult(RESULT_OK);

        // type 1 selects R.string.gerentongzhi, and every other value selects
        // R.string.xitongxiaoxi.
        if (data.type == 1) {
            mTvTitle.setText(R.string.gerentongzhi);
        } else {
            mTvTitle.setText(R.string.xitongxiaoxi);
        }
        mTvContent.setText(data.msg_content);
        // create_time is in seconds. Multiplying by 1000L keeps the product in long: 1,500,000,000
        // s becomes 1,500,000,000,000 ms, far past the int range.
        mTvTime.setText(mSimpleDateFormat.format(data.create_time * 1000L));
    }
}
