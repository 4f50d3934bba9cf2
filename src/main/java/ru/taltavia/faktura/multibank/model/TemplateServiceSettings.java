/*
 * Holds an editable copy of a template's name, SMS code and auto-payment settings, works out which
 * of them differ from a given Template, and can be passed between Android components as a
 * Parcelable. fromTemplate takes a snapshot of a Template. needSendToRequest compares the edited
 * values with a Template and stores one change flag per field. mergeWithTemplate then writes back
 * only the flagged fields. needSendToRequest, or the setChange setters, must therefore run before
 * mergeWithTemplate, or the flags stay null and nothing is merged. The auto-pay setters create an
 * empty AutoPay on first use.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.util.StringUtils;

public class TemplateServiceSettings implements Parcelable {
	
	/**
	 * Stores the result of clone() rather than the template's own AutoPay instance, so edits made
	 * through the auto-pay setters go to that clone; with no settings or no auto-pay, autoPay
	 * stays null.
	 */
	public static TemplateServiceSettings fromTemplate(Template template) {
		TemplateServiceSettings result = new TemplateServiceSettings();
		result.templateId = template.getTemplateId();
		result.name = template.getName();
		result.smsCode = template.getSmsCode();
		TemplateSettings settings = template.getSettings();
		if (settings != null && settings.getAutoPay() != null) {
			result.autoPay = settings.getAutoPay().clone();
		}
		return result;
	}
	
	/**
	 * Copies only templateId and auto-pay; name, smsCode and all change flags are left null.
	 */
	public static TemplateServiceSettings cloneForAutoPay(TemplateServiceSettings origin) {
		TemplateServiceSettings result = new TemplateServiceSettings();
		result.templateId = origin.templateId;
		if (origin.autoPay != null) {
			result.autoPay = origin.autoPay.clone();
		}
		return result;
	}
	
	private long templateId;
	
	private String name;
	private String smsCode;
	
	private AutoPay autoPay;
	
	/**
	 * Boxed so that null means not computed yet; mergeWithTemplate treats null the same as false.
	 */
	private Boolean changeName;
	private Boolean changeSmsCode;
	private Boolean changeAutoPay;
	
	public TemplateServiceSettings() {
		
	}
	
	/**
	 * The auto-pay change is dropped when the template has no settings object, because none is
	 * created here.
	 */
	public void mergeWithTemplate(Template template) {
		if (Boolean.TRUE.equals(changeName)) {
			template.setName(name);
		}
		if (Boolean.TRUE.equals(changeSmsCode)) {
			template.setSmsCode(smsCode);
		}
		if (Boolean.TRUE.equals(changeAutoPay) && template.getSettings() != null) {
			template.getSettings().setAutoPay(autoPay);
		}
	}
	
	/**
	 * Overwrites all three flags as a side effect. For example, an equal name with a different SMS
	 * code gives changeName false, changeSmsCode true and a result of true.
	 */
	public boolean needSendToRequest(Template template) {
		changeName = !StringUtils.compare(name, template.getName());
		changeSmsCode = !StringUtils.compare(smsCode, template.getSmsCode());
		// A template without settings counts as having no auto-pay.
		changeAutoPay = !AutoPay.compare(autoPay,
				template.getSettings() == null ? null : template.getSettings().getAutoPay());
		
		return changeName || changeSmsCode || changeAutoPay;
	}
	
	public long getTemplateId() {
		return templateId;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getSmsCode() {
		return smsCode;
	}
	
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
	
	public AutoPay getAutoPay() {
		return autoPay;
	}
	
	public void setAutoPay(AutoPay autoPay) {
		this.autoPay = autoPay;
	}
	
	public boolean isAutoPayActive() {
		return autoPay != null && autoPay.isActive();
	}
	
	/**
	 * Like the other auto-pay setters, this first creates an empty AutoPay when none exists, so
	 * any setter call leaves autoPay non-null.
	 */
	public void setAutoPayActive(boolean active) {
		if (autoPay == null) {
			autoPay = new AutoPay();
		}
		autoPay.setActive(active);
	}
	
	public String getAutoPayPeriodBegin() {
		return autoPay == null ? null : autoPay.getPeriodBegin();
	}
	
	public void setAutoPayPeriodBegin(String periodBegin) {
		if (autoPay == null) {
			autoPay = new AutoPay();
		}
		autoPay.setPeriodBegin(periodBegin);
	}
	
	public void setAutoPayPeriodEnd(String periodEnd) {
		if (autoPay == null) {
			autoPay = new AutoPay();
		}
		autoPay.setPeriodEnd(periodEnd);
	}
	
	public String getAutoPayPeriodEnd() {
		return autoPay == null ? null : autoPay.getPeriodEnd();
	}
	
	/**
	 * Type and days are always replaced together; passing null days clears them.
	 */
	public void setAutoPayPeriodType(String type, ArrayList<Integer> days) {
		if (autoPay == null) {
			autoPay = new AutoPay();
		}
		autoPay.setPeriodType(type);
		autoPay.setPeriodDays(days);
	}
	
	/**
	 * Returns the enum constant's name, or null when there is no auto-pay or no type.
	 */
	public String getAutoPayPeriodType() {
		AutoPay.PeriodType type = autoPay == null ? null : autoPay.getPeriodType();
		return type != null ? type.name() : null;
	}
	
	public ArrayList<Integer> getPeriodDays() {
		return autoPay == null ? null : autoPay.getPeriodDays();
	}
	
	public void setPeriodDays(ArrayList<Integer> periodDays) {
		if (autoPay == null) {
			autoPay = new AutoPay();
		}
		autoPay.setPeriodDays(periodDays);
	}
	
	public NextAutoPayments getNextAutoPayments() {
		return autoPay == null ? null : autoPay.getNextAutoPayments();
	}
	
	public void setNextAutoPayments(NextAutoPayments nextAutoPayments) {
		if (autoPay == null) {
			autoPay = new AutoPay();
		}
		autoPay.setNextAutoPayments(nextAutoPayments);
	}
	
	/**
	 * Lets a caller force a flag without calling needSendToRequest; changeName has no such setter.
	 */
	public void setChangeAutoPay(boolean changeAutoPay) {
		this.changeAutoPay = changeAutoPay;
	}
	
	public void setChangeSmsCode(boolean changeSmsCode) {
		this.changeSmsCode = changeSmsCode;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; readValue keeps null flags
	 * null.
	 */
	protected TemplateServiceSettings(Parcel in) {
		templateId = in.readLong();
		name = in.readString();
		smsCode = in.readString();
		autoPay = in.readParcelable(AutoPay.class.getClassLoader());
		changeName = (Boolean) in.readValue(Boolean.class.getClassLoader());
		changeSmsCode = (Boolean) in.readValue(Boolean.class.getClassLoader());
		changeAutoPay = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Any change to this order must be mirrored in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(templateId);
		dest.writeString(name);
		dest.writeString(smsCode);
		dest.writeParcelable(autoPay, flags);
		dest.writeValue(changeName);
		dest.writeValue(changeSmsCode);
		dest.writeValue(changeAutoPay);
	}
	
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<TemplateServiceSettings> CREATOR = new Parcelable.Creator<TemplateServiceSettings>() {
		@Override
		public TemplateServiceSettings createFromParcel(Parcel in) {
			return new TemplateServiceSettings(in);
		}
		
		@Override
		public TemplateServiceSettings[] newArray(int size) {
			return new TemplateServiceSettings[size];
		}
	};
	
}
