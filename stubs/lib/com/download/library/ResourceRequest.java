// Stand-in for the Downloader library (not served): builds one download (DownloadImpl.with) and runs
// it with get().
package com.download.library;

import android.content.Context;

import java.io.File;

public class ResourceRequest {
    private final DownloadTask task = new DownloadTask();

    ResourceRequest(Context context) {
        task.setContext(context);
    }

    public ResourceRequest url(String url) { task.setUrl(url); return this; }

    public ResourceRequest target(File file) { task.setFile(file); return this; }

    public ResourceRequest addHeader(String key, String value) { task.addHeader(key, value); return this; }

    public ResourceRequest setOpenBreakPointDownload(boolean open) { task.setOpenBreakPointDownload(open); return this; }

    public ResourceRequest setUniquePath(boolean uniquePath) { task.setUniquePath(uniquePath); return this; }

    public ResourceRequest setRetry(int retry) { task.setRetry(retry); return this; }

    public ResourceRequest setContentLength(long length) { task.setContentLength(length); return this; }

    public ResourceRequest setConnectTimeOut(long ms) { task.setConnectTimeOut(ms); return this; }

    public ResourceRequest setForceDownload(boolean force) { task.setForceDownload(force); return this; }

    public ResourceRequest setDownloadListenerAdapter(DownloadListenerAdapter listener) {
        task.setDownloadListenerAdapter(listener);
        return this;
    }

    /** Downloads on the calling thread (call it off the main thread); returns the file, or null. */
    public File get() {
        return DownloadImpl.getInstance(task.context).call(task);
    }
}
