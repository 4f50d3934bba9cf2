/*
 * Requests the full template list and parses the reply into Template objects, and also holds the
 * broadcast wiring that tells screens to refresh their templates. getUpdateFilter builds an
 * IntentFilter for the three template actions. An UpdateReceiver registered with such a filter
 * routes each action to its TemplateHost: reload the list, delete one template, or redraw. The
 * delete action string doubles as the extra key that carries the template to delete.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetTemplatesRequest extends Request {
    /**
     * Sent as the type parameter by the constructor, so every request asks for the whole list.
     */
    public static final String ALL = "ALL";
    public static final String GET_NEW_TEMPLATES = "get_new_temp";
    /**
     * Used both as a broadcast action and as the Intent extra key holding the Template to delete.
     */
    public static final String DELETE_TEMPLATE = "del_temp";
    public static final String UPDATE_TEMPLATES = "upd_ts";
    public static final Parcelable.Creator<GetTemplatesRequest> CREATOR =
            new Parcelable.Creator<GetTemplatesRequest>() {
                @Override
                public GetTemplatesRequest createFromParcel(final Parcel in) {
                    return new GetTemplatesRequest(in);
                }

                @Override
                public GetTemplatesRequest[] newArray(final int size) {
                    return new GetTemplatesRequest[size];
                }
            };
    /** Идентификатор списка шаблонов, помещённого в {@code Bundle}, получаемый методом {@code
     * parse} */
    public static final String BUNDLE_EXTRA_TEMPLATE_RESPONSE = "com.ftc.faktura.extra.TemplateResponse";
    /**
     * Адрес получения списка шаблонов
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static final String URL = "json/templatesList";

    public GetTemplatesRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("type", ALL);
    }

    @Override
    public Bundle parse(final String json) throws JSONException, CustomRequestException {
        JSONObject response = ErrorHandler.processErrors(json);
        // A null response or a reply without a templates array gives length 0, so parse then
        // returns an empty list instead of failing.
        JSONArray array = response == null
                ? null
                : response.optJSONArray("templates");
        int length = array == null
                ? 0
                : array.length();

        final ArrayList<Template> list = new ArrayList<>(length);
        if (length > 0) {
            Template template;
            for (int i = 0; i < length; i++) {
                // Entries for which Template.parse returns null are skipped, so the list can be
                // shorter than the array; for example, 5 entries with one that cannot be parsed
                // give 4 templates.
                template = Template.parse(array.optJSONObject(i));
                if (template != null) {
                    list.add(template);
                }
            }
        }
        Bundle bundle = new Bundle(1);
        // The list is stored even when empty, so readers of this key always find a list after a
        // successful parse.
        bundle.putParcelableArrayList(BUNDLE_EXTRA_TEMPLATE_RESPONSE, list);
        return bundle;
    }


    private GetTemplatesRequest(final Parcel in) {
        super(in);
    }

    public static IntentFilter getUpdateFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GET_NEW_TEMPLATES);
        intentFilter.addAction(DELETE_TEMPLATE);
        intentFilter.addAction(UPDATE_TEMPLATES);
        // The filter matches only the three actions above, together with the default category.
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        return intentFilter;
    }

    /**
     * Callbacks that UpdateReceiver invokes, one per broadcast action.
     */
    public interface TemplateHost {
        void deleteTemplate(Template template);

        void notifyTemplateDataSetChanged();

        void requestTemplates();
    }

    public static class UpdateReceiver<T extends TemplateHost> extends BroadcastReceiver {
        /**
         * The receiver keeps a strong reference to the host for as long as the receiver itself is
         * held.
         */
        private T host;

        public UpdateReceiver(T host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null or empty action is ignored, and actions other than the three constants fall
            // through the switch without any call.
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case GET_NEW_TEMPLATES:
                        host.requestTemplates();
                        break;
                    case DELETE_TEMPLATE:
                        // The Template is read from the extra stored under DELETE_TEMPLATE; if the
                        // sender put none there, the host receives null.
                        host.deleteTemplate(intent.getParcelableExtra(DELETE_TEMPLATE));
                        break;
                    case UPDATE_TEMPLATES:
                        host.notifyTemplateDataSetChanged();
                        break;
                }
            }
        }
    }
}
