/* Stand-in for RxEasyHttp's cache converter type (com.zhouyou.http); the stand-in keeps no disk cache. */
package com.zhouyou.http.cache.converter;

public interface IDiskConverter {
}
