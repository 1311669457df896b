// Stand-in for the Downloader library (not served): runs downloads through OkHttp (get() downloads on
// the calling thread, from the start, with the task's headers, connect timeout and retries), reports
// statuses, progress and the result to the task's listener on the main thread, and cancels running
// downloads by URL.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps one process-wide instance. call(task) downloads on the calling thread and files the task
 * under its URL, so cancel and cancelAll can set its canceled flag and cancel the OkHttp call; a
 * second task with the same URL takes over that slot. Each attempt starts from byte zero and
 * overwrites the file. IO failures retry up to task.retry more times, while an HTTP error status
 * stops at once. Status, progress (throttled to 200 ms, plus a final report) and the result are
 * posted to the listener on the main thread, and the result carries the file's Uri even on
 * failure.
 */
public final class DownloadImpl {
    private static volatile DownloadImpl instance;
    private static final long PROGRESS_INTERVAL_MS = 200;
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, DownloadTask> running = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private DownloadImpl(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static DownloadImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadImpl.class) {
                if (instance == null) instance = new DownloadImpl(context);
            }
        }
        return instance;
    }

    public static ResourceRequest with(Context context) {
        return new ResourceRequest(context);
    }

    public boolean isRunning(String url) {
        return url != null && running.containsKey(url);
    }

    public DownloadTask cancel(String url) {
        DownloadTask task = url == null ? null : running.get(url);
        if (task != null) {
            task.canceled = true;
            okhttp3.Call call = task.call;
            if (call != null) call.cancel();
        }
        return task;
    }

    public List<DownloadTask> cancelAll() {
        List<DownloadTask> tasks = new ArrayList<>();
        for (String url : new ArrayList<>(running.keySet())) {
            DownloadTask task = cancel(url);
            if (task != null) tasks.add(task);
        }
        return tasks;
    }

    File call(DownloadTask task) {
        status(task, DownloadTask.STATUS_PENDING);
        if (task.url == null || task.file == null) {
            finish(task, DownloadTask.STATUS_ERROR, new DownloadException(DownloadException.ERROR_IO, "no url or target"));
            return null;
        }
        running.put(task.url, task);
        DownloadException error = null;
        try {
            for (int attempt = 0; attempt <= task.retry && !task.canceled; attempt++) {
                try {
                    download(task);
                    error = null;
                    break;
                } catch (DownloadException e) {
                    error = e;
                    if (e.getCode() == DownloadException.ERROR_HTTP) break;
                }
            }
            if (task.canceled) {
                finish(task, DownloadTask.STATUS_CANCELED, new DownloadException(DownloadException.ERROR_CANCELED, "canceled"));
                return null;
            }
            if (error != null) {
                finish(task, DownloadTask.STATUS_ERROR, error);
                return null;
            }
            finish(task, DownloadTask.STATUS_SUCCESSFUL, null);
            return task.file;
        } finally {
            running.remove(task.url, task);
        }
    }

    private void download(DownloadTask task) throws DownloadException {
        OkHttpClient http = client.newBuilder().connectTimeout(task.connectTimeOut, TimeUnit.MILLISECONDS).build();
        Request.Builder request = new Request.Builder().url(task.url);
        for (Map.Entry<String, String> header : task.headers.entrySet()) {
            if (header.getValue() != null) request.header(header.getKey(), header.getValue());
        }
        long start = SystemClock.elapsedRealtime();
        okhttp3.Call call = http.newCall(request.build());
        task.call = call;
        if (task.canceled) call.cancel();
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new DownloadException(DownloadException.ERROR_HTTP, "HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long length = body.contentLength() >= 0 ? body.contentLength() : task.contentLength;
            File parent = task.file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            status(task, DownloadTask.STATUS_DOWNLOADING);
            long downloaded = 0;
            long lastReport = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(task.file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS && downloaded != length) {
                        lastReport = now;
                        progress(task, downloaded, length, now - start);
                    }
                }
            }
            progress(task, downloaded, length < 0 ? downloaded : length, SystemClock.elapsedRealtime() - start);
        } catch (IOException e) {
            throw new DownloadException(DownloadException.ERROR_IO, String.valueOf(e.getMessage()));
        } finally {
            task.call = null;
        }
    }

    private void status(DownloadTask task, int status) {
        DownloadListenerAdapter listener = task.downloadListenerAdapter;
        if (listener != null) main.post(() -> listener.onDownloadStatusChanged(task, status));
    }

    private void progress(DownloadTask task, long downloaded, long length, long usedTime) {
        DownloadListenerAdapter listener = task.downloadListenerAdapter;
        if (listener != null) main.post(() -> listener.onProgress(task.url, downloaded, length, usedTime));
    }

    private void finish(DownloadTask task, int status, DownloadException error) {
        status(task, status);
        DownloadListenerAdapter listener = task.downloadListenerAdapter;
        Uri path = task.file == null ? null : Uri.fromFile(task.file);
        if (listener != null) main.post(() -> listener.onResult(error, path, task.url, task));
    }
}
