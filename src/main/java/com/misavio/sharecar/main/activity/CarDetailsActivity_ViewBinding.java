/*
 * Connects CarDetailsActivity to its inflated layout. The constructor finds each annotated view by
 * id, stores it in the activity's field and attaches click listeners that forward to
 * onViewClicked. unbind reverses all of this. Construction must happen after the layout is set,
 * because every lookup is required, and unbind may be called only once.
 */
package com.misavio.sharecar.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

public class CarDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private CarDetailsActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View cbRentView;
  private View cbSdewView;
  private View tvRuleView;
  private View btnSureView;

  @UiThread
  public CarDetailsActivity_ViewBinding(CarDetailsActivity target) {
    // Without an explicit root, lookups start from the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailsActivity_ViewBinding(final CarDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvElectric = Utils.findRequiredViewAsType(source, R.id.tv_electric, "field 'mTvElectric'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    // Views that are both fields and click targets are found once, cast separately, and kept for
    // later cleanup.
    view = Utils.findRequiredView(source, R.id.cb_rent, "field 'mCbRent' and method 'onViewClicked'");
    target.mCbRent = Utils.castView(view, R.id.cb_rent, "field 'mCbRent'", CheckBox.class);
    cbRentView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so quick repeat taps do not reach onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'mTvRentMoney'", TextView.class);
    target.mTvRentTopMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_top_money, "field 'mTvRentTopMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_sdew, "field 'mCbSdew' and method 'onViewClicked'");
    target.mCbSdew = Utils.castView(view, R.id.cb_sdew, "field 'mCbSdew'", CheckBox.class);
    cbSdewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSdewMoney = Utils.findRequiredViewAsType(source, R.id.tv_sdew_money, "field 'mTvSdewMoney'", TextView.class);
    target.mTvSdewTop = Utils.findRequiredViewAsType(source, R.id.tv_sdew_top, "field 'mTvSdewTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'mTvRule' and method 'onViewClicked'");
    target.mTvRule = Utils.castView(view, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'mLayoutDetail'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    // mCbCheckCar, like mLayoutDetail, is bound as a field only, with no listener.
    target.mCbCheckCar = Utils.findRequiredViewAsType(source, R.id.cb_check_car, "field 'mCbCheckCar'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPlaceHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'mPlaceHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailsActivity target = this.target;
    // A second unbind fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any later call sees the bindings as released.
    this.target = null;

    target.mTitleBar = null;
    target.mBanner = null;
    target.mTvNum = null;
    target.mTvType = null;
    target.mTvElectric = null;
    target.mTvDistance = null;
    target.mCbRent = null;
    target.mTvRentMoney = null;
    target.mTvRentTopMoney = null;
    target.mCbSdew = null;
    target.mTvSdewMoney = null;
    target.mTvSdewTop = null;
    target.mTvRule = null;
    target.mLayoutDetail = null;
    target.mRefreshLayout = null;
    target.mCbCheckCar = null;
    target.mBtnSure = null;
    target.mPlaceHolder = null;

    // Removing each listener drops its captured reference to target, so a view that outlives the
    // activity no longer keeps it reachable.
    cbRentView.setOnClickListener(null);
    cbRentView = null;
    cbSdewView.setOnClickListener(null);
    cbSdewView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
