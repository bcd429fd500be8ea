/* Part of the NoHttp stand-in: see NoHttp. */
package com.yolanda.nohttp;

public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }

    /** This stand-in keeps no cache: every answer comes from the network. */
    public boolean isFromCache() {
        return false;
    }
}
