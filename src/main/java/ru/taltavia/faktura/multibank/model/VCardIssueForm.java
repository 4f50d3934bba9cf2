/*
 * Parses the server form for issuing a virtual card: accounts to credit, accounts to debit, bounds
 * for the initial deposit, agreement text and an info block. isValid decides whether the form can
 * be used, and hasStaticEntryAmount tells whether the deposit amount is fixed. The object can be
 * sent between Android components as a Parcelable.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class VCardIssueForm implements Parcelable {
	
	/**
	 * Lets isValid pass even when no crediting accounts are listed.
	 */
	private boolean openAccountEnabled;
	/**
	 * Список счетов зачисления
	 */
	private List<SelectItem> accounts;
	/**
	 * Минимальная сумма первоначального взноса
	 */
	private Double minSum;
	/**
	 * Максимальная сумма первоначального взноса
	 */
	private Double maxSum;
	/**
	 * Список счетов списания
	 */
	private List<SelectItem> accountsForDebiting;
	private String agreement;
	/**
	 * Информационный текст
	 */
	private InfoBlock infoBlock;
	
	/**
	 * Разбор формы для выпуска виртуальной карты.
	 */
	public static VCardIssueForm parse(JSONObject object) {
		return object == null ? null : new VCardIssueForm(object);
	}
	
	/**
	 * A missing flag reads as false.
	 */
	private VCardIssueForm(JSONObject object) {
		openAccountEnabled = object.optBoolean("openAccountEnabled");
		// The list stays null when the array is missing or empty; empty entries are skipped, so
		// ["", "A1"] gives one item and ["", ""] gives an empty, non-null list.
		JSONArray array = object.optJSONArray("accounts");
		int length = array == null ? 0 : array.length();
		if (length > 0) {
			accounts = new ArrayList<>(length);
			for (int i = 0; i < length; i++) {
				String item = array.optString(i);
				if (!TextUtils.isEmpty(item)) {
					accounts.add(SelectItem.fromOnlyId(item));
				}
			}
		}
		// Boxed Doubles so that a bound the server did not send can be told apart from zero.
		minSum = JsonParser.getNullableDouble(object, "minSum");
		maxSum = JsonParser.getNullableDouble(object, "maxSum");
		array = object.optJSONArray("accountsForDebiting");
		length = array == null ? 0 : array.length();
		if (length > 0) {
			accountsForDebiting = new ArrayList<>(length);
			for (int i = 0; i < length; i++) {
				String item = array.optString(i);
				if (!TextUtils.isEmpty(item)) {
					accountsForDebiting.add(SelectItem.fromOnlyId(item));
				}
			}
		}
		agreement = JsonParser.getNullableString(object, "agreement");
		infoBlock = InfoBlock.parse(object.optJSONObject("infoBlock"));
	}
	
	/**
	 * Needs at least one debiting account in every case. For example, no crediting accounts with
	 * openAccountEnabled true and one debiting account gives true, while a missing debiting list
	 * always gives false.
	 */
	public boolean isValid() {
		if ((accounts == null || accounts.isEmpty()) && !openAccountEnabled) {
			return false;
		}
		return accountsForDebiting != null && !accountsForDebiting.isEmpty();
	}
	
	public boolean isOpenAccountEnabled() {
		return openAccountEnabled;
	}
	
	public List<SelectItem> getAccounts() {
		return accounts;
	}
	
	/**
	 * For example, min 100 and max 100 gives true; if either bound is null the amount is not
	 * treated as fixed.
	 */
	public boolean hasStaticEntryAmount() {
		return minSum != null && maxSum != null && NumberUtils.equals(minSum.doubleValue(), maxSum.doubleValue());
	}
	
	public Double getMinSum() {
		return minSum;
	}
	
	public Double getMaxSum() {
		return maxSum;
	}
	
	public List<SelectItem> getAccountsForDebiting() {
		return accountsForDebiting;
	}
	
	public String getAgreement() {
		return agreement;
	}
	
	public InfoBlock getInfoBlock() {
		return infoBlock;
	}
	
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<VCardIssueForm> CREATOR = new Parcelable.Creator<VCardIssueForm>() {
		@Override
		public VCardIssueForm createFromParcel(Parcel in) {
			return new VCardIssueForm(in);
		}
		
		@Override
		public VCardIssueForm[] newArray(int size) {
			return new VCardIssueForm[size];
		}
	};
	
	/**
	 * Each nullable sum is preceded by a presence byte, and the fields are read in the same order
	 * writeToParcel writes them.
	 */
	protected VCardIssueForm(Parcel in) {
		openAccountEnabled = in.readByte() != 0;
		accounts = in.createTypedArrayList(SelectItem.CREATOR);
		if (in.readByte() == 0) {
			minSum = null;
		} else {
			minSum = in.readDouble();
		}
		if (in.readByte() == 0) {
			maxSum = null;
		} else {
			maxSum = in.readDouble();
		}
		accountsForDebiting = in.createTypedArrayList(SelectItem.CREATOR);
		agreement = in.readString();
		infoBlock = in.readParcelable(InfoBlock.class.getClassLoader());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (openAccountEnabled ? 1 : 0));
		dest.writeTypedList(accounts);
		// Writes 0 for an absent sum, or 1 followed by the value, which the Parcel constructor
		// decodes.
		if (minSum == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(minSum);
		}
		if (maxSum == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(maxSum);
		}
		dest.writeTypedList(accountsForDebiting);
		dest.writeString(agreement);
		dest.writeParcelable(infoBlock, flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
