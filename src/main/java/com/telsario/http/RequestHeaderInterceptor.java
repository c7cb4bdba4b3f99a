package com.telsario.http;

import com.telsario.utils.HawkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app headers to every request: appid, sign and, once logged in, the stored token. The
 * H5 pages get the same appid and sign through the js bridge.
 */
public class RequestHeaderInterceptor implements Interceptor {
    public static String appId = "O01_ANDROID";
    public static String sign = "O01_ANDROID_SIGN";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("appid", appId)
                .header("sign", sign);
        // Read per request, so a login or logout applies to the next call. No token header is
        // sent before login.
        String token = readToken();
        if (token != null && token.length() > 0) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }

    /**
     * Hawk is set up after Httpbuid, and a request made before that simply goes without a token.
     */
    private static String readToken() {
        try {
            return HawkUtil.getToken();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
