package com.telsario.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsario.constant.EventBusConst;
import com.telsario.constant.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscriber;

/**
 * Reads the server envelope {"code": int, "msg": text, "data": object or null} and hands the
 * caller either the data, converted to T, or an error.
 * <p>
 * code 0 calls success(data, msg). code 401 (token missing or expired) posts TOKEN_ERROR and then
 * calls fail. Any other code, a network error (-1) or an unreadable answer (-2) calls fail, and
 * errCode is always a decimal number as text. T comes from the type argument of the anonymous
 * subclass: fastjson JSONObject, String or a dto.
 */
public abstract class RequestCallBackStr<T> extends Subscriber<Object> {
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_TOKEN_ERROR = 401;
    private static final String ERR_NETWORK = "-1";
    private static final String ERR_PARSE = "-2";
    private static final String MSG_NETWORK = "网络异常，请检查网络设置";
    private static final String MSG_PARSE = "数据解析异常";

    public abstract void success(T data, String msg) throws JSONException;

    public abstract void fail(String errCode, String errStr);

    @Override
    public void onNext(Object body) {
        JSONObject envelope;
        Integer code;
        try {
            envelope = body instanceof JSONObject ? (JSONObject) body : JSON.parseObject(String.valueOf(body));
            code = envelope == null ? null : envelope.getInteger("code");
        } catch (RuntimeException e) {
            fail(ERR_PARSE, MSG_PARSE);
            return;
        }
        if (code == null) {
            fail(ERR_PARSE, MSG_PARSE);
            return;
        }
        String msg = envelope.getString("msg");
        if (code == CODE_SUCCESS) {
            T data;
            try {
                data = convert(envelope);
            } catch (RuntimeException e) {
                fail(ERR_PARSE, MSG_PARSE);
                return;
            }
            // A caller that throws while reading the data gets a failure instead of a crash.
            try {
                success(data, msg);
            } catch (Exception e) {
                fail(ERR_PARSE, e.getMessage() == null ? MSG_PARSE : e.getMessage());
            }
            return;
        }
        if (code == CODE_TOKEN_ERROR) {
            EventBus.getDefault().post(new EventCenter(EventBusConst.TOKEN_ERROR));
        }
        fail(String.valueOf(code), msg == null ? "" : msg);
    }

    @Override
    public void onError(Throwable e) {
        fail(ERR_NETWORK, MSG_NETWORK);
    }

    /**
     * The stream ends on completion or when the screen goes away; neither is a result.
     */
    @Override
    public void onCompleted() {
    }

    @SuppressWarnings("unchecked")
    private T convert(JSONObject envelope) {
        Type type = dataType();
        if (type == String.class) {
            return (T) envelope.getString("data");
        }
        if (type == JSONObject.class || type == Object.class) {
            return (T) envelope.getJSONObject("data");
        }
        return envelope.getObject("data", type);
    }

    /**
     * The T of the nearest subclass that names it, e.g. CommonDto for
     * new RequestCallBackStr&lt;CommonDto&gt;() {...}.
     */
    private Type dataType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != RequestCallBackStr.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        return JSONObject.class;
    }
}
