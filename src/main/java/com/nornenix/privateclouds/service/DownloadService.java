/*
 * Bound Android service that holds download state for its clients: a keyed table of download
 * beans, a task list, a one-thread executor and a timer that runs an idle check. Clients reach it
 * through the binder built in onCreate. Whenever the bean table is empty, scheduleIdleCheck arms a
 * fresh idle task 90 seconds out. onDestroy stops the executor, empties both collections and
 * cancels the timer.
 */
package com.nornenix.privateclouds.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nornenix.privateclouds.models.DownloadBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {

    private Context context;

    private DownloadManager downloadManager;
    private ServiceBinder serviceBinder;
    private TimerTask idleTask;

    private ThreadPoolExecutor executor;
    private Timer timer;

    Map<String, DownloadBean> downloadBeans;

    List<DownloadTask> tasks;

    private FlushCallback pendingCallback;


    /**
     * Hands the current task list to the waiting callback at most once; clearing the field
     * afterwards makes a second call do nothing until a new callback is stored.
     */
    final synchronized void flushCallback() {
        if (pendingCallback != null) {
            pendingCallback.flush(tasks);
            pendingCallback = null;
        }
    }

    private void ensureIdleTask() {
        if (idleTask == null) {
            synchronized (this) {
                if (idleTask == null) {
                    idleTask = new IdleCheckTask(this);
                }
            }
        }
    }

    private void releaseResources() {
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        downloadBeans.clear();
        tasks.clear();
    }

    /**
     * A cancelled TimerTask cannot be scheduled again (Timer throws IllegalStateException), so the
     * old task is dropped and a new one is built; with 1000 * 90 the check fires 90000 ms later.
     */
    final synchronized void scheduleIdleCheck() {
        if (downloadBeans.size() == 0) {
            if (idleTask != null) {
                idleTask.cancel();
                idleTask = null;
            }
            ensureIdleTask();
            timer.schedule(idleTask, 1000 * 90);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        timer = new Timer();

        tasks = new ArrayList<>();
        downloadBeans = new Hashtable<>();
        serviceBinder = new ServiceBinder(this);
        downloadManager = new DownloadManager(this);
        // One core and one maximum thread with an unbounded deque, so submitted work runs one item
        // at a time in submission order.
        executor = new ThreadPoolExecutor(1, 1, 300L,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
