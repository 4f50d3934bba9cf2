/*
 * A selectable city service entry built on SelectItem, created from server JSON or from a string
 * resource title. It also carries an optional PFM icon and agreement text. Parcel support writes
 * the superclass fields first, then the icon, then the agreement.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class CityService extends SelectItem {

	private PfmIcon pfmIcon;

	private String agreement;

	public static CityService parse(JSONObject json) {
		// Null JSON gives a null service rather than an empty one, so callers must check the
		// result.
		if (json == null) {
			return null;
		}

		CityService model = new CityService(JsonParser.getNullableString(json, "id"), JsonParser.getNullableString(json, "name"));
		model.pfmIcon = PfmIcon.parse(json.optJSONObject("pfmIcon"));
		model.agreement = JsonParser.getNullableString(json, "agreement");
		return model;
	}

	/**
	 * Sets the inherited id and name fields directly; the icon and agreement stay null until parse
	 * fills them.
	 */
	public CityService(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Entries created from a resource title carry no id, icon or agreement of their own.
	 */
	public CityService(@StringRes int name) {
		super(name);
	}

	public PfmIcon getPfmIcon() {
		return pfmIcon;
	}

	public String getAgreement() {
		return agreement;
	}

	public static final Parcelable.Creator<CityService> CREATOR = new Parcelable.Creator<CityService>() {
		@Override
		public CityService createFromParcel(Parcel in) {
			return new CityService(in);
		}

		@Override
		public CityService[] newArray(int size) {
			return new CityService[size];
		}
	};

	/**
	 * The read order (superclass fields, icon, agreement) must match writeToParcel exactly, or
	 * later fields are read from the wrong position.
	 */
	protected CityService(Parcel in) {
		super(in);
		pfmIcon = in.readParcelable(PfmIcon.class.getClassLoader());
		agreement = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(pfmIcon, flags);
		dest.writeString(agreement);
	}
}
