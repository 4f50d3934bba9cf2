/*
 * Runs network requests delivered by Intent on the parent service's pool threads and reports each
 * outcome to a ResultReceiver carried in the same Intent. onHandleIntent runs an optional
 * preprocessing step and then a NetworkConnection, which gets this service as its handler so it
 * can report progress through sendProgress. Success, progress and failure all end in sendResult.
 * syncCall runs the same two steps on the caller's thread with no receiver, and any exception goes
 * to the caller.
 */
package ru.taltavia.faktura.network.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * Service for handling network calls
 */
public class RequestService extends MultiThreadedIntentService implements NetworkConnection.Handler {

  private static final String LOG_TAG = "RequestService";

  /**
   * for receiving Request object in Intent
   */
  public static final String INTENT_EXTRA_REQUEST =
      "com.ftc.faktura.extra.request";
  /**
   * for receiving the ResultReceiver in Intent
   */
  public static final String INTENT_EXTRA_RECEIVER =
      "com.ftc.faktura.extra.receiver";

  /**
   * The platform creates services itself, so it needs this public no-argument constructor.
   */
  public RequestService() {
  }

  /**
   * @see MultiThreadedIntentService#onHandleIntent
   */
  @Override
  protected void onHandleIntent(Intent intentReceived) {
    // Get the request from the Intent
    Request request = intentReceived.getParcelableExtra(INTENT_EXTRA_REQUEST);
    // Get the receiver
    ResultReceiver receiver = intentReceived.getParcelableExtra(INTENT_EXTRA_RECEIVER);

    // Read before any work so a change made during preprocessing or execution can be detected; if
    // the count differs afterwards, the request is attached to the result under new_request_tag.
    int actionsBefore = request.needAdditionalActions();
    try {
      // Do additional actions first
      if (actionsBefore != 0) {
        // A non-null bundle ends the request here as a success, with no network call and no
        // request attached.
        Bundle bundle = request.preprocess();
        if (bundle != null) {
          // Preprocessing already produced the result
          sendSuccess(receiver, bundle, null);
          return;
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
      // Failure codes are 1 for connection errors, 2 for data errors and 3 for custom request
      // errors; 0 is success and 4 is progress.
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

      // Any other runtime error is sent with the data error code 2, but with no exception and no
      // request in the bundle.
      sendFailure(receiver, null, null, 2);
    }
  }

  /**
   * Used for sync request execution
   */
  public static Bundle syncCall(Request request)
      throws ConnectionException, DataException, CustomRequestException {
    // Do additional actions first
    if (request.needAdditionalActions() != 0) {
      Bundle bundle = request.preprocess();
      if (bundle != null) {
        // Preprocessing already produced the result
        return bundle;
      }
    }

    // Processes the request and creates data
    NetworkConnection networkConnection = new NetworkConnection(null, null, request);
    // With no handler and no receiver, nothing is sent during execution; the caller gets the
    // bundle or the exception directly.
    return networkConnection.execute();
  }

  @Override
  public Bundle sendSuccess(ResultReceiver receiver, Bundle bundle, Request newRequest) {
    // The changed request goes into the success bundle, and a null bundle is replaced first so
    // there is somewhere to put it.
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
    // Code 4 is set both as the result code and inside the bundle, so a receiver can tell progress
    // from the final result either way.
    bundle.putInt("com.ftc.faktura.extra.receiver.type", 4);
    return sendResult(receiver, bundle, 4);
  }

  @Override
  public Bundle sendFailure(ResultReceiver receiver, Exception exception, Request newRequest,
                            int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("com.ftc.faktura.extra.receiver.type", type);
    bundle.putSerializable("com.ftc.faktura.extra.error", exception);
    bundle.putParcelable("new_request_tag", newRequest);
    return sendResult(receiver, bundle, type);
  }

  private Bundle sendResult(ResultReceiver receiver, Bundle bundle, int resultCode) {
    FakturaLog.d(LOG_TAG, "sendResult : " + ((resultCode == 0)
        ?
        "Success"
        :
        "Failure"));

    // When the receiver is null, nothing is sent and a null bundle is returned unchanged; an empty
    // bundle is made only when there is a receiver to send it to.
    if (receiver != null) {
      if (bundle == null) {
        bundle = new Bundle();
      }

      receiver.send(resultCode, bundle);
    }
    return bundle;
  }
}
