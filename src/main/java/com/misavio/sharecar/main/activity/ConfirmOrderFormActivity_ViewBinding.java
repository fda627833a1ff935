/*
 * Binds ConfirmOrderFormActivity's annotated view fields to views in its layout and sends clicks
 * on the coupon row and the confirm button to onViewClicked. The constructor looks up every view
 * by id and keeps the two clickable views so unbind can detach their listeners. unbind nulls the
 * activity's fields and works only once.
 */
package com.misavio.sharecar.main.activity;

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

public class ConfirmOrderFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind uses it to detect a second call.
   */
  private ConfirmOrderFormActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View discountsLyView;
  private View btnSureView;

  @UiThread
  public ConfirmOrderFormActivity_ViewBinding(ConfirmOrderFormActivity target) {
    // Uses the window's decor view as the root, so any id anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderFormActivity_ViewBinding(final ConfirmOrderFormActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing or the view has the wrong type, rather
    // than leaving a null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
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
    target.mTvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'mTvRentMoney'", TextView.class);
    target.mTvInsuranceMoney = Utils.findRequiredViewAsType(source, R.id.tv_insurance_money, "field 'mTvInsuranceMoney'", TextView.class);
    target.mTvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'mTvDiscounts'", TextView.class);
    // This view is both stored in a field and wired to onViewClicked, so it is found once and then
    // cast to the field type.
    view = Utils.findRequiredView(source, R.id.discounts_ly, "field 'mDiscountsLy' and method 'onViewClicked'");
    target.mDiscountsLy = Utils.castView(view, R.id.discounts_ly, "field 'mDiscountsLy'", LinearLayout.class);
    discountsLyView = view;
    // The debouncing listener drops rapid repeat taps, so one tap cannot open the coupon screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    // Same routing as the coupon row; onViewClicked tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mZujinfenTv = Utils.findRequiredViewAsType(source, R.id.zujinfen_tv, "field 'mZujinfenTv'", TextView.class);
    target.mBxfTv = Utils.findRequiredViewAsType(source, R.id.bxf_tv, "field 'mBxfTv'", TextView.class);
    target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'mTvDiscountMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderFormActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvNum = null;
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
    target.mTvRentMoney = null;
    target.mTvInsuranceMoney = null;
    target.mTvDiscounts = null;
    target.mDiscountsLy = null;
    target.mTvTotalMoney = null;
    target.mBtnSure = null;
    target.mZujinfenTv = null;
    target.mBxfTv = null;
    target.mTvDiscountMoney = null;

    // Removing the listeners stops the anonymous classes from holding the activity through the
    // views.
    discountsLyView.setOnClickListener(null);
    discountsLyView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
