/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp), which no registry here serves: just the
 * members this app calls. Requests really go over HTTP (java.net.HttpURLConnection) on the
 * queue's own threads, and their listeners are called on the main thread.
 */
package com.yolanda.nohttp;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class NoHttp {

    /** Nothing to set up: this stand-in keeps no cache and no cookie store. */
    public static void init(Application application) {
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    /** The body is read as UTF-8, the encoding of JSON. */
    public static Request<String> createStringRequest(String url) {
        return new Request<String>(url) {
            @Override
            String parse(byte[] body) {
                return new String(body, StandardCharsets.UTF_8);
            }
        };
    }

    /** A body that is not an image fails the request. */
    public static Request<Bitmap> createImageRequest(String url) {
        return new Request<Bitmap>(url) {
            @Override
            Bitmap parse(byte[] body) throws IOException {
                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap == null) {
                    throw new IOException("Not an image");
                }
                return bitmap;
            }
        };
    }
}
