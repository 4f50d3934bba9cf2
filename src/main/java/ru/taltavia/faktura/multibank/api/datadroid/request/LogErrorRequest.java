/*
 * Builds a POST request that reports an error stack to the server together with the app instance
 * id and the saved login. getDecryptPushErrorStack formats a Throwable into that stack text. It
 * prefixes a note when the instance id or the push token is missing, then writes the throwable and
 * each of its frames on separate lines.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.taltavia.faktura.multibank.api.fcm.FcmRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/** Создание {@link Request} для логирования исключения */
public class LogErrorRequest extends Request {

    public static final Parcelable.Creator<LogErrorRequest> CREATOR =
            new Parcelable.Creator<LogErrorRequest>() {
                @Override
                public LogErrorRequest createFromParcel(final Parcel in) {
                    return new LogErrorRequest(in);
                }

                @Override
                public LogErrorRequest[] newArray(final int size) {
                    return new LogErrorRequest[size];
                }
            };
    /**
     * Адрес логирования ошибки
     */
    public static final String URL = "json/logError";


    public LogErrorRequest(String exceptionStack) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("stack", exceptionStack);
        appendParameter("instanceId", Session.getInstanceId());
        // The login is read from the shared-preferences key fragment_login and is null when that
        // key is absent.
        appendParameter("user", FakturaApp.getPrefs().getString("fragment_login", null));
    }


    private LogErrorRequest(final Parcel in) {
        super(in);
    }

    public static String getDecryptPushErrorStack(Throwable e) {
        StringBuilder stack = new StringBuilder();
        // At most one note is written: a missing instance id is reported first, and the push-token
        // check runs only when the instance id is present.
        if (TextUtils.isEmpty(Session.getInstanceId())) {
            stack.append("Нет instanceId");
        } else if (TextUtils.isEmpty(FcmRegisterHelper.getRegistrationId())) {
            stack.append("Нет push token");
        }
        // Unwraps only one level: a wrapper around an IOException reports the IOException and its
        // frames, not the wrapper's; e itself must not be null.
        Throwable realThrowable = e.getCause() != null
                ? e.getCause()
                : e
                ;
        // The output starts with a newline even when no note was written, so each part sits on its
        // own line.
        stack.append("\n");
        stack.append(realThrowable.toString());
        for (StackTraceElement element : realThrowable.getStackTrace()) {
            stack.append("\n");
            stack.append(element.toString());
        }
        return stack.toString();

    }
}
