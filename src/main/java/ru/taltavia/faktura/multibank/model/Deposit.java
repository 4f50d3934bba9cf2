/*
 * Models one deposit product for the product lists. It is built either from a server JSON object
 * by parse or restored from a Parcel, and the Parcel constructor and writeToParcel agree field by
 * field. parse reads the scalar fields, derives long and short hints from the contract number and
 * open date, parses the contract terms, then parses each contractAccounts entry using the BIC of
 * the bank found by bankId. Accessors that take a position index into contractAccounts. A
 * non-empty closeDate marks the deposit closed, which hides sums and payout dates and switches the
 * icon.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.AccountInfoHelper;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class Deposit implements Product {

    /**
     * Parcelable contract: each instance is rebuilt through the private Parcel constructor.
     */
    public static final Parcelable.Creator<Deposit> CREATOR = new Parcelable.Creator<Deposit>() {
        @Override
        public Deposit createFromParcel(final Parcel in) {
            return new Deposit(in);
        }

        @Override
        public Deposit[] newArray(final int size) {
            return new Deposit[size];
        }
    };

    private long id;
    private long bankId;

    private String productName;       //Наименование вклада
    private String openDateS;         //Дата открытия
    private String closeDate;         //Дата закрытия если есть
    private String hint;              //Хинт с датой открытия и номером контракта
    private String shortHint;         //Короткий хинт с датой открытия и номером контракта
    private String lastUpdateDate;    //Дата обновления
    private String ownerName;

    private boolean hidden;
    private boolean closeEnabled;         //Доступность закрытия вклада
    private DepositContractTerms term;    //Параметры контракта

    /**
     * Created at declaration so parse can append to it and the Parcel constructor's readTypedList
     * can fill it in place; with more than one entry the deposit counts as multi-currency.
     */
    private ArrayList<DepositContractAccount> contractAccounts = new ArrayList<>();

    /**
     * Used only by parse, which sets every field itself.
     */
    private Deposit() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field. Booleans travel as bytes, where 1 means true.
     */
    private Deposit(final Parcel in) {
        id = in.readLong();
        bankId = in.readLong();

        productName = in.readString();
        ownerName = in.readString();
        hint = in.readString();
        shortHint = in.readString();
        closeDate = in.readString();
        openDateS = in.readString();
        lastUpdateDate = in.readString();
        closeEnabled = in.readByte() == 1;
        hidden = in.readByte() == 1;

        // The class loader is needed to rebuild the nested Parcelable; a term written as null
        // comes back as null.
        term = in.readParcelable(DepositContractTerms.class.getClassLoader());
        // Appends into the list already created at declaration rather than allocating a new one.
        in.readTypedList(contractAccounts, DepositContractAccount.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(bankId);

        dest.writeString(productName);
        dest.writeString(ownerName);
        dest.writeString(hint);
        dest.writeString(shortHint);
        dest.writeString(closeDate);
        dest.writeString(openDateS);
        dest.writeString(lastUpdateDate);
        dest.writeByte((byte) (closeEnabled ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));

        dest.writeParcelable(term, flags);
        dest.writeTypedList(contractAccounts);
    }

    /**
     * id and bankId must be present, while the string fields may be null. If contractAccounts is
     * absent, the result keeps an empty account list instead of failing.
     */
    public static Deposit parse(final JSONObject obj) throws JSONException {
        Deposit result = new Deposit();
        result.id = JsonParser.getNotNullableLong(obj, "id");
        result.bankId = JsonParser.getNotNullableLong(obj, "bankId");

        result.productName = JsonParser.getNullableString(obj, "productName");
        result.ownerName = JsonParser.getNullableString(obj, "ownerName");
        String number = JsonParser.getNullableString(obj, "number");
        result.openDateS = JsonParser.getNullableString(obj, "openDateS");

        // The contract number is not stored on its own; it survives only inside these two hints
        // (false builds the long form, true the short form).
        result.hint = StringUtils.generateHint(number, result.openDateS, false);
        result.shortHint = StringUtils.generateHint(number, result.openDateS, true);

        result.closeDate = JsonParser.getNullableString(obj, "closeDateS");
        result.lastUpdateDate = JsonParser.getNullableString(obj, "lastUpdateDateS");
        result.closeEnabled = JsonParser.getBoolean(obj, "closeEnabled");
        result.hidden = JsonParser.getBoolean(obj, "hidden");

        // optJSONObject yields null when "term" is absent or is not an object, and that null is
        // passed to DepositContractTerms.parse as is.
        result.term = DepositContractTerms.parse(obj.optJSONObject("term"));

        final JSONArray array = obj.optJSONArray("contractAccounts");
        if (array == null) {
            return result;
        }

        // The bank is looked up once before the loop. If bankId is unknown, every account is
        // parsed with a null BIC.
        final BankInfo bankInfo = BanksHelper.getBankInfo(result.bankId);
        final List<DepositContractAccount> contractAccounts = result.getContractAccounts();

        // optJSONObject(i) gives null for non-object entries, and any entry that
        // DepositContractAccount.parse turns into null is skipped, so the list can be shorter than
        // the JSON array.
        for (int i = 0; i < array.length(); i++) {
            final DepositContractAccount contractAccount = DepositContractAccount
                    .parse(array.optJSONObject(i), bankInfo == null ? null : bankInfo.getBic());
            if (contractAccount != null) {
                contractAccounts.add(contractAccount);
            }
        }

        return result;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getProductId() {
        // Prefixes the numeric id, so id 42 becomes "DP_42".
        return "DP_" + id;
    }

    @Override
    public int getProductType() {
        return 4;
    }

    @Override
    public boolean isClose() {
        // A null or empty closeDate means the deposit is open.
        return !TextUtils.isEmpty(closeDate);
    }

    @Override
    public int getClosedText() {
        return R.string.deposit_closed;
    }

    @Override
    public String getCloseDate() {
        return closeDate;
    }

    @Override
    public Double getListSum(final int pos) {
        // Closed deposits report no sum. pos must be a valid index into contractAccounts, or get
        // throws IndexOutOfBoundsException.
        return TextUtils.isEmpty(closeDate) ? contractAccounts.get(pos).getCurrentAmount() : null;
    }

    @Override
    public Currency getCurrency(final int pos) {
        // Unlike the sum accessors, this returns the currency even for a closed deposit.
        return contractAccounts.get(pos).getCurrency();
    }

    @Override
    public Double getNextListSum(final int pos) {
        // Same closed-deposit rule as getListSum, applied to the next interest amount of the
        // account at pos.
        return TextUtils.isEmpty(closeDate) ? contractAccounts.get(pos).getNextInterestAmount() : null;
    }

    @Override
    public String getNextDate(final Context context, final Double nextSum) {
        // Returns formatted payout text only when the deposit is open, nextSum is known and the
        // terms carry a next pay date; otherwise it returns null. Once the first two checks pass,
        // term must be non-null because it is dereferenced.
        return TextUtils.isEmpty(closeDate)
                && nextSum != null
                && !TextUtils.isEmpty(term.getNextInterestPayDate())
                ? context.getString(R.string.deposit_payout, term.getNextInterestPayDate()) : null;
    }

    /**
     * Same conditions as getNextDate, but returns the raw date string without the string resource.
     */
    public String getNextDateShot(final Double nextSum) {
        return TextUtils.isEmpty(closeDate)
                && nextSum != null
                && !TextUtils.isEmpty(term.getNextInterestPayDate())
                ? term.getNextInterestPayDate() : null;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    /**
     * A deposit appears in the hidden-products list exactly when it is hidden.
     */
    @Override
    public boolean isShowInHiddenProducts() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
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
    public void setName(final String name) {
        this.productName = name;
    }

    @Override
    public int getIcon() {
        // Returns 0 for an open deposit and the closed-product drawable otherwise.
        return TextUtils.isEmpty(closeDate) ? 0 : R.drawable.ic_product_closed;
    }

    public String getHint() {
        return hint;
    }

    public String getShortHint() {
        return shortHint;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public DepositContractTerms getTerm() {
        return term;
    }

    /**
     * Returns the live list, so changes to it alter this deposit and what it writes to a Parcel.
     */
    public ArrayList<DepositContractAccount> getContractAccounts() {
        return contractAccounts;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOpenDateS() {
        return openDateS;
    }

    public long getBankId() {
        return bankId;
    }

    /**
     * Builds shareable text: a header of the deposit label, name and short hint, then one
     * account-details block for each contract account that has an Account, with each block
     * followed by a blank line. Accounts without an Account are skipped.
     */
    public String getDetails(final Context context) {
        String string = "";
        string += context.getString(R.string.deposit) + " ";
        string += productName + " ";
        string += shortHint + "\n\n";
        for (DepositContractAccount contractAccount : contractAccounts) {
            final Account item = contractAccount.getAccount();
            if (item == null) continue;
            string += AccountInfoHelper.getAccountDetails(context, item.getNumber(), bankId,
                    item.getCurrency(), ownerName, R.string.account_props_owner_long) + "\n\n";
        }
        return string;
    }

    /**
     * Uses the same header, then walks the children of ll in order. RobotoTextView children act as
     * labels followed by ": ", and other TextViews act as values ending the line, so children
     * labelled "Rate" and "5%" yield "Rate: 5%\n". Every child must be a TextView, or the cast
     * throws ClassCastException.
     */
    public String getDepositPropsDetails(final Context context, final LinearLayout ll) {
        String string = "";
        string += context.getString(R.string.deposit) + " ";
        string += productName + " ";
        string += shortHint + "\n\n";

        for (int i = 0; i < (ll).getChildCount(); i++) {
            TextView tv = ((TextView) (ll).getChildAt(i));

            if (tv instanceof RobotoTextView) {
                string += tv.getText() + ": ";
            } else {
                string += tv.getText() + "\n";
            }
        }

        return string;
    }

    public boolean isMultiCurrency() {
        // True only with two or more contract accounts.
        return contractAccounts != null && contractAccounts.size() > 1;
    }

    /**
     * One currency per contract account, in list order, with duplicates kept.
     */
    public ArrayList<Currency> getCurrencyList() {
        ArrayList<Currency> list = new ArrayList<>();
        for (DepositContractAccount depositContractAccount : contractAccounts) {
            list.add(depositContractAccount.getCurrency());
        }
        return list;
    }
}
