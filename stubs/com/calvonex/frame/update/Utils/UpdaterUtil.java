// Stands in for the maker's update library helpers: the app's version code and the device id.
package com.calvonex.frame.update.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class UpdaterUtil {

    /** versionCode of the installed app, 0 if the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
