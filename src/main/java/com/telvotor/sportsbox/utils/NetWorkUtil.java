package com.telvotor.sportsbox.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvotor.sportsbox.MyApplication;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's only HTTP path. The server answers {"code":"0","msg":"...","data":...}: code
 * Constant.RESULT_OK gives onSuccess with data as text, any other code toasts msg and gives
 * onError, and so does a failed call. preResult always runs first, on the main thread like the
 * rest. A non-null activity that is finishing gets no callback.
 * <p>
 * The system property sportsbox.server (e.g. http://127.0.0.1:8080), when set, replaces the
 * scheme, host and port of every request URL.
 */
public class NetWorkUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient sClient = new OkHttpClient();

    public static Map<String, String> getCommonHttpHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put(Constant.SP_TOKEN, SPUtil.getString(MyApplication.sContext, Constant.SP_TOKEN));
        return headers;
    }

    /**
     * Posts the JSON body, or an empty one when json is null.
     */
    public static void uploadJsonHasHeaders(String url, Map<String, String> headers, Activity activity, String json, NetWorkCallback callback) {
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        send(new Request.Builder().url(serverUrl(url)).headers(Headers.of(headers)).post(body).build(), activity, callback);
    }

    public static void getHasHead(String url, Map<String, String> headers, Activity activity, NetWorkCallback callback) {
        send(new Request.Builder().url(serverUrl(url)).headers(Headers.of(headers)).get().build(), activity, callback);
    }

    private static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("sportsbox.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
    }

    private static void send(Request request, final Activity activity, final NetWorkCallback callback) {
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(activity, callback, null, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = null;
                String msg = "服务器响应异常";
                try {
                    JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    JsonElement dataElement = result.get("data");
                    if (Constant.RESULT_OK.equals(result.get("code").getAsString())) {
                        data = dataElement == null || dataElement.isJsonNull() ? ""
                                : dataElement.isJsonPrimitive() ? dataElement.getAsString() : dataElement.toString();
                    } else if (result.has("msg")) {
                        msg = result.get("msg").getAsString();
                    }
                } catch (RuntimeException e) {
                    // Not the JSON envelope: reported as a failed call.
                } finally {
                    response.close();
                }
                deliver(activity, callback, data, msg);
            }
        });
    }

    /**
     * data null means failure: msg is toasted and onError follows.
     */
    private static void deliver(final Activity activity, final NetWorkCallback callback, final String data, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                callback.preResult();
                if (data != null) {
                    callback.onSuccess(data);
                } else {
                    AppToast.showToast(msg);
                    callback.onError();
                }
            }
        });
    }
}
