/*
 * Holds the server's deposit-opening form and the user's choices in a DepositOpenServiceForm
 * created from it. parse returns null for null input. Otherwise the constructor reads the name,
 * time flag and period bounds, then periods, options, capitalization choices, terms, agreement,
 * the one-sum flag and offices, and creates serviceForm last. The lists stay null when nothing was
 * added. The period, capitalization, office and agreement-value getters consult serviceForm, while
 * canOpen checks that each currency term can be funded.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class DepositOpenForm implements Parcelable {

    public static final Parcelable.Creator<DepositOpenForm> CREATOR = new Parcelable.Creator<DepositOpenForm>() {
        @Override
        public DepositOpenForm createFromParcel(final Parcel in) {
            return new DepositOpenForm(in);
        }

        @Override
        public DepositOpenForm[] newArray(final int size) {
            return new DepositOpenForm[size];
        }
    };

    private String name;
    private boolean time;

    /**
     * Each period from JSON becomes a SelectItem built from its number rendered as text.
     */
    private List<SelectItem> periods;
    private Integer minPeriod;
    private Integer maxPeriod;

    private List<DepositOpenFormOption> options;
    private List<SelectItem> capitalizationList;

    private List<DepositOpenFormTerm> terms;
    private String agreement;

    private boolean onlyOneSumForOpenMulti;
    private List<FilialOffice> offices;

    private DepositOpenServiceForm serviceForm;

    public static DepositOpenForm parse(final JSONObject obj) {
        if (obj == null) {
            return null;
        }

        return new DepositOpenForm(obj);
    }

    private DepositOpenForm(final JSONObject obj) {
        name = JsonParser.getNullableString(obj, "name");
        time = JsonParser.getBoolean(obj, "time");

        minPeriod = JsonParser.getNullableInteger(obj, "minPeriod");
        maxPeriod = JsonParser.getNullableInteger(obj, "maxPeriod");

        final JSONArray pArray = obj.optJSONArray("periods");
        final int pCount = pArray == null ? 0 : pArray.length();

        for (int i = 0; i < pCount; i++) {
            // optInt gives 0 for a non-numeric entry, and unlike the other lists no entry is
            // skipped here, so such an entry becomes the period "0".
            addPeriod(pArray.optInt(i));
        }

        final JSONArray opArray = obj.optJSONArray("options");
        final int opCount = opArray == null ? 0 : opArray.length();

        for (int i = 0; i < opCount; i++) {
            addOption(DepositOpenFormOption.parse(opArray.optJSONObject(i)));
        }

        // A single capitalization string from JSON is mapped to the enum and expanded into one or
        // two selectable choices.
        addCapitalization(DepositProductsFilter.Capitalization.getCapitalization(
                JsonParser.getNullableString(obj, "capitalization")));

        final JSONArray tArray = obj.optJSONArray("terms");
        final int tCount = tArray == null ? 0 : tArray.length();

        for (int i = 0; i < tCount; i++) {
            addTerm(DepositOpenFormTerm.parse(tArray.optJSONObject(i)));
        }

        agreement = JsonParser.getNullableString(obj, "agreement");

        // Depends on terms already being parsed above. With one term or none this stays false
        // whatever the JSON flag says.
        onlyOneSumForOpenMulti = terms != null
                && terms.size() > 1
                && JsonParser.getBoolean(obj, "onlyOneSumForOpenMulti");

        final JSONArray ofArray = obj.optJSONArray("offices");
        final int ofCount = ofArray == null ? 0 : ofArray.length();

        for (int i = 0; i < ofCount; i++) {
            addOffice(FilialOffice.parse(ofArray.optJSONObject(i)));
        }

        // Created after every other field is set, since it receives this form.
        serviceForm = new DepositOpenServiceForm(this);
    }

    private void addPeriod(final int period) {
        if (periods == null) {
            periods = new ArrayList<>();
        }

        periods.add(SelectItem.fromOnlyName(String.valueOf(period)));
    }

    private void addOption(final DepositOpenFormOption option) {
        if (option == null) {
            return;
        }
        if (options == null) {
            options = new ArrayList<>();
        }

        options.add(option);
    }

    /**
     * A null value leaves the list null. DEPOSIT adds one item, OTHER_ACCOUNT adds one, and ANY
     * adds both with DEPOSIT first; the capacity of 2 matches that maximum. Any other value leaves
     * an empty list.
     */
    private void addCapitalization(final DepositProductsFilter.Capitalization capitalization) {
        if (capitalization == null) {
            return;
        }
        if (capitalizationList == null) {
            capitalizationList = new ArrayList<>(2);
        }

        if (capitalization == DepositProductsFilter.Capitalization.DEPOSIT
                || capitalization == DepositProductsFilter.Capitalization.ANY) {
            capitalizationList.add(new SelectItem(DepositProductsFilter.Capitalization.DEPOSIT.name(),
                    R.string.capitalization_on_deposit));
        }

        if (capitalization == DepositProductsFilter.Capitalization.OTHER_ACCOUNT
                || capitalization == DepositProductsFilter.Capitalization.ANY) {
            capitalizationList.add(new SelectItem(DepositProductsFilter.Capitalization.OTHER_ACCOUNT.name(),
                    R.string.capitalization_on_account));
        }
    }

    private void addTerm(final DepositOpenFormTerm term) {
        if (term == null) {
            return;
        }
        if (terms == null) {
            terms = new ArrayList<>();
        }

        terms.add(term);
    }

    private void addOffice(final FilialOffice office) {
        if (office == null) {
            return;
        }
        if (offices == null) {
            offices = new ArrayList<>();
        }

        offices.add(office);
    }

    /**
     * Returns false when there are no terms, or when any term has no accounts to fund it and
     * cannot open without the full amount. For example, two terms where one has an empty account
     * list and disallows partial opening give false.
     */
    public boolean canOpen() {
        if (terms == null || terms.isEmpty()) {
            return false;
        }

        for (DepositOpenFormTerm term : terms) {
            if ((term.getAccountsForOpen() == null || term.getAccountsForOpen().isEmpty())
                    && !term.isCanOpenWithoutFullAmount()) {
                return false;
            }
        }

        return true;
    }

    public String getName() {
        return name;
    }

    public boolean isTime() {
        return time;
    }

    public List<SelectItem> getPeriods() {
        return periods;
    }

    public Integer getMinPeriod() {
        return minPeriod;
    }

    public Integer getMaxPeriod() {
        return maxPeriod;
    }

    /**
     * For a timed deposit with a fixed period this returns the period directly: either the single
     * period's id, or, with no periods and minPeriod equal to maxPeriod (say both 12), the text
     * "12". Other timed deposits defer to the service form, and deposits that are not timed return
     * null.
     */
    public String getPeriod() {
        if (time
                && ((periods != null && periods.size() == 1)
                || (periods == null && minPeriod != null && maxPeriod != null
                && minPeriod.intValue() == maxPeriod.intValue()))) {
            return periods == null ? minPeriod + "" : periods.get(0).getId();
        }

        return time && serviceForm != null ? serviceForm.getPeriod() : null;
    }

    public List<DepositOpenFormOption> getOptions() {
        return options;
    }

    public List<SelectItem> getCapitalizationList() {
        return capitalizationList;
    }

    public String getCapitalization() {
        return serviceForm == null ? null : serviceForm.getCapitalization();
    }

    public Long getOfficeId() {
        return serviceForm == null ? null : serviceForm.getOfficeId();
    }

    public List<DepositOpenFormTerm> getTerms() {
        return terms;
    }

    /**
     * Returns the first term whose currency equals the argument, or null when currency is null, no
     * terms exist or nothing matches.
     */
    public DepositOpenFormTerm getTerm(final Currency currency) {
        if (terms == null || terms.isEmpty() || currency == null) {
            return null;
        }

        for (DepositOpenFormTerm term : terms) {
            if (currency.equals(term.getCurrency())) {
                return term;
            }
        }

        return null;
    }

    public String getAgreementText() {
        return agreement;
    }

    /**
     * Returns the user's agreement value held by the service form, as distinct from the server
     * text returned by getAgreementText.
     */
    public String getAgreementValue() {
        return serviceForm == null ? null : serviceForm.getAgreement();
    }

    public boolean isOnlyOneSumForOpenMulti() {
        return onlyOneSumForOpenMulti;
    }

    public List<FilialOffice> getOffices() {
        return offices;
    }

    public DepositOpenServiceForm getServiceForm() {
        return serviceForm;
    }

    /**
     * Read order must mirror writeToParcel.
     */
    private DepositOpenForm(final Parcel in) {
        this.name = in.readString();
        this.time = in.readByte() == 1;
        // readValue pairs with writeValue, which tags the type, so null bounds come back as null
        // instead of 0.
        this.minPeriod = (Integer) in.readValue(null);
        this.maxPeriod = (Integer) in.readValue(null);
        // createTypedArrayList returns null for a list written as null, which preserves the
        // null-means-none convention used by the JSON constructor.
        this.periods = in.createTypedArrayList(SelectItem.CREATOR);
        this.options = in.createTypedArrayList(DepositOpenFormOption.CREATOR);
        this.capitalizationList = in.createTypedArrayList(SelectItem.CREATOR);
        this.terms = in.createTypedArrayList(DepositOpenFormTerm.CREATOR);
        this.agreement = in.readString();
        this.onlyOneSumForOpenMulti = in.readByte() == 1;
        this.offices = in.createTypedArrayList(FilialOffice.CREATOR);

        this.serviceForm = in.readParcelable(DepositOpenServiceForm.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (time ? 1 : 0));
        // writeValue is used instead of writeInt so that a null Integer can be written.
        dest.writeValue(minPeriod);
        dest.writeValue(maxPeriod);
        dest.writeTypedList(periods);
        dest.writeTypedList(options);
        dest.writeTypedList(capitalizationList);
        dest.writeTypedList(terms);
        dest.writeString(agreement);
        dest.writeByte((byte) (onlyOneSumForOpenMulti ? 1 : 0));
        dest.writeTypedList(offices);

        dest.writeParcelable(serviceForm, flags);
    }
}
