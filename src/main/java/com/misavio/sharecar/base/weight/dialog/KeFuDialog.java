/*
 * Lets the user pick one phone number from a list and passes it to a listener on confirm. The list
 * constructor wraps each string in a PhoneBean and marks only the first as checked, which matches
 * mPosition's default of 0. onCreate sizes the window and fills a RecyclerView of check boxes that
 * act as a single choice; mPosition records the choice and the sure button reads it. The context
 * must be an Activity for the display width and a BaseActivity for the toast.
 */
package com.misavio.sharecar.base.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.mine.bean.PhoneBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KeFuDialog extends Dialog {
    @BindView(R.id.recycle_info)
    RecyclerView mRecycleInfo;
    @BindView(R.id.btn_canle)
    Button mBtnCanle;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    private Context mContext;
    private Display mDisplay;
    private List<PhoneBean> mPhone = new ArrayList<>();
    private int mPosition = 0;
    private SureAndCancelLister mLister;


    /**
     * Reads the display from the context cast to Activity. mContext stays unset on this path; the
     * list constructor sets it.
     */
    public KeFuDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.transparentFrameWindowStyle);
        initView(context);

    }


    /**
     * For example, the list [a, b, c] yields a checked and b and c unchecked.
     */
    public KeFuDialog(@NonNull Context context, List<String> phoneList) {
        this(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
        for (int i = 0; i < phoneList.size(); i++) {
            if (i == 0) {
                mPhone.add(new PhoneBean(phoneList.get(i), true));
            } else {
                mPhone.add(new PhoneBean(phoneList.get(i), false));
            }
        }

    }

    /**
     * Uses 80% of the display width. The list is built after binding because initRecycle uses
     * mRecycleInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_kefu_layou, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (mDisplay.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        ButterKnife.bind(this);
        initRecycle();
    }

    private void initRecycle() {
        mRecycleInfo.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleInfo.setAdapter(new CommonAdapter<PhoneBean>(mContext, R.layout.item_jubao_layout, mPhone) {
            @Override
            protected void convert(ViewHolder holder, PhoneBean item, final int position) {
                final CheckBox cb = holder.getView(R.id.rb_lt);
                cb.setText(item.phone);
                cb.setChecked(item.check);
                // A checked box is disabled, so tapping it cannot clear the only selection.
                if (cb.isChecked()) {
                    cb.setEnabled(false);
                }
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                        // Checking a box rebuilds every bean with only this position checked and
                        // then redraws, which unchecks the rest. For example, checking row 2 of 3
                        // sets mPosition to 2 and rows 0 and 1 to false.
                        if (isCheck) {
                            for (int i = 0; i < mPhone.size(); i++) {
                                if (i == position) {
                                    mPosition = position;
                                    mPhone.set(i, new PhoneBean(mPhone.get(i).phone, true));
                                } else {
                                    mPhone.set(i, new PhoneBean(mPhone.get(i).phone, false));
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            // A box that loses its check becomes tappable again.
                            cb.setEnabled(true);
                        }

                    }
                });
            }
        });
    }

    private void initView(Context context) {
        mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();

    }

    @OnClick({R.id.btn_canle, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_canle:
                dismiss();
                break;
            case R.id.btn_sure:
                dismiss();
                // An empty list leaves phone null. A missing listener or a null phone shows the
                // empty-number toast instead of calling back.
                String phone = null;
                if (mPhone.size() > 0) {
                    phone = mPhone.get(mPosition).phone;
                }
                if (mLister != null && phone != null) {
                    mLister.onClickSure(phone);
                } else {
                    ((BaseActivity) mContext).showOneToast("电话号码为空");
                }
                break;
        }
    }

    public void setSureAndCancelLister(SureAndCancelLister lister) {
        this.mLister = lister;
    }


    public interface SureAndCancelLister {
        void onClickSure(String phone);
    }
}
