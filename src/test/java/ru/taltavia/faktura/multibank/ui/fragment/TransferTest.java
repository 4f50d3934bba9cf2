package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;

/**
 * Transfers from the payments tab: the transfer-type sheet and the transfers it and the tab offer,
 * sent to the bank server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void eachChoiceOfTheTransferSheetOpensItsScreen() {
        AppRun app = payments();
        app.clickText("Себе");
        choice(app, "Свой банк");
        assertEquals("Перевод между своими счетами", title(app.waitFor(TransferInnerFragment.class)));

        back(app);
        app.clickText("Себе");
        choice(app, "Другой банк");
        assertEquals("По номеру счёта | По номеру карты", choices(app));
        choice(app, "По номеру счёта");
        assertEquals("Перевод на свой счёт в другом банке", title(app.waitFor(TransferOtherFragment.class)));

        back(app);
        app.clickText("Другое");
        choice(app, "Свой банк");
        assertEquals("По номеру счёта | По номеру карты | По номеру телефона | По QR-коду", choices(app));
        choice(app, "По номеру телефона");
        assertEquals("По номеру телефона", title(app.waitFor(TransferByPhoneFragment.class)));

        back(app);
        app.clickText("Другое");
        choice(app, "Другой банк");
        choice(app, "По номеру карты");
        assertEquals("По номеру карты", title(app.waitFor(C2cFragment.class)));

        back(app);
        app.clickText("Организация");
        choice(app, "Организация");
        assertEquals("Перевод организации", title(app.waitFor(TransferOtherFragment.class)));
    }

    @Test
    public void aTransferBetweenOwnAccountsMovesTheSum() {
        AppRun app = payments();
        app.clickText("Себе");
        choice(app, "Свой банк");
        TransferInnerFragment form = form(app, TransferInnerFragment.class);
        pick(app, form, 0, "Текущий счёт");
        pick(app, form, 1, "Накопительный счёт");
        type(form, 2, "1500.25");
        app.click(form, R.id.btn);

        ConfirmedPaymentFragment done = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Исполнен", text(done, R.id.confirmed_payment_title));
        app.click(done, R.id.confirmed_payment_ok);
        String finances = finances(app);
        assertTrue(finances, finances.contains("Текущий счёт | 123 500,25 ₽"));
        assertTrue(finances, finances.contains("Накопительный счёт | 21 500,25 ₽"));
    }

    @Test
    public void anExchangeIsMadeAtTheRatesTheBankShowsOnceAgreedTo() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.activity.findViewById(R.id.nav_more).performClick();
        AboutBankFragment about = app.waitFor(AboutBankFragment.class);
        app.waitUntil("the bank's rates", () -> about.getRequestList().isEmpty());
        String rates = texts(about.requireView().findViewById(R.id.courses), new StringBuilder()).toString();
        assertEquals("USD | 90,00 | 92,50 | EUR | 98,00 | 101,00 | ", rates);
        app.click(about, R.id.exchangeCurrencyButton);
        TransferInnerFragment form = form(app, TransferInnerFragment.class);
        assertEquals("Обмен валюты", title(form));
        pick(app, form, 0, "Текущий счёт");
        pick(app, form, 1, "Валютный счёт");
        type(form, 2, "9250");
        app.click(form, R.id.btn);

        ConfirmExchangeTransferFragment rate = app.waitFor(ConfirmExchangeTransferFragment.class);
        String shown = texts(rate.requireView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("Курс банка | 92,5 |"));
        assertTrue(shown, shown.contains("100 $"));
        app.clickText("Согласен с новым курсом");
        app.waitUntil("the exchange", () -> rate.getRequestList().isEmpty());
        assertEquals("Платёж успешно отправлен", ShadowToast.getTextOfLatestToast());
        String finances = finances(app);
        assertTrue(finances, finances.contains("Текущий счёт | 115 750,5 ₽"));
        assertTrue(finances, finances.contains("Валютный счёт | 1 600 $"));
    }

    @Test
    public void aSumAboveTheBalanceIsRefused() {
        AppRun app = payments();
        app.clickText("Себе");
        choice(app, "Свой банк");
        TransferInnerFragment form = form(app, TransferInnerFragment.class);
        pick(app, form, 0, "Накопительный счёт");
        pick(app, form, 1, "Текущий счёт");
        type(form, 2, "20000.01");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Недостаточно средств на счёте", app.dialogMessage());
        assertTrue(finances(app).contains("Накопительный счёт | 20 000 ₽"));
    }

    @Test
    public void aTransferByRequisitesGoesToTheBankPickedByItsBicOnceConfirmedByCode() {
        AppRun app = payments();
        app.clickText("Другое");
        choice(app, "Другой банк");
        choice(app, "По номеру счёта");
        TransferOtherFragment form = form(app, TransferOtherFragment.class);
        pick(app, form, 0, "Текущий счёт");
        type(form, 1, "Сидоров Пётр Петрович");
        type(form, 2, "40817810500000000077");
        control(form, 3).performClick();
        search(app, "044500", "ПАО «Северный банк», БИК 044500002");
        type(form, 4, "3000");
        type(form, 5, "Возврат долга");
        app.click(form, R.id.btn);

        app.waitFor(ConfirmDialog.class);
        assertEquals("Введите код из SMS, отправленного на ваш номер телефона", app.dialogMessage());
        app.confirmWithCode(AppRun.smsCode());
        ConfirmedPaymentFragment done = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Перевод в ПАО «Северный банк» исполнен", text(done, R.id.confirmed_payment_comment));
        app.click(done, R.id.confirmed_payment_ok);
        assertTrue(finances(app).contains("Текущий счёт | 122 000,5 ₽"));
    }

    @Test
    public void aTransferByRequisitesToAClientOfTheBankCreditsHisAccount() {
        AppRun app = payments();
        app.clickText("Другое");
        choice(app, "Свой банк");
        choice(app, "По номеру счёта");
        TransferOtherFragment form = form(app, TransferOtherFragment.class);
        pick(app, form, 0, "Дебетовая карта");
        type(form, 1, "Петрова Анна Сергеевна");
        type(form, 2, "40817810000000001003");
        type(form, 3, "1000");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);

        assertTrue(finances(app).contains("Текущий счёт | 124 000,5 ₽"));
        assertEquals("9200.00", balance("petrova", 103));
    }

    @Test
    public void aWrongAccountNumberIsRefused() {
        AppRun app = payments();
        app.clickText("Другое");
        choice(app, "Свой банк");
        choice(app, "По номеру счёта");
        TransferOtherFragment form = form(app, TransferOtherFragment.class);
        pick(app, form, 0, "Текущий счёт");
        type(form, 1, "Петрова Анна Сергеевна");
        type(form, 2, "4081781000000000100");
        type(form, 3, "1000");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Неверный номер счёта получателя: нужно 20 цифр", app.dialogMessage());
    }

    @Test
    public void aWrongCodeIsAskedForAgainAndNothingIsPaid() {
        AppRun app = payments();
        app.clickText("Другое");
        choice(app, "Свой банк");
        choice(app, "По номеру счёта");
        TransferOtherFragment form = form(app, TransferOtherFragment.class);
        pick(app, form, 0, "Текущий счёт");
        type(form, 1, "Петрова Анна Сергеевна");
        type(form, 2, "40817810000000001003");
        type(form, 3, "1000");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode().equals("111111") ? "222222" : "111111");

        app.waitUntil("the code asked again", () -> "Неверный код. Введите код из SMS ещё раз".equals(app.dialogMessage()));
        assertEquals("8200.00", balance("petrova", 103));
        assertTrue(finances(app).contains("Текущий счёт | 125 000,5 ₽"));
    }

    @Test
    public void aCardToCardTransferBetweenOwnCardsMovesTheSum() {
        AppRun app = payments();
        app.clickText("Другое");
        choice(app, "Свой банк");
        choice(app, "По номеру карты");
        C2cFragment form = form(app, C2cFragment.class);
        pick(app, form, 0, "Дебетовая карта");
        type(form, 1, "4000001234525566");
        type(form, 2, "Иванов");
        type(form, 3, "9250");
        app.click(form, R.id.btn);

        ConfirmedPaymentFragment done = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Перевод на карту •• 5566 исполнен", text(done, R.id.confirmed_payment_comment));
        app.click(done, R.id.confirmed_payment_ok);
        String finances = finances(app);
        assertTrue(finances, finances.contains("Текущий счёт | 115 750,5 ₽"));
        assertTrue(finances, finances.contains("Валютный счёт | 1 600 $"));
    }

    @Test
    public void aTransferToAnotherBanksCardIsConfirmedByCode() {
        AppRun app = payments();
        app.clickText("Другое");
        choice(app, "Другой банк");
        choice(app, "По номеру карты");
        C2cFragment form = form(app, C2cFragment.class);
        pick(app, form, 0, "Дебетовая карта");
        type(form, 1, "5100001234567895");
        type(form, 2, "500");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);
        assertTrue(finances(app).contains("Текущий счёт | 124 500,5 ₽"));
    }

    @Test
    public void theCardSystemsPageOpensForACardOfAnotherBank() {
        AppRun app = new AppRun();
        // A bank without its own card-to-card transfer offers the card systems' page instead.
        AppRun.bankServer().bank.bankInfo.getAsJsonObject("settings").remove("allowCardToCardTransfer");
        app.signInToMainPage();
        app.activity.findViewById(R.id.nav_payments).performClick();
        app.waitFor(PaymentsWithTemplatesFragment.class);
        app.clickText("Перевод с карты на карту");
        C2cB2pWebViewFragment page = app.waitFor(C2cB2pWebViewFragment.class);
        assertEquals(app.activity.getString(R.string.b2p_url), Shadows.shadowOf(page.getWebView()).getLastLoadedUrl());

        back(app);
        app.clickText("Пополнение карты с карты другого банка");
        SpecialC2cB2pWebViewFragment special = app.waitFor(SpecialC2cB2pWebViewFragment.class);
        assertEquals(app.activity.getString(R.string.special_b2p_url), Shadows.shadowOf(special.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aShortCardNumberIsNotSent() {
        AppRun app = payments();
        app.clickText("Другое");
        choice(app, "Другой банк");
        choice(app, "По номеру карты");
        C2cFragment form = form(app, C2cFragment.class);
        pick(app, form, 0, "Дебетовая карта");
        type(form, 1, "510000123456");
        type(form, 2, "500");
        app.click(form, R.id.btn);
        assertEquals("Проверьте значение", error(control(form, 1)));
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aPayeeSurnameOtherThanTheCardHoldersIsRefused() {
        AppRun app = payments();
        app.clickText("Другое");
        choice(app, "Свой банк");
        choice(app, "По номеру карты");
        C2cFragment form = form(app, C2cFragment.class);
        pick(app, form, 0, "Дебетовая карта");
        type(form, 1, "4000001234558765");
        type(form, 2, "Иванова");
        type(form, 3, "500");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Фамилия получателя не совпадает с владельцем карты", app.dialogMessage());
    }

    @Test
    public void aTransferByPhoneFromTheShortcutCreditsTheClientWithThatNumber() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        Intent shortcut = new Intent("shortcut_deep_link", Uri.parse("http://lp.bankapp.example/linksPage/transferByPhone"));
        app.controller.newIntent(shortcut);
        app.waitFor(PhoneTransferFragment.class);
        app.clickText("По номеру телефона");
        TransferByPhoneFragment form = form(app, TransferByPhoneFragment.class);
        pick(app, form, 0, "Текущий счёт");
        type(form, 1, "9007654321");
        TextView payee = control(form, 1).findViewById(R.id.user_name);
        app.waitUntil("the payee's name", () -> payee.length() > 0);
        assertEquals("Анна Сергеевна П.", payee.getText().toString());
        type(form, 2, "700");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);

        assertEquals("8900.00", balance("petrova", 103));
        app.activity.onBackPressed();
        assertTrue(finances(app).contains("Текущий счёт | 124 300,5 ₽"));
    }

    @Test
    public void aPhoneNoClientHasIsTold() {
        AppRun app = payments();
        app.clickText("Другое");
        choice(app, "Свой банк");
        choice(app, "По номеру телефона");
        TransferByPhoneFragment form = form(app, TransferByPhoneFragment.class);
        pick(app, form, 0, "Текущий счёт");
        type(form, 1, "9990000000");
        app.waitUntil("the lookup", () -> form.getRequestList().isEmpty() && error(control(form, 1)) != null);
        assertEquals("Клиент банка с таким номером телефона не найден", error(control(form, 1)));
        type(form, 2, "700");
        app.click(form, R.id.btn);
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aTransferForCashAbroadGoesToTheCountryPicked() {
        AppRun app = payments();
        app.clickText("Золотая Корона");
        TransferDpFragment form = form(app, TransferDpFragment.class);
        pick(app, form, 0, "Текущий счёт");
        control(form, 1).performClick();
        search(app, "узб", "Узбекистан");
        type(form, 2, "Ташкент");
        type(form, 3, "Каримов Алишер");
        type(form, 5, "5000");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());

        ConfirmedPaymentFragment done = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Перевод отправлен: Узбекистан, Ташкент", text(done, R.id.confirmed_payment_comment));
        app.click(done, R.id.confirmed_payment_ok);
        assertTrue(finances(app).contains("Текущий счёт | 120 000,5 ₽"));
    }

    @Test
    public void aTransferForCashAbroadWithoutACountryIsNotSent() {
        AppRun app = payments();
        app.clickText("Золотая Корона");
        TransferDpFragment form = form(app, TransferDpFragment.class);
        pick(app, form, 0, "Текущий счёт");
        type(form, 2, "Ташкент");
        type(form, 3, "Каримов Алишер");
        type(form, 5, "5000");
        app.click(form, R.id.btn);
        assertEquals("Поле не заполнено", error(control(form, 1)));
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aCurrencyTransferGoesToTheBankAbroadPickedBySwift() {
        AppRun app = payments();
        app.clickText("Валютный перевод");
        CurrencyTransferFragment form = form(app, CurrencyTransferFragment.class);
        pick(app, form, 0, "Валютный счёт");
        type(form, 1, "200");
        type(form, 2, "John Smith");
        type(form, 3, "1 Main St, New York");
        type(form, 4, "US12345678901234567890");
        control(form, 5).performClick();
        search(app, "SUD", "SUDBUS33XXX");
        type(form, 7, "Gift");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());

        ConfirmedPaymentFragment done = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Валютный перевод отправлен в банк SUDBUS33XXX", text(done, R.id.confirmed_payment_comment));
        app.click(done, R.id.confirmed_payment_ok);
        assertTrue(finances(app).contains("Валютный счёт | 1 300 $"));
    }

    @Test
    public void aCurrencyTransferFromARoubleAccountIsRefused() {
        AppRun app = payments();
        app.clickText("Валютный перевод");
        CurrencyTransferFragment form = form(app, CurrencyTransferFragment.class);
        pick(app, form, 0, "Текущий счёт");
        type(form, 1, "200");
        type(form, 2, "John Smith");
        type(form, 3, "1 Main St, New York");
        type(form, 4, "US12345678901234567890");
        control(form, 5).performClick();
        search(app, "NORD", "NORDDEFFXXX");
        type(form, 7, "Gift");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Валютный перевод возможен только со счёта в иностранной валюте", app.dialogMessage());
    }

    /** Opens the payments tab of a signed-in client. */
    private static AppRun payments() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.activity.findViewById(R.id.nav_payments).performClick();
        app.waitFor(PaymentsWithTemplatesFragment.class);
        return app;
    }

    private static void back(AppRun app) {
        app.activity.onBackPressed();
        app.waitFor(PaymentsWithTemplatesFragment.class);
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

    /** The choices the sheet's second step shows. */
    private static String choices(AppRun app) {
        ViewGroup items = app.find(TransferModeBottomSheetDialog.class).requireView().findViewById(R.id.container_step_two_bottomSheet);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            out.append(i == 0 ? "" : " | ").append(((TextView) items.getChildAt(i).findViewById(R.id.transferMode_editText)).getText());
        }
        return out.toString();
    }

    /** The payment form once its accounts came. */
    private static <T extends PaymentFragment> T form(AppRun app, Class<T> type) {
        T form = app.waitFor(type);
        app.waitUntil("the form's accounts", () -> form.getRequestList().isEmpty());
        return form;
    }

    private static ValidateControl control(PaymentFragment form, int index) {
        return (ValidateControl) ((ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildAt(index);
    }

    /** Taps the picker of the form and chooses the product with this text. */
    private static void pick(AppRun app, PaymentFragment form, int index, String product) {
        control(form, index).performClick();
        app.choose(product);
    }

    private static void type(PaymentFragment form, int index, String text) {
        ((TextboxControl) control(form, index)).setText(text);
    }

    /** The error the field shows. */
    private static String error(ValidateControl control) {
        TextInputLayout layout = control.findViewById(R.id.input_layout);
        return layout.getError() == null ? null : layout.getError().toString();
    }

    private static String title(PaymentFragment form) {
        return text(form, R.id.title_pay);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    /** Types the text into the search the form opened and picks the item found. */
    private static void search(AppRun app, String text, String item) {
        SearchItemFragment search = app.waitFor(SearchItemFragment.class);
        ((EditText) search.requireView().findViewById(R.id.search_item_query)).setText(text);
        app.waitUntil("the search's answer", () -> search.getRequestList().isEmpty());
        app.clickText(item);
    }

    /** The balance the bank keeps for another client's account. */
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
        // The page may be laid anew once the payment's screens close: its list as it loads then.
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
