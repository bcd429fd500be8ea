/* Part of the NoHttp stand-in: see com.yolanda.nohttp.NoHttp. */
package com.yolanda.nohttp.cache;

public enum CacheMode {
    DEFAULT
}
