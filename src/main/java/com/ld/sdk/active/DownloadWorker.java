/*
 * Runs on its own thread, started by DownloadManager.addTask. It measures the partial file,
 * requests the rest, then appends to the file or rewrites it, and reports size, progress and the
 * final result to the manager. paused is read under FILE_LOCK between chunks; once it is set, the
 * loop returns without calling onFinished.
 */
package com.ld.sdk.active;

import com.ld.sdk.active.okdownload.TasksManagerDBController.TasksManagerModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one task's file on a background thread, going on from the bytes already saved (Range). */
class DownloadWorker implements Runnable {
    /**
     * Static, so it is shared by every worker: the file-length read and every chunk write hold it,
     * and no two workers write at the same moment.
     */
    private static final Object FILE_LOCK = new Object();
    final DownloadManager manager;
    final TasksManagerModel model;
    volatile boolean paused;
    /**
     * Last percent passed on by onProgress, -1 before any; only this worker's thread changes it,
     * through the manager.
     */
    int percent = -1;

    DownloadWorker(DownloadManager manager, TasksManagerModel model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void run() {
        File file = new File(model.getPath(), model.getFileName());
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            long done;
            synchronized (FILE_LOCK) {
                done = file.length();
            }
            conn = (HttpURLConnection) new URL(model.getUrl()).openConnection();
            // For example, 4,000,000 bytes on disk asks the server for bytes=4000000-.
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // A 200 reply ignores the range, so done resets to 0 and the file is rewritten from
            // the start; a 206 reply keeps the offset and appends.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            long length = conn.getContentLength();
            // The content length covers only the remaining part, so the saved bytes are added:
            // 4,000,000 + 6,000,000 = 10,000,000. The total is -1 when the server gives no length.
            long total = length < 0 ? -1 : done + length;
            manager.onSize(this, total);
            OutputStream out = null;
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    synchronized (FILE_LOCK) {
                        if (paused) {
                            return;
                        }
                        // The file is opened on the first chunk, in append mode only when resuming
                        // (done > 0).
                        if (out == null) {
                            out = new FileOutputStream(file, done > 0);
                        }
                        out.write(buf, 0, n);
                    }
                    done += n;
                    manager.onProgress(this, done, total);
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            manager.onFinished(this, true);
        } catch (IOException e) {
            // Any I/O failure, including a status other than 200 or 206, is reported as failure;
            // the file keeps whatever was already written.
            manager.onFinished(this, false);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
