/*
 * Collects the user's choices while a deposit is opened and survives as a Parcelable. The
 * constructor seeds it from a DepositOpenForm, choosing every value that has only one option. The
 * screens then fill in the rest through the setters and by changing the Term objects in getTerms.
 * There is one Term per currency term of the form, in the same order, each keyed by the currency
 * code.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;

/**
 * What the user chose on the deposit open form: period, capitalization, office, agreement and,
 * for each currency, the amount and the account it is paid from. Choices with a single possible
 * value are made from the start.
 */
public class DepositOpenServiceForm implements Parcelable {

    public static final Creator<DepositOpenServiceForm> CREATOR = new Creator<DepositOpenServiceForm>() {
        @Override
        public DepositOpenServiceForm createFromParcel(Parcel in) {
            return new DepositOpenServiceForm(in);
        }

        @Override
        public DepositOpenServiceForm[] newArray(int size) {
            return new DepositOpenServiceForm[size];
        }
    };

    private String period;
    private String capitalization;
    private Long officeId;
    private String agreement;
    /**
     * Final list created with the form. getTerms returns it as is, so edits to its Terms are edits
     * to this form.
     */
    private final ArrayList<Term> terms = new ArrayList<>();

    public DepositOpenServiceForm(DepositOpenForm form) {
        // The form has no service form yet, so this is the fixed period or null.
        period = form.getPeriod();
        // A choice is preselected only when the list holds exactly one item; an empty or longer
        // list leaves it null for the user to set.
        if (form.getCapitalizationList() != null && form.getCapitalizationList().size() == 1) {
            capitalization = form.getCapitalizationList().get(0).getId();
        }
        if (form.getOffices() != null && form.getOffices().size() == 1) {
            // Goes through setOffice so the id is parsed to a number the same way as a choice the
            // user makes.
            setOffice(form.getOffices().get(0));
        }
        if (form.getTerms() != null) {
            for (DepositOpenFormTerm term : form.getTerms()) {
                // Relies on every form term having a currency, which DepositOpenFormTerm.parse
                // ensures; amount and account start as null.
                terms.add(new Term(term.getCurrency().getCode()));
            }
        }
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCapitalization() {
        return capitalization;
    }

    public void setCapitalization(String capitalization) {
        this.capitalization = capitalization;
    }

    public Long getOfficeId() {
        return officeId;
    }

    /**
     * Office ids are numbers; an office without a numeric id clears the choice.
     */
    public void setOffice(SelectItem office) {
        try {
            // Example: an office with id "42" gives 42L; a null office or one with a null id gives
            // null; an id like "A1" makes Long.valueOf throw, which is caught below.
            officeId = office == null || office.getId() == null ? null : Long.valueOf(office.getId());
        } catch (NumberFormatException e) {
            officeId = null;
        }
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public ArrayList<Term> getTerms() {
        return terms;
    }

    /**
     * Amount in one currency and the product id of the account it comes from.
     */
    public static class Term implements Parcelable {
        public static final Creator<Term> CREATOR = new Creator<Term>() {
            @Override
            public Term createFromParcel(Parcel in) {
                return new Term(in);
            }

            @Override
            public Term[] newArray(int size) {
                return new Term[size];
            }
        };

        /**
         * Final: the currency code identifies the term and is set only by a constructor.
         */
        private final String currency;
        private Double amount;
        private String accountId;

        Term(String currency) {
            this.currency = currency;
        }

        public String getCurrency() {
            return currency;
        }

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        protected Term(Parcel in) {
            currency = in.readString();
            // readValue keeps an unset amount null, matching writeValue in writeToParcel.
            amount = (Double) in.readValue(Double.class.getClassLoader());
            accountId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(currency);
            dest.writeValue(amount);
            dest.writeString(accountId);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    protected DepositOpenServiceForm(Parcel in) {
        period = in.readString();
        capitalization = in.readString();
        officeId = (Long) in.readValue(Long.class.getClassLoader());
        agreement = in.readString();
        // Rebuilds the Terms into the existing final list through Term.CREATOR, in the order
        // writeTypedList wrote them.
        in.readTypedList(terms, Term.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(period);
        dest.writeString(capitalization);
        dest.writeValue(officeId);
        dest.writeString(agreement);
        dest.writeTypedList(terms);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
