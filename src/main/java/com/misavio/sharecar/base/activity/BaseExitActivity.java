package com.misavio.sharecar.base.activity;

import com.misavio.sharecar.main.events.StopServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen from which Back leaves the app: a second Back within 2 s closes every screen of the task,
 * and forceExit() then stops the car service.
 */
public abstract class BaseExitActivity extends BaseActivity {

    private static final long EXIT_INTERVAL = 2000;

    private long mLastBackTime;
    /**
     * Set only by the double Back; an ordinary finish leaves it false.
     */
    private boolean mExiting;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = now;
            showOneToast("再按一次退出程序");
        } else {
            mExiting = true;
            finishAffinity();
        }
    }

    /**
     * Completes an exit started by the double Back: closes the task's screens if that has not
     * happened yet and tells the car service to stop. Does nothing otherwise.
     */
    protected void forceExit() {
        if (!mExiting) {
            return;
        }
        mExiting = false;
        if (!isFinishing()) {
            finishAffinity();
        }
        EventBus.getDefault().post(new StopServiceEvent());
    }
}
