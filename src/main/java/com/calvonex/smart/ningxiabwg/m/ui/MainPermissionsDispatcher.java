/*
 * Asks for coarse and fine location on behalf of Main and reports the outcome to Main's
 * needsPermission, permissionDenied or neverAskAgain. needsPermissionWithCheck calls
 * needsPermission right away when both permissions are held, and otherwise requests them with code
 * 0. onRequestPermissionsResult, which Main forwards to, acts only on that code.
 */
package com.calvonex.smart.ningxiabwg.m.ui;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainPermissionsDispatcher {
  private static final int REQUEST_NEEDSPERMISSION = 0;

  private static final String[] PERMISSION_NEEDSPERMISSION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private MainPermissionsDispatcher() {
  }

  static void needsPermissionWithCheck(Main target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
      target.needsPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
    }
  }

  static void onRequestPermissionsResult(Main target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSION:
      // When the target SDK is below M, the grant array is not relied on; the held permissions are
      // checked directly, and denial is reported if they are missing.
      if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
          target.permissionDenied();
          return;
        }
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needsPermission();
        } else {
          // If there is no rationale to show after a denial, the user chose not to be asked again,
          // so neverAskAgain runs; otherwise it is a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
          target.neverAskAgain();
          } else {
          target.permissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
