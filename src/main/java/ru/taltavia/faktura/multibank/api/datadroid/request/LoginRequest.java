/*
 * Builds login requests, either a plain login or a login with a forced password change. Both go
 * through one private constructor that adds credentials, time-zone offset, screen metrics and,
 * when known, the last location. It then takes either a first-login branch (password change, or no
 * instance id) that calls addActions(1), or a repeat-login branch that sends the stored instance
 * id and variable app info. preprocess adds constant app info and addActions(0). parse checks the
 * reply through ErrorHandler and wraps a LoginResponse in a Bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.LoginParametersHelper;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.ui.dialog.IntroDialog;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class LoginRequest extends Request {
    public static final Parcelable.Creator<LoginRequest> CREATOR = new Parcelable.Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(final Parcel in) {
            return new LoginRequest(in);
        }

        @Override
        public LoginRequest[] newArray(final int size) {
            return new LoginRequest[size];
        }
    };

    /**
     * Key under which the stored session instance id is sent on a repeat login.
     */
    private static final String INSTANCE_ID = "instanceId";
    /**
     * Адрес логина в мобильном API
     */
    private static final String LOGIN_URL = "json/login";
    /**
     * Адрес логина со сменой пароля
     */
    private static final String CHANGE_URL = "json/loginAndChangePassword";
    // Ключи для построения записи запроса логина
    private static final String LOGIN = "login";
    private static final String PASSWORD = "password";
    private static final String OLD_PASSWORD = "oldPassword";
    private static final String NEW_PASSWORD = "newPassword";
    private static final String NEW_PASSWORD_2 = "newPassword2";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ACCURACY = "accuracy";

    /**
     * Хелпер на случай логина с обязательной сменой пароля
     *
     * @param params массив, содержащий старый пароль и новый пароль дважды
     */
    public static Request loginAndChangePassword(String[] params) {
        // params must hold at least three elements, or an ArrayIndexOutOfBoundsException follows.
        // params[0] is sent twice, as password and as oldPassword. The login name comes from
        // preferences and is null if none was saved.
        final SharedPreferences pref = FakturaApp.getPrefs();
        final LoginRequest result = new LoginRequest(CHANGE_URL,
                pref.getString("fragment_login", null),
                params[0],
                true);
        result.appendParameter(OLD_PASSWORD, params[0]);
        result.appendParameter(NEW_PASSWORD, params[1]);
        result.appendParameter(NEW_PASSWORD_2, params[2]);

        return result;
    }

    /**
     * Хелпер на случай логина
     */
    public static Request login(String login, String password) {
        return new LoginRequest(LOGIN_URL, login, password, false);
    }

    private LoginRequest(String url, String login, String password, boolean isChangePassword) {
        super(url, NetworkConnection.Method.POST);
        appendParameter(LOGIN, login);
        appendParameter(PASSWORD, password);
        appendParameter("timeZone", TimeUtils.getDifferenceTimeZoneWithUtc());
        appendParameter("colorDepth", Metrics.getColorDepth());
        appendParameter("screenHeight", Metrics.getDisplayHeight());
        appendParameter("screenWidth", Metrics.getDisplayWidth());
        // Location is optional: latitude, longitude and accuracy are added together or not at all.
        Location location = FakturaApp.getLastKnownLocation();
        if (location != null) {
            appendParameter(LATITUDE, location.getLatitude());
            appendParameter(LONGITUDE, location.getLongitude());
            appendParameter(ACCURACY, location.getAccuracy());
        }
        // Example: an empty instance id gives addActions(1) and no instanceId. A stored id with a
        // plain login sends instanceId and variable app info and calls
        // IntroDialog.userNotNeedPromo.
        if (isChangePassword || TextUtils.isEmpty(Session.getInstanceId())) {
            addActions(1);
        } else {
            appendParameter(INSTANCE_ID, Session.getInstanceId());
            // LoginRequest.this is the same object as this here.
            LoginParametersHelper.addVariableAppInfo(LoginRequest.this);
            IntroDialog.userNotNeedPromo();
        }
    }


    private LoginRequest(final Parcel in) {
        super(in);
    }

    /**
     * Static and package-private, so it can be called without a request instance.
     */
    static Bundle parseLoginResponse(String json) throws JSONException, CustomRequestException {
        final JSONObject data = ErrorHandler.processErrors(json);
        return parseLoginInnerResponse(data);
    }

    @Override
    public Bundle preprocess() throws DataException {
        // Runs before parsing and returns null, so it adds parameters but gives no Bundle of its
        // own.
        LoginParametersHelper.addConstantAppInfo(this);
        addActions(0);
        return null;
    }

    @Override
    public Bundle parse(final String json) throws JSONException, CustomRequestException {
        return parseLoginResponse(json);
    }


    /**
     * Takes JSON that has already been checked and does not call ErrorHandler itself; the
     * LoginResponse is stored under saved_bundle_data.
     */
    public static Bundle parseLoginInnerResponse(JSONObject data) {
        Bundle bundle = new Bundle();
        LoginResponse loginResponse = LoginResponse.parse(data);
        bundle.putParcelable("saved_bundle_data", loginResponse);
        return bundle;
    }
}
