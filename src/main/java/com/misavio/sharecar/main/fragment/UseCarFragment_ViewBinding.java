/*
 * Binds UseCarFragment's scanner view from the inflated layout, failing if the zbar_view id is
 * missing or is not a ZBarView, and clears it again on unbind.
 */
package com.misavio.sharecar.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.misavio.sharecar.R;

public class UseCarFragment_ViewBinding implements Unbinder {
  private UseCarFragment target;

  @UiThread
  public UseCarFragment_ViewBinding(UseCarFragment target, View source) {
    this.target = target;

    target.mZbarView = Utils.findRequiredViewAsType(source, R.id.zbar_view, "field 'mZbarView'", ZBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCarFragment target = this.target;
    // unbind runs only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZbarView = null;
  }
}
