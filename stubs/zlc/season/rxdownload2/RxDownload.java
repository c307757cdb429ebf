// Stands in for RxDownload2's RxDownload: downloads a URL to a file, reporting progress as an Observable.
package zlc.season.rxdownload2;

import android.content.Context;

import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static final long EMIT_STEP = 64 * 1024;
    private static RxDownload instance;
    private final Context context;

    private RxDownload(Context context) { this.context = context; }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            Context app = context == null ? null : context.getApplicationContext();
            instance = new RxDownload(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Downloads url into savePath/saveName on the subscribing thread. Emits a status for the first bytes and
     * then at most every 64 KB; the one status with downloadSize == totalSize comes only once the file is whole
     * and closed, then the Observable completes. While the length is unknown the total is reported as -1.
     */
    public Observable<DownloadStatus> download(String url, String saveName, String savePath) {
        return Observable.create(emitter -> {
            File target = new File(savePath, saveName);
            HttpURLConnection conn = null;
            boolean writing = false;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                final HttpURLConnection c = conn;
                emitter.setCancellable(c::disconnect);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                if (code >= 400) throw new IOException("HTTP " + code + " for " + url);
                long total = -1;
                String len = conn.getHeaderField("Content-Length");
                if (len != null) {
                    try { total = Long.parseLong(len.trim()); } catch (NumberFormatException ignored) { }
                }
                File dir = new File(savePath);
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
                long done = 0, emitted = -1;
                writing = true;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (emitter.isDisposed()) break;
                        out.write(buf, 0, n);
                        done += n;
                        boolean last = total >= 0 && done >= total;
                        if (!last && (emitted < 0 || done - emitted >= EMIT_STEP)) {
                            emitter.onNext(new DownloadStatus(done, total));
                            emitted = done;
                        }
                    }
                }
                if (emitter.isDisposed()) { target.delete(); return; }
                if (total >= 0 && done != total) throw new IOException("Incomplete download: " + done + " of " + total);
                emitter.onNext(new DownloadStatus(done, done));
                emitter.onComplete();
            } catch (Exception e) {
                if (writing) target.delete(); // no half-written file is left behind
                emitter.tryOnError(e); // ignored once disposed
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }
}
