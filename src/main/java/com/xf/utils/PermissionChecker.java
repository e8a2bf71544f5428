/*
 * Checks each permission in its list against the Activity held by AppContext and, if any one is
 * not granted, requests the whole list at once with request code 10000.
 */
package com.xf.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限检测
 *
 */
public class PermissionChecker {
    private String[] permissions = { Manifest.permission.READ_PHONE_STATE };


    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private boolean hasAllPermissions(String[] permission) {
        for (String perm : permission) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(AppContext.getActivity(), perm)) {
                return false;
            }
        }
        return true;
    }


    public void requestPhoneStatePermission() {
        if (!hasAllPermissions(permissions)) {
            // Android delivers the user's answer to the Activity's onRequestPermissionsResult with
            // request code 10000.
            ActivityCompat.requestPermissions(AppContext.getActivity(),
                    permissions,
                    10000);
        }
    }
}
