package com.telsario.http;

import com.alibaba.fastjson.JSON;

/**
 * Turns request parameters into the one JSON string that every api method takes as its body.
 */
public class JsonUtil {

    /**
     * A map or a dto becomes a JSON object text; null becomes "null".
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
