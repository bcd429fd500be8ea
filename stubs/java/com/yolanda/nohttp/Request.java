/* Part of the NoHttp stand-in: see NoHttp. */
package com.yolanda.nohttp;

import com.yolanda.nohttp.cache.CacheMode;

/** One URL and how to turn its body into T. It can be added to a queue again after it ends, but not after it is cancelled. */
public abstract class Request<T> {
    final String url;
    volatile boolean canceled;

    Request(String url) {
        this.url = url;
    }

    /** This stand-in keeps no cache, so every mode loads from the network. */
    public void setCacheMode(CacheMode cacheMode) {
    }

    /** A cancelled request stays cancelled: it delivers nothing more to its listener, even when added again. */
    public void cancel(boolean cancel) {
        canceled = cancel;
    }

    abstract T parse(byte[] body) throws Exception;
}
