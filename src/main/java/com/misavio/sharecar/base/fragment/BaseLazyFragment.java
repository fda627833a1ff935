package com.misavio.sharecar.base.fragment;

/**
 * Fragment told when it really shows and hides: its view exists, it is resumed, its pager tab is
 * the current one and it is not hidden.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean mResumed;
    private boolean mVisible;

    /**
     * The fragment has become visible to the user.
     */
    public abstract void onVisible();

    /**
     * The fragment is no longer visible to the user.
     */
    public abstract void onInvisible();

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        mResumed = false;
        updateVisible();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    /**
     * Calls onVisible or onInvisible when the visibility differs from the one last reported.
     */
    private void updateVisible() {
        boolean visible = getView() != null && mResumed && getUserVisibleHint() && !isHidden();
        if (visible != mVisible) {
            mVisible = visible;
            if (visible) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }
}
