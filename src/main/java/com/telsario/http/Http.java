package com.telsario.http;

import android.content.Context;

/**
 * Kept for the start-up call in the application. Every request goes through {@link Httpbuid},
 * so this only makes sure it is set up.
 */
public class Http {

    public static void initHttp(Context context) {
        if (Httpbuid.httpbuid == null) {
            Httpbuid.initHttpbuid(context);
        }
    }
}
