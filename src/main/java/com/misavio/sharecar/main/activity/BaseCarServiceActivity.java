package com.misavio.sharecar.main.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.misavio.sharecar.base.activity.BaseActivity;
import com.misavio.sharecar.main.service.CarService;
import com.misavio.sharecar.main.service.CarServiceImpl;

/**
 * Screen that works with the car service: connects to CarServiceImpl and hands the service to
 * onServiceConnected.
 */
public abstract class BaseCarServiceActivity extends BaseActivity {

    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            CarService service = ((CarServiceImpl.CarBinder) binder).getService();
            BaseCarServiceActivity.this.onServiceConnected(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            BaseCarServiceActivity.this.onServiceDisconnected();
        }
    };

    /**
     * @param start also start the service, so it keeps running when no screen is bound
     * @param bind  bind to the service; onServiceConnected follows
     */
    protected void connectCarService(boolean start, boolean bind) {
        Intent intent = new Intent(this, CarServiceImpl.class);
        if (start) {
            startService(intent);
        }
        if (bind && !mBound) {
            mBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Releases the binding; does nothing when not bound. onServiceDisconnected is not called.
     */
    protected void unbindCarService() {
        if (mBound) {
            mBound = false;
            unbindService(mConnection);
        }
    }

    protected abstract void onServiceConnected(CarService service);

    protected abstract void onServiceDisconnected();
}
