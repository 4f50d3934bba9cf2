/*
 * Parses one credit variant and its nested parts from JSON and carries them as a Parcelable. The
 * constructor hands nested objects to DecisionInfo, InsuranceInfo, NameValue, Payment and Options,
 * each of which writes and reads its own fields in matching order. decisionInfo is always present.
 * insuranceInfo exists only when the JSON has an insuranceInfo object, which hasInsuranceInfo
 * reports. readStrings is shared with CreditApplicationVariantTO to copy action names, and every
 * read in the Parcel constructor must mirror the write sequence in writeToParcel, nested types
 * included.
 */
package ru.taltavia.faktura.multibank.model.creditvariants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.Currency;

/**
 * One credit variant of an application: the product, the bank's decision (amount, rates, period),
 * optional insurance, extra options and what the user may do with it. requestType 12 is a request
 * to increase a card limit.
 */
public class CreditVariantTO implements Parcelable {

    /**
     * Actions on a variant; the names are the server values.
     */
    public enum Actions {
        /**
         * The actions list keeps only the strings the server sent, so an undeclared value is still
         * stored. Matching uses a constant's name(), such as "GET_CREDIT".
         */
        GET_CREDIT,
        CONTINUE,
        INCREASE_LIMIT,
        MORE_DETAILS
    }

    /**
     * CreditApplicationVariantTO passes this to readTypedList to rebuild each variant from the
     * stream.
     */
    public static final Creator<CreditVariantTO> CREATOR = new Creator<CreditVariantTO>() {
        @Override
        public CreditVariantTO createFromParcel(Parcel in) {
            return new CreditVariantTO(in);
        }

        @Override
        public CreditVariantTO[] newArray(int size) {
            return new CreditVariantTO[size];
        }
    };

    private final String variantId;
    private final String productName;
    private final String placeOfReceipt;
    private final DecisionInfo decisionInfo;
    private final String attachmentName;
    private final String attachmentTextHint;
    private final ArrayList<String> actions = new ArrayList<>();
    private final boolean mainDecision;
    private final Integer requestType;
    private final boolean card;
    private final Double monthlyPayment;
    private final InsuranceInfo insuranceInfo;
    private final ArrayList<Options> options = new ArrayList<>();
    private final String panTail;
    private final Double initialCreditAmount;

    /**
     * A null object gives null, which lets CreditApplicationVariantTO skip non-object entries of
     * creditVariant.
     */
    public static CreditVariantTO parse(JSONObject json) {
        return json == null ? null : new CreditVariantTO(json);
    }

    private CreditVariantTO(JSONObject json) {
        variantId = JsonParser.getNullableString(json, "variantId");
        productName = JsonParser.getNullableString(json, "productName");
        placeOfReceipt = JsonParser.getNullableString(json, "placeOfReceipt");
        // Because of this, decisionInfo is never null for a parsed variant, so getDecisionInfo
        // needs no null check.
        decisionInfo = new DecisionInfo(json.optJSONObject("decisionInfo"));
        attachmentName = JsonParser.getNullableString(json, "attachmentName");
        attachmentTextHint = JsonParser.getNullableString(json, "attachmentTextHint");
        // Fills the final list in place. It was created at declaration, so a missing actions array
        // leaves it empty.
        readStrings(json.optJSONArray("actions"), actions);
        mainDecision = JsonParser.getBoolean(json, "mainDecision");
        // Boxed, so requestType may be null. Unboxing it, as in requestType == 12 against an int,
        // throws on null.
        requestType = JsonParser.getNullableInteger(json, "requestType");
        card = JsonParser.getBoolean(json, "card");
        monthlyPayment = JsonParser.getNullableDouble(json, "monthlyPayment");
        JSONObject insurance = json.optJSONObject("insuranceInfo");
        // InsuranceInfo reads json without a null check, so it is only built once the object is
        // known to exist. Otherwise insuranceInfo stays null.
        insuranceInfo = insurance == null ? null : new InsuranceInfo(insurance);
        JSONArray array = json.optJSONArray("options");
        // Options are built inline rather than through a parse method. A non-object entry is
        // skipped, while an object lacking key or value is still added.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject option = array.optJSONObject(i);
            if (option != null) {
                options.add(new Options(JsonParser.getNullableString(option, "key"),
                        JsonParser.getNullableString(option, "value")));
            }
        }
        panTail = JsonParser.getNullableString(json, "panTail");
        initialCreditAmount = JsonParser.getNullableDouble(json, "initialCreditAmount");
    }

    /**
     * Appends the array's strings to an existing list rather than returning a new one, so it can
     * fill final fields. A null array appends nothing. An entry for which optString yields the
     * null fallback is skipped. For ["A", "B"] the list gains A and then B.
     */
    static void readStrings(JSONArray array, ArrayList<String> to) {
        for (int i = 0; array != null && i < array.length(); i++) {
            String value = array.optString(i, null);
            if (value != null) {
                to.add(value);
            }
        }
    }

    public String getVariantId() {
        return variantId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPlaceOfReceipt() {
        return placeOfReceipt;
    }

    public DecisionInfo getDecisionInfo() {
        return decisionInfo;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getAttachmentTextHint() {
        return attachmentTextHint;
    }

    /**
     * Names of Actions the user may take.
     */
    public ArrayList<String> getActions() {
        return actions;
    }

    public boolean getMainDecision() {
        return mainDecision;
    }

    public Integer getRequestType() {
        return requestType;
    }

    /**
     * The credit is a credit card.
     */
    public boolean getCard() {
        return card;
    }

    public Double getMonthlyPayment() {
        return monthlyPayment;
    }

    public InsuranceInfo getInsuranceInfo() {
        return insuranceInfo;
    }

    /**
     * The way to tell that no insurance is offered, since getInsuranceInfo then returns null.
     */
    public boolean hasInsuranceInfo() {
        return insuranceInfo != null;
    }

    public ArrayList<Options> getOptions() {
        return options;
    }

    public String getPanTail() {
        return panTail;
    }

    public Double getInitialCreditAmount() {
        return initialCreditAmount;
    }

    protected CreditVariantTO(Parcel in) {
        variantId = in.readString();
        productName = in.readString();
        placeOfReceipt = in.readString();
        decisionInfo = in.readParcelable(DecisionInfo.class.getClassLoader());
        attachmentName = in.readString();
        attachmentTextHint = in.readString();
        in.readStringList(actions);
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        mainDecision = in.readByte() != 0;
        // readValue restores the boxed Integer that writeValue stored, keeping null distinct from
        // a number.
        requestType = (Integer) in.readValue(Integer.class.getClassLoader());
        card = in.readByte() != 0;
        monthlyPayment = (Double) in.readValue(Double.class.getClassLoader());
        // readParcelable gives null when writeToParcel stored a null insuranceInfo, which keeps
        // hasInsuranceInfo correct after a round trip.
        insuranceInfo = in.readParcelable(InsuranceInfo.class.getClassLoader());
        in.readTypedList(options, Options.CREATOR);
        panTail = in.readString();
        initialCreditAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. The nested
        // DecisionInfo and InsuranceInfo write their own fields inside this stream, so a change to
        // either nested layout shifts everything after it.
        dest.writeString(variantId);
        dest.writeString(productName);
        dest.writeString(placeOfReceipt);
        dest.writeParcelable(decisionInfo, flags);
        dest.writeString(attachmentName);
        dest.writeString(attachmentTextHint);
        dest.writeStringList(actions);
        dest.writeByte((byte) (mainDecision ? 1 : 0));
        dest.writeValue(requestType);
        dest.writeByte((byte) (card ? 1 : 0));
        dest.writeValue(monthlyPayment);
        dest.writeParcelable(insuranceInfo, flags);
        // Each Options entry writes key and then value through its own writeToParcel inside the
        // typed list.
        dest.writeTypedList(options);
        dest.writeString(panTail);
        dest.writeValue(initialCreditAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A captioned value: an interest rate, a link or a percentage.
     */
    public static class NameValue implements Parcelable {
        public static final Creator<NameValue> CREATOR = new Creator<NameValue>() {
            @Override
            public NameValue createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first readString becomes name and
                // the second becomes value, matching writeToParcel.
                return new NameValue(in.readString(), in.readString());
            }

            @Override
            public NameValue[] newArray(int size) {
                return new NameValue[size];
            }
        };

        private final String name;
        private final String value;

        NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * A null object gives null, letting the rate loop in DecisionInfo drop non-object entries
         * and leaving a missing limitPercent null.
         */
        static NameValue parse(JSONObject json) {
            return json == null ? null
                    : new NameValue(JsonParser.getNullableString(json, "name"), JsonParser.getNullableString(json, "value"));
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * An extra condition of the variant shown as key and value.
     */
    public static class Options implements Parcelable {
        public static final Creator<Options> CREATOR = new Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel in) {
                // Relies on left-to-right argument evaluation: key is read before value, as
                // writeToParcel writes them.
                return new Options(in.readString(), in.readString());
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };

        private final String key;
        private final String value;

        Options(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A payment: its date, when it is scheduled, and amount.
     */
    public static class Payment implements Parcelable {
        public static final Creator<Payment> CREATOR = new Creator<Payment>() {
            @Override
            public Payment createFromParcel(Parcel in) {
                // By argument order, date is read before amount, and readValue keeps a null amount
                // null.
                return new Payment(in.readString(), (Double) in.readValue(Double.class.getClassLoader()));
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };

        private final String date;
        private final Double amount;

        Payment(String date, Double amount) {
            this.date = date;
            this.amount = amount;
        }

        /**
         * A null object gives null, so a missing maxPayment stays null and non-object schedule
         * entries are dropped.
         */
        static Payment parse(JSONObject json) {
            return json == null ? null
                    : new Payment(JsonParser.getNullableString(json, "date"), JsonParser.getNullableDouble(json, "amount"));
        }

        public String getDate() {
            return date;
        }

        public Double getAmount() {
            return amount;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(date);
            dest.writeValue(amount);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The bank's decision: amount and currency, period, interest rates (the first is the main
     * one) and the link to the terms.
     */
    public static class DecisionInfo implements Parcelable {
        public static final Creator<DecisionInfo> CREATOR = new Creator<DecisionInfo>() {
            @Override
            public DecisionInfo createFromParcel(Parcel in) {
                return new DecisionInfo(in);
            }

            @Override
            public DecisionInfo[] newArray(int size) {
                return new DecisionInfo[size];
            }
        };

        private final Double amount;
        private final Currency currency;
        private final String period;
        /**
         * Both constructors fill this list in place, so the final field is never reassigned.
         */
        private final ArrayList<NameValue> interestRates = new ArrayList<>();
        private final NameValue termsLink;

        DecisionInfo(JSONObject json) {
            // A null object is allowed because every read is guarded. The result then has null
            // fields and an empty rate list instead of throwing.
            amount = json == null ? null : JsonParser.getNullableDouble(json, "amount");
            currency = json == null ? null : Currency.parse(json.optJSONObject("currency"));
            period = json == null ? null : JsonParser.getNullableString(json, "period");
            JSONArray array = json == null ? null : json.optJSONArray("interestRates");
            // Rates keep server order, and non-object entries are dropped. For [5, {A}] the first
            // stored rate is therefore A.
            for (int i = 0; array != null && i < array.length(); i++) {
                NameValue rate = NameValue.parse(array.optJSONObject(i));
                if (rate != null) {
                    interestRates.add(rate);
                }
            }
            NameValue link = json == null ? null : NameValue.parse(json.optJSONObject("termsLink"));
            // termsLink is never null. A missing link becomes a NameValue with null name and
            // value, so callers can call getValue directly, though the value itself may be null.
            termsLink = link == null ? new NameValue(null, null) : link;
        }

        protected DecisionInfo(Parcel in) {
            amount = (Double) in.readValue(Double.class.getClassLoader());
            currency = in.readParcelable(Currency.class.getClassLoader());
            period = in.readString();
            in.readTypedList(interestRates, NameValue.CREATOR);
            // It stays non-null after a round trip, since the JSON constructor always stores a
            // NameValue for writeToParcel to write.
            termsLink = in.readParcelable(NameValue.class.getClassLoader());
        }

        public Double getAmount() {
            return amount;
        }

        public Currency getCurrency() {
            return currency;
        }

        public String getPeriod() {
            return period;
        }

        public ArrayList<NameValue> getInterestRates() {
            return interestRates;
        }

        public NameValue getTermsLink() {
            return termsLink;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(amount);
            dest.writeParcelable(currency, flags);
            dest.writeString(period);
            dest.writeTypedList(interestRates);
            dest.writeParcelable(termsLink, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Insurance offered with the credit, with its payment schedule.
     */
    public static class InsuranceInfo implements Parcelable {
        public static final Creator<InsuranceInfo> CREATOR = new Creator<InsuranceInfo>() {
            @Override
            public InsuranceInfo createFromParcel(Parcel in) {
                return new InsuranceInfo(in);
            }

            @Override
            public InsuranceInfo[] newArray(int size) {
                return new InsuranceInfo[size];
            }
        };

        private final String name;
        private final Double amount;
        private final String period;
        private final Payment maxPayment;
        private final NameValue limitPercent;
        private final ArrayList<Payment> schedulePayments = new ArrayList<>();

        InsuranceInfo(JSONObject json) {
            // The variant constructor checks json for null before calling this, since these reads
            // do not.
            name = JsonParser.getNullableString(json, "name");
            amount = JsonParser.getNullableDouble(json, "amount");
            period = JsonParser.getNullableString(json, "period");
            maxPayment = Payment.parse(json.optJSONObject("maxPayment"));
            limitPercent = NameValue.parse(json.optJSONObject("limitPercent"));
            // A missing schedulePayments array leaves the schedule empty. Non-object entries give
            // null from Payment.parse and are skipped.
            JSONArray array = json.optJSONArray("schedulePayments");
            for (int i = 0; array != null && i < array.length(); i++) {
                Payment payment = Payment.parse(array.optJSONObject(i));
                if (payment != null) {
                    schedulePayments.add(payment);
                }
            }
        }

        protected InsuranceInfo(Parcel in) {
            name = in.readString();
            amount = (Double) in.readValue(Double.class.getClassLoader());
            period = in.readString();
            maxPayment = in.readParcelable(Payment.class.getClassLoader());
            limitPercent = in.readParcelable(NameValue.class.getClassLoader());
            in.readTypedList(schedulePayments, Payment.CREATOR);
        }

        public String getName() {
            return name;
        }

        public Double getAmount() {
            return amount;
        }

        public String getPeriod() {
            return period;
        }

        public Payment getMaxPayment() {
            return maxPayment;
        }

        public NameValue getLimitPercent() {
            return limitPercent;
        }

        /**
         * Returns the internal list, so edits made by callers change what writeToParcel sends.
         */
        public ArrayList<Payment> getSchedulePayments() {
            return schedulePayments;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeValue(amount);
            dest.writeString(period);
            // maxPayment and limitPercent may be null. writeParcelable stores that, and the
            // matching readParcelable gives null back.
            dest.writeParcelable(maxPayment, flags);
            dest.writeParcelable(limitPercent, flags);
            dest.writeTypedList(schedulePayments);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
