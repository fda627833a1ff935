package com.misavio.sharecar.base.utils.rx;

import com.licheedev.myutils.LogPlus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for callers that only want the items: errors are logged, the rest is ignored.
 */
public abstract class NextObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        LogPlus.e("NextObserver onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}
