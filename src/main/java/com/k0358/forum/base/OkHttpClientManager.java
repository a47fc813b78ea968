/*
 * Sends GET requests on one shared OkHttp client and turns each JSON body into an object with
 * Gson. The target type is read from the type argument of the caller's ResultCallback subclass.
 * OkHttp answers on its own threads, so the result or the error is posted through a Handler on the
 * main looper, and callbacks can then touch views. A call ends by posting either onResponse or
 * onError to that callback.
 */
package com.k0358.forum.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class OkHttpClientManager {

    /**
     * Every request shares this client, and with it the dispatcher and connection pool.
     * BaiduMapActivityTest reads this field by reflection to wait for calls, so its name matters
     * there.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();
    private static final Gson mGson = new Gson();

    /**
     * GET url; the body is parsed into the callback's type argument. Both callbacks run on the
     * main thread, and a failed call, an HTTP error status or unparsable JSON goes to onError.
     */
    public static <T> void getAsyn(String url, final ResultCallback<T> callback) {
        // Bound to the main looper, whatever thread calls getAsyn.
        final Handler delivery = new Handler(Looper.getMainLooper());
        final Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendFailed(delivery, failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // string() reads the whole body and closes it, also for error statuses. An
                    // IOException while reading goes to the catch below.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // For example, a 404 reaches onError as an IOException with the message
                        // "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    // Text such as "not json" makes Gson throw, and the catch sends that to
                    // onError. An empty body gives null, which goes to onResponse.
                    final T result = mGson.fromJson(body, callback.mType);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // HTTP errors, read errors and parse errors all pass this same request object
                    // to onError.
                    sendFailed(delivery, request, e, callback);
                }
            }
        });
    }

    private static void sendFailed(Handler delivery, final Request request, final Exception e,
                                   final ResultCallback<?> callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    public static abstract class ResultCallback<T> {

        final Type mType;

        public ResultCallback() {
            // For new ResultCallback<PaiLocationPoiEntity>() { ... } the generic superclass is
            // ResultCallback<PaiLocationPoiEntity>, so mType is PaiLocationPoiEntity. If the
            // direct superclass is not a parameterized type, as with a raw subclass or a subclass
            // of a subclass, this cast throws ClassCastException.
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
