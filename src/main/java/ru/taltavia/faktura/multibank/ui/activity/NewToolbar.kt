/*
 * Holds one list of fragment and dialog simple class names, read as
 * NewToolbar.FRAGMENTS_WHERE_NEED_SHOW_NEW_TOOLBAR without creating an instance. Some entries are
 * string literals and others come from ::class.java.simpleName on imported classes. Both kinds end
 * up as plain strings, so they are compared by text alone. NewToolbar has no state or behaviour
 * beyond this companion list. The list is built once, when the class is initialized, and is not
 * rebuilt afterwards.
 */
package ru.taltavia.faktura.multibank.ui.activity

import ru.taltavia.faktura.multibank.map.DiscountMapFragment
import ru.taltavia.faktura.multibank.ui.fragment.AccountDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.AdmitadCashbackFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardChangePinFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardIssueDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardLimitsFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardLockDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardReissueDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.ConfirmExchangeTransferFragment
import ru.taltavia.faktura.multibank.ui.fragment.CreditProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositOpenFinishFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositOpenFormFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositOpenOkFragment
import ru.taltavia.faktura.multibank.ui.fragment.DiscountsFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.PasswordRequirementsFragment
import ru.taltavia.faktura.multibank.ui.fragment.SbpayDownloadFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.FpsSbpayFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.LoanEarlyRepaymentDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocListFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.MessageListFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsChangeRatePlanFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsBottomSheetDialog
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsListFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsOkFragment
import ru.taltavia.faktura.multibank.ui.fragment.template_settings_fragment.TemplateSettingsFragment
import ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment.UniversalUserFormFragment
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.VCardIssueDocFragment

/**
 * Has no constructor parameters or members of its own; everything it offers lives in the companion
 * object.
 */
class NewToolbar {

    /**
     * Companion members are reached through the class name, so callers need no NewToolbar instance
     * to read the list.
     */
    companion object {
        /**
         * Literal entries are not checked by the compiler: renaming a fragment class leaves its
         * literal unchanged, while entries written as X::class.java.simpleName follow the rename.
         * simpleName drops the package, so classes with the same short name in different packages
         * match the same entry. Some names appear more than once, as repeated literals such as
         * "ChoosePhoneTransfer" and "TransferByPhoneSettingsFragment", and as a literal plus a
         * class reference for NotificationsFragment. Repeats do not change the result of a
         * contains-style check, but size and iteration see every copy. The declared type is the
         * read-only List, so callers cannot add entries through it.
         */
        val FRAGMENTS_WHERE_NEED_SHOW_NEW_TOOLBAR: List<String> = listOf(
                "LoginFragment",
                "MainPageFragment",
                "PaymentsWithTemplatesFragment",
                "SearchFragment",
                "RegistrationFormFragment",
                "EnterModeFragment",
                "GreetingsFragment",
                "LinksFragment",
                "PinCodeFragment",
                "StoriesFragment",
                "StoryFragment",
                "AboutBankFragment",
                "PartnerFragment",
                "MoreFragment",
                "FinancesFragment",
                "HiddenFinancesFragment",
                "NotificationsFragment",
                "ProfileFragment",
                "SettingsProfileFragment",
                "IntroDialog",
                "OperationsFragment",
                "PfmSearchFragment",
                "ChatFragment",
                "ProductShowcaseFragment",
                "OrderCardFragment",
                "CardIssueProductsFragment",
                "DepositProductsFragment",
                "DepositProductTermFragment",
                "DepositProductsFilterFragment",
                "FpsFragment",
                "BudgetFragment",
                "TransferInnerFragment",
                "C2cFragment",
                "CurrencyTransferFragment",
                "PayLoanFragment",
                "ServicePaymentFragment",
                "TransferByPhoneFragment",
                "TransferDpFragment",
                "TransferOtherFragment",
                "CashWithdrawalByQrCodeFragment",
                "AccountProductsFragment",
                "AccountOpenFormFragment",
                "CardDetailFragment",
                "BannerDetailFragment",
                "CardIssueFormFragment",
                "VCardIssueFormFragment",
                "FpsTransferOrganizationFragment",
                "AccountDetailFragment",
                "DepositDetailFragment",
                "LoanDetailFragment",
                "LoanInfoFragment",
                "CardInfoFragment",
                "FreeDocTypesFragment",
                "ServiceSelectFragment",
                "PhoneTransferFragment",
                "ChoosePhoneTransfer",
                "SubscriptionsFragment",
                "SubscriptionFormFragment",
                "ChoosePhoneTransfer",
                "ChargeSubscriptionFragment",
                "ChargePaymentFragment",
                "OnBoardingFragment",
                "PaymentForServicesFragment",
                "AccountPropsFragment",
                "InviteFriendFragment",
                "IntraSettingsFragment",
                "DocumentsForSignFragment",
                "SignDocumentFragment",
                "SignDocumentSuccessFragment",
                "CoursesFragment",
                "FpsSettingsFragment",
                "ErrorFragment",
                "LoanPropsFragment",
                "PromoItemFragment",
                "VadsTransferFragment",
                "DownloadFinevestFragment",
                "PhotoForBankFragment",
                "FinalPhotoForBankFragment",
                "TransferByPhoneSettingsFragment",
                "DepositMultiPropsFragment",
                "DepositProductMultiTerm",
                "TransferByPhoneSettingsFragment",
                "SearchBankFragment",
                "Me2MeRequestMoneyFragment",
                "FpsMe2MeFragment",
                "SearchItemFragment",
                "SelectItemsFilteredDialog",
                "SearchAddressFragment",
                "ItemsFilteredDialog",
                "MapBankFilterDialog",
                TemplateSettingsFragment::class.java.simpleName,
                ConfirmExchangeTransferFragment::class.java.simpleName,
                "AddFieldsMultipleFragment",
                "ChooseServiceFragment",
                "LoanScheduleFragment",
                "CardChangeStateFragment",
                "ExpectOnlineConversionFragment",
                "CardWebViewFragment",
                "AboutAppFragment",
                "EbsStartingFragment",
                "SuccessFragment",
                "EbsErrorFragment",
                "RegularPayFragment",
                FpsSbpayFragment::class.java.simpleName,
                CardChangePinFragment::class.java.simpleName,
                LoyaltyFragment::class.java.simpleName,
                LoyaltyCategoriesFragment::class.java.simpleName,
                NotificationsFragment::class.java.simpleName,
                DocListFragment::class.java.simpleName,
                MessageListFragment::class.java.simpleName,
                LoyaltyCategoriesFragment::class.java.simpleName,
                UniversalUserFormFragment::class.java.simpleName,
                DepositDocFragment::class.java.simpleName,
                LoanEarlyRepaymentDocFragment::class.java.simpleName,
                AccountDocFragment::class.java.simpleName,
                CardReissueDocFragment::class.java.simpleName,
                VCardIssueDocFragment::class.java.simpleName,
                CardLockDocFragment::class.java.simpleName,
                CardIssueDocFragment::class.java.simpleName,
                SmsInformingFragment::class.java.simpleName,
                SmsChangeRatePlanFragment::class.java.simpleName,
                SbpayDownloadFragment::class.java.simpleName,
                FreeDocDetailFragment::class.java.simpleName,
                FreeDocDetailNewFragment::class.java.simpleName,
                AdmitadCashbackFragment::class.java.simpleName,
                SbpSettingsBottomSheetDialog::class.java.simpleName,
                FpsInstallBankFragment::class.java.simpleName,
                FpsCustomizationFragment::class.java.simpleName,
                Me2MeSetDefAccountFragment::class.java.simpleName,
                FpsSbpayAccountManagementFragment::class.java.simpleName,
                SbpSubscriptionFragment::class.java.simpleName,
                SubscriptionsOkFragment::class.java.simpleName,
                SubscriptionErrorFragment::class.java.simpleName,
                SubscriptionsListFragment::class.java.simpleName,
                SbpSubscriptionDetailFragment::class.java.simpleName,
                DepositOpenFinishFragment::class.java.simpleName,
                DepositOpenFormFragment::class.java.simpleName,
                DepositOpenOkFragment::class.java.simpleName,
                CreditProductsFragment::class.java.simpleName,
                CardLimitsFragment::class.java.simpleName,
                DiscountsFragment::class.java.simpleName,
                DiscountMapFragment::class.java.simpleName,
                PasswordRequirementsFragment::class.java.simpleName
        )
    }
}
