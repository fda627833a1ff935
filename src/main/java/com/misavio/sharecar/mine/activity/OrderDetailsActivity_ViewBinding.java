/*
 * Binds OrderDetailsActivity's annotated fields to views in its layout and routes btn_sure clicks
 * to onViewClicked. The one-argument constructor searches from the window's decor view, so it must
 * run after the activity's content view is set. Each required lookup throws if the id is missing
 * or the view has the wrong type. unbind reverses the work by clearing every bound field and
 * detaching the click listener, and it may be called only once per instance.
 */
package com.misavio.sharecar.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where setting it to null marks the binding as released and makes a second
   * unbind throw.
   */
  private OrderDetailsActivity target;

  /**
   * Kept separately because target.mBtnSure is nulled on unbind, yet the listener still has to be
   * removed from this same view afterwards.
   */
  private View btnSureView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and appears in the exception message if the view
    // cannot be found.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvRentRule = Utils.findRequiredViewAsType(source, R.id.tv_rent_rule, "field 'mTvRentRule'", TextView.class);
    target.mTvTrentTopMoney = Utils.findRequiredViewAsType(source, R.id.tv_trent_top_money, "field 'mTvTrentTopMoney'", TextView.class);
    target.mTvInsuranceRule = Utils.findRequiredViewAsType(source, R.id.tv_insurance_rule, "field 'mTvInsuranceRule'", TextView.class);
    target.mTvInsuranceTopMoney = Utils.findRequiredViewAsType(source, R.id.tv_insurance_top_money, "field 'mTvInsuranceTopMoney'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvUerTime = Utils.findRequiredViewAsType(source, R.id.tv_uer_time, "field 'mTvUerTime'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mRentDetailLy = Utils.findRequiredViewAsType(source, R.id.rent_detail_ly, "field 'mRentDetailLy'", LinearLayout.class);
    target.mTvDelRentLeft = Utils.findRequiredViewAsType(source, R.id.tv_del_rent_left, "field 'mTvDelRentLeft'", TextView.class);
    target.mTvDelRent = Utils.findRequiredViewAsType(source, R.id.tv_del_rent, "field 'mTvDelRent'", TextView.class);
    target.mTvDelInsuranceLeft = Utils.findRequiredViewAsType(source, R.id.tv_del_insurance_left, "field 'mTvDelInsuranceLeft'", TextView.class);
    target.mTvDelInsurance = Utils.findRequiredViewAsType(source, R.id.tv_del_insurance, "field 'mTvDelInsurance'", TextView.class);
    target.mTvDelShowPay = Utils.findRequiredViewAsType(source, R.id.tv_del_show_pay, "field 'mTvDelShowPay'", TextView.class);
    target.mTvDelDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_del_discounts, "field 'mTvDelDiscounts'", TextView.class);
    target.mYouhuijunTv = Utils.findRequiredViewAsType(source, R.id.youhuijun_tv, "field 'mYouhuijunTv'", TextView.class);
    target.mTvDelPay = Utils.findRequiredViewAsType(source, R.id.tv_del_pay, "field 'mTvDelPay'", TextView.class);
    target.mRentDetailBottomLy = Utils.findRequiredViewAsType(source, R.id.rent_detail_bottom_ly, "field 'mRentDetailBottomLy'", LinearLayout.class);
    // btn_sure is both a field and a click source, so it is found once, cast, and kept in
    // btnSureView so its listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap does not open the return confirmation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEndTimeLine = Utils.findRequiredViewAsType(source, R.id.end_time_line, "field 'mEndTimeLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind fails fast instead of silently nulling fields on an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvNum = null;
    target.mTvStatus = null;
    target.mImgShow = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvRentRule = null;
    target.mTvTrentTopMoney = null;
    target.mTvInsuranceRule = null;
    target.mTvInsuranceTopMoney = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvUerTime = null;
    target.mTvDistance = null;
    target.mRentDetailLy = null;
    target.mTvDelRentLeft = null;
    target.mTvDelRent = null;
    target.mTvDelInsuranceLeft = null;
    target.mTvDelInsurance = null;
    target.mTvDelShowPay = null;
    target.mTvDelDiscounts = null;
    target.mYouhuijunTv = null;
    target.mTvDelPay = null;
    target.mRentDetailBottomLy = null;
    target.mBtnSure = null;
    target.mEndTimeLine = null;

    // The anonymous listener captures the activity, so removing it stops the button from keeping
    // the activity reachable.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
