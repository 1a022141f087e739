package app.announce;

import android.content.Intent;

/**
 * The life of the app's background jobs that run like a foreground service without being one
 * (checkout, announcement download, locked orders): on start they prepare their state, take a
 * wake lock and show their ongoing notification; on stop they remove the notification and
 * release the wake lock. Each job implements the steps it has; the others do nothing.
 */
public interface LifecycleCallbacks {

    /** Prepares what the job needs (preferences, broadcaster...). */
    void initialize();

    void releaseWakeLock();

    default void acquireWakeLock() {
    }

    default void setUpWakeLock() {
    }

    /** Shows the job's ongoing notification. */
    default void sendNotification() {
    }

    default void showLockedOrderNotification() {
    }

    /** Removes the job's ongoing notification. */
    default void stopNotification() {
    }

    default void cancelNotification() {
    }

    /** Runs the start and stop steps of a job in order. */
    final class LifecycleDispatch {

        private LifecycleDispatch() {
        }

        public static void dispatchStart(LifecycleCallbacks job, Intent intent) {
            job.initialize();
            job.acquireWakeLock();
            job.setUpWakeLock();
            job.sendNotification();
            job.showLockedOrderNotification();
        }

        public static void dispatchStop(LifecycleCallbacks job) {
            job.stopNotification();
            job.cancelNotification();
            job.releaseWakeLock();
        }
    }

    /** The same start and stop steps, under the name some jobs use. */
    final class Runner {

        private Runner() {
        }

        public static void start(LifecycleCallbacks job, Intent intent) {
            LifecycleDispatch.dispatchStart(job, intent);
        }

        public static void stop(LifecycleCallbacks job) {
            LifecycleDispatch.dispatchStop(job);
        }
    }
}
