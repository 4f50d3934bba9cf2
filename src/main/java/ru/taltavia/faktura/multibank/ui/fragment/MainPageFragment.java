/*
 * Builds and drives the home screen. It inflates one layout, wires the finances carousel, stories
 * strip, payments grid, recent-operations history and notice strip, then sends network requests
 * whose static listener classes write the results back into fields or into the shared main-page
 * view model. Three local broadcast receivers ask the fragment to reload templates, history or
 * credit applications, and LiveData observers push view-model changes into the views. The fields
 * operations, templates and creditApplicationOnMain are saved and restored across recreation,
 * while productsInfo holds the last finances response. onCreateView must find its views and build
 * its adapters before any listener touches them, and on a first launch it stops after the basic
 * setup.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.PartOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChargesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetRegionsAndCategories;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetStoriesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.api.fcm.FcmRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.CollectHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.BannerContainer;
import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.Item;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.PaymentItem;
import ru.taltavia.faktura.multibank.model.PermissionType;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.Story;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroup;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroupByFilial;
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.adapter.CategoryAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.EndlessAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener;
import ru.taltavia.faktura.multibank.ui.dialog.ModeDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SelectBankDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.CardBonusTotal;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.FinanceAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.StoryAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.GetHaveUnreadNotificationInfo;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment.PhotoForBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetaliViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.SignedDocumentsViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.IChargeSubscriptionViewModel;
import ru.taltavia.faktura.multibank.ui.inner.FadeScrollBehavior;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalytic;
import ru.taltavia.faktura.multibank.ui.view.NoticeMainPage;
import ru.taltavia.faktura.multibank.ui.view.NoticeMainPageListenerInterface;
import ru.taltavia.faktura.multibank.ui.view.ObservableScrollView;
import ru.taltavia.faktura.multibank.ui.view.SwipeRefreshExtendLayout;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsClickView;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.request.Request;

public class MainPageFragment extends DataDroidFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        ObservableScrollView.ScrollViewListener,
        GetTemplatesRequest.TemplateHost,
        PfmTapeRequest.UpdateHost,
        PfmOperationDetailFragment.Host,
        CreditApplicationsRequest.CreditApplicationHost,
        NoticeMainPageListenerInterface,
        AdapterView.OnItemClickListener, ISimpleDialogListener,
        CardBonusTotal {

    /**
     * Remote-config key. Its boolean is passed to StoryAdapter in createStoriesList and decides
     * whether the extra zero story, handled by selectZeroStory, is offered.
     */
    public static final String SHOW_ZERO_STORY = "show_zero_story";
    /**
     * Remote-config key read in createFinancesList and passed straight to FinanceAdapter as its
     * deposit-offer switch.
     */
    public static final String SHOW_ADD_DEPOSIT_ON_MAIN_PAGE = "show_add_deposit_on_main_page";
    /**
     * Remote-config key. When it is true and the bank allows the showcase, the showcase entry
     * leaves the finance list and appears as the separate openNewProduct card.
     */
    public static final String BRING_NEW_PRODUCT_TO_NEW_PLACE = "bring_new_product_to_new_place";
    /**
     * Remote-config key read only once, into the static shouldShowNotificationAnimation below.
     */
    public static final String SHOULD_SHOW_NOTIFICATION_ANIMATION = "should_show_notification_animation";
    private static final String CREDIT_APPLICATION_KEY = "crapp_key";
    /**
     * At most this many non-null operations reach the compact history list in showOperations. The
     * history skeleton also draws two placeholder rows.
     */
    private static final int NUMBER_ITEMS_IN_HISTORY_LIST = 2;
    private static final String TEMPLATES_KEY = "templates_key";
    private static final String OPERATIONS_KEY = "operations_key";
    /**
     * Number of operations asked for by requestOperations for the full operations list.
     */
    private static final int PFM_HISTORY_COUNT = 15;
    /**
     * Shimmer angle shared by both skeleton placeholders.
     */
    private static final int SHIMMER_ANGLE = 30;
    /**
     * Resolved from Koin when the class is first initialized, not once per fragment instance.
     */
    public static final IHaveUnreadNotificationsInteractor haveUnreadNotificationsInteractor = KoinJavaComponent.get(IHaveUnreadNotificationsInteractor.class);
    /**
     * Static final, so it is read from remote config once, when the class is first loaded. Values
     * fetched later in the same process leave it unchanged. True plays the bell animation, false
     * jumps straight to its end frame.
     */
    public static final Boolean shouldShowNotificationAnimation = FakturaApp.getInstance().firebaseRemoteConfig.getBoolean(SHOULD_SHOW_NOTIFICATION_ANIMATION);
    /**
     * Target code for the notifications-disabled dialog. switchToPush sets it, and both dialog
     * callbacks match on it.
     */
    public static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 433;
    /**
     * One request object is reused for every finances load: the first view, onRefresh and the two
     * view-model events. Its listener is attached once in onCreate rather than on each send.
     */
    private final GetFinancesRequest getFinancesRequest = new GetFinancesRequest(ProductsInfo.TypeMode.ALL);
    private final IMainPageViewModel mainPageViewModel = KoinJavaComponent.get(IMainPageViewModel.class);
    @SuppressWarnings("FieldCanBeLocal")
    private final IChargeSubscriptionViewModel chargeSubscriptionViewModel = KoinJavaComponent.get(IChargeSubscriptionViewModel.class);
    /**
     * Lets the static FinanceAdapterCallback pass this fragment as the back-stack host when it
     * pushes FinancesFragment.
     */
    private final Fragment rootFragment = this;
    private GridView transfersAndPaymentsGrid;
    /**
     * State switcher for the whole page; the base class gets it through getViewState.
     */
    private ViewState viewState;
    /**
     * Switches only the operations area between content, progress and empty view.
     * OperationRequestListener reports into it.
     */
    private ViewState operationViewState;
    private FadeScrollBehavior scrollBehavior;
    private View emptyArrow;
    @SuppressWarnings("FieldCanBeLocal")
    private SwipeRefreshExtendLayout swipeLayout;
    private RecyclerView operationsList;
    private FinanceAdapter financeAdapter;
    private StoryAdapter storyAdapter;
    private View allOperations;
    private View searchPfmView;
    private View pfmIcon;
    private NoticeMainPage noticeMainPage;
    private BannersFragment bannersFragment;
    /**
     * Null means "not loaded". onCreateView and onRefresh request templates again whenever it is
     * null.
     */
    private ArrayList<Template> templates;
    @SuppressWarnings("FieldCanBeLocal")
    private BroadcastReceiver creditOnMainReceiver;
    /**
     * Full list from the last PFM response or from the saved bundle. It is null until one of them
     * arrives.
     */
    private ArrayList<PfmOperation> operations;
    /**
     * Besides holding the receiver, its non-null value tells onCreateView that all three receivers
     * are already registered.
     */
    private BroadcastReceiver historyReceiver;
    @SuppressWarnings("FieldCanBeLocal")
    private BroadcastReceiver templateReceiver;
    private SwipeOpenItemTouchHelper swipeHelper;
    private CreditApplicationOnMain creditApplicationOnMain;
    private CollectHelper collectHelper;
    /**
     * Last finances response. getBonusTotalByCard reads it, so bonus totals stay null until the
     * first finances load.
     */
    private ProductsInfo productsInfo;
    private View historyBlock;
    private PfmOperationsAdapter pfmOperationsAdapter;
    private CardView openNewProduct;
    /**
     * Epoch milliseconds of the last geo permission request. isUserChooseDontAskAgain compares
     * against it, and it stays null until "allow" is tapped.
     */
    private Long timeStartRequestPermission = null;
    private LottieAnimationView notification;
    private SkeletonScreen skeletonStories;
    private SkeletonScreen skeletonHistoryLoad;
    /**
     * Each call bumps a persistent entry counter stored under CollectHelper.ENTRY_COUNT_KEY before
     * the fragment is ever shown. A stored 4 becomes 5, and a missing value starts at 0, so the
     * first call stores 1. The flag is read back by SelectBankDialog.isFirstLaunch in
     * onCreateView.
     */
    public static MainPageFragment newInstance(boolean isFirstKey) {
        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_first_key", isFirstKey);
        fragment.setArguments(args);
        SharedPreferences prefes = FakturaApp.getPrefs();
        int entryCount = prefes.getInt(CollectHelper.ENTRY_COUNT_KEY, 0);
        prefes.edit().putInt(CollectHelper.ENTRY_COUNT_KEY, ++entryCount).apply();
        return fragment;
    }

    @Override
    public void setBundleInfoForLogScreen() {
        // Tags the logged screen view with the remote-config value under
        // "first_screen_open_deposit", so the event carries the experiment group.
        String firstScreenOpenDeposit = FakturaApp.getInstance().firebaseRemoteConfig.getString("first_screen_open_deposit");
        bundleInfo.putString("abtest", firstScreenOpenDeposit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached here and not in onCreateView, so the reused finances request keeps exactly one
        // listener from this fragment even when the view is rebuilt.
        getFinancesRequest.addListener(new FinancesRequestListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);

        viewState = new ViewState(view, bundle, true);
        View content = viewState.getContent();
        // isBmw builds get a different empty-history icon; the same flag below also changes the
        // empty text and hides the payments grid.
        int emptyIcon = FakturaApp.isBmw()
                ? R.drawable.empty_history
                : R.drawable.empty_main_payments;
        // The ids name the operations content, progress, empty view and empty text. They are
        // searched inside the page content, so this switcher only affects the history section.
        operationViewState = new ViewState(R.id.operations_content, R.id.operation_progress, R.id.empty_history, R.id.empty_history_text, content, null, true, emptyIcon);
        // The banners child fragment is declared in the layout. onRefresh and onResume call into
        // it, so it must be present in fragment_main_page.
        bannersFragment = (BannersFragment) getChildFragmentManager().findFragmentById(R.id.offers);
        swipeLayout = (SwipeRefreshExtendLayout) UiUtils.settingSwipeRefreshLayout(view, R.id.content, this);
        operationsList = view.findViewById(R.id.operations_list);
        operationsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
        operationsList.setNestedScrollingEnabled(false);

        // Must be looked up before createFinancesList, which may make this card visible and set
        // its click handler.
        openNewProduct = view.findViewById(R.id.open_new_product);

        transfersAndPaymentsGrid = view.findViewById(R.id.transfers_and_payments_grid);
        transfersAndPaymentsGrid.setOnItemClickListener(this);
        // The grid is filled at once from locally stored categories. When GetRegionsAndCategories
        // reports they are not updated, a background request runs, and PaymentsRequestListener
        // refills the grid from the new data.
        if (!FakturaApp.isBmw()) {
            setPaymentsData();
            if (!GetRegionsAndCategories.isUpdated()) {
                sendRequest(new GetRegionsAndCategories().addListener(new PaymentsRequestListener(this)), false);
            }
        } else
            transfersAndPaymentsGrid.setVisibility(View.GONE);
        // These builders create financeAdapter, pfmOperationsAdapter, historyBlock and both
        // skeletons. showOperations and the request listeners dereference all of them, so they
        // must run before any request is sent.
        createFinancesList(view);
        createHistoryOperationList(view);
        createStoriesList(view);

        view.findViewById(R.id.all_operations).setOnClickListener(this);
        view.findViewById(R.id.all_operations_text).setOnClickListener(this);
        view.findViewById(R.id.transfers_and_payments_header_all).setOnClickListener(this);
        view.findViewById(R.id.transfers_and_payments_block_title).setOnClickListener(this);
        view.findViewById(R.id.finances_block_title).setOnClickListener(this);
        view.findViewById(R.id.finances_header_all).setOnClickListener(this);
        View pfmHeader = view.findViewById(R.id.operations_header);
        allOperations = pfmHeader.findViewById(R.id.all_operations_title);
        allOperations.setOnClickListener(this);
        pfmIcon = pfmHeader.findViewById(R.id.pfm);
        pfmIcon.setOnClickListener(this);
        // The arrow lives inside operationViewState's empty view. requestOperations hides it and
        // showOperations shows it only on non-isBmw builds.
        emptyArrow = operationViewState.getEmptyView().findViewById(R.id.empty_arrow);

        searchPfmView = operationViewState.getContent().findViewById(R.id.search_button);
        searchPfmView.setOnClickListener(this);

        scrollBehavior = new FadeScrollBehavior();
        // The activity's toolbar is the fade threshold, which requires the host activity to be a
        // BaseActivity. onScrollChanged feeds scroll direction into this behavior.
        scrollBehavior.setThresholdView(((BaseActivity) getActivity()).getToolbar());
        ObservableScrollView scrollView = view.findViewById(R.id.content_scrollview);
        scrollView.setScrollViewListener(this);

        boolean isFirstLaunch = false;

        // A null bundle means a fresh start, so only the first-launch flag is read. Otherwise the
        // three lists saved by onSaveInstanceState are restored, and their requests are skipped
        // further down.
        if (bundle == null) {
            isFirstLaunch = SelectBankDialog.isFirstLaunch(getArguments());
        } else {
            operations = bundle.getParcelableArrayList(OPERATIONS_KEY);
            templates = bundle.getParcelableArrayList(TEMPLATES_KEY);
            creditApplicationOnMain = bundle.getParcelable(CREDIT_APPLICATION_KEY);
        }
        // Runs even on a first launch, because the early return below comes later.
        if (templates == null)
            requestTemplates();
        Context context = getContext();
        // The fragment instance outlives its view, so the receivers stay registered across view
        // rebuilds. The historyReceiver check prevents a second registration.
        if (context != null && historyReceiver == null) {
            templateReceiver = new GetTemplatesRequest.UpdateReceiver<>(this);
            historyReceiver = new PfmTapeRequest.UpdateReceiver<>(this);
            creditOnMainReceiver = new CreditApplicationsRequest.UpdateReceiver<>(this);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            localBroadcastManager.registerReceiver(templateReceiver, GetTemplatesRequest.getUpdateFilter());
            localBroadcastManager.registerReceiver(historyReceiver, PfmTapeRequest.getUpdateFilter());
            localBroadcastManager.registerReceiver(creditOnMainReceiver, CreditApplicationsRequest.getUpdateFilter());
        }

        // Must exist before the credit, charges and documents listeners run, since each of them
        // calls into noticeMainPage.
        noticeMainPage = new NoticeMainPage(view, this);

        SignedDocumentsViewModel signedDocumentsViewModel = ViewModelProviders.of(getActivity())
                .get(SignedDocumentsViewModel.class);
        // A new helper is made for each view and starts collecting at once. Permission and
        // activity results are forwarded to it in onRequestPermissionsResult and onActivityResult.
        collectHelper = new CollectHelper(signedDocumentsViewModel, this);
        collectHelper.startCollect(true);

        // On a first launch the bank-dependent requests, observers, toolbar and bell are all
        // skipped, and the view is returned with only the basic wiring done.
        if (isFirstLaunch) {
            return view;
        }

        BankSettings currentBank = BanksHelper.getSelectedBankSettings();
        updatePfmEnabled(currentBank);
        // History is requested only when the selected bank has onlyBalanceRequestOnLogin set. A
        // restored list is shown with the bundle so that the swipe helper can restore its own
        // state.
        if (currentBank != null && currentBank.onlyBalanceRequestOnLogin()) {
            if (operations == null)
                requestOperations();
            else
                showOperations(bundle);
        }
        if (currentBank != null && currentBank.isOpenCreditEnabled()) {
            if (creditApplicationOnMain == null) {
                updateApplicationOnMain();
            } else {
                // A restored credit application is shown directly, without a new request.
                noticeMainPage.startCreditNotices(getTestArrayForNotice(creditApplicationOnMain));
            }
        }
        if (currentBank != null && currentBank.isAllowSubscriptionNotifications()) {
            sendRequest(new ChargesRequest().addListener(new ChargesListener(this)), false);
        }

        // Any non-null bonus total triggers a full onRefresh, which resends templates, finances,
        // unread state and the bank-dependent requests.
        mainPageViewModel.bonusTotalData().observe(getViewLifecycleOwner(), total -> {
            if (total != null)
                onRefresh();
        });
        sendRequest(getFinancesRequest);
        mainPageViewModel.eventUpdateFinances().observe(getViewLifecycleOwner(), unit -> sendRequest(getFinancesRequest));

        // Clears the adapter's current data first, then resends the shared finances request, whose
        // listener repopulates it.
        mainPageViewModel.needGetMyFinancesPageData().observe(getViewLifecycleOwner(), unit -> {
            if (financeAdapter != null)
                financeAdapter.reloadData();
            sendRequest(getFinancesRequest);
        });

        createToolbar(view, true);

        boolean isFirstLoadingApp = false;

        notification = view.findViewById(R.id.notification);
        // The bell's visibility as inflated decides whether the unread-state request is sent here.
        // If the bell starts hidden, only onRefresh sends that request.
        if (notification.getVisibility() == View.VISIBLE) {
            isFirstLoadingApp = true;
        }

        // Unread messages either play the animation or jump to progress 1, its last frame,
        // depending on the remote-config flag. No unread messages resets it to frame 0.
        mainPageViewModel.getHaveUnread().observe(getViewLifecycleOwner(), isMessageUnread -> {
            if (isMessageUnread) {
                if (shouldShowNotificationAnimation)
                    notification.playAnimation();
                else
                    notification.setProgress(1);
            } else
                notification.setProgress(0);
        });

        boolean isNotAppGallery = !FakturaApp.isAppGallery;

        if (isFirstLoadingApp) {
            sendUnreadMessagesRequest();
        }

        // A process-wide flag, set in showStories, so stories are fetched once per process. Later
        // views read them from the view model instead.
        if (!FakturaApp.IS_STORIES_ALREADY_LOAD) {
            GetStoriesRequest storiesRequest = new GetStoriesRequest();
            storiesRequest.addListener(new StoriesRequestListener(this));
            sendRequest(storiesRequest);
        }

        createDocumentsToSignBlock();

        // Location onboarding is never offered on AppGallery builds.
        if (isNotAppGallery)
            requestPermissionLocation();

        view.findViewById(R.id.photo_for_bank_constraint).setOnClickListener(this);
        // The photo-for-bank card is shown only on isExpo builds; its inner constraint carries the
        // click handler.
        view.findViewById(R.id.photo_for_bank_card).setVisibility(FakturaApp.isExpo() ? View.VISIBLE : View.GONE);

        mainPageViewModel.getSwitchedToPush().observe(getViewLifecycleOwner(), switchedToPush -> {
            if (switchedToPush) {
                switchToPush();
            }
        });
        return view;
    }

    /**
     * Sends the unread-state request without the base class's default flag. HaveUnreadListener
     * feeds the result into the view model.
     */
    public void sendUnreadMessagesRequest() {
        sendRequest(new GetHaveUnreadNotificationInfo().addListener(new HaveUnreadListener(this)), false);
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        SignedDocumentsViewModel signedDocumentsViewModel = ViewModelProviders.of(requireActivity())
                .get(SignedDocumentsViewModel.class);

        // On a positive signal, both adapters are refreshed 200 ms later on the main thread, not
        // at once. The handler is bound to the main looper because onViewCreated runs there.
        signedDocumentsViewModel.getNeedNotifyFinanceMainPage().observe(getViewLifecycleOwner(), needNotifyFinanceMainPage -> {
            if (needNotifyFinanceMainPage) {
                new Handler().postDelayed(() -> {
                    financeAdapter.notifyDataSetChanged();
                    noticeMainPage.notifyNoticeAdapter();
                }, 200);
            }
        });

        // The view model is asked which products need a loan payment as of today, with the date
        // formatted in the server format. Each result replaces the loan notices and refreshes the
        // notice adapter.
        mainPageViewModel.needToPayLoan(TimeUtils.formatServerDate(Calendar.getInstance().getTime())).observe(getViewLifecycleOwner(), products -> {
            noticeMainPage.startLoanPaymentNotices(products);
            noticeMainPage.notifyNoticeAdapter();
        });

    }

    /**
     * startCreditNotices takes a list, so the single application is wrapped in a one-element list.
     */
    private ArrayList<CreditApplicationOnMain> getTestArrayForNotice(CreditApplicationOnMain creditApplicationOnMain) {
        ArrayList<CreditApplicationOnMain> application = new ArrayList<>();
        application.add(creditApplicationOnMain);
        return application;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Fragment fragment = null;
        switch (v.getId()) {
            case R.id.finances_block_title:
                //fallthrough
            case R.id.finances_header_all:
                fragment = new FinancesFragment();
                break;
            case R.id.all_operations:
                //fallthrough
            case R.id.all_operations_text:
                //fallthrough
            case R.id.history_block_title:
                //fallthrough
            case R.id.history_header_all:
                //fallthrough
            case R.id.all_operations_title:
                fragment = new OperationsFragment();
                break;
            case R.id.transfers_and_payments_block_title:
                //fallthrough
            case R.id.transfers_and_payments_header_all:
                fragment = PaymentsWithTemplatesFragment.newInstance(templates);
                break;
            case R.id.pfm:
                fragment = new PfmFragment();
                break;
            case R.id.search_button:
                fragment = new PfmSearchFragment();
                break;
            // No fragment is chosen here. The free-doc-types response decides in
            // FreeDocTypesListener whether the info dialog or a toast appears.
            case R.id.photo_for_bank_constraint:
                sendRequest(new GetFreeDocTypesRequest(null, null, false).addListener(new FreeDocTypesListener(this)));
        }
        if (fragment != null)
            addToBackStack(fragment, this);
    }

    @Override
    public void clickCreditApplicationNotice(@NonNull CreditApplicationOnMain application) {
        Fragment fragment;

        // Переход на список кредитных продуктов
        if (FakturaApp.isExpress()) {
            fragment = CreditProductsFragment.newInstanceUrlVariants(application.getPprId(), true);
        } else if (application.getPprId() != null) {
            fragment = CreditProductsFragment.newInstance(application.getPprId());
        } else {
            fragment = new CreditApplicationsFragment();
        }

        addToBackStack(fragment, null);
    }

    @Override
    public void clickSubscriptionNotice(SubscriptionNotes subscription) {
        chargeSubscriptionViewModel.setSelectedSubscriptionNotes(subscription);
        innerClick(new ChargePaymentFragment());
    }

    @Override
    public void clickLoanPaymentNotice(Product loanProduct) {
        // The product is hidden and the notices are recomputed before navigating, so the notice is
        // gone when the user comes back.
        mainPageViewModel.addHiddenPayLoanProducts(loanProduct);
        mainPageViewModel.updateNotifications();
        if (loanProduct instanceof Loan) {
            innerClick(PayLoanFragment.newInstance((Loan) loanProduct));
        }
        // A card notice pays the loan attached to the card's account, while a Loan notice passes
        // itself.
        if (loanProduct instanceof Card){
            Card card = (Card) loanProduct;
            innerClick(PayLoanFragment.newInstance(card.getAccount().getLoan()));
        }
    }

    @Override
    public void clickDocumentNotice() {
        innerClick(new DocumentsForSignFragment());
    }

    @Override
    public void clickShowAllNotice() {

    }

    @Override
    protected void addProgress() {

    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void setTitle() {
        showAppNameInToolbar();
    }

    @Override
    public void onScrollChanged(int newVal, int oldVal) {
        scrollBehavior.onScrollChanged(oldVal < newVal);
    }

    /**
     * Returns the live list, not a copy, and it may be null while templates are loading.
     */
    public List<Template> getTemplates() {
        return templates;
    }

    @Override
    public void requestTemplates() {
        sendRequest(new GetTemplatesRequest().addListener(new TemplatesRequestListener(this)));
    }

    @Override
    public void deleteTemplate(Template template) {
        // Removal uses the list's equality check. A null list means templates are still loading,
        // and the next response replaces the list anyway.
        if (templates != null)
            templates.remove(template);
        notifyTemplateDataSetChanged();
    }

    @Override
    public void updateOperations() {
        // Called through PfmTapeRequest.UpdateHost. The page-level progress is shown before the
        // history reload starts.
        viewState.setProgressShowImmediately();
        requestOperations();
    }

    @Override
    public void updateApplicationOnMain() {
        sendRequest(CreditApplicationsRequest.getApplicationOnMain().addListener(
                new CreditApplicationsListener(this)), false);
    }

    private void requestOperations() {
        // The operations area switches to progress and the empty-state arrow is hidden, so neither
        // shows while the PFM request runs.
        operationViewState.setProgressShowImmediately();
        emptyArrow.setVisibility(View.INVISIBLE);
        sendRequest(PfmTapeRequest.getFirstOperations(PFM_HISTORY_COUNT).addListener(new OperationRequestListener(this)));
    }

    private void showOperations(Bundle savedInstanceState) {
        // A null list counts as zero operations. Both cases show the empty state, hide search and
        // the history block, and stop the history skeleton.
        int operationsCount = operations == null ? 0 : operations.size();
        if (operationsCount == 0) {
            operationViewState.setEmptyShow(FakturaApp.isBmw() ? R.string.no_operations : R.string.no_operations_main);
            emptyArrow.setVisibility(FakturaApp.isBmw() ? View.GONE : View.VISIBLE);
            searchPfmView.setVisibility(View.GONE);
            skeletonHistoryLoad.hide();
            historyBlock.setVisibility(View.GONE);
        } else {
            operationViewState.setContentShow();
            // The full list goes to operationsList, while a separate two-item slice goes to the
            // compact history adapter through setData.
            PfmOperationsAdapter adapter = new PfmOperationsAdapter(this, operations);
            adapter.setNeedProgress(false);
            operationsList.setAdapter(adapter);

            // Null entries are skipped and the loop stops adding after two. For example, [null, a,
            // b, c] yields [a, b].
            ArrayList<PfmOperation> partOfOperations = new ArrayList<>();
            for (PfmOperation operation : operations) {
                if (operation != null && partOfOperations.size() < NUMBER_ITEMS_IN_HISTORY_LIST) {
                    partOfOperations.add(operation);
                }
            }
            setData(partOfOperations);

            // A new swipe helper is built for each adapter. A non-null bundle restores the row
            // that was swiped open before recreation.
            swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(operationsList, savedInstanceState);
            searchPfmView.setVisibility(View.VISIBLE);
        }

    }

    private void createDocumentsToSignBlock() {
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        // When online signing is off, the view model gets an empty list. The observer below then
        // still fires and clears the document notices.
        if (bankSettings != null && bankSettings.isSignOnlineAbsEnabled()){
            mainPageViewModel.getDocumentsResponse();
            // The fetch runs once per process; later views only re-read the stored response.
            if (!FakturaApp.IS_DOCUMENTS_ALREADY_LOAD) {
                mainPageViewModel.getDocumentsForSignList();
            }
        } else {
            mainPageViewModel.makeEmptyDocumentsList();
        }
        mainPageViewModel.documentsToSignData().observe(getViewLifecycleOwner(), documents -> {
            noticeMainPage.startDocumentsToSign(documents);
        });

    }

    private void setData(List<PfmOperation> partOfOperations) {
        // Called only with data, so the shimmer is removed and real rows replace it.
        skeletonHistoryLoad.hide();
        EndlessAdapter adapter = pfmOperationsAdapter;
        if (partOfOperations == null || partOfOperations.isEmpty()) {
            adapter.setNeedProgress(false);
            // An empty slice hides both the compact list and its surrounding block. This uses
            // getView(), so it must run while the view exists.
            getView().findViewById(R.id.recent_operation_list).setVisibility(View.GONE);
            getView().findViewById(R.id.constr_history_main_page).setVisibility(View.GONE);
        } else {
            adapter.setNeedProgress(partOfOperations.size() >= 50);
        }
        pfmOperationsAdapter.setDataList(partOfOperations);
        pfmOperationsAdapter.notifyDataSetChanged();
    }

    private void updatePfmEnabled(BankSettings currentSettings) {
        // Missing settings count as disabled. Exactly one of the PFM icon or the "all operations"
        // title is visible at a time.
        boolean enabled = currentSettings != null && currentSettings.isPfmEnabled();
        pfmIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
        allOperations.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private void showOperationsSync() {
        View view = viewState.getContent();
        //Если фрагмент еще анимируется
        if (view.getAnimation() != null) {
            // Rechecks every 100 ms while the content still has an animation attached, so the list
            // is filled only after the transition ends.
            view.postDelayed(this::showOperationsSync, 100);
        } else {
            showOperations(null);
        }
    }

    private void onCategoryOrTemplateClick(BaseFragment host, Object category, View viewForAnalytics) {
        // The analytics event uses the category's English-locale name and is sent before any
        // navigation. Because of the cast, the clicked item must be a CategoryType.
        String screen = getAnalyticsFragmentName();
        AnalyticsClickView.sendClickViewEventWithMethodName(screen,
                StringUtils.getEnglishLocaleString(((CategoryType) category).getName()));
        Fragment fragment;
        if (category instanceof PaymentItem) {
            // Payment items carry their own form fragment. Other categories are resolved by
            // CategoryType, which may return null, and then nothing opens.
            fragment = ((PaymentItem) category).getFormFragment();
        } else {
            fragment = CategoryType.getPayFragmentByCategory(viewForAnalytics, host.getContext(),
                    (CategoryType) category, screen);
        }
        final ProductDetaliViewModel detaliViewModel = ViewModelProviders.of(this.getActivity()).get(ProductDetaliViewModel.class);

        if (fragment != null) {
            // If a pay product is already chosen in the shared detail view model, the last
            // fragment is replaced instead of stacking. Bottom sheets are shown as dialogs, and
            // ModeDialog is pushed without a host.
            if (detaliViewModel.getChoosenPayProduct().getValue() != null)
                host.replaceLastFragment(fragment);
            else if (fragment instanceof TransferModeBottomSheetDialog)
                ((TransferModeBottomSheetDialog) fragment).show(getFragmentManager(), "up");
            else
                host.addToBackStack(fragment, fragment instanceof ModeDialog ? null : host);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null lists are stored as null and come back as null, which makes onCreateView request
        // them again.
        outState.putParcelableArrayList(OPERATIONS_KEY, operations);
        outState.putParcelableArrayList(TEMPLATES_KEY, templates);
        outState.putParcelable(CREDIT_APPLICATION_KEY, creditApplicationOnMain);
        if (swipeHelper != null) {
            swipeHelper.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_home", null);
    }

    @Override
    public void updatePfmAdapter() {
        // Only redraws existing rows. Both checks are needed because the adapter is attached only
        // after the first non-empty result.
        if (operationsList != null && operationsList.getAdapter() != null) {
            operationsList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void notifyTemplateDataSetChanged() {
    }

    @Override
    public void onRefresh() {
        // Clearing templates first means getTemplates returns null until TemplatesRequestListener
        // stores the new list. That listener also ends the swipe spinner.
        templates = null;
        bannersFragment.onBankChanged();
        requestTemplates();
        sendRequest(getFinancesRequest);
        sendUnreadMessagesRequest();
        BankSettings currentBank = BanksHelper.getSelectedBankSettings();
        // The same bank conditions as in onCreateView decide whether history and the credit
        // application are reloaded.
        if (currentBank != null && currentBank.onlyBalanceRequestOnLogin()) {
            requestOperations();
        }
        if (currentBank != null && currentBank.isOpenCreditEnabled()) {
            updateApplicationOnMain();
        }
    }

    /**
     * Receivers are unregistered in onDestroy: onCreateView, which runs again when the screen comes
     * back, registers them once.
     */
    @Override
    public void onDestroy() {
        // The receiver fields belong to the fragment instance, so they are unregistered once, when
        // the fragment itself is destroyed.
        super.onDestroy();
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager innerBroadcastManager = LocalBroadcastManager.getInstance(context);
            innerBroadcastManager.unregisterReceiver(templateReceiver);
            innerBroadcastManager.unregisterReceiver(historyReceiver);
            innerBroadcastManager.unregisterReceiver(creditOnMainReceiver);
        }
        mainPageViewModel.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is shown again each time the screen resumes, and the text-buffer analytic
        // runs on every resume.
        bannersFragment.showBanner();
        TextBufferAnalytic textBufferAnalytic = new TextBufferAnalytic(this);
        textBufferAnalytic.executeFromMain();
    }

    @Override
    public PfmOperation getOperationById(long id) {
        if (operations != null) {
            for (PfmOperation operation : operations) {
                if (operation != null && id == operation.getPfmOperationId()) {
                    return operation;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onPositiveButtonClicked(int dialogTag, Bundle bundle) {
        switch (dialogTag) {
            // The positive button of the notifications dialog opens system notification settings
            // and consumes the event. Other tags go to the base class.
            case NOTIFICATION_PERMISSION_REQUEST_CODE:
                ActionUtils.goToNotificationsSettings(getActivity());
                return true;
        }
        return super.onPositiveButtonClicked(dialogTag, bundle);
    }

    @Override
    public boolean onCancelButtonClicked(int dialogTag, Bundle bundle) {
        switch (dialogTag) {
            // Cancel only logs the denial; the tag check keeps other dialogs' cancels with the
            // base class.
            case NOTIFICATION_PERMISSION_REQUEST_CODE:
                Analytics.logEvent("user_denied_notifications");
                return true;
        }
        return super.onCancelButtonClicked(dialogTag, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid adapter supplies the item at the tapped position, and the tapped view is used
        // for analytics.
        Object category = parent.getAdapter().getItem(position);
        onCategoryOrTemplateClick(this, category, view);
    }

    private void createStoriesList(View view) {
        RecyclerView recycledView = view.findViewById(R.id.stories_list);
        recycledView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));
        recycledView.setNestedScrollingEnabled(false);
        storyAdapter = new StoryAdapter(storyAdapterCallback,
                FakturaApp.getInstance().firebaseRemoteConfig.getBoolean(SHOW_ZERO_STORY));
        // The first emission removes the shimmer. The cast assumes the view model emits an
        // ArrayList.
        mainPageViewModel.getStoriesListData().observe(getViewLifecycleOwner(), stories -> {
            if (skeletonStories != null) {
                skeletonStories.hide();
            }
            storyAdapter.setItems((ArrayList<Story>) stories);
        });
        // The adapter is set before the skeleton is bound, because
        // startStoriesListSkeletonAnimation reads it back through getAdapter().
        recycledView.setAdapter(storyAdapter);
        startStoriesListSkeletonAnimation(recycledView);
    }

    @SuppressLint("NonConstantResourceId")
    private void createHistoryOperationList(View view) {
        view.findViewById(R.id.history_header_all).setOnClickListener(this);
        view.findViewById(R.id.history_block_title).setOnClickListener(this);
        historyBlock = view.findViewById(R.id.constr_history_main_page);
        RecyclerView historyRecycledView = view.findViewById(R.id.recent_operation_list);
        historyRecycledView.setNestedScrollingEnabled(false);
        historyRecycledView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
        // Built with the current operations, which are null on a fresh start. setData later
        // replaces the data list in place.
        pfmOperationsAdapter = new PfmOperationsAdapter(this, operations, null, false, true, true, this);
        historyRecycledView.setAdapter(pfmOperationsAdapter);
        // The skeleton stays until setData or the empty branch of showOperations hides it.
        startHistoryListSkeletonAnimation(historyRecycledView);
    }

    private void createFinancesList(View view) {
        RecyclerView financeRecycledView = view.findViewById(R.id.finances_list);
        financeRecycledView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));
        financeRecycledView.setNestedScrollingEnabled(false);

        // Defaults to allowed when no bank is selected. Only a selected bank's settings can turn
        // the showcase off.
        boolean isproductShowcaseAllowedByBankSettings = true;

        if (BanksHelper.getSelectedBankSettings() != null){
            isproductShowcaseAllowedByBankSettings = BanksHelper.getSelectedBankSettings().isAllowShowProductShowcaseFragment();
        }

        boolean isAddDepositOnMainPageEnabled = FakturaApp.getInstance().firebaseRemoteConfig.getBoolean(SHOW_ADD_DEPOSIT_ON_MAIN_PAGE);
        boolean isNewProductOnNewPlaceEnabled = FakturaApp.getInstance().firebaseRemoteConfig.getBoolean(BRING_NEW_PRODUCT_TO_NEW_PLACE);

        // The in-list showcase entry appears only when the bank allows it and the remote-config
        // key does not move it out.
        financeAdapter = new FinanceAdapter(financeAdapterCallback,
                isproductShowcaseAllowedByBankSettings && !isNewProductOnNewPlaceEnabled,
                isAddDepositOnMainPageEnabled);
        financeRecycledView.setAdapter(financeAdapter);

        // The showcase entry is shown outside the finance list when moved to the new place
        if (isproductShowcaseAllowedByBankSettings && isNewProductOnNewPlaceEnabled) {
            openNewProduct.setVisibility(View.VISIBLE);
            openNewProduct.setOnClickListener(v -> {
                Analytics.logEvent("click_add_new_product_in_new_place");
                innerClick(new ProductShowcaseFragment());
            });
        }
    }

    private void updateAccounts(ArrayList<Account> accounts) {
        // Accounts from each finances response go to the view model before banners and notices are
        // computed.
        mainPageViewModel.updateAccounts(accounts);
    }

    private void switchToPush() {
        Context context = getContext();
        if (context != null) {
            // With notifications enabled, a local notice confirms the switch. Otherwise the event
            // is logged and a dialog offers the settings, and its buttons come back through the
            // NOTIFICATION_PERMISSION_REQUEST_CODE callbacks.
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                FcmRegisterHelper.sendLocalNotification(context, R.string.was_switched_to_push);
            } else {
                Analytics.logEvent("notif_was_dis_when_user_was_switched");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((SimpleDialogFragment.Builder) SimpleDialogFragment.createBuilder(activity)
                            .setMessage(getString(R.string.allow_application_send_notifications))
                            .setPositiveButtonText(R.string.settings)
                            .setNegativeButtonText(R.string.denied)
                            .setTargetFragment(this, NOTIFICATION_PERMISSION_REQUEST_CODE))
                            .show();
                }
            }
        }
    }

    /**
     * Handles the free-doc-types response for the photo-for-bank card. Only the first filial's
     * groups are searched.
     */
    protected static class FreeDocTypesListener extends OverContentRequestListener<MainPageFragment> {

        FreeDocTypesListener(MainPageFragment mainPageFragment) {
            super(mainPageFragment);
        }

        @Override
        public void setBundle(Bundle savedInstanceState) {
             ArrayList<FreeDocTypeGroupByFilial> freeDocTypes = savedInstanceState.getParcelableArrayList("com.ftc.faktura.extra.freeDocTypes");
             boolean isCategoryAvailable = false;
             if (!freeDocTypes.isEmpty()) {
                 FreeDocTypeGroupByFilial freeDocTypeGroupByFilial = freeDocTypes.get(0);
                 for (FreeDocTypeGroup group : freeDocTypeGroupByFilial.getGroups()) {
                     for (Item type : group.getTypes()){
                         long typeId = type.getId();
                         // A type with this fixed id in any group opens the photo-for-bank info
                         // dialog. If no type matches, or the list is empty, a "service under
                         // development" toast appears.
                         if (typeId == 105371210207L) {
                             fragment.showPhotoForBankInfoScreen();
                             isCategoryAvailable = true;
                         }
                     }
                 }
             }
             if (!isCategoryAvailable){
                 UiUtils.showToast(getContext(), R.string.service_under_development, Toast.LENGTH_LONG);
             }
        }
    }

    private static class HaveUnreadListener extends OverContentRequestListener<MainPageFragment> {

        HaveUnreadListener(MainPageFragment mainPageFragment) {
            super(mainPageFragment);
        }

        @Override
        public void setBundle(Bundle savedInstanceState) {
            // A missing key reads as false, so an incomplete response marks everything as read.
            Boolean isMessageUnread = savedInstanceState
                    .getBoolean("saved_bundle_data");
            fragment.setUnreadMark(isMessageUnread);
        }
    }

    private void setUnreadMark(Boolean isUnread) {
        // A null value counts as "no unread", which resets the bell to frame 0 through the
        // observer.
        mainPageViewModel.updateHaveUnread(isUnread != null && isUnread);
    }

    private void showFinances(ProductsInfo productsInfo) {
        // The adapter receives only the products that UtilsKt.getFilteredProducts keeps from the
        // response.
        financeAdapter.setItems(UtilsKt.getFilteredProducts(productsInfo));
    }

    private static class StoriesRequestListener extends OverContentRequestListener<MainPageFragment> {
        StoriesRequestListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle savedInstanceState) {
            ArrayList<Story> storiesList = savedInstanceState.getParcelableArrayList("com.ftc.faktura.extra.GetStoriesRequest");
            // A response without a stories list leaves the skeleton in place.
            if (storiesList != null)
                fragment.showStories(storiesList);
        }

        /**
         * Overridden empty, so a connection error on the stories request produces no UI reaction
         * from this listener.
         */
        @Override
        public void onRequestConnectionError(Request request, String message) {

        }
    }

    private void showStories(ArrayList<Story> storiesList) {
        // The process-wide flag stops onCreateView from requesting stories again. Later views get
        // the list from the view model.
        FakturaApp.IS_STORIES_ALREADY_LOAD = true;
        mainPageViewModel.updateStoriesList(storiesList);
    }

    private static class FinancesRequestListener extends OverContentRequestListener<MainPageFragment> {
        FinancesRequestListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle inInstanceState) {
            ProductsInfo productsInfo = inInstanceState
                    .getParcelable("com.ftc.faktura.extra.productResponse");
            // Stored before the null check, so a response without products clears productsInfo,
            // and bonus totals read as null.
            fragment.productsInfo = productsInfo;
            if (fragment.productsInfo != null) {
                fragment.updateAccounts(productsInfo.accounts);
                // The order matters: accounts and banners first, then product info, then notices,
                // which are computed from that product info, and finally the carousel.
                BannerContainer.definePaysBanners(BanksHelper.getSelectedBankId(), productsInfo.accounts);
                fragment.mainPageViewModel.updateProductInfo(fragment.productsInfo);
                fragment.mainPageViewModel.updateNotifications();
                fragment.showFinances(productsInfo);
            }
        }
    }

    protected static class PaymentsRequestListener extends OverContentRequestListener<MainPageFragment> {
        PaymentsRequestListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle inInstanceState) {
            fragment.setPaymentsData();
        }
    }

    private static class FinanceAdapterCallback implements FinanceAdapter.Callback {
        private final MainPageFragment host;

        FinanceAdapterCallback(MainPageFragment host) {
            this.host = host;
        }

        @Override
        public void selectItem(Product product) {
            final MainPageFragment host = this.host;
            AnalyticsClickView.sendClickViewEventWithMethodName(host.getAnalyticsFragmentName(), product.getClass().getSimpleName(), "click_finance_product");
            FinancesFragment finances = new FinancesFragment();
            finances.fakeFragmentFroProductDetailFragment = true;
            host.addToBackStack(finances, host.rootFragment);
            ProductDetailFragment fragment = null;
            if (product instanceof Card) {
                Card card = ((Card) product);
                // Card details get the bonus total from the last finances response, which is null
                // until one arrives.
                BonusTotal bonusTotal = host.getBonusTotalByCard(card);
                fragment = CardDetailFragment.newInstance(card, bonusTotal, finances);
            } else if (product instanceof Account) {
                fragment = AccountDetailFragment.newInstance(((Account) product), finances);
            } else if (product instanceof Loan) {
                fragment = LoanDetailFragment.newInstance((Loan) product, finances);
            } else if (product instanceof Deposit) {
                // Deposit details are opened with 0 as the extra argument.
                fragment = DepositDetailFragment.newInstance((Deposit) product, 0, finances);
            } else if (product instanceof B2PCard) {
                // For a B2PCard the method returns after FinancesFragment is already pushed, so
                // only the finances screen opens.
                return;
            }
            if (fragment != null) {
                fragment.setFromMainPage(true);
                host.addToBackStack(fragment, finances);
            }
        }

        @Override
        public void clickMoreProduct() {
            final MainPageFragment host = this.host;
            // The "more" tap logs the generic click action value, then opens the full finances
            // screen.
            AnalyticsClickView.sendClickViewEventWithMethodName(host.getAnalyticsFragmentName(), Analytics.ACTION.CLICK.getValue());
            host.innerClick(new FinancesFragment());
        }

        @Override
        public void clickNewDeposit() {
            Analytics.logEvent("DepositOnMain_Click");
            // The "_finances_list" suffix tags where the deposit flow was started; selectZeroStory
            // uses "_zero_story".
            host.innerClick(DepositProductsFragment.newFragmentForOpenDeposit("_finances_list"));
        }

        @Override
        public void clickNewProduct() {
            AnalyticsClickView.sendClickViewEventWithMethodName(host.getAnalyticsFragmentName(), "click_add_new_product");
            // Two events are sent: the click-view event, then "click_add_new_product" with WAY set
            // to "from main". The new-place card logs a different event name.
            Bundle bundle = new Bundle();
            bundle.putString("WAY", "from main");
            Analytics.logEvent("click_add_new_product", bundle);
            host.innerClick(new ProductShowcaseFragment());
        }
    }

    /**
     * This initializer runs during construction, so the callback exists before createFinancesList
     * reads it.
     */
    private final FinanceAdapter.Callback financeAdapterCallback = new FinanceAdapterCallback(this);

    private static class StoryAdapterCallback implements StoryAdapter.Callback {
        private final MainPageFragment host;

        public StoryAdapterCallback(MainPageFragment host) {
            this.host = host;
        }

        @Override
        public void selectItem(int position) {
            final MainPageFragment host = this.host;
            // The position is appended to the event label. For example, position 3 logs
            // "storyNumber3" and opens the stories pager at index 3.
            AnalyticsClickView.sendClickViewEventWithMethodName(host.getAnalyticsFragmentName(), "storyNumber" + position, "story_view");
            host.innerClick(StoriesFragment.Companion.newInstance(position));
        }

        @Override
        public void selectZeroStory() {
            Analytics.logEvent("tap_on_zero_story");
            host.innerClick(DepositProductsFragment.newFragmentForOpenDeposit("_zero_story"));
        }
    }

    /**
     * Like the finance callback, this is ready before createStoriesList passes it to StoryAdapter.
     */
    private StoryAdapter.Callback storyAdapterCallback = new StoryAdapterCallback(this);

    /**
     * Reports its progress and errors through operationViewState, so only the history section
     * shows loading or failure.
     */
    private static class OperationRequestListener extends PartOfContentRequestListener<MainPageFragment> {
        OperationRequestListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle inInstanceState) {
            PfmOperationsList pfmOperationsList = inInstanceState.getParcelable("pfm.extra.operations");
            // A response without a list sets operations to null, which showOperations treats as
            // empty.
            fragment.operations = pfmOperationsList == null ? null : pfmOperationsList.getPfmOperations();
            // The display is deferred until any running transition on the page content has
            // finished.
            fragment.showOperationsSync();
        }

        @Override
        protected ViewState getViewState() {
            return fragment.operationViewState;
        }
    }

    /**
     * Apart from storing the list, this listener is what turns off the pull-to-refresh spinner
     * after onRefresh.
     */
    private static class TemplatesRequestListener extends InsteadOfContentRequestListener<MainPageFragment> {
        TemplatesRequestListener(MainPageFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle savedInstanceState) {
            // A missing list leaves templates null, so the next onCreateView or onRefresh asks
            // again.
            fragment.templates = savedInstanceState.getParcelableArrayList("com.ftc.faktura.extra.TemplateResponse");
        }

        @Override
        protected void removeSwipeRefreshing() {
            fragment.swipeLayout.setRefreshing(false);
        }
    }

    private static class ChargesListener extends FragmentNotVisibleRequestListener<MainPageFragment> {

        ChargesListener(MainPageFragment mainPageFragment) {
            super(mainPageFragment);
        }

        @Override
        public void setBundle(Bundle savedInstanceState) {
           // The raw charges list is turned into subscription notes by the view model before it
           // reaches the notice strip.
           fragment.noticeMainPage.startSubscriptionNotices(
                   fragment.mainPageViewModel.createSubscriptionNotes(savedInstanceState.getParcelableArrayList("chargesList")));
        }
    }

    private static class CreditApplicationsListener extends FragmentNotVisibleRequestListener<MainPageFragment> {
        CreditApplicationsListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle savedInstanceState) {
            // Stored so that onSaveInstanceState can keep it, and a recreated view shows it
            // without a new request.
            fragment.creditApplicationOnMain = savedInstanceState.getParcelable("json/creditApplicationOnMain");
            fragment.noticeMainPage.startCreditNotices(
                    fragment.getTestArrayForNotice(fragment.creditApplicationOnMain));
        }
    }

    private void startHistoryListSkeletonAnimation(RecyclerView historyRecycledView) {
        // Two placeholder rows, the same as the number of items shown in the compact history list.
        skeletonHistoryLoad = Skeleton.bind(historyRecycledView)
                .adapter(historyRecycledView.getAdapter())
                .load(R.layout.item_recent_operation_stub_mini)
                .color(R.color.white_A20_color_filter)
                .count(2)
                .angle(SHIMMER_ANGLE)
                .show();
    }

    private void startStoriesListSkeletonAnimation(RecyclerView storiesRecycledView) {
        // Four placeholder story tiles, shown until the first stories emission.
        skeletonStories = Skeleton.bind(storiesRecycledView)
                .adapter(storiesRecycledView.getAdapter())
                .load(R.layout.item_story_stub)
                .color(R.color.white_A20_color_filter)
                .count(4)
                .angle(SHIMMER_ANGLE)
                .show();
    }

    private void setPaymentsData() {
        // Transfers come first, then QR and me-to-me entries when the bank allows them, then
        // payments, and the combined list is filtered before display.
        String categoryNames = ServicesDbHelper.getCategories();
        List<CategoryType> transfers = CategoryType.getAvailableTransfers(categoryNames, true);
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        // QR_PAY is added when either QR payments or QR transfers are enabled, and only when the
        // transfers list exists.
        if (bankSettings != null && (bankSettings.isQrPayEnabled()
                || bankSettings.isTransferQrFpsEnabled())
                && transfers != null) {
            transfers.add(CategoryType.QR_PAY);
        }
        if (bankSettings != null && (bankSettings.isMe2meRequestEnabled())
                && transfers != null) {
            transfers.add(CategoryType.FPS_ME2ME);
        }
        List<CategoryType> payments = CategoryType.getAvailablePayment(categoryNames);
        // Payments are appended after the transfers, so transfers stay first in the grid.
        if (transfers != null && payments != null)
            transfers.addAll(payments);

        // An empty or null result sets no adapter, so the grid keeps whatever it showed before.
        if (transfers != null && !transfers.isEmpty()) {
            CategoryAdapter adapter = new CategoryAdapter(getContext(), 0, UtilsKt.filterCategoryTypes(transfers), null, null);
            transfersAndPaymentsGrid.setAdapter(adapter);
        }
    }

    @Override
    public BonusTotal getBonusTotalByCard(Card card) {
        // The card's loyalty id selects the total. The result is null before finances load or when
        // no total matches.
        return productsInfo == null ? null : productsInfo.getBonusTotalById(card.getLoyaltyId());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getAnalyticsFragmentName());
        boolean isGranted;
        // For request code 144, every result must be granted. An empty results array leaves
        // isGranted true.
        if (requestCode == 144) {
            isGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted) {
                // Records that geolocation was granted from this screen, then opens the security
                // screen.
                FakturaApp.getPrefs().edit().putBoolean("main_page_fragment_already_took_geo", true).apply();
                innerClick(new MoreSecurityFragment());
            } else if (isUserChooseDontAskAgain()) {
                ActionUtils.goToPermissionSettings(getActivity(), this, PermissionType.GEO.getRequestPermission(), false);
            }
        }
        if (collectHelper != null) {
            // Every request code is forwarded to the collect helper, whatever the outcome of the
            // branch above.
            collectHelper.onRequestPermissionsResult(requestCode, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Geo-permission and speech-recognition results are kept from the collect helper; every
        // other code reaches it before the base class.
        if (collectHelper != null
                && requestCode != PermissionType.GEO.getRequestPermission()
                && requestCode != VOICE_RECOGNIZE_SPEECH
        ) {
            collectHelper.onActivityResult(requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestPermissionLocation() {
        SharedPreferences prefes = FakturaApp.getPrefs();
        // After a PIN login, onboarding is shown when geo still needs asking. The PIN flag is
        // cleared only when onboarding was shown.
        if (prefes.getBoolean(PinCodeFragment.HAS_LOGGED_BY_PIN_KEY, false)
                && PermissionUtils.isNeedAskTakePermission(PermissionType.GEO)) {
            showLocationOnboarding();
            prefes.edit().putBoolean(PinCodeFragment.HAS_LOGGED_BY_PIN_KEY, false).apply();
        }
        // After a login, onboarding is shown either when settings do not need showing or when geo
        // still needs asking. The flag is cleared in both cases, and otherwise left set for a
        // later visit.
        boolean hasLoggedOnLogin = prefes.getBoolean("login_fragment_has_logged_login", false);
        if (hasLoggedOnLogin && !PermissionUtils.isNeedShowSettings()) {
            showLocationOnboarding();
            prefes.edit().putBoolean("login_fragment_has_logged_login", false).apply();
        } else if (hasLoggedOnLogin && PermissionUtils.isNeedAskTakePermission(PermissionType.GEO)) {
            showLocationOnboarding();
            prefes.edit().putBoolean("login_fragment_has_logged_login", false).apply();
        }
    }

    private void showLocationOnboarding() {
        PermissionType typeEvent = PermissionType.GEO;
        OnBoardingDialog onBoardingDialog = OnBoardingDialog.newInstance(typeEvent.getDrawable(),
                typeEvent.getTitle(), typeEvent.getText(),
                R.string.allow, () -> {
                    Analytics.logEventWithInfo("click_allow_permission", PermissionType.GEO.name());
                    // The request time is recorded after the request is sent;
                    // isUserChooseDontAskAgain measures the result's delay from it.
                    requestPermissions(new String[]{typeEvent.getManifestPermission()}, typeEvent.getRequestPermission());
                    timeStartRequestPermission = Calendar.getInstance().getTime().getTime();
                });
        // "Forbid" only logs the event; no permission request is made.
        onBoardingDialog.setForbidListener(() -> {
            Analytics.logEventWithInfo("click_forbid_permission", PermissionType.GEO.name());
            return null;
        });
        onBoardingDialog.show(getFragmentManager(), typeEvent.name());
        // Each time onboarding is shown, the date and count of suggestions are recorded for
        // PermissionUtils' later checks.
        PermissionUtils.saveDateWhenSuggestTakePermission(typeEvent);
        PermissionUtils.saveTimesWhenSuggestTakePermission(typeEvent);
    }

    private Boolean isUserChooseDontAskAgain() {
        // Measures how fast the result came back. For example, a request at 1000 ms and a result
        // at 1300 ms give a delta of 300, which is below 500 and returns true. Without a recorded
        // request it is always false.
        if (timeStartRequestPermission != null) {
            long delta = Calendar.getInstance().getTime().getTime() - timeStartRequestPermission;
            return delta < 500;
        }
        return false;
    }

    private void showPhotoForBankInfoScreen() {
        // Reached from FreeDocTypesListener when the required document type exists. "Continue"
        // opens PhotoForBankFragment, and the dialog uses the activity's fragment manager.
        OnBoardingDialog onBoardingDialog = OnBoardingDialog.newInstance(R.drawable.ic_photo_for_bank_info_screen, R.string.photo_for_bank,
                R.string.photo_info_screen_hint, R.string.text_continue,
                () -> {
                    innerClick(new PhotoForBankFragment());
                });
        onBoardingDialog.show(requireActivity().getSupportFragmentManager(), "up");
    }
}
