// Stands in for RxDownload2's DownloadStatus: progress of one download (bytes so far, total bytes).
package zlc.season.rxdownload2.entity;

import java.util.Locale;

public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize; // -1 while the size is unknown (no Content-Length)

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() { return downloadSize; }

    public long getTotalSize() { return totalSize; }

    private double ratio() {
        if (totalSize <= 0) return totalSize == 0 ? 1 : 0;
        return Math.min(1.0, (double) downloadSize / totalSize);
    }

    /** Percent done, 0..100. */
    public long getPercentNumber() { return (long) (ratio() * 100); }

    /** Percent done with two decimals, e.g. "42.00%". */
    public String getPercent() { return String.format(Locale.US, "%.2f%%", ratio() * 100); }

    /** e.g. "1.20 MB/3.40 MB"; "?" for an unknown total. */
    public String getFormatStatusString() {
        return formatSize(downloadSize) + "/" + (totalSize < 0 ? "?" : formatSize(totalSize));
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = bytes / 1024.0;
        int i = 0;
        while (v >= 1024 && i < units.length - 1) { v /= 1024; i++; }
        return String.format(Locale.US, "%.2f %s", v, units[i]);
    }

    @Override
    public String toString() { return "DownloadStatus{" + getFormatStatusString() + ", " + getPercent() + "}"; }
}
