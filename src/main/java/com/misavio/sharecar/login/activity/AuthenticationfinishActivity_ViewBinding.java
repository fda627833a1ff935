/*
 * Wires AuthenticationfinishActivity's title bar field to its view and clears the field again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given source view.
 */
package com.misavio.sharecar.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.misavio.sharecar.R;

public class AuthenticationfinishActivity_ViewBinding implements Unbinder {
    private AuthenticationfinishActivity target;

    @UiThread
    public AuthenticationfinishActivity_ViewBinding(AuthenticationfinishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationfinishActivity_ViewBinding(AuthenticationfinishActivity target, View source) {
        this.target = target;

        // This throws if no view with this id and type is found under source.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthenticationfinishActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
    }
}
