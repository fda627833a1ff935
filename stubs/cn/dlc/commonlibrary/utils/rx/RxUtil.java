package cn.dlc.commonlibrary.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Replacement for the common library's RxUtil, written from the app's calls (HomeFragment):
 * rxIoMain subscribes on the io scheduler and observes on the main thread.
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> rxIoMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
