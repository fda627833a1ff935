package cn.dlc.commonlibrary.okgo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.okgo.exception.ApiException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Replacement for the common library's OkGoWrapper, written from the app's calls (LoginApi,
 * MainApi, NetApi, CarServiceImpl): instance(), post, rxPostBean01 and cancelTag.
 * <p>
 * Each call is a form POST through OkHttp (multipart when a file is put), tagged with the bean
 * class. The JSON reply {code, msg, data} is parsed with Gson into that class when code is 1;
 * any other code fails with an ApiException carrying the code and msg.
 * <p>
 * Setting: the system property {@value #SERVER_PROPERTY} (e.g. http://127.0.0.1:8080), when set,
 * replaces the scheme, host and port of every URL, keeping its path. Unset, URLs stay as written.
 */
public class OkGoWrapper {

    public static final String SERVER_PROPERTY = "sharecar.server";

    private static final OkGoWrapper sInstance = new OkGoWrapper();
    private static final MediaType FILE_TYPE = MediaType.get("application/octet-stream");

    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();

    public static OkGoWrapper instance() {
        return sInstance;
    }

    /**
     * Posts in the background; the callback runs on the main thread. A cancelled call gets no
     * callback.
     */
    public <T> void post(String url, HttpParams params, final Class<T> clazz,
            final Bean01Callback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        newCall(url, params, clazz).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final T bean = parse(response, clazz);
                    if (!call.isCanceled()) {
                        handler.post(() -> callback.onSuccess(bean));
                    }
                } catch (Exception e) {
                    onError(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onError(call, e);
            }

            private void onError(Call call, final Exception e) {
                if (!call.isCanceled()) {
                    handler.post(() -> callback.onFailure(e.getMessage(), e));
                }
            }
        });
    }

    /**
     * The same request as an Observable: it posts on the subscribing thread, emits the bean for
     * code 1 and errors otherwise. Disposing cancels the call.
     */
    public <T> Observable<T> rxPostBean01(final String url, final HttpParams params,
            final Class<T> clazz) {
        return Observable.create(emitter -> {
            Call call = newCall(url, params, clazz);
            emitter.setCancellable(call::cancel);
            try {
                emitter.onNext(parse(call.execute(), clazz));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    /** Cancels the queued and running calls whose tag (the bean class) equals the given one. */
    public void cancelTag(Object tag) {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Call newCall(String url, HttpParams params, Object tag) {
        Request request = new Request.Builder()
                .url(serverUrl(url))
                .tag(tag)
                .post(body(params))
                .build();
        return mClient.newCall(request);
    }

    private <T> T parse(Response response, Class<T> clazz) throws IOException, ApiException {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.code());
            }
            JsonObject reply = JsonParser.parseString(r.body().string()).getAsJsonObject();
            int code = reply.get("code").getAsInt();
            if (code != 1) {
                JsonElement msg = reply.get("msg");
                throw new ApiException(code, msg == null || msg.isJsonNull() ? null : msg.getAsString());
            }
            return mGson.fromJson(reply, clazz);
        }
    }

    /** A form body, or a multipart one when a file is put. Null values are left out. */
    private static RequestBody body(HttpParams params) {
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : params.fields.entrySet()) {
                if (field.getValue() != null) {
                    form.add(field.getKey(), field.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : params.fields.entrySet()) {
            if (field.getValue() != null) {
                multipart.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        for (Map.Entry<String, List<File>> files : params.files.entrySet()) {
            for (File file : files.getValue()) {
                multipart.addFormDataPart(files.getKey(), file.getName(),
                        RequestBody.create(file, FILE_TYPE));
            }
        }
        return multipart.build();
    }

    private static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return httpUrl;
        }
        HttpUrl base = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
