package com.lzx.sdk.reader_business.http.contact;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads a reply of the reader API into the class that a callback names as its type argument, as
 * in new ZXHttpResponseV2&lt;HomeColumRes&gt;() {...}; a callback with no type argument gets the bare
 * envelope.
 */
final class ReplyParser {
    private static final Gson GSON = new Gson();

    private ReplyParser() {
    }

    static <T> T parse(Object callback, String body) {
        Type type = ResponseFormatV2.class;
        Type superclass = callback.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        T data = GSON.fromJson(body, type);
        if (data == null) {
            throw new IllegalStateException("empty reply");
        }
        return data;
    }
}
