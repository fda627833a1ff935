/*
 * Splash screen: it asks UserHelper to fetch start pages, waits 500 ms, then opens GuideActivity
 * and finishes.
 */
package com.misavio.sharecar.login.activity;

import android.os.Bundle;

import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.base.utils.rx.NextObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseWelcomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserHelper.get().fetchStartPages();

        // Binding until DESTROY ends the subscription if the activity is destroyed first, so
        // leaving within 500 ms skips the navigation. The timer emits once, and observeOn puts
        // that single onNext on the UI thread.
        Observable<Long> o = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY));
        o.subscribe(new NextObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                startActivity(GuideActivity.class);
                finish();
            }
        });
    }




    @Override
    protected int getLayoutID() {
        return 0;
    }

}
