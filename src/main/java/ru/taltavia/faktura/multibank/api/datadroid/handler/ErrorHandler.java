/*
 * Turns the JSON text of a server reply into either its payload or a CustomRequestException that
 * carries the reply's result code, its message and, for many codes, a Bundle of parsed details.
 * processErrors does the work: it unwraps the "response" object and notifies a request that
 * implements VerifyCodeListener or VerifyErrorListener. It then picks the details by result code,
 * and every non-zero code ends in a throw. The static isRepeat flag links consecutive calls, so a
 * reply that follows a code 17 and is neither OK nor 17 becomes an
 * ERROR_IN_REPEAT_TRANSFER_REQUEST. getTextError maps a code to a user-facing string resource.
 */
package ru.taltavia.faktura.multibank.api.datadroid.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.LoginRequest;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.Confirm3ds20To;
import ru.taltavia.faktura.multibank.model.ConversionRates;
import ru.taltavia.faktura.multibank.model.DeepLinkShareObject;
import ru.taltavia.faktura.multibank.model.DepositOpenForm;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.Otp;
import ru.taltavia.faktura.multibank.model.Warning;
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.SbpayRegistrationStatus;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkViewModel;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class ErrorHandler {

    public static final int INSTANCE_ID_NOT_FOUND = -99;
    /**
     * Implemented by a request that wants to see every result code, OK included; processErrors
     * calls it before doing anything else with the code.
     */
    public interface VerifyCodeListener {
        void verifyCode(int resultCode);
    }

    /**
     * Implemented by a request that handles its own error codes. A non-null Bundle returned for a
     * non-OK code is attached to the exception and thrown at once, ahead of the repeat, OTP and
     * per-code handling. Null lets the generic handling go on. dataObj is null when the reply has
     * no "object".
     */
    public interface VerifyErrorListener {
        Bundle verifyError(int errorCode, JSONObject dataObj) throws JSONException;
    }

    /**
     * Most of these name fields of the reply's "object". ID, SLEEP_TIME, TIME_TO_UNLOCK, WARNINGS,
     * DEEP_LINK and BUTTONS are also used as keys in the details Bundle, and STRING_ID is used
     * only as a Bundle key.
     */
    public static final String ID = "id";
    public static final String SESSION_ID_KEY = "sessionId";
    public static final String SLEEP_TIME = "sleepTime";
    public static final String TIME_TO_UNLOCK = "timeToUnlock";
    public static final String STRING_ID = "string_id";
    public static final String WARNINGS = "warnings";
    public static final String DEEP_LINK = "deeplink";
    public static final String BUTTONS = "buttons";
    public static final int TIMEOUT_EXCEPTION = -505;

    /**
     * Values of the reply's "result" field, read with OK as the default passed to
     * getNotNullableInt.
     */
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = -1;
    private static final int NEED_UPDATE_APP = -7;
    public static final int INVALID_PARAMETERS = -100;
    public static final int ERROR_IN_REPEAT_TRANSFER_REQUEST = -300;
    public static final int OTP_TIMEOUT = -109;

    /**
     * Positive codes select the per-code handling in processErrors. Codes 1, 3, 7, 9, 10 and 15
     * have no case there, so they get only the message and any session update.
     */
    public static final int VERIFY_CODE = 1;
    public static final int VERIFY_3DS_CODE = 2;
    public static final int SESSION_EXPIRED_CODE = 3;
    public static final int COURSES_CHANGED = 4;
    public static final int WARNING_CODE = 5;

    public static final int SERVICE_FORM_HAS_BEEN_CHANGED = 6;
    public static final int OBJECT_NOT_FOUND = 7;
    public static final int NEW_SERVICE_FORM_SCREEN = 8;
    public static final int CHANGE_TEMP_PASSWORD = 9;
    public static final int USE_TRANSFERS_TO_OWN_ACCS = 10;
    public static final int NEED_PUSH_CONFIRM = 11;
    public static final int NEED_PUSH_CONFIRM_AUTHORIZED = 12;
    public static final int DEPOSIT_FORM_HAS_BEEN_CHANGED = 14;
    public static final int REQUEST_ALREADY_SENT = 15;
    public static final int COMMISSION_CHANGED = 16;
    public static final int NEED_REPEAT_TRANSFER_REQUEST = 17;

    public static final int DEEP = 18;
    public static final int VERIFY_3DS_2_0_CODE = 19;
    public static final int SHOW_SBPAY_DIALOG = 20;

    /**
     * Of these, only -103 has a case in processErrors, where it reports timeToUnlock.
     */
    public static final int LOGIN_BLOCK_BUT_LOGIN_RECOVER_ALLOW = -102;
    public static final int LOGIN_BLOCK_TIME_UNLOCK_BUT_LOGIN_RECOVER_ALLOW = -103;
    public static final int BLOCK_CODE_TIMES = -203;
    public static final int QR_CODE_NOT_FOUND = -204;

    private static final String PARAM_OBJECT = "paramObject";
    private static final String SHARE_OBJECT = "shareObject";
    public static final int PIN_CODE_NOT_SET = -98;
    public static final int DEVICES_CHANGED = -97;
    public static final int REG_CLIENT_NOT_FOUND = -95;
    public static final int SERVER_MESSAGE_CODE = -101;

    /**
     * Maps a result code to a string resource id for getTextError. Codes that were never put here
     * read back as 0 from SparseIntArray.get.
     */
    private static final SparseIntArray SERVER_ERRORS = new SparseIntArray();

    static {
        SERVER_ERRORS.put(SERVICE_UNAVAILABLE, R.string.server_error_code_1);
        SERVER_ERRORS.put(NEED_UPDATE_APP, R.string.server_error_code_7);
        SERVER_ERRORS.put(INVALID_PARAMETERS, R.string.server_error_code_100);
        SERVER_ERRORS.put(REG_CLIENT_NOT_FOUND, R.string.server_error_code_95);
        // processErrors itself throws -300 when the reply after a code 17 is neither 17 nor OK.
        SERVER_ERRORS.put(ERROR_IN_REPEAT_TRANSFER_REQUEST, R.string.payment_successfully_sent);
    }

    /**
     * Optional receiver for form parameters parsed from deep-link replies. It is set only through
     * setDeepLinkViewModel and stays null until then.
     */
    private static DeepLinkViewModel deepLinkViewModel;
    /**
     * The last form parameters taken from a deep-link reply's paramObject. It keeps that value
     * until another such reply arrives.
     */
    public static FormParams FORM_PARAMS;

    /**
     * Set when a reply that reaches the code 17 branch carries sleepTime and id. It is cleared by
     * an OK reply, by code 20 and by the -300 throw.
     */
    public static boolean isRepeat = false;

    /**
     * A code of -101 returns the server's details as they are. Any other code needs a Context: for
     * example, -7 gives server_error_code_7, while an unmapped code such as 42 gets 0 from the map
     * and falls back to server_error_no_code. With a null context the result is null.
     */
    public static String getTextError(Context context, int errorCode, String details) {
        return errorCode == SERVER_MESSAGE_CODE
                ? details
                : context != null ? context.getString(SERVER_ERRORS.get(errorCode) == 0 ? R.string.server_error_no_code : SERVER_ERRORS.get(errorCode))
                : null;
    }

    /**
     * Convenience form with no request. It returns the inner "object" of an OK reply, which is
     * null when the reply has none.
     */
    public static JSONObject processErrors(String response) throws JSONException, CustomRequestException {
        return processErrors(response, null, true);
    }

    /**
     * Returns the "message" of an OK reply; any other result throws before the message is read.
     */
    public static String getMessage(String response) throws JSONException, CustomRequestException {
        return getMessage(processErrors(response, null, false));
    }

    public static JSONObject processErrors(String response, Request request, boolean returnInner) throws JSONException, CustomRequestException {

        // The JSONObject constructor throws JSONException on text that is not a JSON object. A
        // reply without a "response" object is rejected the same way just below.
        JSONObject mainObject = new JSONObject(response);
        mainObject = mainObject.optJSONObject("response");
        if (mainObject == null) {
            throw new JSONException("wrong structure of response from server: there are no required fields");
        }

        CustomRequestException exception;
        int resultCode = JsonParser.getNotNullableInt(mainObject, "result", OK);
        JSONObject object = mainObject.optJSONObject("object");

        // Runs for every result, OK included, before any throw, so the listener sees the code even
        // when the call ends in an exception.
        if (request instanceof VerifyCodeListener) {
            final VerifyCodeListener listener = (VerifyCodeListener) request;
            listener.verifyCode(resultCode);
        }

        // Only success returns. With returnInner false the caller gets the whole "response"
        // object, which is how getMessage reads its message.
        if (resultCode == OK) {
            isRepeat = false;
            return returnInner ? object : mainObject;
        }

        // Сбрасываем признак повторного запроса для диалога SBPay
        if (resultCode == SHOW_SBPAY_DIALOG)
            isRepeat = false;


        String message = getMessage(mainObject);

        exception = new CustomRequestException(resultCode, message);

        // Обработка ошибок, специфичных для запроса
        if (request instanceof VerifyErrorListener) {
            final VerifyErrorListener listener = (VerifyErrorListener) request;
            final Bundle details = listener.verifyError(resultCode, object);
            if (details != null) {
                exception.setDetails(details);
                throw exception;
            }
        }

        // A previous code 17 set isRepeat. OK has already returned above and code 20 cleared the
        // flag, so any other reply now ends the repeat cycle with -300 and drops this reply's own
        // message and details.
        if (isRepeat && (resultCode != NEED_REPEAT_TRANSFER_REQUEST)) {
            isRepeat = false;
            throw new CustomRequestException(ERROR_IN_REPEAT_TRANSFER_REQUEST); /* если в последнем ответе не пришло resultCode 17*/
        }

        // An Otp whose two length limits are both non-zero takes precedence over the code-specific
        // cases below, whatever the result code. Otp.parse is called a second time to build the
        // Bundle value.
        Otp otp = Otp.parse(object);
        if ((otp != null) && (otp.getMinOtpFieldLength() != 0) && (otp.getMaxOtpFieldLength() != 0)) {
            Bundle details = new Bundle();
            details.putParcelable("saved_bundle_data", Otp.parse(object));
            exception.setDetails(details);
            throw exception;
        }

        // Each case stores its parsed data in the exception's details. The cases up to
        // VERIFY_3DS_2_0_CODE throw on their own, either with the details or with a JSONException
        // when the data they need is absent.
        switch (resultCode) {
            case VERIFY_3DS_CODE:
                if (object != null) {
                    String verify3dsUrl = JsonParser.getNullableString(object, "url");
                    if (!TextUtils.isEmpty(verify3dsUrl)) {
                        Bundle details = new Bundle();
                        details.putString("saved_bundle_data", verify3dsUrl);
                        exception.setDetails(details);
                        throw exception;
                    }
                }
                // A code 2 reply without a non-empty url surfaces as a JSONException, not as a
                // CustomRequestException.
                throw new JSONException("wrong structure of response for custom error (code 2): no url for 3ds");
            case COURSES_CHANGED:
                Bundle details = new Bundle();
                details.putParcelable("saved_bundle_data", ConversionRates.parse(object));
                exception.setDetails(details);
                throw exception;
            case WARNING_CODE:
            case COMMISSION_CHANGED:
                if (object != null) {

                    // Entries for which Warning.parse returns null are dropped. If every entry is
                    // dropped, the empty list is still attached and thrown, whereas a missing or
                    // empty array falls through to the JSONException below.
                    JSONArray array = object.optJSONArray(WARNINGS);
                    if ((array != null) && (array.length() != 0)) {
                        ArrayList<Warning> warnings = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            Warning warning = Warning.parse(array.getJSONObject(i));
                            if (warning != null) {
                                warnings.add(warning);
                            }
                        }

                        Bundle warningsBundle = new Bundle();
                        warningsBundle.putParcelableArrayList(WARNINGS, warnings);
                        exception.setDetails(warningsBundle);
                        throw exception;
                    }
                }
                throw new JSONException("wrong structure of response for custom error (code 5): there are no warnings");
            case SERVICE_FORM_HAS_BEEN_CHANGED:
            case NEW_SERVICE_FORM_SCREEN:
                if (object != null) {

                    Bundle paramsBundle = new Bundle();
                    // Codes 6 and 8 both carry a service form built directly from the whole
                    // "object".
                    paramsBundle.putParcelable("saved_bundle_data", new FormParams(object));
                    exception.setDetails(paramsBundle);
                    throw exception;
                }
                throw new JSONException("wrong structure of response for custom error (code 6,8): there is no service form");
            case DEPOSIT_FORM_HAS_BEEN_CHANGED:
                if (object != null) {

                    Bundle paramsBundle = new Bundle();
                    paramsBundle.putParcelable("saved_bundle_data", DepositOpenForm.parse(object));
                    exception.setDetails(paramsBundle);
                    throw exception;
                }
                throw new JSONException("wrong structure of response for custom error (code 13): there is no deposit form");
            case VERIFY_3DS_2_0_CODE: {
                if (object == null) {
                    throw new JSONException("wrong structure of response for custom error (code 19): no Confirm3ds20To for 3ds 2.0");
                }
                Bundle confirmBundle = new Bundle();
                confirmBundle.putParcelable("saved_bundle_data", Confirm3ds20To.parse(object));
                exception.setDetails(confirmBundle);
                throw exception;
            }
            // From here on no case ends in break or throw, so control falls through. A code of 11,
            // for instance, also runs the timeToUnlock, sleepTime/id, deeplink and status branches
            // below, each calling setDetails when its keys are present. All of them then reach the
            // session check and the final throw.
            case NEED_PUSH_CONFIRM:
            case NEED_PUSH_CONFIRM_AUTHORIZED:
                if ((object != null) && object.has("bankInfos")) {
                    Bundle infos = LoginRequest.parseLoginInnerResponse(object);
                    exception.setDetails(infos);
                }
            case LOGIN_BLOCK_TIME_UNLOCK_BUT_LOGIN_RECOVER_ALLOW:
                if ((object != null) && object.has(TIME_TO_UNLOCK)) {
                    Bundle sleepTimeBundle = new Bundle();
                    sleepTimeBundle.putInt(TIME_TO_UNLOCK, JsonParser.getNotNullableInt(object, TIME_TO_UNLOCK));
                    exception.setDetails(sleepTimeBundle);
                }
            case NEED_REPEAT_TRANSFER_REQUEST:
                // Because 11, 12 and -103 fall into this branch, any of them carrying both
                // sleepTime and id also sets isRepeat.
                if ((object != null) && object.has(SLEEP_TIME) && object.has(ID)) {
                    isRepeat = true;
                    Bundle sleepTimeBundle = new Bundle();
                    sleepTimeBundle.putLong(SLEEP_TIME, JsonParser.getNotNullableLong(object, SLEEP_TIME));
                    sleepTimeBundle.putLong(ID, JsonParser.getNotNullableLong(object, ID));
                    // The same id field is stored twice: as a long under ID and as text under
                    // STRING_ID.
                    sleepTimeBundle.putString(STRING_ID, JsonParser.getNullableString(object, ID));
                    exception.setDetails(sleepTimeBundle);
                }
            case DEEP: {
                if ((object != null) && object.has(DEEP_LINK)) {
                    Bundle deepLinkBundle = new Bundle();
                    String deepLink = JsonParser.getNullableString(object, DEEP_LINK);
                    deepLinkBundle.putString(DEEP_LINK, deepLink);
                    // A missing buttons array leaves BUTTONS out of the Bundle entirely rather
                    // than storing an empty list.
                    JSONArray buttons = object.optJSONArray(BUTTONS);

                    if (buttons != null) {
                        ArrayList<String> names = new ArrayList<>();
                        for (int i = 0; i < buttons.length(); i++) {
                            names.add(buttons.getString(i));
                        }
                        deepLinkBundle.putStringArrayList(BUTTONS, names);
                    }
                    // paramObject goes to the static FORM_PARAMS and to the view model when one is
                    // set, not into the Bundle.
                    JSONObject paramObject = object.optJSONObject(PARAM_OBJECT);
                    if (paramObject != null) {
                        FORM_PARAMS = new FormParams(paramObject);
                        if (deepLinkViewModel != null)
                            deepLinkViewModel.setFormParams(FORM_PARAMS);
                    }
                    JSONObject shareObject = object.optJSONObject(SHARE_OBJECT);
                    if (shareObject != null) {
                        DeepLinkShareObject deepLinkShareObject = DeepLinkShareObject.parse(shareObject);
                        deepLinkBundle.putParcelable(DeepLinkShareObject.class.getSimpleName(), deepLinkShareObject);
                    }
                    exception.setDetails(deepLinkBundle);
                }
            }
            case SHOW_SBPAY_DIALOG: {
                // The status text is turned into a SbpayRegistrationStatus with valueOf and stored
                // under that class's simple name.
                if ((object != null) && object.has("status")) {
                    Bundle sbpayBundle = new Bundle();
                    sbpayBundle.putParcelable(SbpayRegistrationStatus.class.getSimpleName(), SbpayRegistrationStatus.valueOf(object.getString("status")));
                    exception.setDetails(sbpayBundle);
                }
            }
        }

        // Reached only by codes without their own throw. A reply carrying sessionId updates the
        // Session before the exception is thrown.
        if ((object != null) && object.has(SESSION_ID_KEY)){
            Session.parse(object);
        }

    // Whatever the code, a non-OK reply leaves this method by an exception.
    throw exception;
}

    private static String getMessage(JSONObject mainObject) {
        // The message may be null when the reply has no "message".
        return mainObject == null ? null : JsonParser.getNullableString(mainObject, "message");
    }

    /**
     * Stores a static reference that every later deep-link reply uses until it is replaced;
     * passing null stops the forwarding.
     */
    public static void setDeepLinkViewModel(DeepLinkViewModel deepLinkViewModel) {
        ErrorHandler.deepLinkViewModel = deepLinkViewModel;
    }

    /**
     * The non-short-circuit | gives the same result here.
     */
    public static boolean textError(int code) {
        // True for -101, -1 and -100. The first is the code for which getTextError returns the
        // server's details; the other two have their own entries in SERVER_ERRORS.
        return code == SERVER_MESSAGE_CODE | code == SERVICE_UNAVAILABLE | code == INVALID_PARAMETERS;
    }
}
