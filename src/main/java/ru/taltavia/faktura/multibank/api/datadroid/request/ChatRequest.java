package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The chat with the bank: the messages after the last one the app has (JSON object with
 * "messages" and "serverTime"), or one message of the user (answered with its "id" and "date").
 * Both answers are kept as JSON under the request's url.
 */
public class ChatRequest extends Request {

    public static final String MESSAGES_URL = "json/getChatMessages";
    public static final String SEND_URL = "json/sendChatMessage";

    public static ChatRequest messages(Long lastId) {
        ChatRequest request = new ChatRequest(MESSAGES_URL);
        if (lastId != null) {
            request.appendParameter("lastId", lastId);
        }
        return request;
    }

    public static ChatRequest send(String text, long localId) {
        ChatRequest request = new ChatRequest(SEND_URL);
        request.appendParameter("msg", text);
        request.appendParameter("locMsgId", localId);
        return request;
    }

    private ChatRequest(String url) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        bundle.putString(getUrl(), json == null ? null : json.toString());
        return bundle;
    }

    private ChatRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChatRequest> CREATOR = new Parcelable.Creator<ChatRequest>() {
        public ChatRequest createFromParcel(final Parcel in) {
            return new ChatRequest(in);
        }

        public ChatRequest[] newArray(final int size) {
            return new ChatRequest[size];
        }
    };
}
