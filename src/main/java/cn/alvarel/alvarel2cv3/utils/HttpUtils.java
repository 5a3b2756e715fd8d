/*
 * Builds a GET whose URL is the server setting followed by prefix and path, plus any query
 * parameters and headers. build() puts the URL into the request, so it must come after the last
 * addParams and before execute. Without build(), OkHttp refuses a request that has no URL. execute
 * runs the call on OkHttp's threads, parses the reply with Gson, and hands the result to the main
 * thread.
 */
package cn.alvarel.alvarel2cv3.utils;

import android.content.Context;
import android.jiang.com.library.ws_ret;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import cn.alvarel.alvarel2cv3.response.NormalCallBack;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to the exercise server (Utils.getServer), answered on the main thread.
 */
public class HttpUtils {
    /**
     * A single client is shared by every request, so all calls share its connection pool and
     * dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Tied to the main looper, so runnables posted from OkHttp's worker threads run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestBuilder request(Context context, String prefix, String path) {
        // The pieces are joined with no separator added, so the slashes must come from the server
        // setting, prefix and path. HttpUrl.get throws IllegalArgumentException when the result is
        // not a valid http or https URL.
        return new RequestBuilder(HttpUrl.get(Utils.getServer(context) + prefix + path).newBuilder());
    }

    public static class RequestBuilder {
        private final HttpUrl.Builder url;
        private final Request.Builder request = new Request.Builder();

        RequestBuilder(HttpUrl.Builder url) {
            this.url = url;
        }

        public RequestBuilder tag(Object tag) {
            request.tag(tag);
            return this;
        }

        public RequestBuilder addHeader(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public RequestBuilder addParams(String name, String value) {
            // The value is URL-encoded. A repeated name adds a second parameter instead of
            // replacing the first.
            url.addQueryParameter(name, value);
            return this;
        }

        public RequestBuilder build() {
            // The URL is copied in at this point, so parameters added afterwards do not reach the
            // request unless build is called again.
            request.url(url.build());
            return this;
        }

        /**
         * Sends the request. A reply with a success status is read as the callback's response
         * type and goes to onSuccess; any other reply, a reply that can't be read, or no reply
         * goes to onFail.
         */
        public void execute(final NormalCallBack callBack) {
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure or a cancelled call comes here and is reported as onFail.
                    deliver(callBack, null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Object model = null;
                    try {
                        // A non-2xx status, such as 404, leaves model null and so ends in onFail.
                        if (response.isSuccessful()) {
                            // The whole body is read as a string. Gson gives null for an empty
                            // body or the literal null, and that also leads to onFail.
                            model = new Gson().fromJson(response.body().string(), callBack.getResponseType());
                        }
                    } catch (Exception e) {
                        model = null;
                    } finally {
                        // The response is closed even when reading or parsing throws, which frees
                        // the connection for reuse.
                        response.close();
                    }
                    deliver(callBack, model);
                }
            });
        }

        /**
         * Each outcome is posted to the main thread, so the callback can touch views.
         */
        private static void deliver(final NormalCallBack callBack, final Object model) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // onAfter runs even when onSuccess or onFail throws. The exception then
                    // continues out of run on the main thread.
                    try {
                        if (model != null) {
                            callBack.onSuccess(model);
                        } else {
                            // Every kind of failure gets a fresh ws_ret built the same way, so
                            // onFail cannot tell an HTTP error from a network or parse failure.
                            callBack.onFail(new ws_ret());
                        }
                    } finally {
                        callBack.onAfter();
                    }
                }
            });
        }
    }
}
