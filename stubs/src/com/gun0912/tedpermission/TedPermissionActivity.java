// Stands in for the permission screen of TedPermission 2.x (com.gun0912.tedpermission), which no
// package registry serves: a transparent activity that asks the platform for the permissions it is
// given and hands the answer to the waiting PermissionListener. The manifest gives it a
// translucent theme.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_PERMISSIONS = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // A request that was broken off reports nothing back: all of its permissions are denied.
        if (permissions.length == 0) {
            for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
                denied.add(permission);
            }
        }
        finish();
        overridePendingTransition(0, 0);
        PermissionListener listener = TedPermission.waiting;
        TedPermission.waiting = null;
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
