/*
 * Keeps one process-wide session in the static instance field, with its server session id, a
 * persisted instance id and an expiry deadline, and does nothing while that field is null.
 * applyParameters stores the values the server returns, saves the instance id encrypted in
 * SharedPreferences and calls updateLastUpdateSessionTime. That method computes the deadline from
 * elapsed realtime and schedules an ExpiryHandler message that calls the subclass's expire().
 * expired() also checks the deadline whenever it is called, and resetSession clears the id, the
 * deadline and the flag.
 */
package ru.taltavia.faktura.network;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.security.KeyStoreClient;

public abstract class AbstractSession {

    /**
     * Ключ настроек, под которым хранится instanceId
     */
    private static final String INSTANCE_ID_PREFS = "app_preference";

    /**
     * Минимально допустимое время в секундах для таймера сесии. Если сервер возвращает значение меньше, таймер для сесии не запускается
     */
    private static final int MIN_SESSION_TIME_IN_SECONDS = 60;

    protected static AbstractSession instance;
    private Handler handler = new ExpiryHandler();

    protected String instanceId;

    private String sessionId;
    private int timeout;

    private long expirationTime;
    protected boolean expired;

    /**
     * If decryption throws DataException, the raw stored string is kept. applyParameters writes
     * plain text when encryption fails, and this fallback reads it back.
     */
    protected AbstractSession(SharedPreferences prefs) {
        String id = prefs.getString(INSTANCE_ID_PREFS, null);
        try {
            instanceId = KeyStoreClient.decrypt(id);
        } catch (DataException e) {
            instanceId = id;
        }
    }

    //<editor-fold desc="Public interface">
    protected static void applyParameters(SharedPreferences prefs, String sessionId, String instanceId, int timeout) {
        // sessionId and timeout are always overwritten, even with null or 0. instanceId is
        // replaced and saved only when non-empty, so a response without one keeps the previous id.
        if (instance != null) {
            instance.sessionId = sessionId;
            instance.timeout = timeout;
            updateLastUpdateSessionTime();

            if (!TextUtils.isEmpty(instanceId)) {
                instance.instanceId = instanceId;
                // When encryption fails, the unencrypted id is what gets stored.
                String encrypted = instanceId;
                try {
                    encrypted = KeyStoreClient.encrypt(encrypted);
                } catch (DataException ignored) {
                }
                prefs.edit().putString(INSTANCE_ID_PREFS, encrypted).apply();
            }
        }
    }

    /**
     * Clears both the saved copy and the in-memory copy, so a later constructor reads no id.
     */
    protected static void clearInstanceId(SharedPreferences prefs) {
        prefs.edit().remove(INSTANCE_ID_PREFS).apply();
        if (instance != null) {
            instance.instanceId = null;
        }
    }

    protected abstract void expire();

    /**
     * Only checks for a non-empty session id, not expiry.
     */
    public static boolean logged() {
        return instance != null && !TextUtils.isEmpty(instance.sessionId);
    }

    /**
     * Вычисляет флаг окончания жизни сессии и возвращает true, если сессия просрочена
     *
     * @return true, если сессия просрочена
     */
    public static boolean expired() {
        if(instance != null) {
            // An expirationTime of 0 means no deadline, for example after resetSession. Once set,
            // the flag stays true until resetSession, because updateLastUpdateSessionTime never
            // clears it.
            if(instance.expirationTime > 0 && SystemClock.elapsedRealtime() > instance.expirationTime) {
                instance.expired = true;
            }
            // Without a session id this reports not expired, even when the flag is set.
            return !TextUtils.isEmpty(instance.sessionId) && instance.expired;
        }
        return false;
    }

    public static String getSessionId() {
        return instance == null ? null : instance.sessionId;
    }

    public static void resetSession() {
        if (instance != null) {
            instance.sessionId = null;
            instance.timeout = 0;
            instance.expirationTime = 0;
            // timeout is 0 here, so this only cancels the pending expiry message.
            updateLastUpdateSessionTime();
            instance.expired = false;
        }
    }

    /**
     * Обновляет время окончания сессии и перезапускает таймер просрочки
     */
    public static void updateLastUpdateSessionTime() {
        if (instance != null) {

            // With a timeout of 0 or less the old expirationTime is kept. Example: a timeout of
            // 300 sets the deadline to now plus 300000 ms.
            if(instance.timeout > 0) {
                instance.expirationTime = SystemClock.elapsedRealtime() + (instance.timeout * 1000);
            }

            // Removing the message first keeps at most one expiry message pending.
            instance.handler.removeMessages(ExpiryHandler.MESSAGE_CODE);
            // The callback is scheduled only for timeouts above 60 s. With 45 the deadline is
            // still set, so expired() notices it lazily, but expire() is never called.
            if (instance.timeout > MIN_SESSION_TIME_IN_SECONDS) {
                instance.handler.sendEmptyMessageDelayed(ExpiryHandler.MESSAGE_CODE, instance.timeout * 1000);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Nested classes">
    private static class ExpiryHandler extends Handler {

        static final int MESSAGE_CODE = 1;

        /**
         * The no-argument Handler posts to the looper of the thread that builds the session. When
         * the message fires, it calls expire() on whatever instance is current at that moment.
         */
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_CODE:
                    if (instance != null) {
                        instance.expire();
                    }
                    break;
            }
        }
    }

    //</editor-fold>

    public interface AvailableHost {
        boolean availableWithoutSession();
    }

    public interface ResetHost {
        boolean noNeedResetWhenResumeAndSessionExpired();
    }
}
