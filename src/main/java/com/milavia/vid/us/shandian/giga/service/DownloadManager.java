/*
 * Keeps the process's download tasks, newest at index 0, and creates and starts one task per
 * request under the manager's lock.
 */
package com.milavia.vid.us.shandian.giga.service;

import app.crypto.bitslice.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks of this process, newest first.
 */
public class DownloadManager {

    private final List<DownloadTask> tasks = new ArrayList<>();

    public synchronized DownloadTask getTask(int index) {
        return tasks.get(index);
    }

    synchronized void startDownload(String url, String folder, String name) {
        // getName keeps only the last path segment of name, so "a/b.mp4" is written as b.mp4
        // directly inside folder.
        DownloadTask task = new DownloadTask(url, new File(folder, new File(name).getName()));
        tasks.add(0, task);
        task.start();
    }
}
