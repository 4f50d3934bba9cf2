/*
 * Models a document that is an application for issuing a virtual card, on top of the base
 * Document. Its list title is built once in the constructor from the inherited number and is
 * written to the parcel after the base class's fields.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class VCardIssueDoc extends Document {
	private String pageName;

	/**
	 * Разбор Заявления на выпуск виртуальной карты
	 *
	 * @param json с сервера
	 * @return созданный {@link VCardIssueDoc} или null
	 */
	public static VCardIssueDoc parse(DocKind docKind, JSONObject json) {
		if (docKind == null || json == null) {
			return null;
		}
		return new VCardIssueDoc(docKind, json);
	}

	private VCardIssueDoc(DocKind docKind, JSONObject json) {
		super(docKind, json);
		// An empty or null number gives the generic title; otherwise the number is inserted into
		// the detailed title string.
		pageName = TextUtils.isEmpty(number) ? FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card)
				: FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card_detail, number);
	}

	public static final Parcelable.Creator<VCardIssueDoc> CREATOR = new Parcelable.Creator<VCardIssueDoc>() {
		public VCardIssueDoc createFromParcel(final Parcel parcel) {
			return new VCardIssueDoc(parcel);
		}

		public VCardIssueDoc[] newArray(final int size) {
			return new VCardIssueDoc[size];
		}
	};

	@Override
	public String getListName(Context context) {
		return pageName;
	}

	@Override
	public String getName(Context context) {
		// Returns null without a context; unlike getListName, it never includes the number.
		return context == null ? null : context.getString(R.string.application_for_issuing_virtual_card);
	}

	/**
	 * The base class must read its fields first so that pageName is read at the position where
	 * writeToParcel wrote it.
	 */
	private VCardIssueDoc(final Parcel parcel) {
		super(parcel);
		pageName = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pageName);
	}

	@Override
	public String getProductName() {
		return null;
	}
}
