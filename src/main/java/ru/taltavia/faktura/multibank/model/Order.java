/*
 * Holds what every order shares, the form type and the service id, read from the same JSON object
 * as the subclass data. Subclasses supply the template data through the abstract getters. The JSON
 * and Parcel constructors fill both fields, and writeToParcel writes them in the same order, form
 * type first, then service id. getFormFragment builds a payment form for a service order and puts
 * the order itself into the form's arguments.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * A payment order: the form it was made with and, for service payments, the service paid. Base of
 * templates and of operations that can be repeated.
 */
public abstract class Order implements Parcelable {

    /**
     * Payment forms an order can be made with; the name is the server's orderFormType.
     */
    public enum Type {
        TRANSFER_ORG(R.string.transfer_to_organization),
        BUDGET(R.string.budget),
        FPS_TRANSFER_ORG(R.string.fps_for_category_type),
        CARD2CARD_PHONE(R.string.by_phone_number);

        /**
         * String resource id of the display name, not the enum's own name().
         */
        private final int name;

        Type(int name) {
            this.name = name;
        }

        /**
         * Null for an empty or unknown code.
         */
        public static Type getType(String code) {
            // Compares the code with each constant's name(); a null code matches none, since
            // equals with null is false, and so gives null.
            for (Type type : values()) {
                if (type.name().equals(code)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Display name of the given type, or defaultName when there is no type.
         */
        public String getTypeName(Type type, String defaultName) {
            return type == null ? defaultName : FakturaApp.getContext().getString(type.name);
        }
    }

    protected MobileOrderFormType orderFormType;
    protected Long serviceId;

    protected Order(JSONObject json) {
        orderFormType = MobileOrderFormType.parse(json);
        // getFormFragment checks this value; null means the order paid no service and gets no
        // form.
        serviceId = JsonParser.getNullableLong(json, "serviceId");
    }

    protected Order(Parcel in) {
        orderFormType = in.readParcelable(MobileOrderFormType.class.getClassLoader());
        serviceId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public MobileOrderFormType getOrderFormType() {
        return orderFormType;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public abstract String getTemplateName();

    public abstract String getTemplateIconType();

    public abstract Long getTemplateId();

    /**
     * Id of the PFM operation this order is, 0 when it is not one.
     */
    public abstract long getPfmOperationId();

    /**
     * The service payment form for an order that paid a service, which repeats this order; null
     * for other orders.
     */
    public Fragment getFormFragment() {
        if (serviceId == null) {
            return null;
        }
        Fragment form = ServicePaymentFragment.newInstanceFromService(getTemplateName(), String.valueOf(serviceId), null);
        // The order rides in the form's arguments under PaymentFragment.ORDER as a Parcelable, so
        // it is written through writeToParcel. requireArguments throws if the fragment has no
        // arguments.
        form.requireArguments().putParcelable(PaymentFragment.ORDER, this);
        return form;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderFormType, flags);
        dest.writeValue(serviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
