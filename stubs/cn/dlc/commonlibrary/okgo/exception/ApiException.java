package cn.dlc.commonlibrary.okgo.exception;

/**
 * Replacement for the common library's ApiException, written from the app's calls: the failure
 * of a reply whose code is not 1, carrying that code (getCode) and the reply's msg.
 */
public class ApiException extends Exception {

    private final int mCode;

    public ApiException(int code, String msg) {
        super(msg);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
