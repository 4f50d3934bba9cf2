/*
 * Represents a loan as a Product. parse fills it from a server JSON object, the Product methods
 * give the finance list its id, type, sums, dates, icon and visibility, and the Parcel constructor
 * with writeToParcel moves it between components. Whether the loan is closed comes from closeDate
 * alone, and that one check decides paying, the listed sums and the icon. The nested Recipient
 * holds the bank and number that payments go to. After parsing, only the hidden flag and the
 * product name can change, through setHidden and setName.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * A loan: outstanding debt, the next payment and the account payments go to. A credit account
 * carries one too.
 */
public class Loan implements Product {

    public static final Creator<Loan> CREATOR = new Creator<Loan>() {
        @Override
        public Loan createFromParcel(Parcel in) {
            return new Loan(in);
        }

        @Override
        public Loan[] newArray(int size) {
            return new Loan[size];
        }
    };

    private long id;
    private String productName;
    private String number;
    private String comment;
    private Currency currency;
    private LoanPayment nextPayment;
    private Double paymentAmount;
    private LoanPayment outstandingDebt;
    private Recipient recipient;
    private String closeDate;
    /**
     * Holds the server's flag; canPay() also requires the loan to be open.
     */
    private boolean canPay;
    private boolean hasSchedule;
    private boolean hidden;

    /**
     * Null for a null object.
     */
    public static Loan parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        // The no-argument constructor is private, so parse and the Parcel constructor are the only
        // ways to create a Loan.
        Loan loan = new Loan();
        loan.id = JsonParser.getNotNullableLong(json, "id");
        loan.productName = JsonParser.getNullableString(json, "productName");
        loan.number = JsonParser.getNullableString(json, "number");
        loan.comment = JsonParser.getNullableString(json, "comment");
        loan.currency = Currency.parse(json.optJSONObject("currency"));
        loan.nextPayment = LoanPayment.parse(json.optJSONObject("nextPayment"));
        loan.paymentAmount = JsonParser.getNullableDouble(json, "paymentAmount");
        loan.outstandingDebt = LoanPayment.parse(json.optJSONObject("outstandingDebt"));
        loan.recipient = Recipient.parse(json.optJSONObject("recipient"));
        loan.closeDate = JsonParser.getNullableString(json, "closeDate");
        loan.canPay = JsonParser.getBoolean(json, "canPay");
        loan.hasSchedule = JsonParser.getBoolean(json, "hasSchedule");
        loan.hidden = JsonParser.getBoolean(json, "hidden");
        return loan;
    }

    private Loan() {
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    /**
     * "LN_" keeps loan ids apart from the ids of other product kinds.
     */
    @Override
    public String getProductId() {
        // For example, id 42 gives "LN_42".
        return "LN_" + id;
    }

    @Override
    public int getProductType() {
        return 3;
    }

    public String getNumber() {
        return number;
    }

    public String getComment() {
        return comment;
    }

    public Currency getCurrency() {
        return currency;
    }

    @Override
    public Currency getCurrency(int pos) {
        return currency;
    }

    public LoanPayment getNextPayment() {
        return nextPayment;
    }

    /**
     * Amount due now (the next payment with anything overdue).
     */
    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public LoanPayment getOutstandingDebt() {
        return outstandingDebt;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public boolean canPay() {
        // A closed loan is never payable, even when the server sent canPay true.
        return canPay && !isClose();
    }

    public boolean hasSchedule() {
        return hasSchedule;
    }

    /**
     * The list shows the outstanding debt.
     */
    @Override
    public Double getListSum(int pos) {
        // A closed loan shows no sum: with closeDate set the result is null even if
        // outstandingDebt has an amount. Otherwise it is that amount, or null when the debt object
        // is missing.
        return isClose() || outstandingDebt == null ? null : outstandingDebt.getAmount();
    }

    @Override
    public Double getNextListSum(int pos) {
        // The same rule applies to the second line: null when the loan is closed or has no next
        // payment, otherwise the next payment's amount.
        return isClose() || nextPayment == null ? null : nextPayment.getAmount();
    }

    @Override
    public String getNextDate(Context context, Double nextSum) {
        // nextSum is only checked for null and does not appear in the text. A null context, sum or
        // payment, or an empty date, gives null; otherwise the loans_detail_sum string is filled
        // with the date.
        return context == null || nextSum == null || nextPayment == null || TextUtils.isEmpty(nextPayment.getDate())
                ? null : context.getString(R.string.loans_detail_sum, nextPayment.getDate());
    }

    @Override
    public boolean isClose() {
        // Any non-empty closeDate counts as closed, whatever its value; null or "" means open.
        return !TextUtils.isEmpty(closeDate);
    }

    @Override
    public int getClosedText() {
        return R.string.closed;
    }

    @Override
    public String getCloseDate() {
        return closeDate;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isShowInHiddenProducts() {
        // Returns the same flag as isHidden: a loan appears among hidden products exactly when it
        // is hidden.
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        // Changes only this object; nothing here sends the change to the server.
        this.hidden = hidden;
    }

    @Override
    public boolean isShowAtFinancesPage() {
        return true;
    }

    @Override
    public boolean canChangeVisibility() {
        return true;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean canRename() {
        return true;
    }

    @Override
    public void setName(String name) {
        // Renaming replaces productName, so from then on getProductName returns the new name and
        // it is parcelled with the loan.
        productName = name;
    }

    @Override
    public int getIcon() {
        return isClose() ? R.drawable.ic_product_closed : R.drawable.ic_loan;
    }

    /**
     * The account loan payments go to.
     */
    public static class Recipient implements Parcelable {
        public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
            @Override
            public Recipient createFromParcel(Parcel in) {
                return new Recipient(in);
            }

            @Override
            public Recipient[] newArray(int size) {
                return new Recipient[size];
            }
        };

        private final long bankId;
        private final String number;

        static Recipient parse(JSONObject json) {
            // A null object gives null. bankId is read as a primitive long, and number may be
            // null.
            return json == null ? null
                    : new Recipient(JsonParser.getNotNullableLong(json, "bankId"), JsonParser.getNullableString(json, "number"));
        }

        private Recipient(long bankId, String number) {
            this.bankId = bankId;
            this.number = number;
        }

        public long getBankId() {
            return bankId;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Reads bankId and then number, matching writeToParcel.
         */
        protected Recipient(Parcel in) {
            bankId = in.readLong();
            number = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(bankId);
            dest.writeString(number);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    protected Loan(Parcel in) {
        id = in.readLong();
        productName = in.readString();
        number = in.readString();
        comment = in.readString();
        currency = in.readParcelable(Currency.class.getClassLoader());
        nextPayment = in.readParcelable(LoanPayment.class.getClassLoader());
        // paymentAmount uses readValue, so a null amount stays null. The three booleans follow as
        // single bytes in the order canPay, hasSchedule, hidden.
        paymentAmount = (Double) in.readValue(Double.class.getClassLoader());
        outstandingDebt = in.readParcelable(LoanPayment.class.getClassLoader());
        recipient = in.readParcelable(Recipient.class.getClassLoader());
        closeDate = in.readString();
        canPay = in.readByte() == 1;
        hasSchedule = in.readByte() == 1;
        hidden = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. Inserting a field
        // here without the same insert there shifts every later value.
        dest.writeLong(id);
        dest.writeString(productName);
        dest.writeString(number);
        dest.writeString(comment);
        dest.writeParcelable(currency, flags);
        dest.writeParcelable(nextPayment, flags);
        dest.writeValue(paymentAmount);
        dest.writeParcelable(outstandingDebt, flags);
        dest.writeParcelable(recipient, flags);
        dest.writeString(closeDate);
        dest.writeByte((byte) (canPay ? 1 : 0));
        dest.writeByte((byte) (hasSchedule ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
