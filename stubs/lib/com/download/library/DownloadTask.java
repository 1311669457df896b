// Stand-in for the Downloader library (not served): one download with its settings and listener;
// the status codes the listener receives.
package com.download.library;

import android.content.Context;

import java.io.File;

public class DownloadTask extends Extra {
    public static final int STATUS_NEW = 1000;
    public static final int STATUS_PENDING = 1001;
    public static final int STATUS_DOWNLOADING = 1002;
    public static final int STATUS_PAUSING = 1003;
    public static final int STATUS_PAUSED = 1004;
    public static final int STATUS_SUCCESSFUL = 1005;
    public static final int STATUS_CANCELED = 1006;
    public static final int STATUS_ERROR = 1007;

    protected DownloadListenerAdapter downloadListenerAdapter;
    volatile boolean canceled;
    volatile okhttp3.Call call;

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadTask setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public DownloadTask setFile(File file) {
        this.file = file;
        return this;
    }

    public DownloadTask setEnableIndicator(boolean enableIndicator) {
        this.enableIndicator = enableIndicator;
        return this;
    }

    public DownloadTask setRetry(int retry) {
        this.retry = Math.max(0, retry);
        return this;
    }

    public DownloadTask setQuickProgress(boolean quickProgress) {
        this.quickProgress = quickProgress;
        return this;
    }

    /** Skips the MD5 comparison of the finished file (this stand-in compares none). */
    public DownloadTask autoOpenIgnoreMD5() {
        this.targetCompareMD5 = null;
        return this;
    }

    public DownloadTask addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public DownloadTask setTargetCompareMD5(String targetCompareMD5) {
        this.targetCompareMD5 = targetCompareMD5;
        return this;
    }

    public DownloadTask setDownloadListenerAdapter(DownloadListenerAdapter downloadListenerAdapter) {
        this.downloadListenerAdapter = downloadListenerAdapter;
        return this;
    }

    public DownloadTask setOpenBreakPointDownload(boolean openBreakPointDownload) {
        this.openBreakPointDownload = openBreakPointDownload;
        return this;
    }

    public DownloadTask setUniquePath(boolean uniquePath) {
        this.uniquePath = uniquePath;
        return this;
    }

    public DownloadTask setContentLength(long contentLength) {
        this.contentLength = contentLength;
        return this;
    }

    public DownloadTask setConnectTimeOut(long connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
        return this;
    }

    public DownloadTask setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
        return this;
    }

    public DownloadListenerAdapter getDownloadListenerAdapter() {
        return downloadListenerAdapter;
    }
}
