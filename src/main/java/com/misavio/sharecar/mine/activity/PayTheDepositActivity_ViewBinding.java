/*
 * Wires the six @BindView fields of PayTheDepositActivity to their views by id, and sets them back
 * to null on unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * must find a view of the declared type, otherwise Utils.findRequiredViewAsType fails and names
 * the field in its message.
 */
package com.misavio.sharecar.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;

public class PayTheDepositActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private PayTheDepositActivity target;

    @UiThread
    public PayTheDepositActivity_ViewBinding(PayTheDepositActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayTheDepositActivity_ViewBinding(PayTheDepositActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", TextView.class);
        target.mRbWeachat = Utils.findRequiredViewAsType(source, R.id.rb_weachat, "field 'mRbWeachat'", RadioButton.class);
        target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayTheDepositActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mEtMoney = null;
        target.mRbWeachat = null;
        target.mRbAlipay = null;
        target.mRadioGroup = null;
        target.mBtnSure = null;
    }
}
