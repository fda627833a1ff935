/*
 * Connects each annotated field of CarDetailView to its view in the inflated car layout by id, and
 * clears them all on unbind. It is created by the ButterKnife.bind call in the view's constructor.
 * Every lookup is required, so construction throws unless the layout contains each id with a
 * matching view type. After unbind the view's fields are null, and the view's setters would fail
 * until it is bound again.
 */
package com.misavio.sharecar.base.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavio.sharecar.R;

public class CarDetailView_ViewBinding implements Unbinder {
  private CarDetailView target;

  @UiThread
  public CarDetailView_ViewBinding(CarDetailView target) {
    // The view is both the target and the tree searched, since the layout was inflated into it.
    this(target, target);
  }

  @UiThread
  public CarDetailView_ViewBinding(CarDetailView target, View source) {
    this.target = target;

    // The ring is looked up as a RingProgressBar, so the layout element with this id must be of
    // that class for the type check to pass.
    target.mProgressBattery = Utils.findRequiredViewAsType(source, R.id.progress_battery, "field 'mProgressBattery'", RingProgressBar.class);
    target.mIvBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mIvBattery'", ImageView.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    target.mAnchorBattery = Utils.findRequiredViewAsType(source, R.id.anchor_battery, "field 'mAnchorBattery'", FrameLayout.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    target.mTvCarDesc = Utils.findRequiredViewAsType(source, R.id.tv_car_desc, "field 'mTvCarDesc'", TextView.class);
    target.mAnchorLine1 = Utils.findRequiredViewAsType(source, R.id.anchor_line1, "field 'mAnchorLine1'", LinearLayout.class);
    target.mTvPerPrice = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'mTvPerPrice'", TextView.class);
    target.mTvMaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'mTvMaxPrice'", TextView.class);
    // Only this field is looked up without a type, because it is declared as a plain View.
    target.mGreenLine = Utils.findRequiredView(source, R.id.green_line, "field 'mGreenLine'");
    target.mTvPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_address, "field 'mTvPlaceAddress'", TextView.class);
    target.mBtnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'mBtnBottom'", LinearLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
    target.mRootCard = Utils.findRequiredViewAsType(source, R.id.root_card, "field 'mRootCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailView target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBattery = null;
    target.mIvBattery = null;
    target.mTvBattery = null;
    target.mAnchorBattery = null;
    target.mTvCarNo = null;
    target.mTvCarDesc = null;
    target.mAnchorLine1 = null;
    target.mTvPerPrice = null;
    target.mTvMaxPrice = null;
    target.mGreenLine = null;
    target.mTvPlaceAddress = null;
    target.mBtnBottom = null;
    target.mLoadingProgress = null;
    target.mRootCard = null;
  }
}
