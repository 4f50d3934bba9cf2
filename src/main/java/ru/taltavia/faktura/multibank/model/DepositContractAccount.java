/*
 * Holds one currency account of an opened deposit as read from a JSON object, and carries it
 * between Android components as a Parcelable. parse and the Parcel constructor are the only ways
 * to build it, and each fills every field once; with no setters, the object does not change
 * afterwards. Numeric fields are boxed Doubles, so a value the server did not send stays null
 * rather than becoming zero. The two generate methods turn the rate and the replenishment limits
 * into display text. The Parcel constructor and writeToParcel must handle the fields in the same
 * order and with the same kind of call.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;

/**
 * One currency account of a deposit contract: its balances, rates and interest, and the accounts
 * interest and the money at the end go to.
 */
public class DepositContractAccount implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel. It only delegates to the Parcel
     * constructor, so a field added there and in writeToParcel needs no change here.
     */
    public static final Creator<DepositContractAccount> CREATOR = new Creator<DepositContractAccount>() {
        @Override
        public DepositContractAccount createFromParcel(Parcel in) {
            return new DepositContractAccount(in);
        }

        @Override
        public DepositContractAccount[] newArray(int size) {
            return new DepositContractAccount[size];
        }
    };

    private String number;
    private Currency currency;
    /**
     * When currency is set, parse never leaves this null, because it falls back to the account
     * currency.
     */
    private Currency creditAmountsCurrency;
    /**
     * Boxed so that a missing amount can be told apart from an amount of zero; the same holds for
     * every Double field below.
     */
    private Double amount;
    private Double currentAmount;
    private Double interestRate;
    private Double minimumGuaranteedRate;
    private Double minCreditAmount;
    private Double maxCreditAmount;
    private Double maximumBalance;
    private Double minimumBalance;
    private Double availableWithdrawalAmount;
    private Double nextInterestAmount;
    private Double interestPaid;
    private String interestAccountNumber;
    private String interestAccountBankFullName;
    private String returnAccountNumber;
    private Double proportion;
    private Double withholdingTax;
    /**
     * Unlike the numeric fields, this has no null state.
     */
    private boolean canDoStatement;
    private Account account;

    /**
     * Null for a null object. bic, the BIC of the deposit's bank, is not needed by the contract
     * account itself: its requisites come from the bank of the deposit.
     */
    public static DepositContractAccount parse(JSONObject json, String bic) {
        if (json == null) {
            return null;
        }
        // Fields are assigned directly on the fresh instance because the no-argument constructor
        // is private and there are no setters.
        DepositContractAccount result = new DepositContractAccount();
        result.number = JsonParser.getNullableString(json, "number");
        result.currency = Currency.parse(json.optJSONObject("currency"));
        Currency creditCurrency = Currency.parse(json.optJSONObject("creditAmountsCurrency"));
        // Example: if creditAmountsCurrency is absent and Currency.parse yields null for it, the
        // field reuses the same Currency object as currency. Replenishment text is then shown in
        // the account currency.
        result.creditAmountsCurrency = creditCurrency == null ? result.currency : creditCurrency;
        result.amount = JsonParser.getNullableDouble(json, "amount");
        result.currentAmount = JsonParser.getNullableDouble(json, "currentAmount");
        result.interestRate = JsonParser.getNullableDouble(json, "interestRate");
        result.minimumGuaranteedRate = JsonParser.getNullableDouble(json, "minimumGuaranteedRate");
        result.minCreditAmount = JsonParser.getNullableDouble(json, "minCreditAmount");
        result.maxCreditAmount = JsonParser.getNullableDouble(json, "maxCreditAmount");
        result.maximumBalance = JsonParser.getNullableDouble(json, "maximumBalance");
        result.minimumBalance = JsonParser.getNullableDouble(json, "minimumBalance");
        result.availableWithdrawalAmount = JsonParser.getNullableDouble(json, "availableWithdrawalAmount");
        result.nextInterestAmount = JsonParser.getNullableDouble(json, "nextInterestAmount");
        result.interestPaid = JsonParser.getNullableDouble(json, "interestPaid");
        result.interestAccountNumber = JsonParser.getNullableString(json, "interestAccountNumber");
        result.interestAccountBankFullName = JsonParser.getNullableString(json, "interestAccountBankFullName");
        result.returnAccountNumber = JsonParser.getNullableString(json, "returnAccountNumber");
        result.proportion = JsonParser.getNullableDouble(json, "proportion");
        result.withholdingTax = JsonParser.getNullableDouble(json, "withholdingTax");
        result.canDoStatement = JsonParser.getBoolean(json, "canDoStatement");
        // optJSONObject hands null to Account.parse when the key is missing or holds something
        // other than an object.
        result.account = Account.parse(json.optJSONObject("account"));
        return result;
    }

    private DepositContractAccount() {
    }

    public String getNumber() {
        return number;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Currency the deposit is replenished in.
     */
    public Currency getCreditAmountsCurrency() {
        return creditAmountsCurrency;
    }

    /**
     * Amount the deposit was opened with.
     */
    public Double getAmount() {
        return amount;
    }

    public Double getCurrentAmount() {
        return currentAmount;
    }

    /**
     * The interest rate as a percentage text.
     */
    public String generateInterestRate() {
        // Formatting is skipped for a missing rate so that NumberUtils.formatPercent is never
        // called with null; callers get null instead.
        return interestRate == null ? null : NumberUtils.formatPercent(interestRate);
    }

    public Double getMinimumGuaranteedRate() {
        return minimumGuaranteedRate;
    }

    /**
     * Allowed replenishment as a "from ... to ..." text in the replenishment currency.
     */
    public String generateReplenishmentAmount(Context context) {
        // Only when neither bound is known is there nothing to show; with one bound,
        // generateFromTo gets the other one as null.
        if (minCreditAmount == null && maxCreditAmount == null) {
            return null;
        }
        String range = StringUtils.generateFromTo(context, minCreditAmount, maxCreditAmount);
        // The currency symbol is appended after a space. Without a replenishment currency, the
        // bare range is returned.
        return creditAmountsCurrency == null ? range : range + " " + creditAmountsCurrency.getCurrencySymbol();
    }

    public Double getMaximumBalance() {
        return maximumBalance;
    }

    public Double getMinimumBalance() {
        return minimumBalance;
    }

    public Double getAvailableWithdrawalAmount() {
        return availableWithdrawalAmount;
    }

    public Double getNextInterestAmount() {
        return nextInterestAmount;
    }

    public Double getInterestPaid() {
        return interestPaid;
    }

    public String getInterestAccountNumber() {
        return interestAccountNumber;
    }

    public String getInterestAccountBankFullName() {
        return interestAccountBankFullName;
    }

    public String getReturnAccountNumber() {
        return returnAccountNumber;
    }

    public Double getProportion() {
        return proportion;
    }

    public Double getWithholdingTax() {
        return withholdingTax;
    }

    public boolean isCanDoStatement() {
        return canDoStatement;
    }

    /**
     * The deposit's own account, for requisites and its statement; null when the bank sent none.
     */
    public Account getAccount() {
        return account;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one method without the
     * other shifts every later field and corrupts the object.
     */
    protected DepositContractAccount(Parcel in) {
        number = in.readString();
        // Currency's class loader is passed so the platform can find its CREATOR when unparceling.
        currency = in.readParcelable(Currency.class.getClassLoader());
        creditAmountsCurrency = in.readParcelable(Currency.class.getClassLoader());
        amount = readDouble(in);
        currentAmount = readDouble(in);
        interestRate = readDouble(in);
        minimumGuaranteedRate = readDouble(in);
        minCreditAmount = readDouble(in);
        maxCreditAmount = readDouble(in);
        maximumBalance = readDouble(in);
        minimumBalance = readDouble(in);
        availableWithdrawalAmount = readDouble(in);
        nextInterestAmount = readDouble(in);
        interestPaid = readDouble(in);
        interestAccountNumber = in.readString();
        interestAccountBankFullName = in.readString();
        returnAccountNumber = in.readString();
        proportion = readDouble(in);
        withholdingTax = readDouble(in);
        // The boolean travels as a byte, 1 for true and 0 for false, matching writeToParcel.
        canDoStatement = in.readByte() == 1;
        account = in.readParcelable(Account.class.getClassLoader());
    }

    /**
     * Pairs with writeValue, which records a type tag and so can carry null. The cast holds
     * because the matching write passed a Double or null.
     */
    private static Double readDouble(Parcel in) {
        return (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeParcelable(currency, flags);
        dest.writeParcelable(creditAmountsCurrency, flags);
        // writeValue rather than writeDouble keeps null amounts null on the other side.
        dest.writeValue(amount);
        dest.writeValue(currentAmount);
        dest.writeValue(interestRate);
        dest.writeValue(minimumGuaranteedRate);
        dest.writeValue(minCreditAmount);
        dest.writeValue(maxCreditAmount);
        dest.writeValue(maximumBalance);
        dest.writeValue(minimumBalance);
        dest.writeValue(availableWithdrawalAmount);
        dest.writeValue(nextInterestAmount);
        dest.writeValue(interestPaid);
        dest.writeString(interestAccountNumber);
        dest.writeString(interestAccountBankFullName);
        dest.writeString(returnAccountNumber);
        dest.writeValue(proportion);
        dest.writeValue(withholdingTax);
        dest.writeByte((byte) (canDoStatement ? 1 : 0));
        dest.writeParcelable(account, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
