/*
 * Builds the single Koin module that wires the app's dependency graph, binding each interface
 * (storages, interactors, view models) to the code that creates its implementation. A component
 * asks Koin for an interface, Koin runs that binding's definition, and the definition pulls its
 * constructor arguments from other bindings through get(). Almost every binding is a single, so
 * all screens that inject the same interface share one instance and whatever state it holds. A few
 * are registered with viewModel instead and follow the Android ViewModel lifecycle. The module
 * must be loaded into Koin before anything is injected. Lookups happen only when an instance is
 * built, so a binding may use one declared further down.
 */
@file:JvmName("ModuleKt")

package ru.taltavia.faktura.multibank

import org.koin.androidx.viewmodel.ext.koin.viewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.module

import ru.taltavia.faktura.multibank.api.tapandpay.IAndroidPayViewModel
import ru.taltavia.faktura.multibank.executor.IClearDataInteractor
import ru.taltavia.faktura.multibank.executor.IGetTokenForInvestInteractor
import ru.taltavia.faktura.multibank.map.IDiscountMapFragmentViewModel
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IAliasInteractor
import ru.taltavia.faktura.multibank.storage.IAndroidPayInteractor
import ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocViewInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.IEventInvestIntractor
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IFingerprintOnDisplayInteractor
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSbpayAccountManagementFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSbpayFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.IIntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeBankListInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor
import ru.taltavia.faktura.multibank.storage.IMe2MeRequestFormInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeSetDefAccFormInteractor
import ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator
import ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor
import ru.taltavia.faktura.multibank.storage.IPaymentForServicesInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.storage.IProductShowcaseInteractor
import ru.taltavia.faktura.multibank.storage.IPromoItemInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor
import ru.taltavia.faktura.multibank.storage.ISavedCardPanForInsertInteractor
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor
import ru.taltavia.faktura.multibank.storage.ISearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.storage.LoginSwitchedToPushInteractor
import ru.taltavia.faktura.multibank.ui.activity.IBaseActivityViewModel
import ru.taltavia.faktura.multibank.ui.activity.IMainActivityViewModel
import ru.taltavia.faktura.multibank.ui.dialog.IStatesDialogViewModel
import ru.taltavia.faktura.multibank.ui.fragment.IFreeDocTypeViewModel
import ru.taltavia.faktura.multibank.ui.fragment.abstract_finances_fragment.IAbstractFinancesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.bonuses_fragment.IBonusesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.ICardDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IConfirmedPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.IFpsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.IFpsSbpayFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.IFpsSettingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.IFpsCustomizationFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.IFpsInstallBankFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.IMe2MeSetDefAccountFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.IFpsSbpayAccountManagementFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.ILoanEarlyRepaymentDocFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.ILoginFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.IMe2MeRequestFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.IPartnersFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.payment_fragment.IPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.IPfmOperationDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ILoanDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsCurrentRatePlanRepository
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.IProfileFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.IRevokeReasonViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.ISearchBankViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.ISearchFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.IDocumentsForSignFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.ISignDocumentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.ISignDocumentSuccessFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoriesFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoryFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.IChargeSubscriptionViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment.IAliasFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IIntraSettingsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment.ITransferInnerViewModel
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.IVCardIssueDocFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.IWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.ISelfEmployedWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.ITextBufferAnalyticViewModel

import ru.taltavia.faktura.multibank.storage.AccountListInteractor
import ru.taltavia.faktura.multibank.storage.AliasInteractor
import ru.taltavia.faktura.multibank.storage.BankInfoInteractor
import ru.taltavia.faktura.multibank.storage.BankListStorage
import ru.taltavia.faktura.multibank.storage.DefaultPayeeBankStorage
import ru.taltavia.faktura.multibank.storage.BonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.BonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.CardInteractor
import ru.taltavia.faktura.multibank.storage.DocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.DocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.EventInvestIntractor
import ru.taltavia.faktura.multibank.storage.EventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.FpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.FpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.FpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.storage.FpsSbpayAccountManagementFormInteractor
import ru.taltavia.faktura.multibank.storage.FpsSbpayFormInteractor
import ru.taltavia.faktura.multibank.storage.FpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.GetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.HaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.IntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IntraDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.LoggedInteractor
import ru.taltavia.faktura.multibank.storage.LoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.Me2MeBankListInteractor
import ru.taltavia.faktura.multibank.storage.Me2MeMemberIdInteractor
import ru.taltavia.faktura.multibank.storage.Me2MeRequestFormInteractor
import ru.taltavia.faktura.multibank.storage.Me2MeSetDefAccFormInteractor
import ru.taltavia.faktura.multibank.storage.NpdLoginInfoInteractor
import ru.taltavia.faktura.multibank.storage.PfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.ProductInfoInteractor
import ru.taltavia.faktura.multibank.storage.PromoItemInteractor
import ru.taltavia.faktura.multibank.storage.RightScenarioRateInteractor
import ru.taltavia.faktura.multibank.storage.SavedCardPanForInsertInteractor
import ru.taltavia.faktura.multibank.storage.SavedPhoneOrCardPanInteractor
import ru.taltavia.faktura.multibank.storage.SearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.SelectedBankListInteractor
import ru.taltavia.faktura.multibank.storage.SelectedBankNameInteractor
import ru.taltavia.faktura.multibank.ui.activity.BaseActivityViewModel
import ru.taltavia.faktura.multibank.ui.activity.MainActivityViewModel
import ru.taltavia.faktura.multibank.ui.fragment.abstract_finances_fragment.AbstractFinancesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.bonuses_fragment.BonusesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.LoanEarlyRepaymentDocFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.MainPageViewModel
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.SearchFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment.TransferInnerViewModel
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.VCardIssueDocFragmentViewModel

@JvmField
val appModule = module {
    // Registers the module definition receiver itself as a singleton, so any component can obtain
    // it with get<ModuleDefinition>(). This is the same object that the Definition and Factory
    // classes below receive as this.
    single<ModuleDefinition> { this@module }
    // IBankListInteractor and IDefaultPayeeBank are two separate stores. Neither of them sees
    // state stored in the other.
    single<IBankListInteractor> { BankListStorage() }
    single<IDefaultPayeeBank> { DefaultPayeeBankStorage() }
    // The interface and the implementation have different stem names. Consumers must request
    // IBankInteractor, because Koin binds BankInfoInteractor only under the declared interface
    // type.
    single<IBankInteractor> { BankInfoInteractor() }
    single<IBonusBalanceInteractor> { BonusBalanceInteractor() }
    single<IBonusTotalInteractor> { BonusTotalInteractor() }
    single<ICardInteractor> { CardInteractor() }
    single<IProductInfoInteractor> { ProductInfoInteractor() }
    single<IPfmOperationInteractor> { PfmOperationInteractor() }
    // Definitions passed without arguments are values or objects used directly as the creation
    // function, so they get no reference to the module. Those constructed with this below receive
    // the ModuleDefinition at construction. Either way, the instance is built once, on first
    // request of the interface.
    single<IDocViewInteractor>(definition = DocViewInteractorDefinition)
    single<IRevokeInfoInteractor>(definition = RevokeInfoInteractorDefinition)
    single<ICanRevokeInteractor>(definition = CanRevokeInteractorDefinition)
    // The interface name is spelled Interator here. Injection sites must use this exact type, or
    // Koin will find no binding for it.
    single<INavigationBarVisibilityInterator>(definition = NavigationBarVisibilityInteratorDefinition(this))
    single<ISearchResultListInteractor>(definition = SearchResultListInteractorDefinition)
    single<IStoriesListInteractor>(definition = StoriesListInteractorDefinition)
    single<INewToolbarVisibilityInteractor>(definition = NewToolbarVisibilityInteractorDefinition(this))
    single<IAuthBarVisibilityInteractor>(definition = AuthBarVisibilityInteractorDefinition(this))
    single<ICurrentScreenTagInteractor>(definition = CurrentScreenTagInteractorDefinition)
    single<ILoggedInteractor> { LoggedInteractor() }
    single<IGetMyFinancesPageInteractor> { GetMyFinancesPageInteractor() }
    single<IFpsPhoneNumberInteractor> { FpsPhoneNumberInteractor() }
    single<IFpsDefaultAccountInteractor> { FpsDefaultAccountInteractor() }
    single<IFpsAccountListInteractor> { FpsAccountListInteractor() }
    single<IHaveUnreadNotificationsInteractor> { HaveUnreadNotificationsInteractor() }
    single<IAccountListInteractor> { AccountListInteractor() }
    single<IFpsSettingsAccountListInteractor> { FpsSettingsAccountListInteractor() }
    // The single get() is resolved from the declared type of LoginResponseInteractor's constructor
    // parameter. If no loaded module binds that type, resolution fails when
    // ILoginResponseInteractor is first requested, not at startup.
    single<ILoginResponseInteractor> { LoginResponseInteractor(get()) }
    // No interface type argument is given, so this is bound under its concrete class. Callers must
    // inject LoginSwitchedToPushInteractor itself, and an interface it may implement will not
    // resolve to it.
    single { LoginSwitchedToPushInteractor() }
    single<INpdLoginInfoInteractor> { NpdLoginInfoInteractor() }
    single<IRightScenarioRateInteractor> { RightScenarioRateInteractor() }
    single<ISelectedBankNameInteractor> { SelectedBankNameInteractor() }
    single<IIntraDefaultAccountInteractor> { IntraDefaultAccountInteractor() }
    single<IIntraAccountListInteractor> { IntraAccountListInteractor() }
    single<ISearchPaymentsResultInteractor> { SearchPaymentsResultInteractor() }
    single<IDocToSignListInteractor> { DocToSignListInteractor() }
    single<IDocumentToSignInteractor> { DocumentToSignInteractor() }
    single<IEventInvestIntractor> { EventInvestIntractor() }
    single<IPromoItemInteractor> { PromoItemInteractor() }
    single<IAliasInteractor> { AliasInteractor() }
    single<IMe2MeRequestFormInteractor> { Me2MeRequestFormInteractor() }
    single<IMe2MeSetDefAccFormInteractor> { Me2MeSetDefAccFormInteractor() }
    single<ISelectedBankListInteractor> { SelectedBankListInteractor() }
    single<IMe2MeBankListInteractor> { Me2MeBankListInteractor() }
    // The implementation class is spelled Interactor, but the binding is under
    // IMe2MeMemberIdIntractor. Only that interface name resolves to this instance.
    single<IMe2MeMemberIdIntractor> { Me2MeMemberIdInteractor() }
    single<IEventUpdateFinanceInteractor> { EventUpdateFinanceInteractor() }
    single<ISavedPhoneOrCardPanInteractor> { SavedPhoneOrCardPanInteractor() }
    single<ISavedCardPanForInsertInteractor> { SavedCardPanForInsertInteractor() }
    single<IFpsSbpayFormInteractor> { FpsSbpayFormInteractor() }
    single<IFpsSbpayAccountManagementFormInteractor> { FpsSbpayAccountManagementFormInteractor() }
    // This and the next binding are interactors that take the module receiver, like the view model
    // definitions below. Because they are singles, every consumer of IClearDataInteractor gets the
    // same instance.
    single<IClearDataInteractor>(definition = ClearDataInteractorDefinition(this))
    single<IGetTokenForInvestInteractor>(definition = GetTokenForInvestInteractorDefinition(this))

    // View models from here on are mostly bound with single, not viewModel. Each one is therefore
    // a process-wide singleton held by Koin, not stored in an Activity's or Fragment's
    // ViewModelStore. Its state survives leaving and re-entering a screen, and two screens
    // injecting the same interface share it.
    single<ISearchBankViewModel>(definition = SearchBankViewModelDefinition(this))
    single<IFpsViewModel>(definition = FpsViewModelDefinition(this))
    single<IPfmOperationDetailViewModel>(definition = PfmOperationDetailViewModelDefinition(this))
    single<IStatesDialogViewModel>(definition = StatesDialogViewModelDefinition(this))
    single<ICardDetailViewModel>(definition = CardDetailViewModelDefinition(this))
    // Each get() is resolved by the type of the constructor parameter at that position. Arguments
    // are matched by type, not by name, so adding, removing or reordering constructor parameters
    // requires changing the get() list to match.
    single<ITransferInnerViewModel> { TransferInnerViewModel(get(), get(), get()) }
    single<IBonusesViewModel> { BonusesViewModel(get()) }
    single<IAbstractFinancesViewModel> { AbstractFinancesViewModel(get(), get(), get(), get(), get()) }
    // Twelve get() calls feed MainPageViewModel's twelve constructor parameters in order. The
    // instance, and every dependency it pulls, is created the first time IMainPageViewModel is
    // requested. Because this is a single, the same object then serves every later request.
    single<IMainPageViewModel> { MainPageViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<IRevokeReasonViewModel> { RevokeReasonViewModel(get(), get(), get()) }
    single<ILoanEarlyRepaymentDocFragmentViewModel> { LoanEarlyRepaymentDocFragmentViewModel(get(), get()) }
    single<IVCardIssueDocFragmentViewModel> { VCardIssueDocFragmentViewModel(get(), get()) }
    // MainActivityViewModel and BaseActivityViewModel are separate singletons. Any state they hold
    // is not shared unless both read it from the same injected storage singleton.
    single<IMainActivityViewModel> { MainActivityViewModel(get(), get(), get(), get(), get()) }
    single<ISearchFragmentViewModel> { SearchFragmentViewModel(get(), get(), get()) }
    single<IStoriesFragmentViewModel> { StoriesFragmentViewModel(get()) }
    single<IBaseActivityViewModel> { BaseActivityViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // Unlike the singles above, viewModel registers an Android ViewModel factory. Each owner's
    // ViewModelStore gets its own GreetingsFragmentViewModel, which is retained across
    // configuration changes and cleared with that owner. No interface type is given, so callers
    // request the concrete class.
    viewModel { GreetingsFragmentViewModel(get(), get()) }
    // DiscountMapViewModelFactory(this) is constructed when the module block runs, and its bound
    // invoke reference becomes the definition. The factory object therefore exists from module
    // load. invoke runs only on the first request for IDiscountMapFragmentViewModel, and its
    // result is then cached as the singleton.
    single<IDiscountMapFragmentViewModel>(definition = DiscountMapViewModelFactory(this)::invoke)
    // Same factory pattern as the line above. Each Factory object here is created once per module
    // load and is called at most once, because its result is bound as a single.
    single<IStoryFragmentViewModel>(definition = StoryFragmentViewModelFactory(this)::invoke)
    single<IPartnersFragmentViewModel>(definition = PartnersFragmentViewModelFactory(this)::invoke)
    single<ILoginFragmentViewModel>(definition = LoginFragmentViewModelFactory(this)::invoke)
    single<ISelfEmployedWebViewFragmentViewModel>(definition = SelfEmployedWebViewFragmentViewModelFactory(this)::invoke)
    single<IPaymentFragmentViewModel>(definition = PaymentFragmentViewModelFactory(this)::invoke)
    single<IConfirmedPaymentFragmentViewModel>(definition = ConfirmedPaymentFragmentViewModelFactory(this)::invoke)
    single<IWebViewFragmentViewModel>(definition = WebViewFragmentViewModelFactory(this)::invoke)
    single<IProfileFragmentViewModel>(definition = ProfileFragmentViewModelFactory(this)::invoke)
    single<IDocumentsForSignFragmentViewModel>(definition = DocumentsForSignFragmentViewModelFactory(this)::invoke)
    single<ISignDocumentFragmentViewModel>(definition = SignDocumentFragmentViewModelFactory(this)::invoke)
    single<ISignDocumentSuccessFragmentViewModel>(definition = SignDocumentSuccessFragmentViewModelFactory(this)::invoke)
    single<IAliasFragmentViewModel>(definition = AliasFragmentViewModelFactory(this)::invoke)
    single<IMe2MeRequestFragmentViewModel>(definition = Me2MeRequestFragmentViewModelFactory(this)::invoke)
    single<IMe2MeSetDefAccountFragmentViewModel>(definition = Me2MeSetDefAccountFragmentViewModelFactory(this)::invoke)
    // These Definition(this) bindings use the same lazy single semantics as the Factory bindings
    // above. The difference is that the definition object itself is passed, not a bound invoke
    // reference.
    single<IFpsSettingsFragmentViewModel>(definition = FpsSettingsViewModelDefinition(this))
    single<IFpsInstallBankFragmentViewModel>(definition = FpsInstallBankViewModelDefinition(this))
    single<IFpsCustomizationFragmentViewModel>(definition = FpsCustomizationViewModelDefinition(this))
    single<IIntraSettingsViewModel>(definition = IntraSettingsViewModelDefinition(this))
    // Argument-free definitions for interactors again. These bindings hold no reference to the
    // module, and each produces one shared instance.
    single<IPhoneTransferSaveInteractor>(definition = PhoneTransferSaveInteractorDefinition)
    single<INotesInteractor>(definition = NotesInteractorDefinition)
    single<IChargeSubscriptionViewModel>(definition = ChargeSubscriptionViewModelDefinition(this))
    single<IProductShowcaseInteractor>(definition = ProductShowcaseInteractorDefinition)
    single<IPaymentForServicesInteractor>(definition = PaymentForServicesInteractorDefinition)
    single<IFingerprintOnDisplayInteractor>(definition = FingerprintOnDisplayInteractorDefinition)
    single<IAndroidPayInteractor>(definition = AndroidPayInteractorDefinition)
    // IAndroidPayViewModel is a single, so the instance created on first request stays alive for
    // the whole Koin context. That holds even after the screen using it is gone.
    single<IAndroidPayViewModel>(definition = AndroidPayViewModelDefinition(this))
    single<ILoanDetailViewModel>(definition = LoanDetailViewModelDefinition(this))
    single<IFpsSbpayFragmentViewModel>(definition = FpsSbpayViewModelDefinition(this))
    single<IFpsSbpayAccountManagementFragmentViewModel>(definition = FpsSbpayAccountManagementViewModelDefinition(this))
    // Registered as an Android ViewModel, not a single. The bound type is whatever
    // SmsInformingViewModelDefinition returns, and each ViewModelStore owner gets its own
    // instance. This differs from the single-bound view models around it.
    viewModel(definition = SmsInformingViewModelDefinition(this))
    // Same lifecycle as the line above. Each ViewModelStore owner receives its own instance,
    // created by NotificationsViewModelDefinition.
    viewModel(definition = NotificationsViewModelDefinition(this))
    single<IFreeDocTypeViewModel>(definition = FreeDocTypesViewModelDefinition(this))
    // Bound under its concrete class only. There is one SmsCurrentRatePlanRepository for the whole
    // app, and it is shared by every consumer, including view model instances created per owner.
    single { SmsCurrentRatePlanRepository() }
    // With no type argument, the binding type is inferred from the return type of
    // NotificationsInteractorDefinition. Consumers must request exactly that type.
    single(definition = NotificationsInteractorDefinition)
    single<ITextBufferAnalyticViewModel>(definition = TextBufferAnalyticViewModelDefinition(this))
    // The bound type is inferred from what ApiProviderDefinition returns. Like the other singles,
    // it is built lazily on first request, which may come from inside another binding's get()
    // call.
    single(definition = ApiProviderDefinition)
}
