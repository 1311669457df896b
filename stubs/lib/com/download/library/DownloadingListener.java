// Stand-in for the Downloader library (not served): progress of a download; MainThread marks the
// callbacks delivered on the main thread (all of them here).
package com.download.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface DownloadingListener {
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.TYPE})
    @interface MainThread {
    }

    void onProgress(String url, long downloaded, long length, long usedTime);
}
