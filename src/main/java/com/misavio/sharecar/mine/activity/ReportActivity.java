/*
 * Lets the user report a car. The user gives a plate number, picks one report type from a
 * server-loaded checkbox list, picks photos through MultiPickView and may add a note. The title
 * bar's right button submits. onClick checks photos, then type, then plate, before uploading
 * everything with addFeed. On success it sets RESULT_OK with a boolean extra that callers read
 * through parseResult, and when the screen was opened with a known plate it also finishes. Picker
 * results reach MultiPickView through onActivityResult and come back through pickList.
 */
package com.misavio.sharecar.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.base.utils.Tools;
import com.misavio.sharecar.base.weight.MultiPickView;
import com.misavio.sharecar.mine.bean.FeedBackBean;
import com.misavio.sharecar.mine.bean.SimpeBean;
import com.misavio.sharecar.mine.net.NetApi;
import com.licheedev.myutils.LogPlus;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上报页面
 */
public class ReportActivity extends BaseActivity implements MultiPickView.OnMultiPickListener, View.OnClickListener {
    /**
     * Extra keys shared by newIntent, parseResult, onCreate and setSuccessResult.
     */
    private static final String KEY_CAR_NO = "car_no";
    private static final String KEY_SUCCESS = "success";

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.carCard_edit)
    EditText mCarCardEdit;
    @BindView(R.id.beizhu_edit)
    EditText mBeizhuEdit;
    @BindView(R.id.multipickview)
    MultiPickView mMultipickview;
    @BindView(R.id.jb_recycler)
    RecyclerView mJbRecycler;

    /**
     * Backing list shared by the adapter and onClick; each item's check flag marks the chosen
     * report type.
     */
    List<FeedBackBean.DataBean> list = new ArrayList<>();
    private CommonAdapter<FeedBackBean.DataBean> mAdapter;
    /**
     * Holds the latest photo pick; replaced as a whole on every pickList call.
     */
    private List<MediaBean> mPathList = new ArrayList<>();
    /**
     * Non-empty only when launched with a plate; it locks the plate field and makes a successful
     * submit finish the screen.
     */
    private String mCarNo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_report;
    }

    /**
     * 启动本界面，若已知车牌，则传入车牌号
     */
    public static Intent newIntent(Activity activity, String carNo) {
        Intent intent = new Intent(activity, ReportActivity.class);
        if (carNo != null) {
            intent.putExtra(KEY_CAR_NO, carNo);
        }
        return intent;
    }

    /**
     * 检查intent，看看是否上报成功了
     */
    public static boolean parseResult(Intent data) {
        // A null Intent, as when the caller gets a result without data, counts as not reported.
        return data != null ? data.getBooleanExtra(KEY_SUCCESS, false) : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);
        // The right button of the title bar is the submit trigger handled in onClick.
        mTitleBar.setRightOnClickListener(this);

        // The picker is set up with a count of 4, and picks are reported back through pickList.
        mMultipickview.init(this, 4);
        mMultipickview.setOnMultiPickListener(this);
        mJbRecycler.setLayoutManager(new LinearLayoutManager(this));

        mCarNo = getIntent().getStringExtra(KEY_CAR_NO);
        if (!TextUtils.isEmpty(mCarNo)) {
            mCarCardEdit.setText(mCarNo);
            // Disabling the field keeps the preset plate from being edited before submit.
            mCarCardEdit.setEnabled(false);
        }

        mAdapter = new CommonAdapter<FeedBackBean.DataBean>(this, R.layout.item_jubao_layout, list) {
            @Override
            protected void convert(ViewHolder holder, FeedBackBean.DataBean o, int position) {
                CheckBox cb = holder.getView(R.id.rb_lt);
                cb.setText(o.title);
                cb.setChecked(o.check);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking an item rebuilds every entry with check false except this
                        // position, then redraws, so at most one type stays checked. For example,
                        // with A checked, tapping C leaves A false, B false and C true. Unchecking
                        // only clears the current item.
                        if (isChecked) {
                            // 之前已经被勾选的变为没勾选
                            for (int i = 0; i < list.size(); i++) {
                                if (i == position) { // 当前
                                    list.set(position, new FeedBackBean.DataBean(o.type_id, o.title, true));
                                } else {
                                    list.set(i, new FeedBackBean.DataBean(list.get(i).type_id, list.get(i).title, false));
                                }
                            }
                            notifyDataSetChanged();

                        } else {
                            // 取消勾选
                            list.set(position, new FeedBackBean.DataBean(o.type_id, o.title, false));

                        }
                    }
                });
            }
        };

        mJbRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded on every start; the list is cleared and filled with the server's items, so
        // check states are whatever the server returns.
        initData();
    }

    private void initData() {
        NetApi.get().feedTypes(new Bean01Callback<FeedBackBean>() {
            @Override
            public void onSuccess(FeedBackBean feedBackBean) {
                List<FeedBackBean.DataBean> data = feedBackBean.data;

                list.clear();
                list.addAll(data);
                mAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so MultiPickView can handle its own picker result and call pickList.
        mMultipickview.setonActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void pickList(List<MediaBean> list) {
        LogPlus.e(list.toString());
        mPathList.clear();
        mPathList.addAll(list);
    }

    @Override
    public void onClick(View v) {

        if (mPathList.size() == 0) {
            showOneToast(getString(R.string.jb_photo));
            return;
        } else {
            // type_id stays -1 until a checked item is found; the loop takes the first checked one
            // and shows a toast when it reaches the last item with none checked.
            int type_id = -1;

            // 循环判断是否勾选
            for (int i = 0; i < list.size(); i++) {
                FeedBackBean.DataBean bean = list.get(i);
                if (bean.check) {
                    type_id = bean.type_id;
                    break;
                }

                if (i == list.size() - 1) {
                    if (!bean.check) {// 已经到最后一个了,仍然没有选中
                        showOneToast(getString(R.string.jb_type));
                        return;
                    }
                }
            }
            // An empty type list (not loaded) leaves no type to choose either.
            if (type_id == -1) {
                showOneToast(getString(R.string.jb_type));
                return;
            }

            List<File> files = new ArrayList<>();
            for (MediaBean m : mPathList) {
                // Each picked photo is uploaded from its original file path.
                files.add(new File(m.getOriginalPath()));
            }

            // The traditional form "粵" is replaced with "粤" and the text is then upper-cased, so
            // "粵b12345" becomes "粤B12345" before validation.
            String carId = mCarCardEdit.getText().toString().trim().replaceAll("粵", "粤");

            String beizhu = mBeizhuEdit.getText().toString().trim();

            // 判断车牌号是否输入正确
            String carCard = carId.toUpperCase();
            // Tools.isCarNo decides validity; any plate it rejects stops the submit with a toast.
            if (!Tools.isCarNo(carCard)) {
                showOneToast("车牌输入有误");
                return;
            }
            showWaitingDialog("正在提交...", false);
            NetApi.get().addFeed(carCard, beizhu, type_id, files,
                    new Bean01Callback<SimpeBean>() {
                        @Override
                        public void onSuccess(SimpeBean simpeBean) {
                            // 提交成功
                            setSuccessResult();
                            showOneToast(simpeBean.msg);
                            dismissWaitingDialog();
                            // The success result is already set either way, but only a screen
                            // opened with a known plate closes itself.
                            if (!TextUtils.isEmpty(mCarNo)) {
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(String message, Throwable tr) {
                            showOneToast(message);
                            dismissWaitingDialog();
                        }
                    });
        }
    }

    /**
     * 设置成功的结果
     */
    private void setSuccessResult() {
        // The success extra set here is what parseResult reads in the caller.
        Intent data = new Intent();
        data.putExtra(KEY_SUCCESS, true);
        setResult(RESULT_OK, data);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when the resource id is not found.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
