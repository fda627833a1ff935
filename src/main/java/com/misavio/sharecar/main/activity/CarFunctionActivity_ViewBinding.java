/*
 * Fills the annotated view fields of CarFunctionActivity from a root view and routes the six
 * clickable views to its onViewClicked. The constructor looks up each view by ID. A required
 * lookup fails with an error naming the field if the view is missing or of the wrong type. Click
 * listeners are ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks. unbind
 * reverses everything: it nulls the fields, detaches the listeners, and may run only once.
 */
package com.misavio.sharecar.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;

public class CarFunctionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. This doubles as the flag that makes a second unbind fail.
   */
  private CarFunctionActivity target;

  /**
   * The clickable views are kept separately so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View btnOpenView;
  private View btnStartView;
  private View btnLockView;
  private View btnReserveView;
  private View btnReturnView;
  private View btnSearchCarView;

  @UiThread
  public CarFunctionActivity_ViewBinding(CarFunctionActivity target) {
    // Searching from the window's decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarFunctionActivity_ViewBinding(final CarFunctionActivity target, View source) {
    this.target = target;

    // The quoted description becomes part of the error message when the lookup fails.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mAnchorLabelWarn = Utils.findRequiredViewAsType(source, R.id.anchor_label_warn, "field 'mAnchorLabelWarn'", TextView.class);
    target.mTvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'mTvOpen'", TextView.class);
    // Views that have both a field and a click handler are looked up once and then cast. This way
    // the field and the listener refer to the same view.
    View view = Utils.findRequiredView(source, R.id.btn_open, "field 'mBtnOpen' and method 'onViewClicked'");
    target.mBtnOpen = Utils.castView(view, R.id.btn_open, "field 'mBtnOpen'", LinearLayout.class);
    btnOpenView = view;
    // Passes the clicked view itself, so the activity's ID switch can pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", LinearLayout.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_lock, "field 'mBtnLock' and method 'onViewClicked'");
    target.mBtnLock = Utils.castView(view, R.id.btn_lock, "field 'mBtnLock'", LinearLayout.class);
    btnLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'mIvCar'", ImageView.class);
    target.mTvElectric = Utils.findRequiredViewAsType(source, R.id.tv_electric, "field 'mTvElectric'", TextView.class);
    target.mTvEndurance = Utils.findRequiredViewAsType(source, R.id.tv_endurance, "field 'mTvEndurance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reserve, "field 'mBtnReserve' and method 'onViewClicked'");
    target.mBtnReserve = Utils.castView(view, R.id.btn_reserve, "field 'mBtnReserve'", Button.class);
    btnReserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TextView.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onViewClicked'");
    target.mBtnReturn = Utils.castView(view, R.id.btn_return, "field 'mBtnReturn'", Button.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutUsing = Utils.findRequiredViewAsType(source, R.id.layout_using, "field 'mLayoutUsing'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search_car, "field 'mBtnSearchCar' and method 'onViewClicked'");
    target.mBtnSearchCar = Utils.castView(view, R.id.btn_search_car, "field 'mBtnSearchCar'", ImageButton.class);
    btnSearchCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFunctionActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mAnchorLabelWarn = null;
    target.mTvOpen = null;
    target.mBtnOpen = null;
    target.mTvStart = null;
    target.mBtnStart = null;
    target.mTvLock = null;
    target.mBtnLock = null;
    target.mIvCar = null;
    target.mTvElectric = null;
    target.mTvEndurance = null;
    target.mBtnReserve = null;
    target.mTvUseTime = null;
    target.mTvMileage = null;
    target.mTvMoney = null;
    target.mBtnReturn = null;
    target.mLayoutUsing = null;
    target.mBtnSearchCar = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable after unbinding.
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnLockView.setOnClickListener(null);
    btnLockView = null;
    btnReserveView.setOnClickListener(null);
    btnReserveView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    btnSearchCarView.setOnClickListener(null);
    btnSearchCarView = null;
  }
}
