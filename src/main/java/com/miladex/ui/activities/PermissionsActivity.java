package com.miladex.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the runtime permissions a screen needs. Each permission asked is reported once, by name:
 * to onPermissionGrantedSuccess when granted (at once if it was granted already), otherwise to
 * onPermissionGrantedDenied.
 */
public abstract class PermissionsActivity extends BaseActivity {

    private static final int REQUEST_PERMISSIONS = 10;

    public void contactsPermissions() {
        askPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Photos and videos with sound.
     */
    protected void cameraPermissions() {
        askPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Photos, and pictures picked from the gallery.
     */
    protected void cameraProfilePermissions() {
        askPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void galleryPermissions() {
        askPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    abstract void onPermissionGrantedSuccess(String permissionName);

    abstract void onPermissionGrantedDenied(String permissionName);

    private void askPermissions(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGrantedSuccess(permission);
            } else {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An interrupted request comes back with empty arrays and reports nothing.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGrantedSuccess(permissions[i]);
            } else {
                onPermissionGrantedDenied(permissions[i]);
            }
        }
    }
}
