/*
 * Fills the view fields of DialogPayType from a source view and clears them again on unbind. Each
 * lookup uses findRequiredViewAsType, which throws with a message naming the field when an id is
 * missing or has the wrong view type. The dialog layout must therefore contain all eight ids.
 */
package com.misavio.sharecar.base.weight.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavio.sharecar.R;

public class DialogPayType_ViewBinding implements Unbinder {
  private DialogPayType target;

  @UiThread
  public DialogPayType_ViewBinding(DialogPayType target) {
    // With no explicit source, the search runs in the dialog window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPayType_ViewBinding(DialogPayType target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mRbWeachat = Utils.findRequiredViewAsType(source, R.id.rb_weachat, "field 'mRbWeachat'", RadioButton.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mRbYuer = Utils.findRequiredViewAsType(source, R.id.rb_yuer, "field 'mRbYuer'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPayType target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call fails here
    // instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the binder no longer points into the dialog's view tree.
    target.mBack = null;
    target.mMoney = null;
    target.mRbWeachat = null;
    target.mRbAlipay = null;
    target.mRbYuer = null;
    target.mRadioGroup = null;
    target.mBtnSure = null;
    target.mTvBalance = null;
  }
}
