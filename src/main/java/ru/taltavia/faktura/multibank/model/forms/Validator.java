/*
 * A typed rule with an optional string parameter and message, built from JSON by parse, from the
 * shared SUM constant or by maxValue, and sent across parcels by its enum ordinal. isValid reads
 * the parameter according to the type, as a numeric bound, a length or a regular expression. A
 * parameter that cannot be read mostly switches the check off, while text that is not a number
 * fails the numeric types.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * A rule a form value must follow; message, when set, is the text shown when it does not.
 */
public class Validator implements Parcelable {

    public enum ValidatorType {
        /**
         * A positive amount.
         */
        SUM,
        MINVALUE,
        MAXVALUE,
        MINLENGTH,
        MAXLENGTH,
        REGEXP
    }

    /**
     * Shared instance; all fields are final, so every control can hold it.
     */
    public static final Validator SUM_VALIDATOR = new Validator(ValidatorType.SUM, null, null);

    public static final Creator<Validator> CREATOR = new Creator<Validator>() {
        @Override
        public Validator createFromParcel(Parcel in) {
            return new Validator(in);
        }

        @Override
        public Validator[] newArray(int size) {
            return new Validator[size];
        }
    };

    private final ValidatorType type;
    private final String value;
    private final String message;

    public Validator(ValidatorType type, String value, String message) {
        this.type = type;
        this.value = value;
        this.message = message;
    }

    public static Validator maxValue(Double maxValue) {
        // String.valueOf(Double) gives text such as "1500.0", which isValid later reads back
        // through NumberUtils.parseDouble.
        return new Validator(ValidatorType.MAXVALUE, maxValue == null ? null : String.valueOf(maxValue), null);
    }

    /**
     * Null for a null object or an unknown type.
     */
    public static Validator parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        String typeName = JsonParser.getNullableString(json, "type");
        for (ValidatorType type : ValidatorType.values()) {
            // The match is exact and case-sensitive, so a type of "sum" or a missing type makes
            // parse return null; callers must skip nulls.
            if (type.name().equals(typeName)) {
                return new Validator(type, JsonParser.getNullableString(json, "value"),
                        JsonParser.getNullableString(json, "message"));
            }
        }
        return null;
    }

    public ValidatorType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    /**
     * An empty text is not checked here; whether it is allowed is the field's "required" flag.
     */
    public boolean isValid(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        switch (type) {
            case SUM: {
                Double sum = NumberUtils.parseDouble(text, null);
                // Example: "10.5" passes, while "0", "-3" and "abc" fail.
                return sum != null && sum > 0;
            }
            case MINVALUE: {
                Double number = NumberUtils.parseDouble(text, null);
                Double bound = NumberUtils.parseDouble(value, null);
                // A missing or unreadable bound accepts any number. Example: with MINVALUE "100",
                // "99.99" fails and "100" passes.
                return number != null && (bound == null || number >= bound);
            }
            case MAXVALUE: {
                Double number = NumberUtils.parseDouble(text, null);
                Double bound = NumberUtils.parseDouble(value, null);
                return number != null && (bound == null || number <= bound);
            }
            case MINLENGTH:
                // parseLength returns 0 for a missing or bad parameter, which lets every text
                // through MINLENGTH.
                return text.length() >= parseLength();
            case MAXLENGTH: {
                int max = parseLength();
                // A limit of 0 or less means no limit. Example: with MAXLENGTH "5", "12345" passes
                // and "123456" fails.
                return max <= 0 || text.length() <= max;
            }
            case REGEXP:
                // String.matches needs the whole text to match, so the pattern "\d+" rejects
                // "12a". A malformed pattern makes matches throw PatternSyntaxException instead of
                // returning false.
                return value == null || text.matches(value);
            default:
                return true;
        }
    }

    private int parseLength() {
        try {
            // trim lets a parameter such as " 10 " still be read as 10.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected Validator(Parcel in) {
        // The type is read back by ordinal, so reading needs the same order of enum constants that
        // writeToParcel used, and the same field order: type, value, message.
        type = ValidatorType.values()[in.readInt()];
        value = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(value);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
