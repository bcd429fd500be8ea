/* Part of the NoHttp stand-in: see NoHttp. */
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added request on a fixed pool of daemon threads through HttpURLConnection with fixed
 * 10-second timeouts, and posts every listener call to the main looper, where deliver drops it
 * once the request is cancelled; a status of 400 or more becomes onFailed carrying that code.
 */
public class RequestQueue {
    private final ExecutorService executor;

    RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Loads the request on one of the queue's threads. The listener hears, on the main thread,
     * onStart, then onSucceed or onFailed, then onFinish.
     */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        executor.execute(() -> {
            deliver(request, () -> listener.onStart(what));
            long started = System.nanoTime();
            int responseCode = 0;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                responseCode = connection.getResponseCode();
                if (responseCode >= 400) {
                    throw new IOException("Server answered " + responseCode);
                }
                byte[] body;
                try (InputStream in = connection.getInputStream()) {
                    body = in.readAllBytes();
                }
                Response<T> response = new Response<T>(request.parse(body));
                deliver(request, () -> listener.onSucceed(what, response));
            } catch (Exception e) {
                // The URL follows ": ", where Utils.formatNoHttpErrorMessage cuts the message.
                Exception error = new IOException(e.getMessage() + ": " + request.url, e);
                int code = responseCode;
                long millis = (System.nanoTime() - started) / 1000000;
                deliver(request, () -> listener.onFailed(what, request.url, null, error, code, millis));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            deliver(request, () -> listener.onFinish(what));
        });
    }

    private static void deliver(Request<?> request, Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!request.canceled) {
                call.run();
            }
        });
    }
}
