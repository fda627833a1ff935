/*
 * A content-only dialog that closes itself 3000 ms after each show. dismiss cancels the pending
 * timer, so an early close followed by a new show starts a fresh countdown.
 */
package com.misavio.sharecar.base.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.misavio.sharecar.R;

public class SearchCarDialog extends Dialog {
    private Context mContext;
    private final Handler mHandler;
    private Runnable countdown=new Runnable() {
        @Override
        public void run() {
            // Skips the dismiss if the dialog is already hidden.
            if (isShowing()){
                dismiss();
            }
        }
    };

    public SearchCarDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        this.mContext=context;
        setContentView(R.layout.dialog_search_car);
        mHandler = new Handler();
    }

    @Override
    public void show() {
        super.show();
        mHandler.postDelayed(countdown,3000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mHandler.removeCallbacks(countdown);
    }
}
