/*
 * Binds HomeFragment's views from the inflated layout and releases them again. The constructor
 * looks up each required view in source, casts it and stores it on the fragment. For the message
 * button, search box and location button it also installs a debounced click listener that forwards
 * to the fragment's onViewClicked. Those three views are kept in fields so unbind can detach their
 * listeners after the fragment's fields are cleared, and unbind may run only once per binding.
 */
package com.misavio.sharecar.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.weight.AppointmentDetailView;
import com.misavio.sharecar.base.weight.CarDetailView;
import com.misavio.sharecar.base.weight.UsingDetailView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private HomeFragment target;

  private View btnMessageView;

  private View etSearchView;

  private View btnLocationView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent from
    // source, so a layout change shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'mBtnMessage' and method 'onViewClicked'");
    target.mBtnMessage = Utils.castView(view, R.id.btn_message, "field 'mBtnMessage'", ImageButton.class);
    btnMessageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; all three listeners share that one handler, which tells them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onViewClicked'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'mBtnLocation' and method 'onViewClicked'");
    target.mBtnLocation = Utils.castView(view, R.id.btn_location, "field 'mBtnLocation'", ImageButton.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCarDetailView = Utils.findRequiredViewAsType(source, R.id.car_detail_view, "field 'mCarDetailView'", CarDetailView.class);
    target.mUsingDetailView = Utils.findRequiredViewAsType(source, R.id.using_detail_view, "field 'mUsingDetailView'", UsingDetailView.class);
    target.mAppointmentDetailView = Utils.findRequiredViewAsType(source, R.id.appointment_detail_view, "field 'mAppointmentDetailView'", AppointmentDetailView.class);
    target.mTouchExit = Utils.findRequiredView(source, R.id.touch_exit, "field 'mTouchExit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above instead of touching
    // fields that are already null.
    this.target = null;

    target.mBtnMessage = null;
    target.mEtSearch = null;
    target.mMapView = null;
    target.mBtnLocation = null;
    target.mCarDetailView = null;
    target.mUsingDetailView = null;
    target.mAppointmentDetailView = null;
    target.mTouchExit = null;

    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
  }
}
