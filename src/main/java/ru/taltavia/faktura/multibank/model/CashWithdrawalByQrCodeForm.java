/*
 * Holds the cash-withdrawal-by-QR-code form, built either from server JSON by parse or restored
 * from a Parcel. Its only state is the info block: parse reads it from the "infoBlock" key, and
 * the Parcel constructor and writeToParcel carry it as one nested Parcelable.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CashWithdrawalByQrCodeForm implements Parcelable {

	private InfoBlock infoBlock;

	public static CashWithdrawalByQrCodeForm parse(JSONObject json) {
		CashWithdrawalByQrCodeForm model = new CashWithdrawalByQrCodeForm();
		// A null JSON still gives a non-null model, whose info block stays null.
		if (json == null) {
			return model;
		}

		model.infoBlock = InfoBlock.parse(json.optJSONObject("infoBlock"));

		return model;
	}

	private CashWithdrawalByQrCodeForm() {
	}

	/**
	 * Reads back only the one field that writeToParcel writes, so the two methods must change
	 * together.
	 */
	protected CashWithdrawalByQrCodeForm(Parcel in) {
		infoBlock = in.readParcelable(InfoBlock.class.getClassLoader());
	}

	public static final Creator<CashWithdrawalByQrCodeForm> CREATOR = new Creator<CashWithdrawalByQrCodeForm>() {
		@Override
		public CashWithdrawalByQrCodeForm createFromParcel(Parcel in) {
			return new CashWithdrawalByQrCodeForm(in);
		}

		@Override
		public CashWithdrawalByQrCodeForm[] newArray(int size) {
			return new CashWithdrawalByQrCodeForm[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(infoBlock, flags);
	}

	public InfoBlock getInfoBlock() {
		return infoBlock;
	}
}
