// Stand-in for Aria's download target: starts, pauses and cancels one task. A started task downloads its URL with
// HttpURLConnection on its own thread into its path, resuming from the bytes already there, and keeps progress,
// speed and state on the entity.
package com.arialyy.aria.core.download;

import com.arialyy.aria.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTarget {
    private final DownloadEntity entity;

    DownloadTarget(DownloadEntity entity) {
        this.entity = entity;
    }

    public void start() {
        synchronized (entity) {
            if (entity.worker != null && entity.worker.isAlive()) {
                return;
            }
            entity.setState(1);
            entity.worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    download(Thread.currentThread());
                }
            });
            entity.worker.start();
        }
    }

    /** Stops the task (state 6), keeping what it has downloaded. An unknown URL is ignored. */
    public void pause() {
        if (entity != null) {
            stop(6);
        }
    }

    /** Stops the task (state 8), deletes its file and drops it from the list. */
    public void cancel() {
        stop(8);
        new File(entity.getDownloadPath()).delete();
        synchronized (DownloadReceiver.TASKS) {
            DownloadReceiver.TASKS.remove(entity.getDownloadUrl());
        }
    }

    private void stop(int state) {
        synchronized (entity) {
            entity.worker = null;
            entity.setState(state);
        }
    }

    private void download(Thread me) {
        File file = new File(entity.getDownloadPath());
        try {
            // Resumes a part download; a file as large as the task (or larger) is downloaded again.
            long offset = file.length() < entity.getFileSize() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(entity.getDownloadUrl()).openConnection();
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                offset = 0;
            }
            if (code >= 300) {
                throw new java.io.IOException("HTTP " + code);
            }
            long start = System.currentTimeMillis();
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                synchronized (entity) {
                    if (entity.worker != me) {
                        return;
                    }
                    entity.setFileSize(offset + conn.getContentLengthLong());
                    entity.setCurrentProgress(offset);
                    entity.setState(2);
                }
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    synchronized (entity) {
                        if (entity.worker != me) {
                            return;
                        }
                        out.write(buf, 0, n);
                        entity.setCurrentProgress(entity.getCurrentProgress() + n);
                        long ms = Math.max(1, System.currentTimeMillis() - start);
                        entity.setConvertSpeed(CommonUtil.formatFileSize((entity.getCurrentProgress() - offset) * 1000.0 / ms) + "/s");
                    }
                }
            }
            finish(me, entity.getCurrentProgress() >= entity.getFileSize() ? 3 : 7);
        } catch (Exception e) {
            finish(me, 7);
        } finally {
            if (entity.getState() == 8) {
                file.delete();
            }
        }
    }

    private void finish(Thread me, int state) {
        synchronized (entity) {
            if (entity.worker == me) {
                entity.worker = null;
                entity.setState(state);
            }
        }
    }
}
