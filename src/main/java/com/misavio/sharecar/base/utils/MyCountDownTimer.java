package com.misavio.sharecar.base.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get code" button: disabled and showing the seconds left until it ends, then
 * enabled again with its own text.
 */
public class MyCountDownTimer extends CountDownTimer {

    private TextView mView;
    private CharSequence mText;

    public MyCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
        mText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        mView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mView.setEnabled(true);
        mView.setText(mText);
    }
}
