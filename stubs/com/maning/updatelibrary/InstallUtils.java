/*
 * Replacement for the APK update library's InstallUtils, written from the app's calls in
 * DownloadDialog: new InstallUtils(Context, url, apkName, DownloadCallBack), downloadAPK(),
 * static installAPK(Context, path, InstallCallBack).
 * The download runs through OkHttp into <external files>/Download/<apkName>.apk (the cache
 * directory when there is no external storage) and reports to the callback on the main thread.
 * The install hands the file to the package installer (ACTION_VIEW, the apk mime type) through
 * the FileProvider with authority <package>.fileprovider, which the manifest declares.
 */
package com.maning.updatelibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class InstallUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private static OkHttpClient sClient;

    private final Context mContext;
    private final String mUrl;
    private final String mApkName;
    private final DownloadCallBack mCallBack;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public InstallUtils(Context context, String url, String apkName, DownloadCallBack callBack) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mUrl = url;
        mApkName = apkName;
        mCallBack = callBack;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** Starts the download; onStart is called at once, the rest later on the main thread. */
    public void downloadAPK() {
        mCallBack.onStart();
        final File apk = new File(downloadDir(), mApkName + ".apk");
        Request request;
        try {
            request = new Request.Builder().url(mUrl).build();
        } catch (IllegalArgumentException e) {
            mCallBack.onFail(e);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + mUrl);
                    }
                    save(response.body(), apk);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onComplete(apk.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    apk.delete();
                    postFail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private File downloadDir() {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    /** Writes the body to the file, posting onLoading whenever the whole percent changes. */
    private void save(ResponseBody body, File apk) throws IOException {
        final long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(apk);
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            long lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (total > 0 && current * 100 / total != lastPercent) {
                    lastPercent = current * 100 / total;
                    final long loaded = current;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onLoading(total, loaded);
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
    }

    private void postFail(final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onFail(e);
            }
        });
    }

    /** Opens the package installer on the apk at path. */
    public static void installAPK(Context context, String path, InstallCallBack callBack) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                    new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME_TYPE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            callBack.onFail(e);
            return;
        }
        callBack.onSuccess();
    }

    public interface DownloadCallBack {

        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);
    }

    public interface InstallCallBack {

        void onSuccess();

        void onFail(Exception e);
    }
}
