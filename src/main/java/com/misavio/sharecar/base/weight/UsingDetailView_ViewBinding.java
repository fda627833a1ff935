/*
 * Fills the view fields of UsingDetailView by finding each id under a source view and checking its
 * type, and clears them again in unbind. The one-argument constructor uses the view itself as the
 * source, matching the bind(this) call in UsingDetailView.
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

public class UsingDetailView_ViewBinding implements Unbinder {
    private UsingDetailView target;

    @UiThread
    public UsingDetailView_ViewBinding(UsingDetailView target) {
        this(target, target);
    }

    @UiThread
    public UsingDetailView_ViewBinding(UsingDetailView target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when a required id is missing or has a
        // different view type, so that failure names the field affected.
        target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
        target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TextView.class);
        target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", TextView.class);
        target.mAnchorRight = Utils.findRequiredViewAsType(source, R.id.anchor_right, "field 'mAnchorRight'", LinearLayout.class);
        target.mTvNoPay = Utils.findRequiredViewAsType(source, R.id.tv_no_pay, "field 'mTvNoPay'", TextView.class);
        target.mRootCard = Utils.findRequiredViewAsType(source, R.id.root_card, "field 'mRootCard'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UsingDetailView target = this.target;
        // A second unbind call throws because target was cleared the first time, so each binding
        // can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the child views held by the card.
        target.mTvCarNo = null;
        target.mTvUseTime = null;
        target.mTvKm = null;
        target.mAnchorRight = null;
        target.mTvNoPay = null;
        target.mRootCard = null;
    }
}
