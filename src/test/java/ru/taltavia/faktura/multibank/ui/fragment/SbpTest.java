/*
 * Exercises the app's Faster Payments flows under Robolectric against the bank server AppRun talks
 * to: transfers by phone to other banks and to oneself, paying an organisation's code, pulling
 * money in from one's account elsewhere, consents for other banks, the default bank and account,
 * linking accounts to an external payment app, subscriptions, and transfer-by-phone settings.
 * Tests enter through the payments tab and the profile settings, through links delivered as
 * ACTION_VIEW intents, or through a launcher shortcut. The private helpers chain together:
 * settings opens the profile settings only when they are not showing, and sbpSettings,
 * phoneSettings and subscriptions build on it. Contacts serves phone lookups so a typed number
 * resolves to a name.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.AppRun.balance;
import static ru.taltavia.faktura.multibank.AppRun.boundTexts;
import static ru.taltavia.faktura.multibank.AppRun.control;
import static ru.taltavia.faktura.multibank.AppRun.payments;
import static ru.taltavia.faktura.multibank.AppRun.shownTexts;
import static ru.taltavia.faktura.multibank.AppRun.text;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.PhoneControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_me2me.FpsMe2MeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment.FpsTransferOrganizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.FpsSbpayFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestMoneyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsOkFragment;
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.TransferByPhoneSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment.AliasFragment;
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IntraSettingsFragment;

/**
 * The Faster Payments System (SBP): transfers by phone, to oneself and from oneself in other
 * banks, and the SBP settings, sent to the bank server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SbpTest {

    @Test
    public void anSbpTransferToAPhoneInThisBankCreditsItsClientWhoThenShowsAmongTheContacts() {
        // The contact is registered before the form opens, so the phone control can resolve the
        // typed number to a name through Contacts.
        Contacts.add("Анна Петрова", "+7 900 765-43-21");
        AppRun app = payments();
        FpsFragment form = sbpForm(app);
        app.pick(form, 0, "Текущий счёт");
        // Ten digits without the country code are enough: Contacts matches on the last ten digits.
        type(form, 1, "9007654321");
        assertEquals("Анна Петрова", ((PhoneControl) control(form, 1)).getPersonName().getText().toString());
        payeeBank(app, form, 2, "Тестовый банк");
        type(form, 3, "500");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());
        assertEquals("Перевод через СБП в Тестовый банк исполнен", app.paymentDone());
        // The payee's account 103 ends at 8700.00, so the 500 went to the payee's account at this
        // bank.
        assertEquals("8700.00", balance("petrova", 103));

        app.waitFor(PaymentsWithTemplatesFragment.class);
        // After the transfer the payee appears on the payments tab, and tapping her reopens the
        // SBP form with her phone already filled in.
        app.clickText("Анна Петрова");
        FpsFragment again = app.form(FpsFragment.class);
        assertEquals("9007654321", control(again, 1).getValue());
        app.activity.onBackPressed();
        // 125 000,5 − 500 = 124 500,5 on the payer's current account.
        assertTrue(app.finances().contains("Текущий счёт | 124 500,5 ₽"));
    }

    @Test
    public void aPhoneNoBankReceivesForIsTold() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The shortcut must already be published under this id, or fromShortcut fails the test.
        FpsFragment form = fromShortcut(app, "fps_shortcut", FpsFragment.class);
        app.pick(form, 0, "Текущий счёт");
        type(form, 1, "9990000000");
        payeeBank(app, form, 2, "Южный банк");
        type(form, 3, "500");
        app.click(form, R.id.btn);
        // The refusal arrives as a dialog after the request, since the form itself cannot know
        // which numbers a bank receives for.
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Получатель с номером +7 999 000-00-00 не найден в СБП: переводы на этот номер не принимает ни один банк",
                app.dialogMessage());
        // No SMS was recorded, so the refusal came before any confirmation code was sent.
        assertTrue(AppRun.bankServer().bank.sms.isEmpty());
    }

    @Test
    public void aTransferWithoutThePayeeBankIsNotSent() {
        AppRun app = payments();
        FpsFragment form = sbpForm(app);
        app.pick(form, 0, "Текущий счёт");
        type(form, 1, "9007654321");
        type(form, 3, "500");
        app.click(form, R.id.btn);
        // The form's own check shows this message right after the tap, with no wait, and the
        // request list stays empty.
        assertEquals("Выберите банк получателя", app.dialogMessage());
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aTransferToOneselfInAnotherBankOnlyLeavesTheAccount() {
        AppRun app = payments();
        app.clickText("Себе в другой банк");
        FpsFragment form = app.form(FpsFragment.class);
        assertEquals("Себе в другой банк", text(form, R.id.title_pay));
        app.pick(form, 0, "Накопительный счёт");
        type(form, 1, "9001234567");
        payeeBank(app, form, 2, "Северный банк");
        type(form, 3, "2500");
        app.click(form, R.id.btn);
        assertEquals("Перевод через СБП в Северный банк исполнен", app.paymentDone());
        // The savings account starts at 20 000 ₽: 20 000 − 2 500 = 17 500.
        assertTrue(app.finances().contains("Накопительный счёт | 17 500 ₽"));
    }

    @Test
    public void anOrganisationsSbpCodeIsPaidItsSum() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The link carries only the code's id; the bank answers with the organisation's names and
        // the sum that fill the form.
        FpsTransferOrganizationFragment form = payByLink(app, "AD10006M8KH1");
        String shown = boundTexts(form.requireView().findViewById(R.id.form_layout));
        assertTrue(shown, shown.startsWith("Кофейня «Зерно» | ООО «Зерно» | "));
        TextboxControl amount = (TextboxControl) control(form, 2);
        // The sum comes from the code, and the amount control holds it as 350.00.
        assertEquals("350.00", amount.getValue());
        app.pick(form, 4, "Текущий счёт");
        app.click(form, R.id.btn);
        assertEquals("Оплата через СБП в Кофейня «Зерно» исполнена", app.paymentDone());
        // 125 000,5 − 350 = 124 650,5.
        assertTrue(app.finances().contains("Текущий счёт | 124 650,5 ₽"));
    }

    @Test
    public void anOrganisationsPaymentAboveTheBalanceIsRefused() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        FpsTransferOrganizationFragment form = payByLink(app, "AS1000RG5E2P");
        // 20000.01 is one kopeck more than the savings account's 20 000 ₽, so the bank refuses for
        // lack of funds.
        type(form, 2, "20000.01");
        app.pick(form, 4, "Накопительный счёт");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Недостаточно средств на счёте", app.dialogMessage());
    }

    @Test
    public void aPullFromOnesAccountInAnotherBankComesToTheSbpAccount() {
        AppRun app = payments();
        app.clickText("Перевод себе через СБП");
        Me2MeRequestMoneyFragment request = app.waitFor(Me2MeRequestMoneyFragment.class);
        // The bank picker is opened only once the view state has arrived, because the state
        // carries the banks to choose from.
        app.waitUntil("the banks", () -> request.getViewState() != null);
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentBanksSelect)).getValueField().performClick();
        app.waitFor(SearchBankFragment.class);
        app.clickText("Северный банк");
        app.waitFor(Me2MeRequestMoneyFragment.class);
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentFragmentAmount)).setText("4000");
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentFragmentMessage)).setText("Из копилки");
        app.click(request, R.id.me2MeRequestFragmentFragmentButton);
        app.waitUntil("the answer", () -> "Запрос отправлен в банк".equals(ShadowToast.getTextOfLatestToast()));
        // The pulled 4 000 lands on the current account: 125 000,5 + 4 000 = 129 000,5.
        assertTrue(app.finances().contains("Текущий счёт | 129 000,5 ₽"));
    }

    @Test
    public void aPullFromABankWithoutOnesAccountIsRefused() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The link opens the request screen directly, without going through the payments tab.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://lp.bankapp.example/linksPage/me2meRequest")));
        Me2MeRequestMoneyFragment request = app.waitFor(Me2MeRequestMoneyFragment.class);
        app.waitUntil("the banks", () -> request.getViewState() != null);
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentBanksSelect)).getValueField().performClick();
        app.waitFor(SearchBankFragment.class);
        app.clickText("Южный банк");
        app.waitFor(Me2MeRequestMoneyFragment.class);
        ((TextboxControl) request.requireView().findViewById(R.id.me2MeRequestFragmentFragmentAmount)).setText("4000");
        app.click(request, R.id.me2MeRequestFragmentFragmentButton);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        // The number named is the signed-in client's phone, for which this bank holds no connected
        // account.
        assertEquals("В банке Южный банк нет вашего счёта, подключённого к СБП, для номера +7 900 123-45-67", app.dialogMessage());
    }

    @Test
    public void aRequestMadeInAnotherBankIsSentFromTheAccountChosen() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://lp.bankapp.example/linksPage/me2meTransfer?sbpRequestId=R-2001")));
        FpsMe2MeFragment form = app.form(FpsMe2MeFragment.class);
        // The form's first child is the text describing the request.
        assertEquals("Запрос из банка Северный банк на сумму 3000.00", ((TextView) ((ViewGroup) form.requireView()
                .findViewById(R.id.form_layout)).getChildAt(0)).getText().toString());
        app.pick(form, 2, "Накопительный счёт");
        app.click(form, R.id.btn);
        assertEquals("Перевод себе в Северный банк исполнен", app.paymentDone());
        // 20 000 − 3 000 = 17 000 on the account chosen in the form.
        assertTrue(app.finances().contains("Накопительный счёт | 17 000 ₽"));
    }

    @Test
    public void aRequestAlreadySentIsNotSentAgain() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        Uri link = Uri.parse("https://lp.bankapp.example/linksPage/me2meTransfer?sbpRequestId=R-2001");
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, link));
        FpsMe2MeFragment form = app.form(FpsMe2MeFragment.class);
        app.pick(form, 2, "Текущий счёт");
        app.click(form, R.id.btn);
        // The result screen is closed and the main page reached, so the second link opens from the
        // same state as the first.
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);
        app.mainPage();
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, link));
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        // Opening the same request id again is refused, because the server remembers that it was
        // executed.
        assertEquals("Запрос на перевод уже исполнен", app.dialogMessage());
    }

    @Test
    public void theSbpAccountAndBankChosenAreKeptAndShownNextTime() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        sbpSettings(app);
        app.clickText("Банк по умолчанию");
        FpsInstallBankFragment bank = app.waitFor(FpsInstallBankFragment.class);
        // The bank screen shows the signed-in client's phone.
        assertEquals("+7 900 123-45-67", text(bank, R.id.fps_install_bank_phone));
        app.click(bank, R.id.fps_install_bank_button);
        FpsCustomizationFragment account = app.waitFor(FpsCustomizationFragment.class);
        AccountsControl picker = account.requireView().findViewById(R.id.fps_customization_account);
        // The picker's text stays empty until the account set for SBP arrives. At first that is
        // the current account ending 1001.
        app.waitUntil("the SBP account", () -> picker.getText().length() > 0);
        assertEquals("Текущий счёт · 1001", picker.getText().toString());
        picker.performClick();
        app.choose("Накопительный счёт");
        app.click(account, R.id.fps_customization_button);
        // The save request has to drain before going back, or leaving the screen could race with
        // the answer.
        app.waitUntil("the answer", () -> account.getRequestList().isEmpty());
        app.activity.onBackPressed();
        // Two backs leave the account screen and then the bank screen, returning to the profile
        // settings.
        app.activity.onBackPressed();

        // settings() navigates again only if the profile settings are gone, so this call reuses
        // them when they still show.
        sbpSettings(app);
        app.clickText("Счёт для СБП");
        FpsCustomizationFragment again = app.waitFor(FpsCustomizationFragment.class);
        AccountsControl shown = again.requireView().findViewById(R.id.fps_customization_account);
        app.waitUntil("the SBP account", () -> shown.getText().length() > 0);
        // The saved choice comes back from the server as the savings account ending 1004.
        assertEquals("Накопительный счёт · 1004", shown.getText().toString());

        // This bank, the client's default one now, is offered first for a transfer to oneself.
        app.activity.findViewById(R.id.nav_payments).performClick();
        app.waitFor(PaymentsWithTemplatesFragment.class);
        app.clickText("Себе в другой банк");
        FpsFragment form = app.form(FpsFragment.class);
        control(form, 2).performClick();
        RecyclerView banks = app.waitFor(SearchBankFragment.class).requireView().findViewById(R.id.content);
        app.waitUntil("the banks", () -> banks.getChildCount() > 0);
        // Only the first row of the bank search is checked: it must be the bank just made default.
        assertEquals("Тестовый банк | ", boundTexts(banks.getChildAt(0)));
    }

    @Test
    public void theBanksAllowedToAskForMoneyAndTheirAccountAreKeptAndShownNextTime() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        sbpSettings(app);
        app.clickText("Счёт для переводов себе");
        // consent waits for the form and the accounts, so the plus button and the account picker
        // are usable.
        Me2MeSetDefAccountFragment consent = consent(app);
        app.click(consent, R.id.me2MeSetDefAccountFragmentFragmentPlus);
        SearchBankFragment banks = app.waitFor(SearchBankFragment.class);
        app.clickText("Северный банк");
        // The filter's back button returns to the consent screen with the chosen bank added.
        app.click(banks, R.id.fragment_filter_BackButton);
        // The result is not kept, because the original consent fragment is used again; the call
        // only waits for its form to show.
        consent(app);
        AccountsControl account = consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentFragmentAccount);
        account.performClick();
        app.choose("Накопительный счёт");
        app.click(consent, R.id.me2MeSetDefAccountFragmentButton);
        app.waitUntil("the answer", () -> consent.getRequestList().isEmpty());
        app.activity.onBackPressed();

        sbpSettings(app);
        app.clickText("Счёт для переводов себе");
        Me2MeSetDefAccountFragment again = consent(app);
        AccountsControl shown = again.requireView().findViewById(R.id.me2MeSetDefAccountFragmentFragmentAccount);
        app.waitUntil("the account", () -> shown.getText().length() > 0);
        assertEquals("Накопительный счёт · 1004", shown.getText().toString());
        // The bank allowed above is listed on the consent screen after a fresh visit.
        assertEquals("Северный банк | ", boundTexts(again.requireView().findViewById(R.id.me2MeSetDefAccountFragmentBanksList)));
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
        // A bank is chosen, but no account is picked before saving.
        app.clickText("Южный банк");
        app.click(banks, R.id.fragment_filter_BackButton);
        consent(app);
        app.click(consent, R.id.me2MeSetDefAccountFragmentButton);
        // Saving without an account shows the account error and sends nothing.
        assertTrue(consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentAccountError).isShown());
        assertTrue(consent.getRequestList().isEmpty());
    }

    @Test
    public void aBankAskingForConsentByALinkIsAllowedOnceTheAccountIsChosen() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://lp.bankapp.example/linksPage/confirmation?id=bank100000000003")));
        Me2MeSetDefAccountFragment consent = consent(app);
        OnBoardingDialog dialog = app.waitFor(OnBoardingDialog.class);
        assertEquals("Южный банк", text(dialog, R.id.onBoardingDialogTitle));
        app.click(dialog, R.id.onBoardingDialogButton);
        // Once the dialog is dismissed, the account error already shows, because no account has
        // been chosen yet.
        assertTrue(consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentAccountError).isShown());
        AccountsControl account = consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentFragmentAccount);
        account.performClick();
        app.choose("Текущий счёт");
        app.click(consent, R.id.me2MeSetDefAccountFragmentButton);
        app.waitUntil("the answer", () -> consent.getRequestList().isEmpty());
        // shows() looks through the whole window, because the confirmation is not inside the
        // consent fragment's view.
        assertTrue(shows(app, "Счёт для переводов себе установлен"));
        assertEquals("Южный банк | ", boundTexts(consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentBanksList)));
    }

    @Test
    public void anAccountTakenOffSberPayIsGoneFromItsList() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        sbpSettings(app);
        app.clickText("Счёт для SberPay");
        FpsSbpayAccountManagementFragment screen = app.waitFor(FpsSbpayAccountManagementFragment.class);
        RecyclerView list = screen.requireView().findViewById(R.id.sbpay_accounts_list);
        // Both counts are needed: the adapter may hold items before the rows are laid out, and
        // boundTexts reads the laid-out rows.
        app.waitUntil("the accounts", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals("Текущий счёт | 40817810000000001001 | Подключено на Телефон Ивана | ", boundTexts(list));
        // Takes the first, and only, row off through its close button.
        list.getChildAt(0).findViewById(R.id.sbpayCloseButton).performClick();
        // The empty-list block shows once no accounts are left.
        app.waitUntil("the list without it", () -> screen.requireView().findViewById(R.id.no_fps_sbpay_account_management_block).isShown());
        assertTrue(shows(app, "Счёт отключён от SberPay"));
    }

    @Test
    public void anAccountAddedToSberPayByItsLinkIsListed() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The token in the link's path is what the bank checks and what the result link sent back
        // carries.
        sberPayLink(app, "7f3a9c2e");
        FpsSbpayFragment screen = app.waitFor(FpsSbpayFragment.class);
        AccountsControl account = screen.requireView().findViewById(R.id.sbpay_fragment_account);
        // A null pay product means no account is chosen yet; with the button shown, the form is
        // ready to pick one.
        app.waitUntil("the accounts to add", () -> screen.getRequestList().isEmpty() && account.getPayProduct() == null
                && screen.requireView().findViewById(R.id.sbpay_fragment_button).isShown());
        account.performClick();
        app.choose("Накопительный счёт");
        app.click(screen, R.id.sbpay_fragment_button);
        app.waitUntil("the answer", () -> app.dialogMessage() != null);
        assertEquals("Счёт «Накопительный счёт» подключён к SberPay", app.dialogMessage());
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling the dialog and idling the main looper lets the app start the external app's
        // result link before it is read.
        ShadowLooper.idleMainLooper();
        // The result link carries the same token and a success outcome.
        assertEquals("sbpay://tokenIntent/7f3a9c2e/success", lastStarted(app));

        app.mainPage();
        sbpSettings(app);
        app.clickText("Счёт для SberPay");
        RecyclerView list = app.waitFor(FpsSbpayAccountManagementFragment.class).requireView().findViewById(R.id.sbpay_accounts_list);
        // Two rows: the account that was already linked plus the savings account just added.
        app.waitUntil("the accounts", () -> list.getChildCount() == 2);
        assertTrue(boundTexts(list).contains("Накопительный счёт | 40817810000000001004 | Подключено на SberPay"));
    }

    @Test
    public void aSberPayLinkUsedOnceIsRefused() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        sberPayLink(app, "5b21d0aa");
        FpsSbpayFragment first = app.waitFor(FpsSbpayFragment.class);
        // The first visit is closed without adding any account.
        app.click(first, R.id.sbpay_fragment_close_button);
        app.mainPage();
        sberPayLink(app, "5b21d0aa");
        FpsSbpayFragment again = app.waitFor(FpsSbpayFragment.class);
        AccountsControl account = again.requireView().findViewById(R.id.sbpay_fragment_account);
        app.waitUntil("the accounts to add", () -> again.getRequestList().isEmpty()
                && again.requireView().findViewById(R.id.sbpay_fragment_button).isShown());
        account.performClick();
        app.choose("Накопительный счёт");
        app.click(again, R.id.sbpay_fragment_button);
        app.waitUntil("the answer", () -> app.dialogMessage() != null);
        // The second opening of the same token is refused by the bank, although the first visit
        // added nothing.
        assertEquals("Ссылка для подключения SberPay недействительна. Повторите подключение в SberPay", app.dialogMessage());
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        // On refusal, the result link carries the token with a failed outcome.
        assertEquals("sbpay://tokenIntent/5b21d0aa/failed", lastStarted(app));
    }

    @Test
    public void theSberPayBannerOfTheMainPageLeadsToTheAppsDownload() {
        AppRun app = new AppRun();
        // The banner flag is set in the server's bank settings before sign-in, so the main page is
        // built with the banner.
        AppRun.bankServer().bank.bankInfo.getAsJsonObject("settings").addProperty("sbpayBannerEnabled", true);
        app.signInToMainPage();
        app.openBanner("Оплачивайте покупки телефоном через SberPay");
        SbpayDownloadFragment download = app.waitFor(SbpayDownloadFragment.class);
        app.click(download, R.id.sbpay_download_button);
        // The download button opens the store search for the app.
        assertEquals("https://play.google.com/store/search?c=apps&q=SberPay", lastStarted(app));
    }

    @Test
    public void theAccountASubscriptionPaysFromIsChangedAndShownNextTime() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        subscriptions(app);
        app.clickText("Такси «Быстро»");
        SbpSubscriptionDetailFragment detail = subscription(app);
        AccountsControl account = detail.requireView().findViewById(R.id.accountControl);
        assertEquals("Текущий счёт · 1001", account.getText().toString());
        // Saving stays disabled until the account differs from the one the subscription already
        // pays from.
        assertFalse(detail.requireView().findViewById(R.id.saveButton).isEnabled());
        account.performClick();
        app.choose("Накопительный счёт");
        app.click(detail, R.id.saveButton);
        SubscriptionsOkFragment ok = app.waitFor(SubscriptionsOkFragment.class);
        assertEquals("Платежи по подписке будут списываться со счёта «Накопительный счёт»", text(ok, R.id.message));
        app.click(ok, R.id.actionButton);

        // The ok screen's action button returns to the subscriptions list, which listed() waits
        // for.
        listed(app);
        app.clickText("Такси «Быстро»");
        AccountsControl shown = subscription(app).requireView().findViewById(R.id.accountControl);
        // On the next visit the subscription shows the savings account ending 1004 that was saved.
        assertEquals("Накопительный счёт · 1004", shown.getText().toString());
    }

    @Test
    public void aSubscriptionTurnedOffIsGoneFromTheList() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        subscriptions(app);
        app.clickText("Онлайн-кинотеатр «Экран»");
        SbpSubscriptionDetailFragment detail = subscription(app);
        app.click(detail, R.id.disableBinding);
        // Turning a subscription off asks for confirmation first; nothing is sent until
        // "Отключить" is tapped.
        assertEquals("Отключить подписку? Организация больше не сможет списывать деньги", app.dialogMessage());
        app.clickText("Отключить");
        SubscriptionsOkFragment ok = app.waitFor(SubscriptionsOkFragment.class);
        assertEquals("Подписка отключена", text(ok, R.id.message));
        app.click(ok, R.id.actionButton);
        RecyclerView items = listed(app);
        // The adapter count drops to 1 before the rows rebind, so idle() lets the rows catch up
        // before their texts are read.
        app.waitUntil("the list refreshed", () -> items.getAdapter().getItemCount() == 1);
        app.idle();
        assertEquals("Такси «Быстро» | ", boundTexts(items));
    }

    @Test
    public void aSubscriptionAMerchantsCodeOffersIsMadeAndListed() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The code's link leads the bank to offer a new subscription with its merchant and monthly
        // sum.
        openCode(app, "SB1000VOLNA1");
        SbpSubscriptionFragment offer = app.waitFor(SbpSubscriptionFragment.class);
        AccountsControl account = offer.requireView().findViewById(R.id.accountControl);
        app.waitUntil("the accounts", () -> offer.getRequestList().isEmpty());
        assertEquals("Музыкальный сервис «Волна»", text(offer, R.id.tradeName));
        assertEquals("Сервис будет списывать 199 ₽ в месяц с выбранного счёта", text(offer, R.id.fpsSettingsSubTitle));
        account.performClick();
        app.choose("Текущий счёт");
        app.click(offer, R.id.saveButton);
        SubscriptionsOkFragment ok = app.waitFor(SubscriptionsOkFragment.class);
        assertEquals("Подписка оформлена. Платежи по подписке будут списываться со счёта «Текущий счёт»", text(ok, R.id.message));
        app.click(ok, R.id.actionButton);
        // After the ok screen, the app opens the merchant's return link.
        assertEquals("https://volna.example/subscribed", lastStarted(app));

        app.mainPage();
        subscriptions(app);
        app.clickText("Музыкальный сервис «Волна»");
        assertEquals("Текущий счёт · 1001", ((AccountsControl) subscription(app).requireView().findViewById(R.id.accountControl)).getText().toString());
    }

    @Test
    public void aSubscriptionMadeAlreadyIsNotMadeAgain() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        openCode(app, "SB1000EKRAN1");
        SubscriptionErrorFragment error = app.waitFor(SubscriptionErrorFragment.class);
        // A code for a subscription that already exists opens the error screen instead of the
        // offer.
        assertEquals("Вы уже подписаны на Онлайн-кинотеатр «Экран»: её счёт можно сменить в подписках СБП", text(error, R.id.message));
        app.click(error, R.id.changeSubscription);
        // The error screen's button leads to the subscriptions list.
        listed(app);
    }

    @Test
    public void theAccountChosenForTransfersByPhoneIsTheOneATransferByPhoneCredits() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The first client sets the savings account for incoming transfers by phone within this
        // bank, then signs out so that the other seed client can pay him.
        phoneSettings(app);
        app.clickText("Свой банк");
        IntraSettingsFragment intra = app.waitFor(IntraSettingsFragment.class);
        AccountsControl account = intra.requireView().findViewById(R.id.intra_settings_account);
        // The picker is used only after the accounts request drains and the looper idles.
        app.waitUntil("the accounts", () -> intra.getRequestList().isEmpty());
        app.idle();
        account.performClick();
        app.choose("Накопительный счёт");
        app.click(intra, R.id.intra_settings_button);
        app.waitUntil("the answer", () -> "Счёт по умолчанию для СБП установлен".equals(ShadowToast.getTextOfLatestToast()));

        // Signs out to the login screen, where the sign-in helper below continues.
        app.activity.onLogout(true, true);
        signInAsPetrova(app);
        app.activity.findViewById(R.id.nav_payments).performClick();
        app.waitFor(PaymentsWithTemplatesFragment.class);
        app.clickText("Другое");
        app.choice("Свой банк");
        app.choice("По номеру телефона");
        TransferByPhoneFragment form = app.form(TransferByPhoneFragment.class);
        app.pick(form, 0, "Текущий счёт");
        type(form, 1, "9001234567");
        TextView payee = control(form, 1).findViewById(R.id.user_name);
        // The payee's name is filled in only after the typed number is resolved, so the test waits
        // for it.
        app.waitUntil("the payee's name", () -> payee.length() > 0);
        assertEquals("Иван Иванович И.", payee.getText().toString());
        type(form, 2, "700");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);
        // The first client's savings account 104 goes from 20 000 to 20 700, while his current
        // account 101 stays at 125000.50: the transfer followed the account set above.
        assertEquals("20700.00", balance("ivanov", 104));
        assertEquals("125000.50", balance("ivanov", 101));
    }

    @Test
    public void aCardLinkedToThePhoneIsShownNextTimeAndUnlinked() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        phoneSettings(app);
        AliasFragment alias = alias(app);
        // The alias screen shows the client's phone in its mask.
        assertEquals("+7 (900) 123-45-67", ((MaskControl) alias.requireView().findViewById(R.id.aliasFragmentPhoneField)).getText().toString());
        alias.requireView().findViewById(R.id.aliasFragmentAccount).performClick();
        app.choose("Дебетовая карта");
        // The button stays disabled after picking the card until the checkbox below is ticked.
        assertFalse(alias.requireView().findViewById(R.id.aliasFragmentButton).isEnabled());
        ((CheckBox) alias.requireView().findViewById(R.id.aliasFragmentCheckBox)).setChecked(true);
        app.click(alias, R.id.aliasFragmentButton);
        // The disable button shows once the server has linked the card.
        app.waitUntil("the card linked", () -> alias.requireView().findViewById(R.id.aliasFragmentDisableButton).isShown());
        assertTrue(shows(app, "Карта привязана к номеру телефона"));
        app.activity.onBackPressed();

        phoneSettings(app);
        AliasFragment again = alias(app);
        AccountsControl card = again.requireView().findViewById(R.id.aliasFragmentAccount);
        app.waitUntil("the linked card", () -> card.getText().length() > 0);
        // On the next visit the linked card comes back, shown by its last digits 4321.
        assertEquals("Дебетовая карта · 4321", card.getText().toString());
        app.click(again, R.id.aliasFragmentDisableButton);
        // After unlinking, the link button shows again and the disable button is gone.
        app.waitUntil("the card unlinked", () -> again.requireView().findViewById(R.id.aliasFragmentButton).isShown()
                && !again.requireView().findViewById(R.id.aliasFragmentDisableButton).isShown());
        assertTrue(shows(app, "Карта отвязана от номера телефона"));
    }

    /** Taps the launcher's shortcut of the app with this id, as the app published it. */
    private static <T extends PaymentFragment> T fromShortcut(AppRun app, String id, Class<T> type) {
        // Looks through the shortcuts the app published as dynamic, matching on the id.
        for (ShortcutInfo shortcut : app.activity.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if (shortcut.getId().equals(id)) {
                // The shortcut's own intent is delivered, as a launcher would send it.
                app.controller.newIntent(shortcut.getIntent());
                return app.form(type);
            }
        }
        // Fails the test when the app published no shortcut with this id.
        throw new AssertionError("no shortcut " + id);
    }

    /** Opens the link the SberPay app opens the bank's app with to add an account. */
    private static void sberPayLink(AppRun app, String token) {
        // The token goes into the link's last path segment.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://lp.bankapp.example/linksPage/sbpay/" + token)));
    }

    /** The link the app last opened another app (SberPay) with. */
    private static String lastStarted(AppRun app) {
        // Stays null when the app started nothing.
        String link = null;
        // Drains the queue of started activities and keeps the last one's data. A later call
        // therefore sees only activities started after this one.
        for (Intent intent = Shadows.shadowOf(app.activity).getNextStartedActivity(); intent != null;
             intent = Shadows.shadowOf(app.activity).getNextStartedActivity()) {
            link = intent.getDataString();
        }
        return link;
    }

    /** The SBP subscriptions of the SBP settings, once listed. */
    private static void subscriptions(AppRun app) {
        sbpSettings(app);
        app.clickText("Подписки СБП");
        listed(app);
    }

    /** The subscriptions' list once they show. */
    private static RecyclerView listed(AppRun app) {
        // Waits until the list is shown and has rows, then idles so that the rows are bound before
        // callers read them.
        RecyclerView items = app.waitFor(SubscriptionsListFragment.class).requireView().findViewById(R.id.recyclerView);
        app.waitUntil("the subscriptions", () -> items.isShown() && items.getChildCount() > 0);
        app.idle();
        return items;
    }

    /** A subscription's screen once the accounts came. */
    private static SbpSubscriptionDetailFragment subscription(AppRun app) {
        SbpSubscriptionDetailFragment detail = app.waitFor(SbpSubscriptionDetailFragment.class);
        AccountsControl account = detail.requireView().findViewById(R.id.accountControl);
        // The accounts control has text only once the accounts answer has arrived.
        app.waitUntil("the accounts", () -> detail.getRequestList().isEmpty() && account.getText().length() > 0);
        return detail;
    }

    /** The settings of transfers by phone, from the profile's settings. */
    private static void phoneSettings(AppRun app) {
        settings(app);
        app.clickText("Переводы по номеру телефона");
        app.waitFor(TransferByPhoneSettingsFragment.class);
    }

    /** The card tab of the settings of transfers by phone once the alias came. */
    private static AliasFragment alias(AppRun app) {
        AliasFragment alias = app.waitFor(AliasFragment.class);
        // Waits until the requests drain and the masked phone field has text, which means the
        // alias has arrived.
        app.waitUntil("the alias", () -> alias.getRequestList().isEmpty()
                && ((MaskControl) alias.requireView().findViewById(R.id.aliasFragmentPhoneField)).getText().length() > 0);
        return alias;
    }

    /** Signs the other seed client in, her temporary password changed on the way. */
    private static void signInAsPetrova(AppRun app) {
        // The second seed client signs in with a temporary password, which makes the app demand a
        // new one.
        LoginFragment login = app.waitFor(LoginFragment.class);
        app.type(login, R.id.login, "petrova");
        app.type(login, R.id.password, "temp123");
        app.click(login, R.id.sign_in);
        ChangePasswordFragment change = app.waitFor(ChangePasswordFragment.class);
        app.type(change, R.id.old_password, "temp123");
        app.type(change, R.id.new_password, "petrova456");
        app.type(change, R.id.re_enter_new_password, "petrova456");
        app.click(change, R.id.change_password);
        // Skipping PIN setup goes straight on to the main page.
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        app.mainPage();
    }

    /** The consent screen once its form and the accounts came. */
    private static Me2MeSetDefAccountFragment consent(AppRun app) {
        Me2MeSetDefAccountFragment consent = app.waitFor(Me2MeSetDefAccountFragment.class);
        // The save button shows only once the form is built, so it is waited for together with the
        // drained requests.
        app.waitUntil("the form", () -> consent.getRequestList().isEmpty()
                && consent.requireView().findViewById(R.id.me2MeSetDefAccountFragmentButton).isShown());
        return consent;
    }

    /** The SBP settings sheet of the profile's settings. */
    private static void sbpSettings(AppRun app) {
        settings(app);
        app.clickText("Система быстрых платежей");
        // The sheet is looked up twice, because its container must be shown and not merely
        // attached.
        app.waitUntil("the SBP settings", () -> app.find(SbpSettingsBottomSheetDialog.class) != null
                && app.find(SbpSettingsBottomSheetDialog.class).requireView().findViewById(R.id.items_container).isShown());
    }

    /** The profile's settings, from the operations tab's toolbar, unless they show. */
    private static void settings(AppRun app) {
        // Skips the navigation when the profile settings already show, so callers can chain
        // helpers without stacking another settings screen.
        if (app.find(SettingsProfileFragment.class) == null) {
            app.activity.findViewById(R.id.nav_operations).performClick();
            // The operations tab's toolbar button opens the profile, whose settings entry is
            // tapped next.
            app.click(app.waitFor(OperationsFragment.class), R.id.profileOrBackButton);
            ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileTest.entry(app, "Настройки");
            app.waitFor(SettingsProfileFragment.class);
        }
    }

    /** The SBP transfer form from the transfer-type sheet of the payments tab. */
    private static FpsFragment sbpForm(AppRun app) {
        // The payments tab's "Другое" sheet leads, through two choices, to the SBP form.
        app.clickText("Другое");
        app.choice("Другой банк");
        app.choice("Через СБП");
        return app.form(FpsFragment.class);
    }

    /**
     * Opens the bank's payment link to an SBP code (as a shop's page opens it; the camera that
     * would read the code is a host), checked by the bank, which names the form that pays it.
     */
    private static FpsTransferOrganizationFragment payByLink(AppRun app, String qrcId) {
        openCode(app, qrcId);
        return app.form(FpsTransferOrganizationFragment.class);
    }

    private static void openCode(AppRun app, String qrcId) {
        // Delivered as an ACTION_VIEW intent to the running activity, as a browser would hand over
        // the link.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://lp.bankapp.example/linksPage/qr/" + qrcId)));
    }

    /** Picks the payee bank from the SBP banks the form offers. */
    private static void payeeBank(AppRun app, FpsFragment form, int index, String name) {
        // Tapping the bank control opens the bank search; the wait for FpsFragment afterwards
        // makes sure the form is back before the next field is filled.
        control(form, index).performClick();
        app.waitFor(SearchBankFragment.class);
        app.clickText(name);
        app.waitFor(FpsFragment.class);
    }

    /**
     * Sets a form control's text directly, so the control at this index must be a TextboxControl.
     */
    private static void type(PaymentFragment form, int index, String text) {
        ((TextboxControl) control(form, index)).setText(text);
    }

    /**
     * The device's phone book (a host): the contacts a test puts in, found by the last ten digits
     * of a number as ContactsContract.PhoneLookup finds them.
     */
    public static class Contacts extends ContentProvider {

        /**
         * Names keyed by the last ten digits of the number. Entries are only added, never removed,
         * by this class.
         */
        private static final Map<String, String> NAMES = new HashMap<>();

        static void add(String name, String phone) {
            NAMES.put(last10(phone), name);
            // Registers this provider under the contacts authority on every add, so that lookups
            // through the resolver reach it.
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }

        private static String last10(String phone) {
            String digits = phone.replaceAll("\\D", "");
            // "+7 900 765-43-21" gives the digits 79007654321 and so the key 9007654321. Numbers
            // with fewer than ten digits are kept whole.
            return digits.length() < 10 ? digits : digits.substring(digits.length() - 10);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the requested columns and stays empty when no name matches.
            MatrixCursor cursor = new MatrixCursor(projection);
            String name = NAMES.get(last10(uri.getLastPathSegment()));
            // A row is returned only for phone lookup URIs of a known number.
            if (name != null && uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Only the display name is filled; every other requested column is null.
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
            // The provider is read-only; writes throw.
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
        // shownTexts joins entries with " | ", so adding the separator makes the match end where
        // an entry ends.
        return shownTexts(app.activity.getWindow().getDecorView()).contains(text + " | ");
    }
}
