/*
 * Holds a server form description in parcelable shape. The JSON constructor reads the orderForm
 * object into an OrderForm and keeps the fields array as raw text, and getFields turns that text
 * back into Field objects on each call. OrderForm in turn gathers its nested parts (commission,
 * agreement, transfer info) from their own parsers and parcels them as nested Parcelables. Both
 * classes are immutable once built, and each Parcel constructor must read values in the order its
 * writeToParcel writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.Field;

/**
 * Parameters of a payment form sent by the server when the form changed or a deep link opens one:
 * the order form to show and, for a service payment, the fields of its next screen.
 */
public class FormParams implements Parcelable {

    public static final Creator<FormParams> CREATOR = new Creator<FormParams>() {
        @Override
        public FormParams createFromParcel(Parcel in) {
            return new FormParams(in);
        }

        @Override
        public FormParams[] newArray(int size) {
            return new FormParams[size];
        }
    };

    private final OrderForm orderForm;
    /**
     * The "fields" array as it came, kept as text since a Field is not parcelable.
     */
    private final String fieldsJson;

    /**
     * Null for a null object.
     */
    public static FormParams parse(JSONObject json) {
        return json == null ? null : new FormParams(json);
    }

    /**
     * Expects a non-null object; parse does that check. A missing orderForm or fields key gives
     * null here, because optJSONObject and optJSONArray return null instead of throwing.
     */
    public FormParams(JSONObject json) {
        orderForm = OrderForm.parse(json.optJSONObject("orderForm"));
        JSONArray fields = json.optJSONArray("fields");
        // toString re-serializes the array, so it can travel through a Parcel as a single string.
        fieldsJson = fields == null ? null : fields.toString();
    }

    public OrderForm getOrderForm() {
        return orderForm;
    }

    /**
     * The fields of the form, in order; empty when the server sent none.
     */
    public ArrayList<Field> getFields() {
        // A new list and new Field objects are built on every call, so changes to the returned
        // list reach neither this object nor later calls.
        ArrayList<Field> result = new ArrayList<>();
        try {
            // If the stored text or a Field.parse call raises JSONException, the catch returns
            // whatever was gathered before it. For example, a failure on the third entry keeps the
            // first two.
            JSONArray array = fieldsJson == null ? null : new JSONArray(fieldsJson);
            for (int i = 0; array != null && i < array.length(); i++) {
                // optJSONObject yields null for an entry that is not an object, and every null
                // from Field.parse is skipped, so the list never contains null.
                Field field = Field.parse(array.optJSONObject(i));
                if (field != null) {
                    result.add(field);
                }
            }
        } catch (JSONException e) {
            return result;
        }
        return result;
    }

    /**
     * The order form: the account to pay from, the sum (and whether it may be changed), the
     * commission, comment, agreement and terms, the payee names and, for a transfer by phone to
     * another bank, its details.
     */
    public static class OrderForm implements Parcelable {
        public static final Creator<OrderForm> CREATOR = new Creator<OrderForm>() {
            @Override
            public OrderForm createFromParcel(Parcel in) {
                return new OrderForm(in);
            }

            @Override
            public OrderForm[] newArray(int size) {
                return new OrderForm[size];
            }
        };

        private final String from;
        private final String sumS;
        private final boolean readOnlySum;
        private final CommissionInfo commission;
        private final String additionalComment;
        private final Agreement agreement;
        private final String termsText;
        private final String toName;
        private final String toTSCName;
        private final VadsTransferTO vadsTransferInfo;

        /**
         * Package-private, so only FormParams builds an OrderForm from JSON. A null object gives
         * null.
         */
        static OrderForm parse(JSONObject json) {
            return json == null ? null : new OrderForm(json);
        }

        private OrderForm(JSONObject json) {
            from = JsonParser.getNullableString(json, "from");
            sumS = JsonParser.getNullableString(json, "sumS");
            readOnlySum = JsonParser.getBoolean(json, "readOnlySum");
            JSONObject commissionJson = json.optJSONObject("commission");
            // The commission is wrapped only when the key holds an object, so a missing commission
            // stays null instead of reaching the CommissionInfo constructor.
            commission = commissionJson == null ? null : new CommissionInfo(commissionJson);
            additionalComment = JsonParser.getNullableString(json, "additionalComment");
            agreement = Agreement.parse(json.optJSONObject("agreement"));
            termsText = JsonParser.getNullableString(json, "termsText");
            toName = JsonParser.getNullableString(json, "toName");
            toTSCName = JsonParser.getNullableString(json, "toTSCName");
            vadsTransferInfo = VadsTransferTO.parse(json.optJSONObject("vadsTransferInfo"));
        }

        /**
         * Product id of the account or card to pay from.
         */
        public String getFrom() {
            return from;
        }

        public String getSumS() {
            return sumS;
        }

        public boolean isReadOnlySum() {
            return readOnlySum;
        }

        public CommissionInfo getCommission() {
            return commission;
        }

        public String getAdditionalComment() {
            return additionalComment;
        }

        public Agreement getAgreement() {
            return agreement;
        }

        /**
         * HTML text of the terms shown under the form.
         */
        public String getTermsText() {
            return termsText;
        }

        public String getToName() {
            return toName;
        }

        /**
         * Name of the payee's trade and service point.
         */
        public String getToTSCName() {
            return toTSCName;
        }

        public VadsTransferTO getVadsTransferInfo() {
            return vadsTransferInfo;
        }

        protected OrderForm(Parcel in) {
            from = in.readString();
            sumS = in.readString();
            // The boolean travels as one byte, 1 for true, mirroring writeToParcel; any other byte
            // reads as false.
            readOnlySum = in.readByte() == 1;
            // readParcelable restores the nested object, or null, with its own type's class
            // loader. It pairs with writeParcelable, which records the concrete class so that the
            // right CREATOR is found.
            commission = in.readParcelable(CommissionInfo.class.getClassLoader());
            additionalComment = in.readString();
            agreement = in.readParcelable(Agreement.class.getClassLoader());
            termsText = in.readString();
            toName = in.readString();
            toTSCName = in.readString();
            vadsTransferInfo = in.readParcelable(VadsTransferTO.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(from);
            dest.writeString(sumS);
            dest.writeByte((byte) (readOnlySum ? 1 : 0));
            dest.writeParcelable(commission, flags);
            dest.writeString(additionalComment);
            dest.writeParcelable(agreement, flags);
            dest.writeString(termsText);
            dest.writeString(toName);
            dest.writeString(toTSCName);
            dest.writeParcelable(vadsTransferInfo, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    protected FormParams(Parcel in) {
        // The order form is read before the fields text, matching the order in writeToParcel
        // below.
        orderForm = in.readParcelable(OrderForm.class.getClassLoader());
        fieldsJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderForm, flags);
        dest.writeString(fieldsJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
