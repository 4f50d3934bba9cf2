package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.PhoneControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_me2me.FpsMe2MeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragment;
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestMoneyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment;

/**
 * The Faster Payments System (SBP): transfers by phone, to oneself and from oneself in other
 * banks, and the SBP settings, sent to the bank server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SbpTest {

    @Test
    public void anSbpTransferToAPhoneInThisBankCreditsItsClientWhoThenShowsAmongTheContacts() throws Exception {
        Contacts.add("Анна Петрова", "+7 900 765-43-21");
        AppRun app = payments();
        FpsFragment form = sbpForm(app);
        pick(app, form, 0, "Текущий счёт");
        type(form, 1, "9007654321");
        assertEquals("Анна Петрова", ((PhoneControl) control(form, 1)).getPersonName().getText().toString());
        payeeBank(app, form, 2, "Тестовый банк");
        type(form, 3, "500");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());
        ConfirmedPaymentFragment done = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Перевод через СБП в Тестовый банк исполнен", text(done, R.id.confirmed_payment_comment));
        app.click(done, R.id.confirmed_payment_ok);
        assertEquals("8700.00", balance("petrova", 103));

        app.waitFor(PaymentsWithTemplatesFragment.class);
        app.drawScreen(new File("target/sbp-payments.png"));
        app.clickText("Анна Петрова");
        FpsFragment again = form(app, FpsFragment.class);
        assertEquals("9007654321", control(again, 1).getValue());
        app.activity.onBackPressed();
        assertTrue(finances(app).contains("Текущий счёт | 124 500,5 ₽"));
    }

    @Test
    public void aPhoneNoBankReceivesForIsTold() {
        AppRun app = payments();
        FpsFragment form = sbpForm(app);
        pick(app, form, 0, "Текущий счёт");
        type(form, 1, "9990000000");
        payeeBank(app, form, 2, "Южный банк");
        type(form, 3, "500");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Получатель с номером +7 999 000-00-00 не найден в СБП: переводы на этот номер не принимает ни один банк",
                app.dialogMessage());
        assertTrue(AppRun.bankServer().bank.sms.isEmpty());
    }

    @Test
    public void aTransferWithoutThePayeeBankIsNotSent() {
        AppRun app = payments();
        FpsFragment form = sbpForm(app);
        pick(app, form, 0, "Текущий счёт");
        type(form, 1, "9007654321");
        type(form, 3, "500");
        app.click(form, R.id.btn);
        assertEquals("Выберите банк получателя", app.dialogMessage());
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aTransferToOneselfInAnotherBankOnlyLeavesTheAccount() {
        AppRun app = payments();
        app.clickText("Себе в другой банк");
        FpsFragment form = form(app, FpsFragment.class);
        assertEquals("Себе в другой банк", text(form, R.id.title_pay));
        pick(app, form, 0, "Накопительный счёт");
        type(form, 1, "9001234567");
        payeeBank(app, form, 2, "Северный банк");
        type(form, 3, "2500");
        app.click(form, R.id.btn);
        ConfirmedPaymentFragment done = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Перевод через СБП в Северный банк исполнен", text(done, R.id.confirmed_payment_comment));
        app.click(done, R.id.confirmed_payment_ok);
        assertTrue(finances(app).contains("Накопительный счёт | 17 500 ₽"));
    }

    @Test
    public void aPullFromOnesAccountInAnotherBankComesToTheSbpAccount() throws Exception {
        AppRun app = payments();
        app.clickText("Перевод себе через СБП");
        Me2MeRequestMoneyFragment request = app.waitFor(Me2MeRequestMoneyFragment.class);
        app.waitUntil("the banks", () -> request.getViewState() != null);
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentBanksSelect)).getValueField().performClick();
        app.waitFor(SearchBankFragment.class);
        app.clickText("Северный банк");
        app.waitFor(Me2MeRequestMoneyFragment.class);
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentFragmentAmount)).setText("4000");
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentFragmentMessage)).setText("Из копилки");
        app.drawScreen(new File("target/sbp-me2me-request.png"));
        app.click(request, R.id.me2MeRequestFragmentFragmentButton);
        app.waitUntil("the answer", () -> "Запрос отправлен в банк".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(finances(app).contains("Текущий счёт | 129 000,5 ₽"));
    }

    @Test
    public void aPullFromABankWithoutOnesAccountIsRefused() {
        AppRun app = payments();
        app.clickText("Перевод себе через СБП");
        Me2MeRequestMoneyFragment request = app.waitFor(Me2MeRequestMoneyFragment.class);
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentBanksSelect)).getValueField().performClick();
        app.waitFor(SearchBankFragment.class);
        app.clickText("Южный банк");
        app.waitFor(Me2MeRequestMoneyFragment.class);
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentFragmentAmount)).setText("4000");
        app.click(request, R.id.me2MeRequestFragmentFragmentButton);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("В банке Южный банк нет вашего счёта, подключённого к СБП, для номера +7 900 123-45-67", app.dialogMessage());
    }

    @Test
    public void aRequestMadeInAnotherBankIsSentFromTheAccountChosen() throws Exception {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://lp.bankapp.example/linksPage/me2meTransfer?sbpRequestId=R-2001")));
        FpsMe2MeFragment form = form(app, FpsMe2MeFragment.class);
        app.drawScreen(new File("target/sbp-me2me-transfer.png"));
        assertEquals("Запрос из банка Северный банк на сумму 3000.00", ((TextView) ((ViewGroup) form.requireView()
                .findViewById(R.id.form_layout)).getChildAt(0)).getText().toString());
        pick(app, form, 2, "Накопительный счёт");
        app.click(form, R.id.btn);
        ConfirmedPaymentFragment done = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Перевод себе в Северный банк исполнен", text(done, R.id.confirmed_payment_comment));
        app.click(done, R.id.confirmed_payment_ok);
        assertTrue(finances(app).contains("Накопительный счёт | 17 000 ₽"));
    }

    @Test
    public void aRequestAlreadySentIsNotSentAgain() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        Uri link = Uri.parse("https://lp.bankapp.example/linksPage/me2meTransfer?sbpRequestId=R-2001");
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, link));
        FpsMe2MeFragment form = form(app, FpsMe2MeFragment.class);
        pick(app, form, 2, "Текущий счёт");
        app.click(form, R.id.btn);
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);
        app.mainPage();
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, link));
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Запрос на перевод уже исполнен", app.dialogMessage());
    }

    @Test
    public void theSbpAccountAndBankChosenAreKeptAndShownNextTime() throws Exception {
        AppRun app = new AppRun();
        app.signInToMainPage();
        sbpSettings(app);
        app.drawScreen(new File("target/sbp-settings.png"));
        app.clickText("Банк по умолчанию");
        FpsInstallBankFragment bank = app.waitFor(FpsInstallBankFragment.class);
        assertEquals("+7 900 123-45-67", text(bank, R.id.fps_install_bank_phone));
        app.drawScreen(new File("target/sbp-install-bank.png"));
        app.click(bank, R.id.fps_install_bank_button);
        FpsCustomizationFragment account = app.waitFor(FpsCustomizationFragment.class);
        AccountsControl picker = account.requireView().findViewById(R.id.fps_customization_account);
        app.waitUntil("the SBP account", () -> picker.getText().length() > 0);
        assertEquals("Текущий счёт · 1001", picker.getText().toString());
        picker.performClick();
        app.choose("Накопительный счёт");
        app.click(account, R.id.fps_customization_button);
        app.waitUntil("the answer", () -> account.getRequestList().isEmpty());
        app.drawScreen(new File("target/sbp-account.png"));
        app.activity.onBackPressed();
        app.activity.onBackPressed();

        sbpSettings(app);
        app.clickText("Счёт для СБП");
        FpsCustomizationFragment again = app.waitFor(FpsCustomizationFragment.class);
        AccountsControl shown = again.requireView().findViewById(R.id.fps_customization_account);
        app.waitUntil("the SBP account", () -> shown.getText().length() > 0);
        assertEquals("Накопительный счёт · 1004", shown.getText().toString());
    }

    @Test
    public void theBanksAllowedToAskForMoneyAndTheirAccountAreKeptAndShownNextTime() throws Exception {
        AppRun app = new AppRun();
        app.signInToMainPage();
        sbpSettings(app);
        app.clickText("Счёт для переводов себе");
        Me2MeSetDefAccountFragment consent = consent(app);
        app.click(consent, R.id.me2MeSetDefAccountFragmentFragmentPlus);
        SearchBankFragment banks = app.waitFor(SearchBankFragment.class);
        app.clickText("Северный банк");
        app.drawScreen(new File("target/sbp-consent-banks.png"));
        app.click(banks, R.id.fragment_filter_BackButton);
        consent(app);
        AccountsControl account = consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentFragmentAccount);
        account.performClick();
        app.choose("Накопительный счёт");
        app.click(consent, R.id.me2MeSetDefAccountFragmentButton);
        app.waitUntil("the answer", () -> consent.getRequestList().isEmpty());
        app.drawScreen(new File("target/sbp-consent.png"));
        app.activity.onBackPressed();

        sbpSettings(app);
        app.clickText("Счёт для переводов себе");
        Me2MeSetDefAccountFragment again = consent(app);
        AccountsControl shown = again.requireView().findViewById(R.id.me2MeSetDefAccountFragmentFragmentAccount);
        app.waitUntil("the account", () -> shown.getText().length() > 0);
        assertEquals("Накопительный счёт · 1004", shown.getText().toString());
        assertEquals("Северный банк | ", texts(again.requireView().findViewById(R.id.me2MeSetDefAccountFragmentBanksList), new StringBuilder()).toString());
    }

    @Test
    public void banksAllowedWithoutAnAccountAreNotSent() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        sbpSettings(app);
        app.clickText("Счёт для переводов себе");
        Me2MeSetDefAccountFragment consent = consent(app);
        app.click(consent, R.id.me2MeSetDefAccountFragmentFragmentPlus);
        SearchBankFragment banks = app.waitFor(SearchBankFragment.class);
        app.clickText("Южный банк");
        app.click(banks, R.id.fragment_filter_BackButton);
        consent(app);
        app.click(consent, R.id.me2MeSetDefAccountFragmentButton);
        assertTrue(consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentAccountError).isShown());
        assertTrue(consent.getRequestList().isEmpty());
    }

    @Test
    public void aBankAskingForConsentByALinkIsAllowedOnceTheAccountIsChosen() throws Exception {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://lp.bankapp.example/linksPage/confirmation?id=bank100000000003")));
        Me2MeSetDefAccountFragment consent = consent(app);
        OnBoardingDialog dialog = app.waitFor(OnBoardingDialog.class);
        assertEquals("Южный банк", text(dialog, R.id.onBoardingDialogTitle));
        app.click(dialog, R.id.onBoardingDialogButton);
        assertTrue(consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentAccountError).isShown());
        AccountsControl account = consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentFragmentAccount);
        account.performClick();
        app.choose("Текущий счёт");
        app.click(consent, R.id.me2MeSetDefAccountFragmentButton);
        app.waitUntil("the answer", () -> consent.getRequestList().isEmpty());
        assertTrue(shows(app, "Счёт для переводов себе установлен"));
        assertEquals("Южный банк | ", texts(consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentBanksList), new StringBuilder()).toString());
    }

    /** The consent screen once its form and the accounts came. */
    private static Me2MeSetDefAccountFragment consent(AppRun app) {
        Me2MeSetDefAccountFragment consent = app.waitFor(Me2MeSetDefAccountFragment.class);
        app.waitUntil("the form", () -> consent.getRequestList().isEmpty()
                && consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentButton).isShown());
        return consent;
    }

    /** From the profile (the operations tab's toolbar) to the SBP settings of its settings. */
    private static void sbpSettings(AppRun app) {
        app.activity.findViewById(R.id.nav_operations).performClick();
        app.click(app.waitFor(OperationsFragment.class), R.id.profileOrBackButton);
        app.waitFor(ProfileFragment.class);
        app.clickText("Настройки");
        app.waitFor(SettingsProfileFragment.class);
        app.clickText("Система быстрых платежей");
        app.waitUntil("the SBP settings", () -> app.find(SbpSettingsBottomSheetDialog.class) != null
                && app.find(SbpSettingsBottomSheetDialog.class).requireView().findViewById(R.id.items_container).isShown());
    }

    /** Opens the payments tab of a signed-in client. */
    private static AppRun payments() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.activity.findViewById(R.id.nav_payments).performClick();
        app.waitFor(PaymentsWithTemplatesFragment.class);
        return app;
    }

    /** The SBP transfer form from the transfer-type sheet of the payments tab. */
    private static FpsFragment sbpForm(AppRun app) {
        app.clickText("Другое");
        choice(app, "Другой банк");
        choice(app, "Через СБП");
        return form(app, FpsFragment.class);
    }

    /** Picks the payee bank from the SBP banks the form offers. */
    private static void payeeBank(AppRun app, FpsFragment form, int index, String name) {
        control(form, index).performClick();
        app.waitFor(SearchBankFragment.class);
        app.clickText(name);
        app.waitFor(FpsFragment.class);
    }

    /** Taps the choice of the transfer-type sheet with this text. */
    private static void choice(AppRun app, String text) {
        TransferModeBottomSheetDialog sheet = app.waitFor(TransferModeBottomSheetDialog.class);
        for (int step : new int[]{R.id.container_step_one_bottomSheet, R.id.container_step_two_bottomSheet}) {
            ViewGroup items = sheet.requireView().findViewById(step);
            for (int i = 0; items.isShown() && i < items.getChildCount(); i++) {
                if (text.equals(((TextView) items.getChildAt(i).findViewById(R.id.transferMode_editText)).getText().toString())) {
                    items.getChildAt(i).performClick();
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        fail("no choice \"" + text + "\" in the sheet");
    }

    /** The payment form once its accounts (and what else it loads) came. */
    private static <T extends PaymentFragment> T form(AppRun app, Class<T> type) {
        T form = app.waitFor(type);
        app.waitUntil("the form's data", () -> form.getRequestList().isEmpty()
                && ((ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildCount() > 0);
        return form;
    }

    private static ValidateControl control(PaymentFragment form, int index) {
        return (ValidateControl) ((ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildAt(index);
    }

    private static void pick(AppRun app, PaymentFragment form, int index, String product) {
        control(form, index).performClick();
        app.choose(product);
    }

    private static void type(PaymentFragment form, int index, String text) {
        ((TextboxControl) control(form, index)).setText(text);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    /**
     * The device's phone book (a host): the contacts a test puts in, found by the last ten digits
     * of a number as ContactsContract.PhoneLookup finds them.
     */
    public static class Contacts extends ContentProvider {

        private static final Map<String, String> NAMES = new HashMap<>();

        static void add(String name, String phone) {
            NAMES.put(last10(phone), name);
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }

        private static String last10(String phone) {
            String digits = phone.replaceAll("\\D", "");
            return digits.length() < 10 ? digits : digits.substring(digits.length() - 10);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String name = NAMES.get(last10(uri.getLastPathSegment()));
            if (name != null && uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = ContactsContract.PhoneLookup.DISPLAY_NAME.equals(projection[i]) ? name : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    /** Whether the window shows this text (a snackbar's, a screen's). */
    private static boolean shows(AppRun app, String text) {
        return texts(app.activity.getWindow().getDecorView(), new StringBuilder()).toString().contains(text + " | ");
    }

    /** The balance the bank keeps for a client's account. */
    private static String balance(String login, long account) {
        for (JsonElement element : AppRun.bankServer().bank.clients.get(login).accounts) {
            if (element.getAsJsonObject().get("id").getAsLong() == account) {
                return element.getAsJsonObject().get("balance").getAsBigDecimal().setScale(2).toPlainString();
            }
        }
        throw new AssertionError("no account " + account);
    }

    /** The main page's accounts and cards as they show, one a line. */
    @SuppressWarnings("unchecked")
    private static String finances(AppRun app) {
        app.activity.findViewById(R.id.nav_main).performClick();
        app.waitUntil("the main page's accounts", () -> {
            MainPageFragment page = app.find(MainPageFragment.class);
            View view = page == null ? null : page.getView();
            return view != null && page.getRequestList().isEmpty()
                    && ((RecyclerView) view.findViewById(R.id.finances_list)).getAdapter().getItemCount() > 0;
        });
        RecyclerView list = app.find(MainPageFragment.class).requireView().findViewById(R.id.finances_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts(holder.itemView, out).append("\n");
        }
        return out.toString();
    }

    /** The shown texts under the view; sums' narrow and non-breaking spaces read as spaces. */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText().toString().replaceAll("[\\s\\u00a0\\u202f]", " ")).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
