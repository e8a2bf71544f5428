/*
 * Checks the permissions a PermissionInterface lists, asks the system only for those not yet
 * granted, and reports success or failure back to the interface. requestPermissions starts the
 * flow. The activity must forward its onRequestPermissionsResult to requestPermissionsResult,
 * which checks the request code before judging the results.
 */
package com.pelnolio.utils.platform;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请 PermissionInterface 给出的权限，并把结果告诉它
 */
public class PermissionHelper {
    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissionInterface.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When every listed permission is already granted, or the list is empty, success is
        // reported at once and no system prompt appears.
        if (denied.isEmpty()) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]),
                    mPermissionInterface.getPermissionsRequestCode());
        }
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes belong to other callers and are ignored; a single denied
        // result makes the whole request fail.
        if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mPermissionInterface.requestPermissionsFail();
                return;
            }
        }
        mPermissionInterface.requestPermissionsSuccess();
    }
}
