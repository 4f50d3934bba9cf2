package ru.taltavia.faktura.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Based on IntentService, but using simultaneous thread pool
 */
public abstract class MultiThreadedIntentService extends Service {

  /**
   * Stop service after this delay (30s)
   */
  private static final long STOP_SELF_DELAY = TimeUnit.SECONDS.toMillis(30);

  /**
   * Pool executing runnables in separate threads
   */
  private ExecutorService mThreadPool;

  /**
   * For internal notification
   */
  private Handler mHandler;

  /**
   * Whether the intent is delivered again after restart
   */
  private boolean mRedelivery;

  /**
   * Used to stop the service
   */
  private final Runnable mStopSelfRunnable = new Runnable() {
    @Override
    public void run() {
      stopSelf();
    }
  };

  /**
   * List of futures running or waiting in the pool
   */
  private ArrayList<Future<?>> mFutureList;

  /**
   * Stop service if all work is done
   */
  private final Runnable mWorkDoneRunnable = new Runnable() {
    @Override
    public void run() {
      // mFutureList is a plain ArrayList. It stays consistent only because both this check and
      // onStartCommand touch it on the main thread.
      if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
        throw new IllegalStateException("This runnable can only be called in the Main thread!");
      }

      ArrayList<Future<?>> futures = mFutureList;

      // Removes futures that are done (completed or cancelled)
      for (int i = 0; i < futures.size(); i++) {
        if (futures.get(i).isDone()) {
          // Step back one slot so the element shifted into index i is checked too.
          futures.remove(i--);
        }
      }

      // If the futures list is empty (no remaining future), then requests to stop self later
      if (futures.isEmpty()) {
        // The stop is delayed rather than immediate. An intent arriving within 30s cancels it in
        // onStartCommand and reuses the pool.
        mHandler.postDelayed(mStopSelfRunnable, STOP_SELF_DELAY);
      }
    }
  };

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public void setIntentRedelivery(boolean enabled) {
    mRedelivery = enabled;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    int maxThreads = getMaximumNumberOfThreads();
    if (maxThreads <= 0) {
      throw new IllegalArgumentException("Maximum number of threads must be strictly positive");
    }
    // The pool is fixed, so with the default of 10 an 11th concurrent intent waits in the pool
    // queue until a thread frees up.
    mThreadPool = Executors.newFixedThreadPool(maxThreads);

    mHandler = new Handler();
    mFutureList = new ArrayList<>();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A new intent keeps the service alive by cancelling any pending delayed stop.
    mHandler.removeCallbacks(mStopSelfRunnable);

    ArrayList<Future<?>> futures = mFutureList;

    FutureTask<Void> task = new FutureTask<Void>(new IntentRunnable(intent), null) {
      @Override
      protected void done() {
        // Runs once the future is marked done, so the check always sees it as finished
        mHandler.removeCallbacks(mWorkDoneRunnable);
        mHandler.post(mWorkDoneRunnable);
      }
    };
    futures.add(task);
    mThreadPool.execute(task);

    return mRedelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mThreadPool.shutdown();
  }

  /**
   * @return The maximum number of threads for this service
   */
  protected int getMaximumNumberOfThreads() {
    return 10;
  }

  /**
   * Implemented by subclasses to handle each intent on a pool thread
   */
  protected abstract void onHandleIntent(Intent intent);

  private class IntentRunnable implements Runnable {

    private final Intent mIntent;

    public IntentRunnable(Intent intent) {
      mIntent = intent;
    }

    @Override
    public void run() {
      onHandleIntent(mIntent);

      // Check for finished work on the main thread
      mHandler.removeCallbacks(mWorkDoneRunnable);
      // Removing first collapses several finishing tasks into one pending check.
      mHandler.post(mWorkDoneRunnable);
    }
  }
}
