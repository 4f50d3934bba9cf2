/*
 * Builds paged POST requests for either free documents or message history, and parses one page of
 * results into Document or Message objects. Two factory methods pick the endpoint and record the
 * request type. The type and page number are kept in fields and written to the Parcel after the
 * base state, so a recreated request can still parse. parse uses the type twice, to pick the JSON
 * array key and to pick the parser for each element, and returns the list together with the page
 * number.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.model.Message;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Постраничный запрос свободных документов {@link #getDocs(int, String)} или сообщений {@link
 * #getMessageHistory(int)}
 */
public class PageRequest extends Request {

    public static final Parcelable.Creator<PageRequest> CREATOR =
            new Parcelable.Creator<PageRequest>() {
                @Override
                public PageRequest createFromParcel(final Parcel in) {
                    return new PageRequest(in);
                }

                @Override
                public PageRequest[] newArray(final int size) {
                    return new PageRequest[size];
                }
            };


    /**
     * Bundle key for the page number that parse copies from the request, letting the caller tell
     * which page the list belongs to.
     */
    public static final String BUNDLE_PAGE = "page.extra.page";
    /**
     * Адрес получения списка постраничных документов
     */
    private static final String FREE_DOCS_URL = "json/getFreeDocs";
    /**
     * Адрес получения списка сообщений
     */
    private static final String MESSAGES_URL = "json/getMessageHistory";
    /** Тип запроса: свободные документы */
    private static final int GET_FREE_DOCS = 1;
    /** Тип запроса: история сообщений */
    private static final int GET_MESSAGE_HISTORY = 2;
    /** Параметр, отвечающий за тип запрашиваемой страницы */
    private int type;
    /** Отображаемая страница */
    private int page;

    /**
     * Хелпер для запроса документов.
     *
     * @param page номер требуемой страницы
     * @param kind тип требуемых документов; если {@code null}, запрашиваются все
     * @see #parse(String)
     */
    public static Request getDocs(final int page, final String kind) {
        Request request = new PageRequest(PageRequest.GET_FREE_DOCS, page, FREE_DOCS_URL);
        request.appendParameter("compress", true);
        // A null kind is sent as ALL, so documents of every kind are requested.
        request.appendParameter("kind", kind == null ? "ALL" : kind);
        return request;
    }

    /**
     * Хелпер для запроса сообщений
     *
     * @param page номер страницы
     */
    public static Request getMessageHistory(final int page) {
        return new PageRequest(PageRequest.GET_MESSAGE_HISTORY, page, MESSAGES_URL);
    }

    private PageRequest(int type, int page, String url) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("page", page);
        appendParameter("countForPage", 1L);
        // Both request kinds carry the currently selected bank's id.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        this.type = type;
        this.page = page;
    }

    @Override
    public Bundle parse(final String json) throws JSONException, CustomRequestException {
        final JSONObject data = ErrorHandler.processErrors(json);
        final String key;
        switch (type) {
            case PageRequest.GET_FREE_DOCS:
                key = "freeDocs";
                break;
            case PageRequest.GET_MESSAGE_HISTORY:
                key = "messages";
                break;
            default:
                key = null;
        }

        // A reply without the expected array gives an empty list, not null; for example, a message
        // reply lacking messages still returns the page number with an empty list.
        final JSONArray array = data.optJSONArray(key);

        final List<Parcelable> links;
        if (array != null) {
            links = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // Elements the model parser returns null for are skipped; for example, 10 elements
                // with 2 that cannot be parsed give 8 items.
                switch (type) {
                    case PageRequest.GET_FREE_DOCS:
                        final Document doc =
                                Document.parse(array.optJSONObject(i));
                        if (doc != null) {
                            links.add(doc);
                        }
                        break;

                    case PageRequest.GET_MESSAGE_HISTORY:
                        final Message message = Message.parse(array.optJSONObject(i));
                        if (message != null) {
                            links.add(message);
                        }
                        break;
                }
            }
        } else {
            links = new ArrayList<>(0);
        }

        final Bundle result = new Bundle(2);
        result.putInt(BUNDLE_PAGE, page);

        // The cast holds because links is created as an ArrayList in both branches above.
        result.putParcelableArrayList("saved_bundle_data", (ArrayList<? extends Parcelable>) links);
        return result;
    }


    private PageRequest(final Parcel in) {
        super(in);
        // The read order must match writeToParcel: base state first, then type, then page;
        // swapping the two reads would exchange their values.
        type = in.readInt();
        page = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(type);
        out.writeInt(page);
    }
}
