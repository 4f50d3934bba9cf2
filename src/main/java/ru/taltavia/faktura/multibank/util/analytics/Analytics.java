/*
 * Sends analytics events to up to three backends: Firebase Analytics, AppMetrica (through
 * YandexMetrica) and FReport. init must run first with a Context; it creates the shared Firebase
 * instance only when a FirebaseApp exists. Until then the Firebase branches are skipped, while the
 * other backends still receive events. Most helpers build a Bundle and delegate to logEvent, which
 * forwards the name and parameters to Firebase, to AppMetrica as a JSON string, and to FReport as
 * a map. logEventWithInfo, the mapLogEvent pair, sendAnalyticsEvent and sendUserProfileAttribute
 * call the backends directly and skip FReport. A remembered category and screen live in static
 * fields that saveState and restoreState carry through a Bundle.
 */
package ru.taltavia.faktura.multibank.util.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.UserProfile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Holds only static members, so it is used without instances. Every method reads the static
 * Firebase instance and FakturaApp.isEnableAppMetrica at call time rather than caching them, so
 * each call sees their current values.
 */
public final class Analytics {

    /**
     * Source retention leaves no trace of this annotation in class files, so it only groups these
     * category strings for readers and tools. Its members are implicitly public static final
     * constants. MAIN_SCREEN holds the same text as SCREEN_MAIN further down, so the two produce
     * identical strings in reports.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {
        String MAIN_SCREEN = "screen_home";
        String TRANSFERS = "transfers";
        String PAYMENTS = "payments";
        String MENU = "menu";
        String REGISTRATION = "registration";
        String DIALOG = "dialog";
        String FREE_DOC = "dsf";
        String UI_EVENTS = "ui_events";
        String SERVICES = "services";
    }

    /**
     * saveState writes currentCategory under this key and restoreState reads it back. Being
     * private, it is used by those two methods only, and both must keep using the same constant or
     * the restored value comes back null.
     */
    private static final String CATEGORY_KEY = "analytics_category_key";
    /**
     * Key for currentScreen in the saved-state bundle. It must differ from CATEGORY_KEY, since a
     * shared key would let the second putString overwrite the first.
     */
    private static final String SCREEN_KEY = "analytics_screen_key";

    // Категории
    public static final String FIREBASE_ANALYTICS_CATEGORY_FLAG = "category";

    // Параметры
    public static final String TITLE = "title";
    public static final String TIME_LIFE = "time_life_sec";
    public static final String WHERE = "where";
    public static final String WAY = "WAY";
    public static final String SECTION = "section";
    public static final String MESSAGE = "message";
    public static final String UNEXPECTED_PROBLEM = "unexpected_problem";
    public static final String STORY_VIEW = "story_view";
    public static final String STORY_TITLE = "storyTitle";
    public static final String STORY_TOTAL = "storyTotal";
    public static final String STORY_NUMBER = "storyNumber";
    public static final String STORY_FRAME_TITLE = "frameTitle";
    public static final String STORY_FRAME_TOTAL = "frameTotal";
    public static final String LOG_FLOW_ID = "logFlowId";
    public static final String REQUEST_FINISHED = "request_finished";
    public static final String NO_DATA_RETURNED_EVENT = "no_data_returned_event";
    public static final String REQUEST_CONNECTION_ERROR = "request_connection_error";

    public static final String SYMM_KEY_LENGHT = "symm_key_lenght";
    public static final String USER_DENIED_NOTIFICATIONS = "user_denied_notifications";

    public static final String SYMM_KEY_RIGHT = "symm_key_right";
    public static final String SYMM_KEY_WRONG = "symm_key_wrong";

    public static final String PUSH_DECRYPT_ERROR = "push_decrypt_error";

    public static final String PUSH_RECEIVED = "push_received";

    // Сервис оповещений
    public static final String PUSH = "push";

    //полученые пуши
    public static final String PUSH_ACCEPTED_SECOND_ATTEMPT = "push_accepted_second_attempt";
    public static final String PUSH_ACCEPTED_THIRD_ATTEMPT = "push_accepted_third_attempt";
    public static final String PUSH_ACCEPTED_ERROR = "push_accepted_error";
    public static final String PUSH_ACCEPTED_ERROR_SECOND = "push_accepted_error_second_attempt";
    public static final String PUSH_ACCEPTED_ERROR_THIRD = "push_accepted_error_third_attempt";

    //открытие раздела
    public static final String NOTIFICATIONS = "Notifications";
    public static final String GO_TO_NOTIFICATION_FROM_PUSH = "go_to_notification_from_push";
    /**
     * переход в диплинк из пуша
     **/
    public static final String GO_TO_DEEP_LINK_FROM_PUSH = "go_to_deep_link_from_push";
    /**
     * переход в диплинк через ссылку
     **/
    public static final String GO_TO_DEEP_LINK_FROM_URL = "go_to_deep_link_from_url";
    public static final String GO_TO_DEEP_LINK_FROM_SHORTCUT = "go_to_deep_link_from_shortcut";
    public static final String PUSH_ACTIVATE = "PushActivate";

    public static final String SERVICE_PROP_CLICK = "service_prop_click";

    public static final String CLICK_NEW_APPLICATION = "makeNewApplication";

    public static final String WORD_IN_SEARCH_NOT_FOUNDED = "word_in_search_not_founded";
    public static final String SEARCH_WORD_FOUND = "search_word_found";

    //Навигация
    public static final String MAIN_PAGE = "main_page";
    public static final String LAST_FRAGMENT = "last_fragment";
    public static final String HOST_FRAGMENT = "host_fragment";
    public static final String FRAGMENT_NAME = "fragment_name";
    public static final String DEEP_LINK_PAGE = "deep_link_page";
    public static final String OPERATIONS_FRAGMENT = "operations_fragment";
    public static final String PAYMENT_FOR_SERVICES_FRAGMENT = "payment_for_services_fragment";
    public static final String REQUEST_PERMISSIONS = "request_permissions";
    public static final String USER_CLICK_FORBID_PERMISSION = "click_forbid_permission";
    public static final String USER_CLICK_ALLOW_PERMISSION = "click_allow_permission";
    public static final String USER_CANCEL_PERMISSION = "click_cancel_permission";
    public static final String USER_CLICK_BACK_BUTTON = "back_click";

    // Сообщение
    public static final String SENDING_MESSAGE_WITH_PAYMENT = "sending_message_with_payment";
    public static final String ON_RECEIVED_ERROR = "on_received_error";
    public static final String ON_RECEIVED_SSL_ERROR = "on_received_ssl_error";
    public static final String DOC_ID = "doc_id";
    public static final String OPEN_DOCUMENT_WITH_DEEPLINK = "open_document_with_deep_link";
    public static final String CLICK_BROKERAGE_AGREEMENT_LINK = "click_brokerage_agreement_link";

    public static final String SERVICE_PAID = "service_paid";
    public static final String SERVICES_FOUND = "services_found";
    public static final String SERVICES_NOT_FOUND = "services_not_found";

    public static final String GO_TO_CHAT_FROM_PUSH = "go_to_chat_from_push";

    //Сообщение
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_DESCRIPTION = "error_description";
    public static final String ERROR_URL = "error_url";
    public static final String LENGTH_OF_MESSAGE = "length_of_message";
    public static final String SCREEN_NAME_FOR_MESSAGE_LENGTH = "screen_name_for_message_length";

    //Click
    public static final String ADDING_CARD_GOOGLE_PAY = "adding_card_to_google_pay";
    public static final String EXCHANGE_ONLINE_VIA_PARTNER_OPEN = "exchange_online_via_partner_open";
    public static final String EXCHANGE_ONLINE_VIA_PARTNER_SWAP = "exchange_online_via_partner_swap";
    /**
     * Firebase Analytics accepts event names of at most 40 characters, made of letters, digits and
     * underscores and starting with a letter. For example, "exchange_online_via_pa_confirm_screen"
     * is 37 characters long. Any new constant passed as an event name must stay within that limit,
     * while AppMetrica receives the same name unchanged.
     */
    public static final String EXCHANGE_ONLINE_VIA_PARTNER_RATE_EXPIRED = "exchange_online_via_pa_rate_expired";
    public static final String EXCHANGE_ONLINE_VIA_PARTNER_CHANGE_CURRENCY = "exchange_online_via_pa_change_currency";
    public static final String EXCHANGE_ONLINE_VIA_PARTNER_CLICK_BUTTON = "exchange_online_via_pa_click_button";
    public static final String EXCHANGE_ONLINE_VIA_PARTNER_CONFIRMED_SCREEN = "exchange_online_via_pa_confirm_screen";
    public static final String EXCHANGE_ONLINE_VIA_PARTNER_FAKE = "exchange_online_via_pa_confirmed_fake";

    public static final String OPEN_DEPOSIT_DOCUMENT_HAS_BEEN_SAND = "open_deposit_document_has_been_sand";
    public static final String SEND_PRINTED_FORM_BY_EMAIL = "send_printed_form_by_email";
    public static final String SEND_PRINTED_FORM_BY_EMAIL_SUCCESS = "send_printed_form_by_email_success";

    public static final String OFFER_ACTION_CLICK = "offer_action_click";
    public static final String CLIENT_NAME = "client_name";
    public static final String REPAYMENT = "repayment";
    public static final String LOAN_REFINANCE = "refinance";
    public static final String RATE_APPLICATION = "rateApplication";
    public static final String INSIDE_BANK = "InsideBank";

    public static final String NPD = "npd";
    public static final String FPS = "fps";
    public static final String TAX_DEDUCTION = "taxDeduction";
    public static final String VADS = "vads";
    public static final String GOSUSLUGI = "gosuslugi";
    public static final String CARD = "card";
    public static final String DISCOUNTS_ONLINE = "discountsOnline";
    public static final String PENSIONERS = "pensioners";
    public static final String PHONE_TRANSFER = "phoneTransfer";

    public static final String CONFIRM_DIALOG_PUSHES_DISABLED = "confirm_dialog_pushes_disabled";
    public static final String SWITCHED_TO_PUSH_WITHOUT_NOTIFICATIONS = "notif_was_dis_when_user_was_switched";
    public static final String SCREEN_CARD = "screen_card";
    public static final String CARD_ACTIVATE = "card_activate";
    public static final String CARD_EDIT = "card_edit";
    public static final String CARD_DELETE = "card_delete";
    public static final String SCREEN_QR_PAY = "screen_qr_pay";
    public static final String SCREEN_PAYMENTS = "screen_payment";
    /**
     * Format pattern with one positional argument. String.format(SCREEN_TEMPLATE, "card") gives
     * "screen_card", the same text as SCREEN_CARD, so a formatted name and a fixed constant can
     * coincide in reports.
     */
    public static final String SCREEN_TEMPLATE = "screen_%1$s";
    /**
     * Same positional pattern under a service prefix: formatting with "gas" gives
     * "screen_service_gas". The argument is inserted unchanged, so spaces or capitals in it reach
     * the event name as they are.
     */
    public static final String SCREEN_SERVICE = "screen_service_%1$s";
    public static final String SCREEN_TRANSFER_VADS = "screen_transfer_vads";
    public static final String SCREEN_TRANSFER_C2C_B2P = "screen_transfer_c2c_b2p";
    public static final String SCREEN_TRANSFER_CURRENCY_EXCHANGE = "screen_transfer_currency_exchange";
    public static final String SCREEN_TRANSFER_DEPOSIT_EXCHANGE = "screen_transfer_deposit_exchange";
    public static final String SCREEN_TRANSFER_DEPOSIT_REPLENISH = "screen_transfer_deposit_replenish";
    public static final String SCREEN_TRANSFER_DEPOSIT_TAKE_OFF = "screen_transfer_deposit_take_off";
    public static final String SCREEN_TRANSFER_BY_PHONE_NUMBER_OWN_BANK = "screen_trans_by_phone_number_own_bank";
    public static final String SCREEN_TRANSFER_BY_ACC_NUMBER_OTHER_BANK = "screen_trans_by_acc_num_other_bank";
    public static final String SCREEN_TRANSFER_INNER = "screen_transfer_inner_transfers";
    public static final String SCREEN_TRANSFER_CARD_BONUS = "screen_transfer_card_bonus";
    public static final String SCREEN_TRANSFER_FPS = "screen_transfer_fps";
    public static final String SCREEN_TRANSFER_BY_ACC_NUMBER_OWN_BANK = "screen_trans_by_acc_num_own_bank";
    public static final String SCREEN_TRANSFER_ORGANIZATION = "screen_transfer_organization";
    public static final String SCREEN_INSURANCE_SCHEDULE = "screen_insurance_schedule";
    public static final String SCREEN_DEPOSIT = "screen_deposit";
    public static final String SCREEN_DEPOSIT_DETAILS = "screen_deposit_details";
    public static final String SCREEN_PAYER_CARD = "screen_payer_card";
    public static final String SCREEN_CHARGE_PAYMENT = "screen_charge_payment";
    public static final String SCREEN_SUBSCRIPTIONS = "screen_subscriptions";
    public static final String SCREEN_AUTO_PAYMENT = "screen_auto_payment";
    public static final String SCREEN_AUTO_PAYMENT_FORM = "screen_auto_payment_form";
    public static final String SCREEN_SUBSCRIPTION_FORM = "screen_subscription_form";
    public static final String SCREEN_FPS_SUBSCRIPTION = "screen_fps_subscription";
    public static final String SCREEN_FPS_ME2ME_TRANSFER = "screen_fps_me2me_transfer";
    public static final String SCREEN_FPS_TRANSFER_ORGANIZATION = "screen_fps_transfer_organization";
    public static final String SCREEN_ZK_PAY = "screen_zk_pay";
    public static final String SCREEN_CURRENCY_PAY = "screen_currency_pay";
    public static final String SCREEN_HISTORY = "screen_history";
    public static final String SCREEN_HISTORY_DETAIL = "screen_history_detail";
    public static final String SCREEN_CALL_BACK = "screen_call_back";
    public static final String SCREEN_OPEN_ACCOUNT = "screen_open_account";
    public static final String SCREEN_OPEN_ACCOUNT_LIST = "screen_open_account_list";
    public static final String SCREEN_OPEN_ACCOUNT_DOC_DETAIL = "screen_open_account_doc_detail";
    public static final String SCREEN_OPEN_CREDIT_LIST = "screen_open_credit_list";
    public static final String SCREEN_OPEN_CREDIT_FORM = "screen_open_credit_form";
    public static final String SCREEN_OPEN_CREDIT_SUCCESS_RESPONSE = "screen_open_credit_success_response";
    public static final String SCREEN_OPEN_CREDIT_LIST_SEND_APPLICATION = "screen_open_cr_list_send_application";
    public static final String SCREEN_RESULT_CREDIT_LIST_WITH_FIELDS = "screen_result_credit_list_with_fields";
    public static final String SCREEN_APPLICATIONS_CREDIT_LIST = "screen_application_credit_list";
    public static final String SCREEN_OPEN_DEPOSIT_SEND_SUCCESS = "screen_open_deposit_send_success";
    public static final String SCREEN_OPEN_DEPOSIT_GET_PREVIEW_DOCUMENT = "screen_open_deposit_get_preview_document";
    public static final String SCREEN_OPEN_DEPOSIT_DETAILS = "screen_open_deposit_details";
    public static final String SCREEN_OPEN_DEPOSIT_CURRENCY = "screen_open_deposit_currency";
    public static final String SCREEN_OPEN_DEPOSIT_FILTER = "screen_open_deposit_filter";
    public static final String SCREEN_REG_TYPES = "screen_reg_types";
    public static final String SCREEN_REG_PASSPORT = "screen_reg_passport";
    public static final String SCREEN_REG_CARD = "screen_reg_card";
    public static final String SCREEN_REG_ACCOUNT = "screen_reg_account";
    public static final String SCREEN_REG_LOGIN = "screen_reg_login";
    public static final String SELF_REGISTRATION = "self_registration";
    public static final String SCREEN_PFM = "screen_pfm";
    public static final String SCREEN_OPEN_DEPOSIT_LIST = "screen_open_deposit_list";
    /**
     * These three endings begin with an underscore and have no prefix of their own. Appending
     * SCREEN_OPEN_DEPOSIT_LIST_POSTFIX_DEEPLINKS to SCREEN_OPEN_DEPOSIT_LIST, for example, gives
     * "screen_open_deposit_list_deeplink".
     */
    public static final String SCREEN_OPEN_DEPOSIT_LIST_POSTFIX_FINANCES_LIST = "_finances_list";
    public static final String SCREEN_OPEN_DEPOSIT_LIST_POSTFIX_DEEPLINKS = "_deeplink";
    public static final String SCREEN_OPEN_DEPOSIT_LIST_POSTFIX_ZERO_STORY = "_zero_story";
    public static final String SCREEN_OPEN_DEPOSIT = "screen_open_deposit";
    public static final String SCREEN_OPEN_DEPOSIT_DOC_DETAIL = "screen_open_deposit_doc_detail";
    public static final String SCREEN_FINANCES = "screen_finance";
    public static final String SCREEN_FINANCES_LOANS = "screen_finance_loans";
    public static final String SCREEN_FINANCES_ACCOUNTS = "screen_finance_cards";
    public static final String SCREEN_FINANCES_DEPOSITS = "screen_finance_deposits";
    public static final String SCREEN_FINANCES_HIDDEN_ACCOUNTS = "screen_finance_hidden_cards";
    public static final String SCREEN_FINANCES_HIDDEN_DEPOSITS = "screen_finance_hidden_deposits";
    public static final String SCREEN_FINANCES_HIDDEN_LOANS = "screen_finance_hidden_loans";
    public static final String SCREEN_CLOSE_DEPOSIT = "screen_close_deposit";
    public static final String SCREEN_CLOSE_DEPOSIT_DOC_DETAIL = "screen_close_deposit_doc_detail";
    public static final String SCREEN_EARLY_REPAYMENT_DOC_DETAIL = "screen_early_repayment_doc_detail";
    public static final String SCREEN_CASH_WITHDRAWAL = "screen_cash_withdrawal";
    public static final String SCREEN_CLOSE_ACCOUNT = "screen_close_account";
    public static final String SCREEN_CLOSE_ACCOUNT_DOC_DETAIL = "screen_close_account_doc_detail";
    public static final String SCREEN_CARD_VIRTUAL_ISSUE = "screen_card_virtual_issue";
    public static final String SCREEN_CARD_V_ISSUE_DOC_DETAIL = "screen_card_v_issue_doc_detail";
    public static final String SCREEN_CARD_ISSUE = "screen_card_issue";
    public static final String SCREEN_CARD_ISSUE_DOC_DETAIL = "screen_card_issue_doc_detail";
    public static final String SCREEN_CARD_ISSUE_LIST = "screen_card_issue_list";
    public static final String SCREEN_CARD_REISSUE = "screen_card_reissue";
    public static final String SCREEN_CARD_REISSUE_DOC_DETAIL = "screen_card_reissue_doc_detail";
    public static final String SCREEN_CARD_LOCK = "screen_card_block";
    public static final String SCREEN_CARD_LOCK_DETAIL = "screen_card_lock_doc_detail";
    public static final String SCREEN_CARD_UNLOCK = "screen_card_unlock";
    public static final String SCREEN_CARD_UNLOCK_DETAIL = "screen_card_unlock_doc_detail";
    public static final String SCREEN_CARD_SAFETY = "screen_card_safety";
    public static final String SCREEN_LOAN = "screen_loan";
    public static final String SCREEN_LOAN_DETAILS = "screen_loan_details";
    public static final String SCREEN_LOAN_SCHEDULE = "screen_loan_schedule";
    public static final String SCREEN_LOAN_EARLY_REPAYMENT = "screen_loan_early_repayment";
    public static final String SCREEN_LOAN_PAY = "screen_loan_pay";
    public static final String CLICK_APPLICATIONS_AND_MESSAGES = "click_applications_and_messages";
    public static final String SCREEN_DISCOUNT = "screen_discount";
    public static final String SCREEN_MAP = "screen_geo";
    public static final String SCREEN_MAP_FILTER = "screen_geo_filter";
    public static final String SCREEN_FREE_DOC_DETAIL = "screen_dsf_detail";
    public static final String SCREEN_FREE_DOC_LIST = "screen_dsf_list";
    public static final String SCREEN_FREE_DOC_DETAIL_FROM_BANK = "screen_dsf_detail_from_bank";
    /**
     * Shares "screen_home" with Category.MAIN_SCREEN, so a screen event and a category written
     * with either constant carry the same text.
     */
    public static final String SCREEN_MAIN = "screen_home";
    public static final String SCREEN_PFM_CATEGORY = "screen_pfm_category";
    public static final String SCREEN_ACCOUNT = "screen_account";
    public static final String SCREEN_ACCOUNT_DETAILS = "screen_account_details";
    public static final String SCREEN_CUSTOM_FEE = "screen_custom_fee";
    public static final String SCREEN_SERVICE_REGION = "screen_service_region";
    public static final String SCREEN_GET_SERVICES_BY_ADDRESS = "screen_get_services_by_address";
    public static final String SCREEN_ADD_SERVICES_BY_ADDRESS = "screen_add_services_by_address";
    public static final String SCREEN_HOUSE_AND_UTILITY = "screen_house_and_utility";
    public static final String SCREEN_SETTINGS_ADD_PUSH = "screen_settings_add_push";
    public static final String CALENDAR_CLICK = "calendar_click";
    public static final String CLICK_ADD_NEW_PRODUCT = "click_add_new_product";
    public static final String CLICK_ADD_NEW_PRODUCT_IN_NEW_PLACE = "click_add_new_product_in_new_place";
    public static final String CLICK_ADD_NEW_DEPOSIT = "DepositOnMain_Click";
    public static final String CLICK_PREPAID_SUM_BUTTON = "click_prepaid_button";
    public static final String CLICK_VIEW = "click_view";
    public static final String CLICK_PHONE_TRANSFER_BLOCK = "click_phone_transfer_block";
    public static final String CLICK_NOTIFICATIONS = "click_notifications";
    public static final String CLICK_WORKING_HOURS = "click_working_hours";
    public static final String CLICK_WORKING_HOURS_AND_CHOOSE_TIME = "click_working_hours_and_choose_time";
    public static final String ABS_CLIENT_ID = "absClientId";
    public static final String IMAGE_CDN_URL = "imageCdnUrl";
    /**
     * Unlike the snake_case values around it, this value has capitals, spaces and a trailing colon
     * and space, so text appended to it reads as a message after a label.
     */
    public static final String CHANGE_PIN_ERROR = "EncryptionMethodChangePin error: ";
    public static final String CORRECT_NEW_PASSWORD = "correct_new_password";
    public static final String INCORRECT_NEW_PASSWORD = "incorrect_new_password";
    public static final String PFM_SELECTED = "pfm_selected";
    public static final String GOOGLE_SERVICIES_AVAILABLE = "google_services_available_analytics";
    public static final String CONNECT_CHOICE = "connect_choice";
    public static final String CLOSE_CHOICE = "close_choice";
    public static final String FAKTURA_MULTIAPP_USER = "faktura_multiapp_user";
    public static final String TAP_ON_ZERO_STORY = "tap_on_zero_story";
    public static final String STORY_CLOSE = "story_close";
    public static final String STORY_BUTTON_CLICK = "story_button_click";
    public static final String STORY_LINK_CLICK = "story_link_click";
    public static final String INSERT_PHONE_FROM_PHONEBOOK = "serv_payment_insert_phone_from_book";
    public static final String CLICK_ON_KEYBOARD_HINT = "serv_payment_click_on_keyboard_hint";
    public static final String CLICK_ON_PAYMENTS_BUTTON = "click_on_payments_button";
    public static final String CANCEL_REQUEST_CONTACTS_PERMISSION = "serv_payment_cancel_req_contacts_perm";
    public static final String SHOW_DIALOG_REQUEST_CONTACTS_PERMISSION = "service_payment_show_req_contacts_perm";
    public static final String CLICK_ON_PHONEBOOK_ICON = "serv_payment_click_on_phonebook_icon";
    public static final String TELEPHONE_BOOK_WAS_OPEN = "telephone_book_was_open";
    public static final String TELEPHONE_WAS_INSERT_FROM_BOOK = "telephone_was_insert_from_book";
    public static final String CLICK_INVEST_PRODUCT = "click_invest_product";
    public static final String CLICK_FINANCE_PRODUCT = "click_finance_product";
    public static final String SCREEN_CONTACTS = "screen_contact";
    public static final String SCREEN_COURSES = "screen_currency";
    public static final String SCREEN_NEWS = "screen_news";
    public static final String SCREEN_PIN = "screen_pin";
    public static final String SCREEN_PIN_SET = "screen_pin_set";

    public static final String CLICK_ON_ADD_SBPAY = "click_on_add_sbpay_button_or_banner";
    public static final String SBPAY_ADDED_TO_NEW_ACCOUNT = "sbpay_added_to_new_account";
    public static final String SOME_ACCOUNT_DELETE_SBPAY = "some_account_delete_sbpay";
    public static final String FPS_C2C_TRANSFER = "fp\u04212cTransfer";
    public static final String FPS_C2C_EXCEPTION_CODE = "fpsC2cExceptionCode";
    public static final String FPS_C2C_EXCEPTION_MESSAGE = "fpsC2cExceptionMessage";
    public static final String FPS_C2C_ORDER_TYPE = "fpsC2cOrderType";
    public static final String FPS_CHOOSE_BANK_NAME = "fps_choose_bank_name";
    public static final String FPS_SBER_INSTRUCTION = "fpsSberInstruction";
    public static final String FPS_SBER_INSTRUCTION_CLOSE = "fpsSberInstruction_close";
    public static final String FPS_SBER_INSTRUCTION_SHARE = "fpsSberInstruction_share";
    public static final String FPS_CHOOSE_BANK = "fps_choose_bank";
    public static final String SCREEN_NOTIFICATIONS = "screen_push";

    public static final String SBP_REQUEST_ID_IS_EMPTY = "sbp_request_id_is_empty";
    public static final String CLICK_ON_BUTTON_IN_FPS_SBPAY_FRAGMENT = "click_on_button_in_fps_sbpay_fragment";
    public static final String SCREEN_BUDGET = "screen_budget";
    public static final String SCREEN_CALCULATOR_CLOSE_DEPOSIT = "screen_calculator_close_deposit";

    /**
     * These story keys are camelCase ("userID", "frameNumber"), while most keys here are
     * snake_case. Bundle and JSON keys match exactly, so "userID" and "userId" would be two
     * different parameters.
     */
    public static final String STORY_USER_ID = "userID";
    public static final String STORY_DEVICE_ID = "deviceID";
    public static final String STORY_FRAME_NUMBER = "frameNumber";
    public static final String STORY_FRAME_BUTTON_URL = "buttonURL";
    public static final String STORY_FRAME_LINK_URL = "linkURL";
    public static final String OPEN_ME_2_ME_SET_DEFAULT_ACCOUNT_BY_MEMBER_ID_LINK = "open_me2me_set_def_acc_memberId_link";
    public static final String SCREENSHOT_DETECT = "screenshot_detect";
    public static final String FPS_SBPAY_LINK = "fps_sbpay_link";
    public static final String CLICK_ON_SBPAY_DOWNLOAD_BUTTON = "click_on_sbpay_download_button";

    public static final String SCREEN_PHOTO_FOR_BANK = "get_foto_doc_open";
    public static final String PHOTO_FOR_BANK_SENT = "get_foto_doc_sent";
    public static final String PHOTO_FOR_BANK_GEO = "get_foto_doc_geo";

    /**
     * Process-wide last non-null category passed to onScreenView. It lives in a static field, so
     * it persists across process recreation only through saveState and restoreState.
     */
    private static String currentCategory;
    /**
     * Assigned only by restoreState in this class; saveState writes it out together with
     * currentCategory.
     */
    private static String currentScreen;
    /**
     * Null until init finds a FirebaseApp. Every Firebase call in this class checks it first, so
     * events logged before init skip Firebase but still reach AppMetrica and, through logEvent,
     * FReport.
     */
    private static FirebaseAnalytics instance;

    public static void init(Context context) {
        // The first condition avoids creating an analytics instance when no FirebaseApp is
        // registered for this context. The null check turns repeated init calls into no-ops, so
        // the user property below is set only once per process.
        if (!FirebaseApp.getApps(context).isEmpty() && instance == null) {
            instance = FirebaseAnalytics.getInstance(context);
            // Attaches FakturaApp.applicationCode as a user property, so all later Firebase events
            // from this process can be segmented by it.
            instance.setUserProperty("applicationCode", FakturaApp.applicationCode);
        }
    }

    /**
     * Central fan-out used by most helpers in this class. A null bundle is allowed: Firebase
     * receives null, AppMetrica an empty string from bundleToJson, and FReport an empty map from
     * bundleToMap. Each backend is gated separately, so a missing Firebase instance or disabled
     * AppMetrica does not stop the others.
     */
    public static void logEvent(String eventName, Bundle bundle) {
        if (instance != null) {
            instance.logEvent(eventName, bundle);
        }
        if (FakturaApp.isEnableAppMetrica) {
            // AppMetrica gets the parameters as one JSON string. For example, a bundle holding
            // message_id "42" becomes {"message_id":"42"}.
            YandexMetrica.reportEvent(eventName, bundleToJson(bundle));
        }
        // Called with no flag or null check, so FReport receives every event that passes through
        // here, with parameters as a map rather than JSON.
        FReport.Companion.logEvent(eventName, bundleToMap(bundle));
    }

    /**
     * Unlike logEvent, this never reaches FReport. The text always travels under the single key
     * "eventInfo": calling it with ("x", "abc") sends AppMetrica event x with {"eventInfo":"abc"}.
     */
    public static void logEventWithInfo(String eventName, String stringData) {
        Bundle bundle = new Bundle();
        bundle.putString("eventInfo", stringData);
        if (instance != null) {
            instance.logEvent(eventName, bundle);
        }
        if (FakturaApp.isEnableAppMetrica) {
            YandexMetrica.reportEvent(eventName, bundleToJson(bundle));
        }
    }

    /**
     * A screen view is a plain event named after the screen, with no parameters. A screen and an
     * event with the same text are therefore counted as the same event.
     */
    public static void logScreen(String screen) {
        logEvent(screen, null);
    }

    /**
     * Apart from the name, identical to calling logEvent directly; the bundle adds parameters to
     * the screen event.
     */
    public static void logScreen(String screen, Bundle bundle) {
        logEvent(screen, bundle);
    }

    /**
     * Puts messageId under "message_id". A null messageId is still logged as a null-valued key,
     * whereas the three-argument overload drops the event entirely.
     */
    public static void logEventPush(String eventName, String messageId) {
        Bundle bundle = new Bundle();
        bundle.putString("message_id", messageId);
        logEvent(eventName, bundle);
    }

    /**
     * The caller chooses the one parameter key; its value, even null, is stored as given and sent
     * through logEvent.
     */
    public static void logEventPushWithParameter(String eventName, String parameter, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(parameter, value);
        logEvent(eventName, bundle);
    }

    /**
     * Logs nothing when messageId is null. So onScreenView with a null screen name records no
     * event. A null category is kept as a null-valued "category" parameter.
     */
    public static void logEventPush(String action, String category, String messageId) {
        if (messageId != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FIREBASE_ANALYTICS_CATEGORY_FLAG, category);
            bundle.putString("message_id", messageId);
            logEvent(action, bundle);
        }
    }

    /**
     * Both values go in as strings, so the length reaches every backend as text such as "120", not
     * as a number, under the keys SCREEN_NAME_FOR_MESSAGE_LENGTH and LENGTH_OF_MESSAGE.
     */
    public static void logMessageLength(String event, String screenName, String messageLength) {
        Bundle bundle = new Bundle();
        bundle.putString(SCREEN_NAME_FOR_MESSAGE_LENGTH, screenName);
        bundle.putString(LENGTH_OF_MESSAGE, messageLength);
        logEvent(event, bundle);
    }

    /**
     * Updates the remembered category only for non-null input, so a null keeps the previous one.
     * It then logs an event literally named "click", with the screen name under message_id. For
     * example, ("screen_card", "payments") sends click with {category: payments, message_id:
     * screen_card}.
     */
    public static void onScreenView(String screenName, String category) {
        if (category != null) {
            currentCategory = category;
        }
        logEventPush("click", category, screenName);
    }

    /**
     * Writes both fields even when they are null. The bundle must be non-null because it is
     * dereferenced directly.
     */
    public static void saveState(Bundle outState) {
        outState.putString(CATEGORY_KEY, currentCategory);
        outState.putString(SCREEN_KEY, currentScreen);
    }

    /**
     * Overwrites both fields unconditionally, so a bundle lacking these keys resets them to null.
     * savedState must be non-null because it is dereferenced directly.
     */
    public static void restoreState(Bundle savedState) {
        currentCategory = savedState.getString(CATEGORY_KEY);
        currentScreen = savedState.getString(SCREEN_KEY);
    }

    /**
     * Parameterless shortcut that takes logEvent's null-bundle path: an empty string for
     * AppMetrica and an empty map for FReport.
     */
    public static void logEvent(String event) {
        logEvent(event, null);
    }

    /**
     * Returns an empty string for a null bundle. Otherwise each value passes through
     * JSONObject.wrap, which turns collections, arrays and maps into JSON forms. If put throws
     * JSONException for one key, for instance a Double NaN, the exception goes to Crashlytics and
     * only that key is left out. The loop then continues with the remaining keys.
     */
    private static String bundleToJson(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                object.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                FakturaApp.crashlytics.recordException(e);
            }
        }
        return object.toString();
    }

    /**
     * Sends the same id to both backends, each only when enabled or initialized. AppMetrica gets
     * it as the profile ID and as a custom string attribute named absClientId. Firebase gets it as
     * the user id and as a user property with the same name. FReport is not involved.
     */
    public static void sendUserProfileAttribute(String absClientId) {
        if (FakturaApp.isEnableAppMetrica) {
            UserProfile profile = UserProfile.newBuilder()
                    .apply(Attribute.customString(ABS_CLIENT_ID).withValue(absClientId)).build();
            YandexMetrica.setUserProfileID(absClientId);
            YandexMetrica.reportUserProfile(profile);
        }
        if (instance != null) {
            instance.setUserId(absClientId);
            instance.setUserProperty(ABS_CLIENT_ID, absClientId);
        }
    }

    /**
     * Reports to AppMetrica only, so neither Firebase nor FReport sees this event. The map holds
     * one entry: ("card", "screen", ACTION.OPEN) sends card with {"screen":"open"}. action must be
     * non-null because getValue is called on it.
     */
    public static void mapLogEvent(String reportName, String mapName, ACTION action) {
        Map<String, Object> map = new HashMap<>();
        map.put(mapName, action.getValue());
        if (FakturaApp.isEnableAppMetrica) {
            YandexMetrica.reportEvent(reportName, map);
        }
    }

    /**
     * Uses the event text as both key and value. For example, ("menu", "settings") sends menu with
     * {settings: settings} to Firebase and AppMetrica, and skips FReport.
     */
    public static void mapLogEvent(String reportName, String event) {
        if (instance != null) {
            Bundle bundle = new Bundle();
            bundle.putString(event, event);
            instance.logEvent(reportName, bundle);
        }
        if (FakturaApp.isEnableAppMetrica) {
            Map<String, Object> map = new HashMap<>();
            map.put(event, event);
            YandexMetrica.reportEvent(reportName, map);
        }
    }

    /**
     * Each backend gets its own payload: Firebase the bundle and AppMetrica the map. Nothing
     * checks that the two agree, so the caller keeps them consistent. Nothing goes to FReport.
     */
    public static void sendAnalyticsEvent(String eventName, Bundle bundle, HashMap<String, Object> hashMap) {
        if (instance != null) {
            instance.logEvent(eventName, bundle);
        }
        if (FakturaApp.isEnableAppMetrica) {
            YandexMetrica.reportEvent(eventName, hashMap);
        }
    }

    /**
     * A null bundle yields Collections.emptyMap(), which is immutable, so callers must not add to
     * the result in that case. Otherwise the result is a new HashMap holding a shallow copy: the
     * values are the bundle's own objects.
     */
    public static Map<String, Object> bundleToMap(Bundle extras) {
        Map<String, Object> map = new HashMap<>();
        if (extras == null) {
            return Collections.emptyMap();
        }
        for (String key : extras.keySet()) {
            map.put(key, extras.get(key));
        }
        return map;
    }

    /**
     * Reports see the value strings, not the enum names. CANCELED_BY_USER sends "canceled by user"
     * with spaces, and RESULT_SCREEN sends camelCase "resultScreen". Renaming a constant leaves
     * reports unchanged, while editing its string changes them.
     */
    public enum ACTION {
        VIEW("view"),
        BUTTON_CLICK("button_click"),
        CLICK("click"),
        OPEN("open"),
        POSITIVE_CLICK("positive_click"),
        NEGATIVE_CLICK("negative_click"),
        CLOSE("close"),
        RESULT_SCREEN("resultScreen"),
        CONFIRM("confirm"),
        CONNECTION("connection"),
        SUCCESS("success"),
        FAILURE("failure"),
        ERROR("error"),
        CANCELED_BY_USER("canceled by user"),
        EDITING("editing");

        /**
         * Set once by the constructor; getValue returns it as is, and mapLogEvent uses it as the
         * reported value.
         */
        String value;

        ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
