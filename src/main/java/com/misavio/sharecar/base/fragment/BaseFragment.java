package com.misavio.sharecar.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.misavio.sharecar.base.activity.BaseActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the app's fragments: inflates getLayoutId() once per view and binds it; toasts and
 * the waiting dialog go through the host BaseActivity.
 */
public abstract class BaseFragment extends RxFragment {

    protected Activity mActivity;
    private View mRootView;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * Returns the same root on every call until the view is destroyed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyUnbindView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mRootView = null;
    }

    /**
     * Runs in onDestroyView while the bound views are still set.
     */
    protected void onDestroyUnbindView() {
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(mActivity, clazz));
    }

    public void showOneToast(String text) {
        ((BaseActivity) mActivity).showOneToast(text);
    }

    public void showOneToast(@StringRes int resId) {
        ((BaseActivity) mActivity).showOneToast(resId);
    }

    public void showWaitingDialog(String text, boolean cancelable) {
        ((BaseActivity) mActivity).showWaitingDialog(text, cancelable);
    }

    public void dismissWaitingDialog() {
        ((BaseActivity) mActivity).dismissWaitingDialog();
    }
}
