/*
 * setClickListener records which package each url belongs to. registerCb binds a button to a url
 * and sets its label from install state, the saved task and the size of the saved file. addTask
 * saves a task and starts a DownloadWorker thread. Workers report back through onSize, onProgress
 * and onFinished, and the last two post their button changes to the main thread. The workers map
 * is the shared state: a worker's updates count only while it is still the entry stored for its
 * id, so pauseAndRemove silences it at once.
 */
package com.ld.sdk.active;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.active.apk.ApkFileUtils;
import com.ld.sdk.active.apk.ApkManager;
import com.ld.sdk.active.okdownload.TasksManagerDBController;
import com.ld.sdk.active.okdownload.TasksManagerDBController.TasksManagerModel;
import com.ld.sdk.active.weight.DownloadProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Game downloads of the activity center: tasks kept in TasksManagerDBController, downloaded over
 * HTTP by DownloadWorker, shown on each game's DownloadProgress button (keyed by download url).
 */
public class DownloadManager {
    /**
     * Created lazily in getInstance; init must run before registerCb, addTask or
     * getTaskModelByPackage, because all three use db.
     */
    private static DownloadManager instance;

    Context mContext;
    private TasksManagerDBController db;
    /**
     * Main-thread handler that onProgress and onFinished use to change buttons.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps a download url to its package name; filled by setClickListener and read by registerCb
     * and onInstalled.
     */
    private final Map<String, String> packages = new HashMap<>();
    /**
     * Maps a url to the button last registered for it; a later registerCb for the same url
     * replaces the entry.
     */
    private final Map<String, DownloadProgress> buttons = new HashMap<>();
    /**
     * Maps a url to a callback that runs, and is removed, the first time that url's package is
     * reported installed.
     */
    private final Map<String, Runnable> installCallbacks = new HashMap<>();
    /**
     * Maps a task id to its running worker; the entry lives from addTask until pauseAndRemove or
     * the main-thread finish handler removes it.
     */
    private final Map<Integer, DownloadWorker> workers = new ConcurrentHashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        mContext = context.getApplicationContext();
        db = new TasksManagerDBController(mContext);
        ApkManager.getInstance().mContext = mContext;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // From API 33 the register call takes an export flag. The receiver is not exported, and
        // system package-added broadcasts with package: data still reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(new PackageAddedReceiver(this), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(new PackageAddedReceiver(this), filter);
        }
    }

    /** appSize is the game's size from the details reply; nothing reads it. */
    public void setClickListener(String category, DownloadProgress button, String url, String packageName, String title, String appSize) {
        // Recorded before the listener is set, so registerCb and onInstalled can map this url to
        // its package.
        packages.put(url, packageName);
        button.setOnClickListener(new DownloadButtonClickListener(this, button, packageName, category, url, title, null));
    }

    /**
     * The button shows the download of url from now on, starting from the task's saved state;
     * onInstalled (when given) runs once its package is installed.
     */
    public void registerCb(String url, DownloadProgress button, Object owner, Runnable onInstalled) {
        buttons.put(url, button);
        if (onInstalled != null) {
            installCallbacks.put(url, onInstalled);
        }
        String pkg = packages.get(url);
        // A url never passed to setClickListener has no package, so its button shows
        // DOWNLOAD_STATE.
        TasksManagerModel task = pkg == null ? null : db.getByPackage(pkg);
        // The checks run in order: installed first, then no saved task, then a running worker,
        // then the length of the saved file against the task size.
        if (pkg != null && isInstalled(pkg)) {
            button.setText(DownloadProgress.APP_START_STATE);
        } else if (task == null) {
            button.setText(DownloadProgress.DOWNLOAD_STATE);
        } else if (workers.containsKey(task.getId())) {
            button.setText(DownloadProgress.PAUSE_STATE);
        } else {
            // For example, with a task size of 100 MB, 40 MB on disk and a button max of 100, the
            // progress is 40 and the label is START_STATE. A complete file shows INSTALL_STATE; an
            // empty file or an unknown size shows DOWNLOAD_STATE.
            long have = new File(task.getPath(), task.getFileName()).length();
            if (task.getSize() > 0 && have >= task.getSize()) {
                button.setText(DownloadProgress.INSTALL_STATE);
            } else if (have > 0 && task.getSize() > 0) {
                button.setProgress((int) (have * button.getMax() / task.getSize()));
                button.setText(DownloadProgress.START_STATE);
            } else {
                button.setText(DownloadProgress.DOWNLOAD_STATE);
            }
        }
    }

    public TasksManagerModel getTaskModelByPackage(String packageName) {
        return db.getByPackage(packageName);
    }

    /** Saves the task and starts (or goes on with) its download; returns the task id. */
    public int addTask(String category, String url, String name, String path, String sltUrl, String packageName, String fileName, long size) {
        // If a worker for the saved task's id is already running, no second thread starts; either
        // way the button switches to PAUSE_STATE.
        TasksManagerModel task = db.save(new TasksManagerModel(url, name, ApkFileUtils.getDirOrDefault(path), sltUrl,
                packageName, ApkFileUtils.appendApkExtension(url, fileName), size));
        if (!workers.containsKey(task.getId())) {
            DownloadWorker worker = new DownloadWorker(this, task);
            workers.put(task.getId(), worker);
            new Thread(worker, "ld-download-" + task.getId()).start();
        }
        DownloadProgress button = buttons.get(url);
        if (button != null) {
            button.setText(DownloadProgress.PAUSE_STATE);
        }
        return task.getId();
    }

    public void pauseAndRemove(int downloadId) {
        // Removing the worker first turns its queued progress and finish posts into no-ops.
        // Setting paused makes its thread return at the next chunk, and the bytes written so far
        // stay on disk for a later Range resume.
        DownloadWorker worker = workers.remove(downloadId);
        if (worker != null) {
            worker.paused = true;
            DownloadProgress button = buttons.get(worker.model.getUrl());
            if (button != null) {
                button.setText(DownloadProgress.START_STATE);
            }
        }
    }

    /**
     * Called on the worker thread with the full length, or -1 if unknown. Only a known, changed
     * size is saved; for example, a resume that reports 60 MB remaining after 40 MB on disk stores
     * 100 MB.
     */
    void onSize(DownloadWorker worker, long total) {
        if (total > 0 && total != worker.model.getSize()) {
            worker.model.setSize(total);
            db.save(worker.model);
        }
    }

    void onProgress(final DownloadWorker worker, long done, long total) {
        // Percent of the full size, for example 30 MB of 120 MB gives 25. An unknown size or an
        // unchanged percent posts nothing, so each worker posts at most 101 progress updates.
        final int percent = total > 0 ? (int) (done * 100 / total) : -1;
        if (percent < 0 || percent == worker.percent) {
            return;
        }
        worker.percent = percent;
        handler.post(() -> {
            DownloadProgress button = buttons.get(worker.model.getUrl());
            if (button != null && workers.get(worker.model.getId()) == worker) {
                // Scaled to the button's max, so 25% of 1000 gives 250; skipped once this worker
                // has been paused or replaced.
                button.setProgress(percent * button.getMax() / 100);
            }
        });
    }

    void onFinished(final DownloadWorker worker, final boolean ok) {
        handler.post(() -> {
            // The two-argument remove drops the entry only if it still maps to this worker, so a
            // paused or replaced worker's result changes no button.
            if (!workers.remove(worker.model.getId(), worker)) {
                return;
            }
            DownloadProgress button = buttons.get(worker.model.getUrl());
            if (button != null) {
                button.setText(ok ? DownloadProgress.INSTALL_STATE : DownloadProgress.ERROR_STATE);
            }
        });
    }

    void onInstalled(String packageName) {
        // Every url whose package matches gets the app-start label and has its one-shot callback
        // run and removed; urls of other packages are left as they are.
        for (Map.Entry<String, String> entry : packages.entrySet()) {
            DownloadProgress button = buttons.get(entry.getKey());
            if (packageName.equals(entry.getValue()) && button != null) {
                button.setText(DownloadProgress.APP_START_STATE);
            }
            Runnable callback = packageName.equals(entry.getValue()) ? installCallbacks.remove(entry.getKey()) : null;
            if (callback != null) {
                callback.run();
            }
        }
    }

    private boolean isInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not on the device,
        // which maps to false.
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
