// Stand-in for the Downloader library (not served): why a download ended without its file.
package com.download.library;

public class DownloadException extends Exception {
    /** Input/output or network failure. */
    public static final int ERROR_IO = 16385;
    /** The server answered with an HTTP error status. */
    public static final int ERROR_HTTP = 16386;
    /** The download was cancelled (the caller resets the row). */
    public static final int ERROR_CANCELED = 16390;

    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
