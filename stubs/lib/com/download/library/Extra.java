// Stand-in for the Downloader library (not served): the settings of one download (URL, target,
// headers, timeouts, retries), as passed back to the listener.
package com.download.library;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Extra {
    protected String url;
    protected Context context;
    protected File file;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected int retry;
    protected long connectTimeOut = 10_000L;
    protected long contentLength = -1L;
    protected boolean openBreakPointDownload = true;
    protected boolean uniquePath;
    protected boolean forceDownload;
    protected boolean enableIndicator;
    protected boolean quickProgress;
    protected String targetCompareMD5;

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getContentLength() {
        return contentLength;
    }
}
