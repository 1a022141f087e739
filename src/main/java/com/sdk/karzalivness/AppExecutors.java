/*
 * Holds three executors shared across the package: a single background thread for disk work, a
 * pool of three threads for network work, and one that posts tasks to the main thread's looper.
 * getInstance creates one shared set on first call and reuses it, while the public constructor
 * builds a separate set each time.
 */
package com.sdk.karzalivness;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class AppExecutors {
    private static AppExecutors instance;
    private final Executor diskIoExecutor;
    private final Executor mainExecutor;
    private final Executor networkExecutor;

    private AppExecutors(Executor diskIo, Executor network, Executor mainThread) {
        diskIoExecutor = diskIo;
        networkExecutor = network;
        mainExecutor = mainThread;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    public AppExecutors() {
        // Disk tasks run one at a time in submission order; up to three network tasks run at once.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
