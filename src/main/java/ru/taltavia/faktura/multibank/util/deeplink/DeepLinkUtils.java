/*
 * Turns an incoming deep-link Uri into the Fragment to show, and also builds a VIEW intent and
 * tests whether a link string belongs to the app's own host. getFragmentByLink routes on the last
 * path segment and reads that route's query parameters. It then asks the selected bank's
 * BankSettings whether the feature is on, and checkAbility swaps in a DeepLinkErrorFragment when
 * it is off. Segments that match no route fall through to substring checks for QR verify links and
 * the registration link, and end at the error fragment. The only outside state read is the
 * selected bank settings, BanksHelper and the static ErrorHandler.FORM_PARAMS.
 */
package ru.taltavia.faktura.multibank.util.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.ui.fragment.AccountOpenFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AccountProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AutoPaymentsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.C2cB2pWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardChangePinFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardReissueFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CashWithdrawalByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ContactsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CreditProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CurrencyTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DeepLinkErrorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositOpenFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DiscountsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.GetServicesByAddressFragment;
import ru.taltavia.faktura.multibank.ui.fragment.InviteFriendFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanEarlyRepaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.NotificationDevicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferDpFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment.FpsTransferOrganizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_me2me.FpsMe2MeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.FpsSbpayFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestMoneyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.CardIssueProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.OrderCardFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.SubscriptionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.TransferByPhoneSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment.UniversalUserFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * Утилитный класс связанный с диплинками.
 */
public class DeepLinkUtils {

    /**
     * Wraps the string in an ACTION_VIEW intent with no component set, so the system chooses the
     * handler; Uri.parse does not validate the string, so any text produces an intent.
     */
    public static Intent getIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Plain substring test against string resources: true only when context and link are non-null,
     * the host resource appears anywhere in the link, and either the path prefix or its lowercase
     * variant appears. Because contains is used, neither piece is checked to sit in the host or
     * path position.
     */
    public static boolean isFakturaLink(Context context, String link) {
        return context != null
                && link != null
                && link.contains(context.getString(R.string.link_host))
                && (link.contains(context.getString(R.string.link_path_prefix)) || link.contains(context.getString(R.string.link_path_prefix_lower)));
    }

    /**
     * Returns null when context is null, the link is null or has no last path segment, or no bank
     * is selected, so callers must treat null apart from the error fragment returned for unknown
     * or disabled routes. Only getLastPathSegment selects the route, so both "/a/b/offer" and
     * "/offer" map to "offer".
     */
    public static Fragment getFragmentByLink(Uri link, Context context) {
        String uri = link == null ? null : link.getLastPathSegment();
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        if (context == null || TextUtils.isEmpty(uri) || bankSettings == null) {
            return null;
        }
        // Logged before any availability check, so disabled and unknown routes are counted as
        // well.
        Analytics.logEventWithInfo("deep_link_page", uri);
        // One shared error fragment carrying the original link; routes that fail their own
        // parameter checks return it, as does the final fall-through, and the fps flag is set on
        // it only on specific branches.
        DeepLinkErrorFragment deepLinkErrorFragment = new DeepLinkErrorFragment();
        deepLinkErrorFragment.setDeepLink(link);
        switch (uri) {
            case "viewDocuments":
                // The permalink parameter is passed through as is and may be null; this route has
                // no bank settings gate.
                return WebViewFragment.newInstance(link.getQueryParameter("permalink"), R.string.profile_item_doc, false);
            case "offer":
                Analytics.logEvent("open_document_with_deep_link");
                FakturaLog.i("deeplink_offer", "link = " + link);
                return checkAbility(new NotificationsFragment(), bankSettings.isShowDocsSection());
            case "service":
                String serviceId = link.getQueryParameter("serviceId");
                Analytics.logEventWithInfo("serviceId_DeepLinkUtils", serviceId);
                String payInfo = link.getQueryParameter("additionalInfo");
                // Three tiers, all gated by isFsgEnabled: serviceId together with additionalInfo,
                // serviceId alone, and otherwise a category lookup.
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(payInfo)) {
                    return checkAbility(ServicePaymentFragment.newInstanceFromService(payInfo, serviceId), bankSettings.isFsgEnabled());
                } else if (!TextUtils.isEmpty(serviceId)) {
                    return checkAbility(ServicePaymentFragment.newInstanceFromService(null, serviceId, null), bankSettings.isFsgEnabled());
                } else {
                    // A category is first looked up as given and, if unknown, retried with the
                    // "BILLING_ITEM" prefix, so category=1 is tried as "1" and then
                    // "BILLING_ITEM1"; a missing parameter makes the retry string
                    // "BILLING_ITEMnull".
                    String param = link.getQueryParameter("category");
                    CategoryType type = CategoryType.getType(param);
                    if (type == null) type = CategoryType.getType("BILLING_ITEM" + param);
                    Fragment fr = type != null
                            ? ServicePaymentFragment.newInstance(context, type)
                            : deepLinkErrorFragment;
                    // The error fragment goes through checkAbility too; when the flag is off,
                    // checkAbility returns its own error fragment, which has no deep link set.
                    return checkAbility(fr, bankSettings.isFsgEnabled());
                }
            case "ownInsideBank":
                // Переводы между своими счетами и вкладами.
                return checkAbility(new TransferInnerFragment(), bankSettings.isShowTransfersToMyAcc());
            case "ownOtherBankByAccount":
                // Переводы между своими счетами и вкладами в других банках
                return checkAbility(TransferOtherFragment.newInstance(TransferOtherFragment.Section.OWN_ACC_OTHER_BANK), bankSettings.isShowOtherTransfers());
            case "card2card":
                //Перевод между картами разных банков
                if (bankSettings.isAllowCardToCardTransfer()) {
                    return C2cFragment.onlyCardToCard();
                } else {
                    return checkAbility(new C2cB2pWebViewFragment(), C2cB2pWebViewFragment.hasB2PUrl());
                }
            case "changePin":
                //Смена пин-кода карты
                FakturaLog.i("deeplink_changePin", "link = " + link);
                String accNumber = link.getQueryParameter("accnumber");
                String panTail = link.getQueryParameter("pantail");
                // Missing parameters are replaced with the "withoutData" marker, so
                // CardChangePinFragment always receives non-null strings.
                if (accNumber == null) {
                    accNumber = "withoutData";
                }
                if (panTail == null) {
                    panTail = "withoutData";
                }
                return CardChangePinFragment.newInstance(accNumber, panTail);
            case "exchange":
                // Конвертация между своими счетами в валюту и обратной конвертации из валюты
                return checkAbility(TransferInnerFragment.newCurrencyExchangeFragment(), bankSettings.isShowTransfersToMyAcc() && bankSettings.isShowExchangeSection());
            case "otherInsideBankByPhone":
                // Переводы между счетами и вкладами по номеру телефона
                return checkAbility(new TransferByPhoneFragment(), bankSettings.isShowTransfersByPhone());
            // Both labels open the same fragment with false under the other-bank flag;
            // otherInsideBankByCard below passes true under the own-bank flag.
            case "ownOtherBankByCard":
            case "otherOtherBankByCard":
                return checkAbility(C2cFragment.newInstance(false), bankSettings.isEnableOtherBankC2c());
            case "otherInsideBankByCard":
                return checkAbility(C2cFragment.newInstance(true), bankSettings.isEnableOwnBankC2c());
            case "selectDocument":
            case "createDocument":
                // Three-way choice: no documentId gives the full type list, a documentId with an
                // empty params map opens that id alone, and otherwise the collected params go with
                // it; 0L is given as the default value for parseLong.
                String documentId = link.getQueryParameter("documentId");
                HashMap<String, String> params = UtilsKt.getParamsFromUri(link, "documentId");
                return checkAbility(
                        TextUtils.isEmpty(documentId)
                                ? new FreeDocTypesFragment()
                                : params.isEmpty()
                                ? FreeDocTypesFragment.newInstance(NumberUtils.parseLong(documentId, 0L))
                                : FreeDocTypesFragment.newInstance(NumberUtils.parseLong(documentId, 0L), params),
                        bankSettings.canCreateFreeDocs()
                );
            case "otherInsideBankByAccount":
                return checkAbility(TransferOtherFragment.newInstance(TransferOtherFragment.Section.OTHER_ACC_OWN_BANK), bankSettings.isShowOtherTransfers());
            case "otherOtherBankByAccount":
                return checkAbility(TransferOtherFragment.newInstance(TransferOtherFragment.Section.OTHER_ACC_OTHER_BANK), bankSettings.isShowOtherTransfers());
            case "orgTransfer":
                return checkAbility(TransferOtherFragment.newInstance(TransferOtherFragment.Section.ORG_OTHER_BANK), bankSettings.isShowOtherTransfers());
            case "otherOtherBankByPhone":
                // Not gated by bank settings; uses the static FORM_PARAMS when ErrorHandler has
                // set them, otherwise a plain FpsFragment.
                return ErrorHandler.FORM_PARAMS != null
                        ? FpsFragment.newInstance(false, ErrorHandler.FORM_PARAMS)
                        : new FpsFragment();
            case "fpsTransferOrg":
                // FORM_PARAMS is passed to withForm as is, null included.
                return checkAbility(PaymentFragment.withForm(new FpsTransferOrganizationFragment(), ErrorHandler.FORM_PARAMS), bankSettings.isTransferQrFpsEnabled());
            case "QRcode":
                FakturaLog.i("deeplink_QRcode", "link = " + link);
                // No settings gate; the "deeplink" argument tags the pay instance.
                return PayByQrCodeFragment.newPayInstance("deeplink");
            case "transferDp":
                return checkAbility(new TransferDpFragment(), bankSettings.isTransferDpEnabled());
            case "customFeeTransfer":
                return checkAbility(BudgetFragment.newInstance(false), bankSettings.isAllowBudgetPayment());
            case "budgetTransfer":
                return checkAbility(BudgetFragment.newInstance(true), bankSettings.isAllowBudgetPayment());
            case "autoPayment":
                return checkAbility(new AutoPaymentsFragment(), bankSettings.isPhoneAutoPayEnabled());
            case "bonusCategories":
                // Opened without any settings check.
                return LoyaltyCategoriesFragment.Companion.newInstanceDeepLink();
            case "push":
                FakturaLog.i("deeplink_push", "link = " + link);
                // The gate comes from BanksHelper across banks, not from the selected
                // bankSettings.
                return checkAbility(new NotificationDevicesFragment(), BanksHelper.canHeadBanksManagePush());
            case "openAccount":
                String product = link.getQueryParameter("product");
                // A product parameter opens the form for that product id; without it the account
                // product list is shown.
                return checkAbility(TextUtils.isEmpty(product)
                                ? new AccountProductsFragment()
                                : AccountOpenFormFragment.newInstance(NumberUtils.parseLong(product, 0L), false),
                        bankSettings.isOpenAccountEnabled());
            case "openDeposit":
                String depositProduct = link.getQueryParameter("product");
                String currencyCode = link.getQueryParameter("currencyCode");
                // currencyCode is forwarded as is and may be null; without a product the deposit
                // list opens with the "_deeplink" tag.
                return checkAbility(
                        TextUtils.isEmpty(depositProduct)
                                ? DepositProductsFragment.newFragmentForOpenDeposit("_deeplink")
                                : DepositOpenFormFragment.newInstance(NumberUtils.parseLong(depositProduct, 0L), currencyCode, false),
                        bankSettings.isOpenDepositEnabled()
                );
            case "phonePayment":
                // Always the fixed BILLING_ITEM1 category, under the same gate as the service
                // route.
                return checkAbility(
                        ServicePaymentFragment.newInstance(context, CategoryType.BILLING_ITEM1),
                        bankSettings.isFsgEnabled()
                );
            case "referal":
                return checkAbility(new InviteFriendFragment(), bankSettings.getReferrerHyperlink() != null);
            case "creditApplication":
                String creditProduct = link.getQueryParameter("product");
                // Compares enum names rather than references; a null mode counts as not external.
                boolean creditFormIsExternal = (bankSettings.getCreditFormMode() != null &&
                        bankSettings.getCreditFormMode().name().equals(BankSettings.CreditFormMode.EXTERNAL.name()));
                // Express builds go to the URL screen when external and otherwise to URL variants,
                // parsing the product even when it is missing. Other builds show the product list
                // when no product is given, or pass the raw product string.
                if (FakturaApp.isExpress()) {
                    return checkAbility(creditFormIsExternal
                                    ? CreditProductsFragment.newInstanceUrl()
                                    : CreditProductsFragment.newInstanceUrlVariants(NumberUtils.parseLong(creditProduct, 0L), false),
                            bankSettings.isOpenCreditEnabled()
                    );
                } else {
                    return checkAbility(creditFormIsExternal
                                    ? CreditProductsFragment.newInstanceUrl()
                                    : TextUtils.isEmpty(creditProduct)
                                    ? new CreditProductsFragment()
                                    : CreditProductsFragment.newInstance(creditProduct),
                            bankSettings.isOpenCreditEnabled()
                    );
                }
            case "addCard":
                FakturaLog.i("deeplink_addCard", "link = " + link);
                // Passed true, so this route is never blocked by settings.
                return checkAbility(CardWebViewFragment.newInstance(bankSettings.getMpiSettings()), true);
            case "chat":
                return checkAbility(new ChatFragment(), bankSettings.isChatEnabled());
            case "currencyPayment":
                return checkAbility(new CurrencyTransferFragment(), bankSettings.isCurTransferEnabled());
            case "contacts":
                // Opened without any settings check.
                return new ContactsFragment();
            case "documentsHistory":
                String historyType = link.getQueryParameter("type");
                // With no type, general notifications are shown under the docs-section flag. The
                // four known types select a filtered list under isShowMessageHistory, and an
                // unknown type falls back like a missing one.
                if (historyType == null) {
                    return checkAbility(new NotificationsFragment(), (bankSettings.isShowDocsSection() && bankSettings.isShowDocsSection()));
                }
                switch (historyType) {
                    case "payment":
                        return checkAbility(new NotificationsFragment("PAYMENTS_AND_TRANSFERS"), bankSettings.isShowMessageHistory());
                    case "security":
                        return checkAbility(new NotificationsFragment("SECURITY"), bankSettings.isShowMessageHistory());
                    case "other":
                        return checkAbility(new NotificationsFragment("OTHER"), bankSettings.isShowMessageHistory());
                    case "incomes":
                        return checkAbility(new NotificationsFragment("INCOMES"), bankSettings.isShowMessageHistory());
                    default:
                        return checkAbility(new NotificationsFragment(), (bankSettings.isShowDocsSection() && bankSettings.isShowDocsSection()));
                }
            case "setAlias":
                FakturaLog.i("deep_link_setAlias", "link = " + link);
                // Gated by isSetVisaAlias, while transferByPhone below uses isGetVisaAlias.
                return checkAbility(new TransferByPhoneSettingsFragment(), bankSettings.isSetVisaAlias());
            case "openCard":
                String cardProduct = link.getQueryParameter("product");
                // With no product the card order screen is shown, otherwise the issue list for
                // that product id; both are under isCardIssueEnabled.
                return checkAbility(TextUtils.isEmpty(cardProduct)
                        ? new OrderCardFragment()
                        : CardIssueProductsFragment.newInstance(NumberUtils.parseLong(cardProduct, 0L)), bankSettings.isCardIssueEnabled());
            case "virtualCard":
                // Same gate as openCard, with the issue list focused on virtual cards.
                return checkAbility(CardIssueProductsFragment.focusOnVirtual(), bankSettings.isCardIssueEnabled());
            case "transferByPhone":
                FakturaLog.i("transferByPhone", "link = " + link);
                return checkAbility(PhoneTransferFragment.newInstance(),
                        bankSettings.isGetVisaAlias() || (bankSettings.isTransferFpsEnabled() && bankSettings.isShowTransfersByPhone()));
            case "koronapay":
                FakturaLog.i("deeplink_koronapay", "link = " + link);
                // Same destination and gate as transferDp.
                return checkAbility(new TransferDpFragment(), bankSettings.isTransferDpEnabled());
            case "confirmation":
                String confirmationId = link.getQueryParameter("id");
                // A missing id returns the shared error fragment with the fps flag and the link
                // set.
                if (confirmationId == null) {
                    deepLinkErrorFragment.setFps(true);
                    return deepLinkErrorFragment;
                }
                // Every "bank" substring is removed from the id, so "bank123" becomes "123". The
                // four-argument checkAbility keeps the fps logo and the link on the error screen.
                return checkAbility(Me2MeSetDefAccountFragment.newInstance(confirmationId.replace("bank", "")), bankSettings.isMe2meSetDefAccEnabled(), true, link);
            case "me2meRequest":
                return checkAbility(new Me2MeRequestMoneyFragment(), bankSettings.isMe2meRequestEnabled(), true, link);
            case "me2meTransfer":
                String sbpRequestId = link.getQueryParameter("sbpRequestId");
                // Gated by isMe2meRequestEnabled, the same flag as me2meRequest; without
                // sbpRequestId an analytics event is logged and the shared error fragment is
                // returned with the fps flag.
                if (sbpRequestId != null) {
                    return checkAbility(FpsMe2MeFragment.newInstance(sbpRequestId), bankSettings.isMe2meRequestEnabled(), true, link);
                }
                Analytics.logEvent("sbp_request_id_is_empty");
                deepLinkErrorFragment.setFps(true);
                return deepLinkErrorFragment;
            case "OnlineSales":
                FakturaLog.i("deeplink_OnlineSales", "link = " + link);
                // Fixed URL with no settings gate; inner navigation and the PDF/redirect client
                // are switched on before the fragment is returned.
                WebViewFragment webFragment = WebViewFragment.newInstance("https://partners.example/#business", R.string.discounts_online, false);
                webFragment.setNeedInnerNavigation(true);
                webFragment.setClientWithPDFAndRedirect(true);
                return webFragment;
            case "CardSales":
                // When discounts are hidden, break leaves the switch instead of returning, so this
                // link continues to the substring checks below.
                if (bankSettings.isShowDiscounts()) {
                    return new DiscountsFragment();
                }
                break;
            case "sweetCard":
                String url = bankSettings.getSweetCardUrl();
                // The WebViewFragment is created with no arguments here; the gate only requires a
                // non-empty sweet card URL in the settings.
                return checkAbility(new WebViewFragment(), url != null && !url.isEmpty());
            case "showNewProducts":
                // Not routed through checkAbility; when disabled it returns the shared error
                // fragment, which carries the link.
                if (bankSettings.isAllowShowProductShowcaseFragment())
                    return new ProductShowcaseFragment();
                return deepLinkErrorFragment;
            case "exchangeRates":
                return new CoursesFragment();
            case "universalUserForm":
                return new UniversalUserFormFragment();
            case "searchByAdress":
                // city, street, build and flat are forwarded as is, so any of them may be null.
                if (link != null) {
                    return checkAbility(GetServicesByAddressFragment.newInstance(link.getQueryParameter("city"),
                            link.getQueryParameter("street"), link.getQueryParameter("build"), link.getQueryParameter("flat")), bankSettings.isAllowSearchServicesByAddress());
                }
                return checkAbility(new GetServicesByAddressFragment(), bankSettings.isAllowSearchServicesByAddress());
            case "taxesSubscriptions":
                return checkAbility(new SubscriptionsFragment(), bankSettings.isAllowShowSubscriptionFragment());
            case "cashWithdraw":
                return checkAbility(new CashWithdrawalByQrCodeFragment(), bankSettings.isCashWithdrawalByQrCode());
            case "loanEarlyRepaymentRequest":
                FakturaLog.i("loanEarlyRepaymentRequest", "link = " + link);
                // doc-date and doc-number are passed together with the whole link; true means this
                // route is never blocked.
                return checkAbility(LoanEarlyRepaymentFragment.newInstance(
                        link.getQueryParameter("doc-date"),
                        link.getQueryParameter("doc-number"),
                        link
                ), true);
            case "cardReissue":
                FakturaLog.i("deeplink_cardReissue", "link = " + link);
                // Unlike changePin, missing accnumber or pantail reach the fragment as null, and
                // no settings gate applies.
                return CardReissueFragment.newInstance(link.getQueryParameter("accnumber"), link.getQueryParameter("pantail"));
            case "documents":
                FakturaLog.i("deep_link_documents", "link = " + link);
                String doc_id_deepLink = link.getQueryParameter("docId");
                DocumentsForSignFragment documentsForSignFragment = new DocumentsForSignFragment();
                // The doc id is set only when the parameter is present, so without it the fragment
                // opens with no document selected.
                if (doc_id_deepLink != null) {
                    documentsForSignFragment.setDocId(NumberUtils.parseLong(doc_id_deepLink, 0L));    //Для открытия по диплинку
                }
                return checkAbility(documentsForSignFragment, bankSettings.isSignOnlineAbsEnabled());
        }

        // Прямые ссылки на QR-код
        if (link.toString().contains(context.getString(R.string.short_verify_app_link))) {
            bankSettings.isTransferQrFpsEnabled();
            // Reached only for unmatched segments or CardSales with discounts hidden. If the https
            // resource text is absent, it is put before everything from the first colon on, so the
            // original scheme is dropped and the colon kept.
            String currentLink = link.toString();
            if (!currentLink.contains(context.getString(R.string.https))) {
                currentLink = context.getString(R.string.https) + currentLink.substring(currentLink.indexOf(":"));
            }
            return PayByQrCodeFragment.newVerifyLinkInstance(currentLink);
        }

        // Открытие окна регистрации SberPay через диплинк
        if (link.toString().contains(context.getString(R.string.verify_app_link_sbpay))) {
            // When registration is enabled, the last path segment is handed to the fragment.
            // Otherwise only the fps flag is set, and control falls to the final return.
            if (bankSettings.isSbpayRegistrationEnabled()) {
                return FpsSbpayFragment.newInstance(uri);
            } else {
                deepLinkErrorFragment.setFps(true);
            }
        }

        // Final fallback for unknown segments; the shared fragment holds the link and, on the
        // disabled registration branch, the fps flag.
        return deepLinkErrorFragment;
    }

    /**
     * Short form: a blocked route gets an error fragment with no fps logo and no deep link.
     */
    private static Fragment checkAbility(Fragment fragment, boolean ability) {
        return checkAbility(fragment, ability, false, null);
    }

    /**
     * An error fragment is built on every call, even when ability is true, and then dropped; when
     * ability is true the given fragment is returned unchanged.
     */
    private static Fragment checkAbility(Fragment fragment, boolean ability, boolean needShowFpsLogoOnError, Uri link) {
        DeepLinkErrorFragment deepLinkErrorFragment = new DeepLinkErrorFragment();
        deepLinkErrorFragment.setFps(needShowFpsLogoOnError);
        deepLinkErrorFragment.setDeepLink(link);
        return ability ? fragment : deepLinkErrorFragment;
    }
}
