/*
 * Connects the annotated fields of AppointmentDetailView to the views in its inflated layout, and
 * clears them again on unbind. The ButterKnife.bind call in the view creates this binding. The
 * constructor fills each field by id, and unbind sets them all back to null so the view no longer
 * reaches its children through them.
 */
package com.misavio.sharecar.base.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavio.sharecar.R;

public class AppointmentDetailView_ViewBinding implements Unbinder {
  private AppointmentDetailView target;

  @UiThread
  public AppointmentDetailView_ViewBinding(AppointmentDetailView target) {
    // With one argument, the view itself is searched for its children, which matches the layout
    // having been inflated into it.
    this(target, target);
  }

  @UiThread
  public AppointmentDetailView_ViewBinding(AppointmentDetailView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the fields must stay in step.
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mTvGoUseCar = Utils.findRequiredViewAsType(source, R.id.tv_go_use_car, "field 'mTvGoUseCar'", TextView.class);
    // The green line is declared as a plain View, so no type check is done.
    target.mGreenLine = Utils.findRequiredView(source, R.id.green_line, "field 'mGreenLine'");
    target.mTvPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_address, "field 'mTvPlaceAddress'", TextView.class);
    target.mBtnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'mBtnBottom'", LinearLayout.class);
    target.mRootCard = Utils.findRequiredViewAsType(source, R.id.root_card, "field 'mRootCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentDetailView target = this.target;
    // Unbind works only once: a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarNo = null;
    target.mTvCountDown = null;
    target.mTvGoUseCar = null;
    target.mGreenLine = null;
    target.mTvPlaceAddress = null;
    target.mBtnBottom = null;
    target.mRootCard = null;
  }
}
