/*
 * Holds a bank's requisites and moves them between three forms: a JSONObject read field by field
 * through JsonParser, an Android Parcel, and localized one-line text built from string resources.
 * The static parse method and the protected constructors are the entry points. Subclasses such as
 * BankInfo call the JSON or Parcel constructor first and then read their own fields, so the field
 * order shared by writeToParcel and the Parcel constructor also fixes where subclass data starts.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Базовые реквизиты банка.
 */
public class BankDetails implements Parcelable {
	/**
	 * Краткое наименование банка.
	 */
	private String name;
	/**
	 * Полное наименование банка.
	 */
	private String fullName;
	/**
	 * БИК.
	 */
	private String bic;
	/**
	 * Корреспондентский счет.
	 */
	@SerializedName("corAccount")
	private String corrAcc;
	/**
	 * ИНН.
	 */
	private String inn;
	/**
	 * КПП.
	 */
	private String kpp;
	/**
	 * Юр адрес.
	 */
	private String legalAddress;
	/**
	 * Stays null when the JSON has no "contacts" array or an empty one; addContact creates it on
	 * first use.
	 */
	private List<BankContact> contacts;
	private String enLegalAddress;
	private String enName;
	/**
	 * Like contacts, this stays null rather than empty when the JSON array is missing or has no
	 * elements.
	 */
	private List<CurrencyProperty> curProperties;
	private String swift;

	/**
	 * Returns null for a null object, so callers can pass optJSONObject results straight in.
	 */
	public static BankDetails parse(JSONObject o) {
		return o == null ? null : new BankDetails(o);
	}

	/**
	 * Leaves every field null; BankInfo's no-arg constructor reaches this and then fills values
	 * through setters.
	 */
	protected BankDetails() {
	}

	protected BankDetails(JSONObject json) {
		name = JsonParser.getNullableString(json, "name");
		fullName = JsonParser.getNullableString(json, "fullName");
		bic = JsonParser.getNullableString(json, "bic");
		corrAcc = JsonParser.getNullableString(json, "corAccount");
		inn = JsonParser.getNullableString(json, "inn");
		kpp = JsonParser.getNullableString(json, "kpp");
		legalAddress = JsonParser.getNullableString(json, "legalAddress");
		// optJSONArray yields null for a missing or non-array value, which makes cnt 0 and leaves
		// contacts null. Each element is taken with optJSONObject, so a non-object entry is handed
		// to BankContact.parse as null.
		JSONArray contactsArray = json.optJSONArray("contacts");
		int cnt = contactsArray == null ? 0 : contactsArray.length();
		if (cnt > 0) {
			contacts = new ArrayList<>(cnt);
			for (int i = 0; i < cnt; i++) {
				contacts.add(BankContact.parse(contactsArray.optJSONObject(i)));
			}
		}
		enLegalAddress = JsonParser.getNullableString(json, "enLegalAddress");
		enName = JsonParser.getNullableString(json, "enName");
		swift = JsonParser.getNullableString(json, "swift");
		JSONArray curPropertiesArray = json.optJSONArray("curProperties");
		cnt = curPropertiesArray == null ? 0 : curPropertiesArray.length();
		if (cnt > 0) {
			curProperties = new ArrayList<>(cnt);
			for (int i = 0; i < cnt; i++) {
				curProperties.add(CurrencyProperty.parse(curPropertiesArray.optJSONObject(i)));
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCorrAcc() {
		return corrAcc;
	}

	public String getInn() {
		return inn;
	}

	public String getKpp() {
		return kpp;
	}

	public List<BankContact> getContacts() {
		return contacts;
	}

	public String getEnLegalAddress() {
		return enLegalAddress;
	}

	public String getEnName() {
		return enName;
	}

	public String getSwift() {
		return swift;
	}

	public List<CurrencyProperty> getCurProperties() {
		return curProperties;
	}

	/**
	 * Creates the list on first use, so it works both after JSON with no contacts and after the
	 * no-arg constructor.
	 */
	public void addContact(BankContact contact) {
		if (contacts == null) contacts = new ArrayList<>();
		contacts.add(contact);
	}

	public void setContacts(List<BankContact> contacts) {
		this.contacts = contacts;
	}

	/**
	 * Builds "<BIC label>: <bic>, <fullName>" from the account_props_bic resource; for bic
	 * 123456789 and fullName "Test Bank" it gives "<label>: 123456789, Test Bank". Null fields
	 * appear as the text "null", and a null context gives null.
	 */
	public String getBicNameAndCity(Context context) {
		return context == null ? null : context.getString(R.string.account_props_bic) + ": " + bic + ", " + fullName;
	}

	/**
	 * Joins the full name, BIC, correspondent account, INN and KPP with ", " on one line, each
	 * after its resource label, then puts the legal address after a newline. A null context
	 * returns null.
	 */
	public String getDetails(Context context) {
		return context == null ? null : context.getString(R.string.cur_payee_bank) + ": " + fullName + ", " + context.getString(R.string.account_props_bic) + ": " + bic + ", " + context.getString(R.string.account_props_ks) + ": " + corrAcc + ", " + context.getString(R.string.account_props_inn) + ": "
				+ inn + ", " + context.getString(R.string.account_props_kpp) + ": " + kpp + "\n" + context.getString(R.string.account_props_legal_address) + ": " + legalAddress;
	}

	/**
	 * Same layout as getDetails but without INN and KPP, and the legal address stays on the same
	 * line.
	 */
	public String getDetailsWithoutInnKpp(Context context) {
		return context == null ? null : context.getString(R.string.cur_payee_bank) + ": " + fullName + ", " + context.getString(R.string.account_props_bic) + ": " + bic + ", " + context.getString(R.string.account_props_ks) + ": " + corrAcc + ", "
				+ context.getString(R.string.account_props_legal_address) + ": " + legalAddress;
	}

	/**
	 * Returns only the short name, which may be null.
	 */
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Changing either side alone
	 * shifts every later field, including the ones BankInfo reads right after this constructor.
	 */
	protected BankDetails(Parcel in) {
		name = in.readString();
		fullName = in.readString();
		bic = in.readString();
		corrAcc = in.readString();
		inn = in.readString();
		kpp = in.readString();
		legalAddress = in.readString();
		contacts = in.createTypedArrayList(BankContact.CREATOR);
		enLegalAddress = in.readString();
		enName = in.readString();
		swift = in.readString();
		curProperties = in.createTypedArrayList(CurrencyProperty.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(fullName);
		dest.writeString(bic);
		dest.writeString(corrAcc);
		dest.writeString(inn);
		dest.writeString(kpp);
		dest.writeString(legalAddress);
		// writeTypedList stores a null list as a marker that createTypedArrayList turns back into
		// null, so an absent list stays null rather than becoming empty.
		dest.writeTypedList(contacts);
		dest.writeString(enLegalAddress);
		dest.writeString(enName);
		dest.writeString(swift);
		dest.writeTypedList(curProperties);
	}

	public static final Creator<BankDetails> CREATOR = new Creator<BankDetails>() {
		@Override
		public BankDetails createFromParcel(Parcel in) {
			return new BankDetails(in);
		}

		@Override
		public BankDetails[] newArray(int size) {
			return new BankDetails[size];
		}
	};
}
