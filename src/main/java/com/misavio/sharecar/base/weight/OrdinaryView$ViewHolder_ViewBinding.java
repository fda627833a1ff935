/*
 * Fills the six view fields of OrdinaryView.ViewHolder from its layout and clears them again on
 * unbind; ButterKnife.bind in the holder's constructor finds this class by the holder's class
 * name.
 */
package com.misavio.sharecar.base.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavio.sharecar.R;

public class OrdinaryView$ViewHolder_ViewBinding implements Unbinder {
  private OrdinaryView.ViewHolder target;

  @UiThread
  public OrdinaryView$ViewHolder_ViewBinding(OrdinaryView.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.mImageBiaozhi = Utils.findRequiredViewAsType(source, R.id.image_biaozhi, "field 'mImageBiaozhi'", ImageView.class);
    target.mLeftTitleTv = Utils.findRequiredViewAsType(source, R.id.left_title_tv, "field 'mLeftTitleTv'", TextView.class);
    target.mRightTitleTv = Utils.findRequiredViewAsType(source, R.id.right_title_tv, "field 'mRightTitleTv'", MarqueeTextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'", ImageView.class);
    target.mViewXiahua = Utils.findRequiredView(source, R.id.view_xiahua, "field 'mViewXiahua'");
    target.mConterTitle = Utils.findRequiredViewAsType(source, R.id.conter_title_tv, "field 'mConterTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdinaryView.ViewHolder target = this.target;
    // unbind can succeed only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBiaozhi = null;
    target.mLeftTitleTv = null;
    target.mRightTitleTv = null;
    target.mBackTv = null;
    target.mViewXiahua = null;
    target.mConterTitle = null;
  }
}
