/*
 * Extends Order, so each PFM history entry also carries the payment order it came from and can
 * open that order's form again. parse lets Order read its part of the same JSON object first, then
 * reads the PFM fields, and drops entries without an id. After parsing, only category and state
 * can change, through their setters. The AdapterOperation template getters are answered from the
 * operation's own name, category icon and templateId.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * An operation of the PFM history: a payment order the user made (or an income), with its
 * category, state and amount. Unsettled card operations are holds.
 */
public class PfmOperation extends Order implements AdapterOperation {

    public static final Parcelable.Creator<PfmOperation> CREATOR = new Parcelable.Creator<PfmOperation>() {
        @Override
        public PfmOperation createFromParcel(Parcel in) {
            return new PfmOperation(in);
        }

        @Override
        public PfmOperation[] newArray(int size) {
            return new PfmOperation[size];
        }
    };

    private long pfmOperationId;
    private String name;
    private String date;
    private Double amount;
    private Currency currency;
    private State state;
    private boolean hold;
    private PfmCategory category;
    /**
     * Boxed so that a missing templateId stays null rather than 0; it crosses parcels through
     * writeValue and readValue, which keep null.
     */
    private Long templateId;

    /**
     * Null for a null object or an operation without id.
     */
    public static PfmOperation parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PfmOperation operation = new PfmOperation(json);
        // optLong gives 0 when pfmOperationId is missing, and 0 counts as no id, so such entries
        // never reach the PfmOperationsList page.
        return operation.pfmOperationId == 0 ? null : operation;
    }

    private PfmOperation(JSONObject json) {
        // Order reads its own fields from the same JSON object before the PFM fields are read; the
        // parcel constructor keeps the same super-first order.
        super(json);
        pfmOperationId = json.optLong("pfmOperationId");
        name = JsonParser.getNullableString(json, "name");
        date = JsonParser.getNullableString(json, "date");
        amount = JsonParser.getNullableDouble(json, "amount");
        currency = Currency.parse(json.optJSONObject("currency"));
        state = State.parse(json.optJSONObject("state"));
        hold = JsonParser.getBoolean(json, "hold");
        category = PfmCategory.parse(json.optJSONObject("category"));
        templateId = JsonParser.getNullableLong(json, "templateId");
    }

    @Override
    public long getPfmOperationId() {
        return pfmOperationId;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public State getState() {
        return state;
    }

    public boolean isHold() {
        return hold;
    }

    public PfmCategory getCategory() {
        return category;
    }

    /**
     * Changes made through these setters are part of any parcel written afterwards, since
     * writeToParcel reads the current fields.
     */
    public void setCategory(PfmCategory category) {
        this.category = category;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public String getTemplateName() {
        return name;
    }

    @Override
    public String getTemplateIconType() {
        // Null when there is no category or the category has no icon, for example one parsed
        // without a pfmIcon object.
        return category == null || category.getPfmIcon() == null ? null : category.getPfmIcon().getIcon();
    }

    @Override
    public Long getTemplateId() {
        return templateId;
    }

    /**
     * Opens the payment form again with this operation's order, to repeat it.
     */
    public void action(View view, DataDroidFragment fragment) {
        // getFormFragment comes from Order; when it returns null, the tap does nothing.
        Fragment form = getFormFragment();
        if (form != null) {
            fragment.innerClick(form);
        }
    }

    protected PfmOperation(Parcel in) {
        // Parcel layout: Order's part first, then the PFM fields in exactly the order
        // writeToParcel writes them.
        super(in);
        pfmOperationId = in.readLong();
        name = in.readString();
        date = in.readString();
        amount = (Double) in.readValue(Double.class.getClassLoader());
        currency = in.readParcelable(Currency.class.getClassLoader());
        state = in.readParcelable(State.class.getClassLoader());
        // hold travels as a single byte, 1 for true and 0 for false.
        hold = in.readByte() != 0;
        category = in.readParcelable(PfmCategory.class.getClassLoader());
        templateId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(pfmOperationId);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeValue(amount);
        dest.writeParcelable(currency, flags);
        dest.writeParcelable(state, flags);
        dest.writeByte((byte) (hold ? 1 : 0));
        dest.writeParcelable(category, flags);
        dest.writeValue(templateId);
    }
}
