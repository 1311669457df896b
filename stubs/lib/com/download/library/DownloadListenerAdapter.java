// Stand-in for the Downloader library (not served): the listener callers extend; every callback comes
// on the main thread, in order: statuses, progress, then the result.
package com.download.library;

import android.net.Uri;

public class DownloadListenerAdapter implements DownloadingListener {
    @Override
    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    public void onDownloadStatusChanged(Extra extra, int status) {
    }

    /** throwable is null on success; path is the downloaded file. */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
