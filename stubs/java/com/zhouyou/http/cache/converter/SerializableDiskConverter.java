/* Stand-in for RxEasyHttp's SerializableDiskConverter (com.zhouyou.http); the stand-in keeps no disk cache. */
package com.zhouyou.http.cache.converter;

public class SerializableDiskConverter implements IDiskConverter {
}
