package cn.dlc.commonlibrary.okgo.callback;

/**
 * Replacement for the common library's Bean01Callback, written from the app's calls: the answer
 * of OkGoWrapper.post, on the main thread. onSuccess gets the bean of a reply with code 1,
 * onFailure the msg and an ApiException for any other code, or the error of a failed request.
 */
public abstract class Bean01Callback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message, Throwable tr);
}
