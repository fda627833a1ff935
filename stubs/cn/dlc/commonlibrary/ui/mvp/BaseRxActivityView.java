package cn.dlc.commonlibrary.ui.mvp;

import android.app.Activity;

/**
 * Replacement for the common library's BaseRxActivityView, written from the app's calls
 * (UseCarPresenter, ReservedState, UsingState through HomeContract.MainView and
 * UseCarContract.View): the screen a presenter talks to.
 */
public interface BaseRxActivityView {

    Activity getActivity();

    void showOneToast(String text);

    void showWaitingDialog(String text, boolean cancelable);

    void dismissWaitingDialog();
}
