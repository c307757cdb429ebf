// Stands in for the maker's update library: asks an update server for the newest version and offers it.
package com.calvonex.frame.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.*;
import java.net.*;

public class UpdateService {
    private static final String TAG = "UpdateService";
    /** System property naming the update server; the default is a non-routable placeholder. */
    public static final String SERVER_PROPERTY = "update.server";
    public static final String DEFAULT_SERVER = "http://update.invalid";

    public static class Builder {
        private final String appKey, channel;
        private final int versionCode;
        private boolean showToast;
        private String tipContent = "Already the latest version";

        private Builder(String appKey, String appSecret, String channel, int versionCode, String deviceId) {
            this.appKey = appKey; this.channel = channel; this.versionCode = versionCode; // secret and device id go unused
        }

        public static Builder create(String appKey, String appSecret, String channel, int versionCode, String deviceId) {
            return new Builder(appKey, appSecret, channel, versionCode, deviceId);
        }

        /** Whether to show the tip as a toast when no newer version exists. */
        public Builder showToast(boolean show) { showToast = show; return this; }

        public Builder setTipContent(String tip) { if (tip != null) tipContent = tip; return this; }

        /** Checks on a background thread, then answers on the activity's main thread. */
        public void build(Activity activity) {
            new Thread(() -> check(activity), "update-check").start();
        }

        private void check(Activity activity) {
            JSONObject answer;
            try {
                String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).replaceAll("/+$", "");
                URL url = new URL(server + "/update?appKey=" + URLEncoder.encode(appKey, "UTF-8")
                        + "&channel=" + URLEncoder.encode(channel, "UTF-8"));
                answer = new JSONObject(fetch(url));
                answer.getInt("versionCode"); // a bad answer fails here, not on the main thread
            } catch (Exception e) {
                Log.w(TAG, "update check failed: " + e);
                return;
            }
            activity.runOnUiThread(() -> {
                if (activity.isFinishing()) return;
                if (answer.optInt("versionCode") > versionCode) showDialog(activity, answer);
                else if (showToast) Toast.makeText(activity, tipContent, Toast.LENGTH_SHORT).show();
            });
        }

        private static String fetch(URL url) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                if (code >= 400) throw new IOException("HTTP " + code);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    return new String(out.toByteArray(), "UTF-8");
                }
            } finally {
                conn.disconnect();
            }
        }

        private static void showDialog(Activity activity, JSONObject answer) {
            String link = answer.optString("url");
            new AlertDialog.Builder(activity)
                    .setTitle(answer.optString("versionName"))
                    .setMessage(answer.optString("description"))
                    .setPositiveButton("Update", (d, w) -> {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                        } catch (ActivityNotFoundException e) {
                            Log.w(TAG, "no app opens " + link);
                        }
                    })
                    .setNegativeButton("Later", (d, w) -> d.dismiss())
                    .show();
        }
    }
}
