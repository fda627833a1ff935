/*
 * Replacement for the RxGalleryFinal image picker, written from the app's calls in PickPhotoView,
 * MultiPickView and ReportActivity. The picking itself is done by the host's image picker intent.
 * The subscriber that receives a pick: onEvent gets the result event; an exception thrown there,
 * or a failure to read the picked image, goes to onError and ends the subscription.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import io.reactivex.observers.DisposableObserver;

public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {

    protected abstract void onEvent(T t) throws Exception;

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
            dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.toString());
    }

    @Override
    public void onComplete() {
    }
}
