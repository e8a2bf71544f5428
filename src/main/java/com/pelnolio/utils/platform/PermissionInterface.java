/*
 * Supplies the permissions and request code for PermissionHelper and receives its verdict.
 */
package com.pelnolio.utils.platform;

public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
