/*
 * Fills ReportActivity's five @BindView fields with views looked up by id and nulls them again in
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches a given root. Each lookup is required and cast to the declared type. Once cleared,
 * the bindings cannot be cleared again.
 */
package com.misavio.sharecar.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.weight.MultiPickView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw, naming the field in
    // the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mCarCardEdit = Utils.findRequiredViewAsType(source, R.id.carCard_edit, "field 'mCarCardEdit'", EditText.class);
    target.mBeizhuEdit = Utils.findRequiredViewAsType(source, R.id.beizhu_edit, "field 'mBeizhuEdit'", EditText.class);
    target.mMultipickview = Utils.findRequiredViewAsType(source, R.id.multipickview, "field 'mMultipickview'", MultiPickView.class);
    target.mJbRecycler = Utils.findRequiredViewAsType(source, R.id.jb_recycler, "field 'mJbRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCarCardEdit = null;
    target.mBeizhuEdit = null;
    target.mMultipickview = null;
    target.mJbRecycler = null;
  }
}
