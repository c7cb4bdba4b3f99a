/*
 * Stand-in for SampleIdcardCaptorActivity of the ocrlib module (com.payolk.ocrlib), whose source
 * is not available. The real one photographs an ID card; there is no camera here, so it lets the
 * user pick an image instead and returns its bytes under "byteDataIdCard" with RESULT_OK
 * (RESULT_CANCELED when nothing was picked).
 */
package com.payolk.ocrlib.situ;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SampleIdcardCaptorActivity extends Activity {

    private static final String EXTRA_SIDE = "side";
    private static final String RESULT_BYTES = "byteDataIdCard";
    private static final int REQUEST_PICK = 1;

    /** Front of the card. */
    public static void openFont(Activity activity, int requestCode) {
        open(activity, requestCode, "front");
    }

    public static void openBack(Activity activity, int requestCode) {
        open(activity, requestCode, "back");
    }

    private static void open(Activity activity, int requestCode, String side) {
        Intent intent = new Intent(activity, SampleIdcardCaptorActivity.class);
        intent.putExtra(EXTRA_SIDE, side);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("front".equals(getIntent().getStringExtra(EXTRA_SIDE)) ? "身份证正面" : "身份证反面");
        if (savedInstanceState != null) {
            return; // the picker is already open
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        byte[] bytes = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            bytes = read(data.getData());
        }
        if (bytes != null && bytes.length > 0) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_BYTES, bytes));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private byte[] read(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
