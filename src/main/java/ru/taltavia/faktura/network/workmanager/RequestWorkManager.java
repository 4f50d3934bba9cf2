/*
 * Runs one network request as a WorkManager job, the same way the request service does, and
 * reports the outcome to a receiver rather than through the work result. doWork can first post an
 * ongoing notification. It takes the request and receiver from DataHelper, not from the input
 * Data. It runs preprocessing and then a NetworkConnection, which reports progress through
 * sendProgress. Success or failure goes out through sendResult, and the notification is cancelled
 * before doWork returns.
 */
package ru.taltavia.faktura.network.workmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.impl.RequestManager;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.DataHelper;
import ru.taltavia.faktura.utils.FakturaLog;

public class RequestWorkManager extends Worker implements NetworkConnection.Handler {

  /**
   * Input Data key; when it is true, doWork shows a notification while the work runs.
   */
  public static final String IS_BACKGROUND = "is_background";

  private String LOG_TAG = RequestWorkManager.class.getSimpleName();
  /**
   * The same id is used to post and to cancel the notification, so both calls must use this
   * constant.
   */
  public static final int FOREGROUND_ID = 33;

  public RequestWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    // Show a notification when the work runs in background
    Data taskData = getInputData();
    // A missing key counts as false, so no notification appears unless the caller asks for one.
    if (taskData.getBoolean(IS_BACKGROUND, false)) {
      sendNotification();
    }
    // Get the request
    Request request = DataHelper.getRequest();
    // Get the receiver
    RequestManager.RequestReceiver receiver = DataHelper.getRequestReceiver();

    // Compared with the count after execution: if it changed, the request was updated and is
    // attached to the result for the receiver.
    int actionsBefore = request.needAdditionalActions();
    // Every path below, failures included, ends in Result.success(), so WorkManager treats the
    // work as finished and does not retry it; errors reach the caller only through the receiver.
    try {

      // Do additional actions first
      if (actionsBefore != 0) {
        Bundle bundle = request.preprocess();
        if (bundle != null) {
          // Preprocessing already produced the result
          sendSuccess(receiver, bundle, null);
          // This early return has to clear the notification itself, because the shared cancel at
          // the end is not reached.
          NotificationManagerCompat.from(getApplicationContext()).cancel(FOREGROUND_ID);
          return Result.success();
        }
      }

      // Processes the request and creates data
      Bundle bundle = new NetworkConnection(this, receiver, request).execute();
      // Sends a success via the receiver
      Request newRequest = actionsBefore == request.needAdditionalActions()
          ? null
          :
          request;
      sendSuccess(receiver, bundle, newRequest);
    }
    catch (ConnectionException e) {
      FakturaLog.e(LOG_TAG, "ConnectionException", e);
      // Sends information of failure via the receiver
      Request newRequest = actionsBefore == request.needAdditionalActions()
          ? null
          :
          request;
      // Failure codes match the request service: 1 for connection, 2 for data, 3 for custom
      // request errors.
      sendFailure(receiver, e, newRequest, 1);
    }
    catch (DataException e) {
      FakturaLog.e(LOG_TAG, "DataException", e);
      // Sends information of failure via the receiver
      Request newRequest = actionsBefore == request.needAdditionalActions()
          ? null
          :
          request;
      sendFailure(receiver, e, newRequest, 2);
    }
    catch (CustomRequestException e) {
      FakturaLog.w(LOG_TAG, "Custom Exception", e);
      // Sends information of failure via the receiver
      Request newRequest = actionsBefore == request.needAdditionalActions()
          ? null
          :
          request;
      sendFailure(receiver, e, newRequest, 3);
    }
    catch (RuntimeException e) {
      FakturaLog.e(LOG_TAG, "RuntimeException", e);

      // Other runtime errors reuse code 2, with no exception or request attached.
      sendFailure(receiver, null, null, 2);
    }

    // The notification lasts only while the work runs
    NotificationManagerCompat.from(getApplicationContext()).cancel(FOREGROUND_ID);
    // Indicate whether the work finished successfully with the Result
    return Result.success();
  }

  /**
   * Posts a low-importance, ongoing notification on a channel whose id is the app's package name.
   */
  private void sendNotification() {
    String id = getApplicationContext().getPackageName();
    String channelName = getApplicationContext().getResources().getString(R.string.foreground_notification_channel_name);
    NotificationChannel channel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_LOW);
    // Configure the notification channel.
    channel.enableLights(true);
    channel.setLightColor(getApplicationContext().getColor(android.R.color.holo_blue_dark));
    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

    NotificationManager notificationService = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    // Without a notification manager, neither the channel nor the notification is created, and the
    // later cancel has nothing to remove.
    if (notificationService != null) {
      notificationService.createNotificationChannel(channel);

      Notification notification =
          new NotificationCompat.Builder(getApplicationContext(), id)
              .setOngoing(true)
              .setSmallIcon(android.R.drawable.ic_dialog_alert)
              .setContentTitle(getApplicationContext().getResources().getString(R.string.foreground_notification_text))
              .setPriority(NotificationCompat.PRIORITY_HIGH)
              .setCategory(Notification.CATEGORY_SERVICE)
              .build();

      // setOngoing stops the user from dismissing it, so it stays until doWork cancels it by
      // FOREGROUND_ID.
      NotificationManagerCompat.from(getApplicationContext()).notify(FOREGROUND_ID, notification);
    }
  }

  @Override
  public Bundle sendSuccess(ResultReceiver receiver, Bundle bundle, Request newRequest) {
    // The changed request is added under new_request_tag, and a bundle is created first if the
    // result had none.
    if (newRequest != null) {
      if (bundle == null) {
        bundle = new Bundle();
      }
      bundle.putParcelable("new_request_tag", newRequest);
    }
    return sendResult(receiver, bundle, 0);
  }

  @Override
  public Bundle sendProgress(ResultReceiver receiver, double bytes) {
    Bundle bundle = new Bundle();
    bundle.putDouble("com.ftc.faktura.extra.progress.bytes", bytes);
    bundle.putInt("com.ftc.faktura.extra.receiver.type", 4);
    // Code 4 goes both into the result code and into the bundle, so the receiver can tell progress
    // from the final result.
    return sendResult(receiver, bundle, 4);
  }

  @Override
  public Bundle sendFailure(ResultReceiver receiver, Exception exception, Request newRequest, int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("com.ftc.faktura.extra.receiver.type", type);
    bundle.putSerializable("com.ftc.faktura.extra.error", exception);
    bundle.putParcelable("new_request_tag", newRequest);
    return sendResult(receiver, bundle, type);
  }

  private Bundle sendResult(ResultReceiver receiver, Bundle bundle, int resultCode) {
    FakturaLog.d(LOG_TAG, "sendResult : " +
        ((resultCode == 0)
            ? "Success" : "Failure"));

    // Only code 0 logs as success; with a null receiver nothing is sent and a null bundle comes
    // back unchanged.
    if (receiver != null) {
      if (bundle == null) {
        bundle = new Bundle();
      }

      receiver.send(resultCode, bundle);
    }
    return bundle;
  }
}
