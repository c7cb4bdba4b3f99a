package com.telsario.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.telsario.dialog.TipMyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions with a callback. Already granted: success() at once. Otherwise the system
 * asks; granted calls success(). Denied shows a dialog: "去设置" opens the app's settings page and
 * calls onSetting() (the screen asks again when the user returns), "取消" calls fail().
 */
public class PermissionUtil {
    private static final String FRAGMENT_TAG = "com.telsario.utils.PermissionUtil";
    private static final int REQUEST_CODE = 0x51;

    public interface PermissionCallBack {
        void success();

        void onSetting();

        void fail();
    }

    /**
     * Phone state (the device id sent at login) and, where the system still grants it, storage.
     */
    public static void openBasePermission(Activity activity, PermissionCallBack callBack) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        addStorage(permissions);
        request(activity, permissions, "电话和存储", callBack);
    }

    /**
     * Camera and, where the system still grants it, storage for the taken photo.
     */
    public static void openCameraPermission(Activity activity, PermissionCallBack callBack) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        addStorage(permissions);
        request(activity, permissions, "相机", callBack);
    }

    /**
     * Opens the app's notification settings.
     */
    public static void openBroadPermission(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = appSettingsIntent(activity);
        }
        activity.startActivity(intent);
    }

    /**
     * Storage permissions are no longer granted to apps from API 33 on.
     */
    private static void addStorage(List<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private static void request(Activity activity, List<String> permissions, String name, PermissionCallBack callBack) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callBack.success();
            return;
        }
        // A headless fragment receives the answer, so the screens need no
        // onRequestPermissionsResult of their own.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.callBack = callBack;
        fragment.name = name;
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private static Intent appSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    public static class RequestFragment extends Fragment {
        PermissionCallBack callBack;
        String name;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callBack == null) {
                return;
            }
            final PermissionCallBack result = callBack;
            callBack = null;
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                result.success();
                return;
            }
            final Activity activity = getActivity();
            if (activity == null) {
                result.fail();
                return;
            }
            // The cancel button only closes the dialog, so a close without "去设置" means fail.
            final boolean[] toSettings = {false};
            TipMyDialog dialog = new TipMyDialog(activity, "温馨提示", "缺少" + name + "权限，请到设置中开启", "取消", null,
                    "去设置", new TipMyDialog.TipMyDialogOnConfirm() {
                @Override
                public void onConfirm(TipMyDialog dialog) {
                    toSettings[0] = true;
                    dialog.dismiss();
                    activity.startActivity(appSettingsIntent(activity));
                    result.onSetting();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (!toSettings[0]) {
                        result.fail();
                    }
                }
            });
            dialog.show();
        }
    }
}
