/*
 * Enum of the app's service categories, each with an icon drawable, a title string resource and a
 * group number for payments, transfers or services. The static list methods read the selected
 * bank's settings and build, in a fixed order, the categories that bank offers.
 * getPayFragmentByCategory turns a chosen category into the fragment that opens it. getType maps a
 * stored name back to a constant. The list methods and the fragment lookup return null when no
 * bank is selected.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AutoPaymentsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.C2cB2pWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CashWithdrawalByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CurrencyTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.GetServicesByAddressFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SpecialC2cB2pWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferDpFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestMoneyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.SubscriptionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Определяет типы сервисов.
 */
public enum CategoryType {

	/**
	 * The third argument is the group: 1 for payments, 2 for transfers, 3 for services, matching
	 * the PAYMENT, TRANSFER and SERVICES constants below. getAvailablePayment filters by this
	 * group and returns its results in declaration order.
	 */
	PAYMENT_FOR_SERVICES(R.drawable.ic_payment_for_services, R.string.intro_services, 1),
	BILLING_ITEM1(R.drawable.ic_payment_mobile, R.string.phone, 1),
	BILLING_ITEM2(R.drawable.ic_payment_communal, R.string.utilities, 1),
	BILLING_ITEM4(R.drawable.ic_payment_internet, R.string.home_internet, 1),
	BILLING_ITEM6(R.drawable.ic_payment_education, R.string.education, 1),
	BILLING_ITEM5(R.drawable.ic_payment_loan, R.string.credits, 1),
	BILLING_ITEM8(R.drawable.ic_payment_taxes, R.string.gos_services, 1),
	BILLING_ITEM7(R.drawable.ic_payment_fines, R.string.fines, 1),
	SERVICES_ON_ADDRESS(R.drawable.ic_payment_search_on_address, R.string.services_on_address, 1),
	BILLING_ITEM10(R.drawable.ic_payment_other, R.string.others, 1),
	BILLING_ITEM9(R.drawable.ic_payment_popular, R.string.popular, 1),
	REPAYMENT_PAYMENT(R.drawable.ic_payment_loan, R.string.loan_repayment, 1),

	MYSELF(R.drawable.ic_transfer_myself, R.string.myself, 2),
	OTHER(R.drawable.ic_transfer_another, R.string.other, 2),
	FPS(R.drawable.ic_fps, R.string.fps_for_category_type, 2),
	ORGANIZATION(R.drawable.ic_transfer_organization, R.string.organization, 2),
	/**
	 * C2C_B2P_WEBVIEW and C2C_B2P share an icon and title, but getAvailableTransfers adds at most
	 * one of them.
	 */
	C2C_B2P_WEBVIEW(R.drawable.ic_transfer_c2c, R.string.c2c_b2p, 2),
	C2C_B2P(R.drawable.ic_transfer_c2c, R.string.c2c_b2p, 2),
	TRANSFER_DP(R.drawable.ic_transfer_zk, R.string.zolotaya_korona, 2),
	CURRENCY_TRANSFER(R.drawable.ic_transfer_currency_payment, R.string.currency_transfer, 2),
	CHARITY(R.drawable.ic_transfer_charity, R.string.charity, 2),
	BILLING_ITEM3(R.drawable.ic_categories_to_wallet, R.string.online_wallet, 2),
	REPAYMENT(R.drawable.ic_payment_loan, R.string.loan_repayment, 2),
	UTILITY_SERVICES(R.drawable.ic_transfer_house_utilities, R.string.house_and_utility_services, 2),

	QR_PAY(R.drawable.ic_payment_qr, R.string.qr_pay_for_category_type, 3),
	CASH_WITHDRAWAL(R.drawable.ic_categories_withdraw_cash, R.string.cash_withdrawal, 3),
	CURRENCY_EXCHANGE(R.drawable.ic_transfer_exchange, R.string.currency_exchange, 3),
	INVESTMENTS(R.drawable.ic_type_investments, R.string.investments, 3),
	INSURANCE(R.drawable.ic_type_insurance, R.string.insurance, 3),
	SUBSCRIPTIONS(R.drawable.ic_subscriptions, R.string.subscriptions, 3),
	AUTO_PAYMENTS(R.drawable.ic_auto_payments, R.string.auto_payments, 3),
	FPS_ME2ME(R.drawable.ic_fps, R.string.fps_me2me, 3),
	RATE_RESERVATION(R.drawable.ic_transfer_currency_payment, R.string.rate_reservation, 3),

	/**
	 * Declared after the services block but grouped as transfers (2), so group membership does not
	 * follow position.
	 */
	C2C_B2P_WEBVIEW_SPECIAL(R.drawable.template_c2c, R.string.b2p_recharge_card, 2),
	SBER_C2C(R.drawable.ic_sber_c2c_transfer, R.string.empty_string, 2),
	SBER_C2B(R.drawable.ic_sber_c2b_transfer, R.string.empty_string, 2);

	public static final int PAYMENT = 1; // Платежи и взносы

	public static final int TRANSFER = 2; // Переводы

	public static final int SERVICES = 3; // Сервисы

	private int icon;

	/**
	 * Holds a string resource id, not the constant's name(); the lookups below match on name() or
	 * toString() instead.
	 */
	private int name;

	private int subCategory;

	public int getIcon() {
		return icon;
	}

	public int getName() {
		return name;
	}

	public int getSubCategory() {
		return subCategory;
	}

	/**
	 * Метод определяет и возвращает тип сервиса по его имени.
	 */
	@Nullable
	public static CategoryType getType(final String cat) {
		// Null and empty input return null before the loop runs.
		if (TextUtils.isEmpty(cat)) {
			return null;
		}

		for (CategoryType type : values()) {
			// The enum does not override toString, so this compares against the constant name
			// ignoring case: "fps" and "FPS" both give FPS. When nothing matches, null is
			// returned.
			if (cat.equalsIgnoreCase(type.toString())) {
				return type;
			}
		}

		return null;
	}

	CategoryType(final int icon, final int name, final int subCategory) {
		this.icon = icon;
		this.name = name;
		this.subCategory = subCategory;
	}

	/**
	 * Выбор фрагмента в зависимости от типа сервиса
	 *
	 * @param categoryType тип сервиса
	 * @param hostFragment класс фрагмента из которого был вызван PayFragment
	 * @return соответствующий фрагмент для типа сервиса
	 */
	@Nullable
	public static Fragment getPayFragmentByCategory(View view, final Context context, final CategoryType categoryType, final String hostFragment) {
		// Without a selected bank no category can open, and null is returned before the switch.
		BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
		// The SBER_C2B and SBER_C2C branches dereference this value. They depend on
		// getAvailableTransfers offering those types only when the matching transfer is present.
		SberTransfers sberTransfers = (bankSettings == null) ? null : bankSettings.getSberTransfers();
		if (bankSettings == null){
			return null;
		}


		// Each case either returns a fragment to show or, for RATE_RESERVATION, INVESTMENTS and
		// INSURANCE, opens a URL from string resources through ActionUtils.actionView and returns
		// null. So a null result does not always mean nothing happened.
		switch (categoryType) {
			case CURRENCY_EXCHANGE:
				return TransferInnerFragment.newCurrencyExchangeFragment();
			case MYSELF:
				// MYSELF, OTHER and ORGANIZATION all return the same bottom sheet dialog,
				// parameterised by the category.
				return TransferModeBottomSheetDialog.Companion.newInstance(categoryType);
			case OTHER:
				return TransferModeBottomSheetDialog.Companion.newInstance(categoryType);
			case FPS:
				return FpsFragment.newInstance(false);
			case FPS_ME2ME:
				return new Me2MeRequestMoneyFragment();
			case CASH_WITHDRAWAL:
				return new CashWithdrawalByQrCodeFragment();
			case ORGANIZATION:
				return TransferModeBottomSheetDialog.Companion.newInstance(categoryType);
			case UTILITY_SERVICES:
				return TransferOtherFragment.newInstance(TransferOtherFragment.Section.HOUSE_AND_UTILITIES);
			case TRANSFER_DP:
				return new TransferDpFragment();
			case CURRENCY_TRANSFER:
				return new CurrencyTransferFragment();
			case C2C_B2P:
				return C2cFragment.onlyCardToCard();
			case C2C_B2P_WEBVIEW:
				return new C2cB2pWebViewFragment();
			case CHARITY:
				// getAvailableTransfers offers CHARITY only when this service id is non-null, so
				// the id passed on here comes from configured settings.
				String serviceId = String.valueOf(bankSettings.getVostFondServiceId());
				Analytics.logEventWithInfo("serviceId_CHARITY", serviceId);
				return ServicePaymentFragment.newInstanceFromService(null, serviceId, null);
			case SERVICES_ON_ADDRESS:
				return new GetServicesByAddressFragment();
			case QR_PAY:
				return PayByQrCodeFragment.newPayInstance(hostFragment);
			case SUBSCRIPTIONS:
				return new SubscriptionsFragment();
			case AUTO_PAYMENTS:
				return new AutoPaymentsFragment();
			case RATE_RESERVATION:
				String rateReservationUrl = context.getString(R.string.maritimebank_rate_reservation);
				ActionUtils.actionView(context, rateReservationUrl);
				return null;
			case INVESTMENTS:
				String investmentsUrl = context.getString(R.string.maritimebank_pif);
				ActionUtils.actionView(context, investmentsUrl);
				return null;
			case INSURANCE:
				String insuranceUrl = context.getString(R.string.maritimebank_insurance);
				ActionUtils.actionView(context, insuranceUrl);
				return null;
			case C2C_B2P_WEBVIEW_SPECIAL:
				return new SpecialC2cB2pWebViewFragment();
			case PAYMENT_FOR_SERVICES:
				return new PaymentForServicesFragment();
			// Both repayment constants, the transfer one and the payment one, share this branch.
			// It logs one event and opens the repayment URL in a WebViewFragment, then sets inner
			// navigation, the host fragment and PDF/redirect handling before returning it.
			case REPAYMENT:
			case REPAYMENT_PAYMENT:
				Analytics.logEvent("repayment");
				WebViewFragment payFragment = WebViewFragment.newInstance(FakturaApp.getContext().getString(R.string.repayment_url), R.string.loan_repayment,
						false);
				payFragment.setNeedInnerNavigation(true);
				payFragment.setHostFragment(hostFragment);
				payFragment.setClientWithPDFAndRedirect(true);
				return payFragment;
			case SBER_C2B:
				Transfer sberC2b = sberTransfers.getC2b();
				String serviceIdC2b = String.valueOf(sberC2b.getId());
				Analytics.logEventWithInfo("serviceId_SBER_C2B", serviceIdC2b);
				return ServicePaymentFragment.newInstanceFromService(sberC2b.getName(), serviceIdC2b, null);
			case SBER_C2C:
				Transfer sberC2C = sberTransfers.getC2c();
				String serviceIdC2c = String.valueOf(sberC2C.getId());
				Analytics.logEventWithInfo("serviceId_SBER_C2C", serviceIdC2c);
				return ServicePaymentFragment.newInstanceFromService(sberC2C.getName(), serviceIdC2c, null);
			// Every constant without its own case goes here with the category itself, including
			// all BILLING_ITEM types.
			default:
				return ServicePaymentFragment.newInstance(context, categoryType);
		}
	}

	/**
	 * Метод для проверки доступности перевода
	 */
	public static List<CategoryType> getAvailableTransfers(@Nullable String enabledCategories, boolean fromMainPage) {
		// Returns null rather than an empty list when no bank is selected.
		BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
		SberTransfers sberTransfers = (bankSettings == null) ? null : bankSettings.getSberTransfers();
		if (bankSettings == null){
			return null;
		}
		// The order of the adds below sets the order in which transfers are shown.
		List<CategoryType> transfers = new ArrayList<>();
		if (TransferModeBottomSheetDialog.Companion.hasMyselfTransfers(bankSettings)) {
			transfers.add(MYSELF);
		}
		if (TransferModeBottomSheetDialog.Companion.hasOtherTransfers(bankSettings) && !FakturaApp.isWildBerries()) {
			transfers.add(OTHER);
		}
		// FPS has two possible positions: near the top when not on the main page, or after
		// RATE_RESERVATION when on it. The two conditions exclude each other, so FPS appears at
		// most once.
		if (bankSettings.isTransferFpsEnabled() && !fromMainPage) {
			transfers.add(FPS);
		}
		// This is a substring test on the raw string. For example, "BILLING_ITEM1,BILLING_ITEM3"
		// matches when FSG is enabled, and a null string never matches.
		if (bankSettings.isFsgEnabled() && (enabledCategories != null) && (enabledCategories.contains(BILLING_ITEM3.name()))) {
			transfers.add(BILLING_ITEM3);
		}
		if (bankSettings.isShowOtherTransfers()) {
			transfers.add(ORGANIZATION);
		}
		if (bankSettings.isAllowBudgetPayment()) {
			transfers.add(UTILITY_SERVICES);
		}
		if (bankSettings.isTransferDpEnabled()) {
			transfers.add(TRANSFER_DP);
		}
		if (bankSettings.isCurTransferEnabled()) {
			transfers.add(CURRENCY_TRANSFER);
		}
		// Native card-to-card takes precedence. The web view variant is added only when
		// card-to-card is not allowed and a B2P URL exists.
		if (bankSettings.isAllowCardToCardTransfer()) {
			transfers.add(C2C_B2P);
		} else if (C2cB2pWebViewFragment.hasB2PUrl()) {
			transfers.add(C2C_B2P_WEBVIEW);
		}
		if (FakturaApp.isExpress() && (bankSettings.getVostFondServiceId() != null)) {
			transfers.add(CHARITY);
		}
		if (FakturaApp.isMaritimebank()) {
			transfers.add(RATE_RESERVATION);
		}
		if (bankSettings.isTransferFpsEnabled() && fromMainPage) {
			transfers.add(FPS);
		}
		if (SpecialC2cB2pWebViewFragment.hasSpecialB2PUrl()) {
			transfers.add(C2C_B2P_WEBVIEW_SPECIAL);
		}
		if (!FakturaApp.isChelid() && C2cB2pWebViewFragment.hasRepaymentUrl()) {
			transfers.add(REPAYMENT);
		}
		// Each Sber entry requires both the settings object and its own transfer. This is what
		// keeps the unchecked calls in getPayFragmentByCategory from seeing a null transfer.
		if (sberTransfers != null && sberTransfers.getC2c() != null){
			transfers.add(SBER_C2C);
		}
		if (sberTransfers != null && sberTransfers.getC2b() != null){
			transfers.add(SBER_C2B);
		}
		return transfers;
	}

	/**
	 * Метод для проверки доступности платежа
	 */
	public static List<CategoryType> getAvailablePayment(@Nullable String enabledCategories) {
		BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
		if (bankSettings == null){
			return null;
		}
		// With FSG off, the caller's categories are discarded, so only the address-search and
		// service-search entries below can appear.
		if (!bankSettings.isFsgEnabled()) {
			enabledCategories = null;
		}
		// Null becomes "" so that the appends below concatenate text instead of the string "null".
		if (TextUtils.isEmpty(enabledCategories)) {
			enabledCategories = "";
		}
		if (bankSettings.isAllowSearchServicesByAddress()) {
			// Each append adds a leading comma. With an empty start the string becomes
			// ",SERVICES_ON_ADDRESS", and the empty token that split produces matches no constant.
			enabledCategories += "," + SERVICES_ON_ADDRESS;
		}
		if (bankSettings.getSearchServiceSettings() != null) {
			enabledCategories += "," + PAYMENT_FOR_SERVICES;
		}
		// The string is still empty only when no categories were given and neither flag appended
		// one; null is returned then.
		if ((enabledCategories == null) || TextUtils.isEmpty(enabledCategories)) {
			return null;
		}
		List<CategoryType> payments = new ArrayList<>();
		// Example: "BILLING_ITEM7,BILLING_ITEM1" with address search allowed and no search
		// settings becomes "BILLING_ITEM7,BILLING_ITEM1,SERVICES_ON_ADDRESS". The result is then
		// BILLING_ITEM1, BILLING_ITEM7, SERVICES_ON_ADDRESS, in declaration order.
		ArrayList<String> listOfEnabledCategories = new ArrayList<>(Arrays.asList(enabledCategories.split(",")));
		for (CategoryType type : values()) {
			// Tokens must equal a constant name exactly. Case and surrounding spaces matter, and
			// names of transfer or service constants are ignored even if listed.
			if ((type.getSubCategory() == PAYMENT) && listOfEnabledCategories.contains(type.name())) {
				payments.add(type);
			}
		}
		return payments;
	}

	/**
	 * Метод для проверки доступности сервисов
	 */
	public static List<CategoryType> getAvailableService() {
		BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
		if (bankSettings == null){
			return null;
		}
		// The order of the adds sets the display order of services.
		List<CategoryType> services = new ArrayList<>();
		if (bankSettings.isMe2meRequestEnabled()) {
			services.add(FPS_ME2ME);
		}
		// One service tile covers both QR payment and QR FPS transfer.
		if (bankSettings.isQrPayEnabled() || bankSettings.isTransferQrFpsEnabled()) {
			services.add(QR_PAY);
		}
		if (bankSettings.isCashWithdrawalByQrCode()) {
			services.add(CASH_WITHDRAWAL);
		}
		// Currency exchange needs both flags, not either one.
		if (bankSettings.isShowTransfersToMyAcc() && bankSettings.isShowExchangeSection()) {
			services.add(CURRENCY_EXCHANGE);
		}
		if (bankSettings.isAllowShowSubscriptionFragment()) {
			services.add(SUBSCRIPTIONS);
		}
		// Both links are added only for this build, insurance first.
		if (FakturaApp.isMaritimebank()) {
			services.add(INSURANCE);
			services.add(INVESTMENTS);
		}
		if (bankSettings.isPhoneAutoPayEnabled()) {
			services.add(AUTO_PAYMENTS);
		}
		return services;
	}

	/**
	 * Метод для получения дополнительных сервисов
	 */
	@Nullable
	public static ArrayList<CategoryType> getExtraServices() {
		String enabledCategories = "";
		if (!TextUtils.isEmpty(enabledCategories)) {
			ArrayList<CategoryType> extraServices = new ArrayList<>();
			for (CategoryType type : values()) {
				if ((type.getSubCategory() == SERVICES) && enabledCategories.contains(type.name())) {
					extraServices.add(type);
				}
			}
			return extraServices;
		}
		return null;
	}

	/**
	 * Maps a group number to a background color resource. 1 gives payment, 2 gives transfer, and
	 * any other value, including SERVICES (3), gives the service color.
	 */
	public static int getColor(int type) {
		switch (type) {
			case PAYMENT:
				return R.color.payment_icon_background_color;
			case TRANSFER:
				return R.color.transfer_icon_background_color;
			default:
				return R.color.service_icon_background_color;
		}
	}
}
