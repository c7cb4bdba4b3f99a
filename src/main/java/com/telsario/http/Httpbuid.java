package com.telsario.http;

import android.content.Context;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit instance. Api methods post one JSON string and, whatever type they
 * declare, hand on the raw response text; RequestCallBackStr reads the envelope from it.
 */
public class Httpbuid {
    /**
     * Server root, always ending with '/'. Set with -Dupay.baseUrl=... to point at another server.
     */
    public static final String BASE_URL = System.getProperty("upay.baseUrl", "http://localhost:8088/");
    /**
     * Marks a test build (shown next to the version in the settings screen).
     */
    public static boolean isDebug = false;
    public static Httpbuid httpbuid;

    private final Retrofit retrofit;

    private Httpbuid(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new RequestHeaderInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                // Answers every response type, so it has to come first; request bodies are left
                // to the scalars converter, which sends the String as text.
                .addConverterFactory(new RawStringConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Runs before Hawk is set up, so nothing here may read stored values.
     */
    public static void initHttpbuid(Context context) {
        httpbuid = new Httpbuid(context);
    }

    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The same headers the interceptor adds, for callers that want to pass them along. An empty
     * token is left out.
     */
    public static Map<String, String> getHeaderMap(String token) {
        Map<String, String> header = new HashMap<>();
        header.put("appid", RequestHeaderInterceptor.appId);
        header.put("sign", RequestHeaderInterceptor.sign);
        if (token != null && token.length() > 0) {
            header.put("token", token);
        }
        return header;
    }

    /**
     * Hands on the body text unchanged for any declared type. Erasure lets an Observable of a
     * dto carry the String; only RequestCallBackStr looks at it.
     */
    static final class RawStringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
