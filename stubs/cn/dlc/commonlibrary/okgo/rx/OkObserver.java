package cn.dlc.commonlibrary.okgo.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Replacement for the common library's OkObserver, written from the app's calls: an Observer of
 * OkGoWrapper.rxPostBean01 that turns onNext into onSuccess and onError into
 * onFailure(message, error).
 */
public abstract class OkObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message, Throwable tr);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage(), e);
    }

    @Override
    public void onComplete() {
    }
}
