package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.AppRun.balance;
import static ru.taltavia.faktura.multibank.AppRun.boundTexts;
import static ru.taltavia.faktura.multibank.AppRun.control;
import static ru.taltavia.faktura.multibank.AppRun.error;
import static ru.taltavia.faktura.multibank.AppRun.payments;
import static ru.taltavia.faktura.multibank.AppRun.text;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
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

    /**
     * Walks every branch of the sheet in one run, returning to the tab with back() between
     * branches so the next clickText finds the tab's buttons rather than the previous form's.
     */
    @Test
    public void eachChoiceOfTheTransferSheetOpensItsScreen() {
        AppRun app = payments();
        app.clickText("Себе");
        app.choice("Свой банк");
        // "Свой банк" under "Себе" opens the inner-transfer form straight away, with no second
        // step, so no choices are checked here.
        assertEquals("Перевод между своими счетами", title(app.waitFor(TransferInnerFragment.class)));

        back(app);
        app.clickText("Себе");
        app.choice("Другой банк");
        // For own accounts in another bank the second step offers only the account and card
        // options, while "Другое" with "Свой банк" below also offers phone and QR code.
        assertEquals("По номеру счёта | По номеру карты", choices(app));
        app.choice("По номеру счёта");
        assertEquals("Перевод на свой счёт в другом банке", title(app.waitFor(TransferOtherFragment.class)));

        back(app);
        app.clickText("Другое");
        app.choice("Свой банк");
        assertEquals("По номеру счёта | По номеру карты | По номеру телефона | По QR-коду", choices(app));
        app.choice("По номеру телефона");
        assertEquals("По номеру телефона", title(app.waitFor(TransferByPhoneFragment.class)));

        back(app);
        app.clickText("Другое");
        app.choice("Другой банк");
        app.choice("По номеру карты");
        assertEquals("По номеру карты", title(app.waitFor(C2cFragment.class)));

        back(app);
        app.clickText("Организация");
        // The organisation branch opens the same TransferOtherFragment as the
        // own-account-in-other-bank branch; only its title tells them apart.
        app.choice("Организация");
        assertEquals("Перевод организации", title(app.waitFor(TransferOtherFragment.class)));
    }

    /**
     * The current account starts at 125 000,50 ₽ and the savings account at 20 000 ₽, so moving 1
     * 500,25 leaves 123 500,25 and makes 21 500,25.
     */
    @Test
    public void aTransferBetweenOwnAccountsMovesTheSum() {
        AppRun app = payments();
        app.clickText("Себе");
        app.choice("Свой банк");
        TransferInnerFragment form = app.form(TransferInnerFragment.class);
        // Control 0 is the source account and control 1 the destination; pick selects the entry by
        // its shown text.
        app.pick(form, 0, "Текущий счёт");
        app.pick(form, 1, "Накопительный счёт");
        type(form, 2, "1500.25");
        app.click(form, R.id.btn);

        ConfirmedPaymentFragment done = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Исполнен", text(done, R.id.confirmed_payment_title));
        // The finances list is read only after the confirmation is dismissed, so it shows the
        // balances as reloaded after the transfer.
        app.click(done, R.id.confirmed_payment_ok);
        String finances = app.finances();
        assertTrue(finances, finances.contains("Текущий счёт | 123 500,25 ₽"));
        assertTrue(finances, finances.contains("Накопительный счёт | 21 500,25 ₽"));
    }

    @Test
    public void anExchangeIsMadeAtTheRatesTheBankShowsOnceAgreedTo() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        app.activity.findViewById(R.id.nav_more).performClick();
        AboutBankFragment about = app.waitFor(AboutBankFragment.class);
        // The rates are bound only once the about screen's requests have all come back, so the
        // list is read after that.
        app.waitUntil("the bank's rates", () -> about.getRequestList().isEmpty());
        String rates = boundTexts(about.requireView().findViewById(R.id.courses));
        // The two figures after each currency are the bank's rates, and the trailing separator
        // comes from boundTexts ending every text with " | ".
        assertEquals("USD | 90,00 | 92,50 | EUR | 98,00 | 101,00 | ", rates);
        app.click(about, R.id.exchangeCurrencyButton);
        TransferInnerFragment form = app.form(TransferInnerFragment.class);
        assertEquals("Обмен валюты", title(form));
        app.pick(form, 0, "Текущий счёт");
        app.pick(form, 1, "Валютный счёт");
        // At the bank's 92,50 rate, 9 250 ₽ buys exactly 100 $, which the confirmation screen must
        // show.
        type(form, 2, "9250");
        app.click(form, R.id.btn);

        ConfirmExchangeTransferFragment rate = app.waitFor(ConfirmExchangeTransferFragment.class);
        String shown = boundTexts(rate.requireView());
        // The rate shown is 92,5 because the figure is formatted without a trailing zero.
        assertTrue(shown, shown.contains("Курс банка | 92,5 |"));
        assertTrue(shown, shown.contains("100 $"));
        app.clickText("Согласен с новым курсом");
        // The exchange is sent only after agreeing to the rate, and the test waits for that
        // request to finish before reading the toast.
        app.waitUntil("the exchange", () -> rate.getRequestList().isEmpty());
        assertEquals("Платёж успешно отправлен", ShadowToast.getTextOfLatestToast());
        String finances = app.finances();
        // 125 000,50 − 9 250 = 115 750,50 ₽, and the currency account goes from 1 500 $ to 1 600
        // $.
        assertTrue(finances, finances.contains("Текущий счёт | 115 750,5 ₽"));
        assertTrue(finances, finances.contains("Валютный счёт | 1 600 $"));
    }

    @Test
    public void aSumAboveTheBalanceIsRefused() {
        AppRun app = payments();
        app.clickText("Себе");
        app.choice("Свой банк");
        TransferInnerFragment form = app.form(TransferInnerFragment.class);
        app.pick(form, 0, "Накопительный счёт");
        app.pick(form, 1, "Текущий счёт");
        // This is one kopeck over the savings account's 20 000 ₽, the smallest sum that must be
        // refused.
        type(form, 2, "20000.01");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Недостаточно средств на счёте", app.dialogMessage());
        // The unchanged 20 000 ₽ shows that the refusal left nothing debited.
        assertTrue(app.finances().contains("Накопительный счёт | 20 000 ₽"));
    }

    @Test
    public void aTransferByRequisitesGoesToTheBankPickedByItsBicOnceConfirmedByCode() {
        AppRun app = payments();
        app.clickText("Другое");
        app.choice("Другой банк");
        app.choice("По номеру счёта");
        TransferOtherFragment form = app.form(TransferOtherFragment.class);
        app.pick(form, 0, "Текущий счёт");
        type(form, 1, "Сидоров Пётр Петрович");
        type(form, 2, "40817810500000000077");
        // Control 3 is the bank field; clicking it opens the search screen, where the bank is
        // found by a prefix of its BIC.
        control(form, 3).performClick();
        search(app, "044500", "ПАО «Северный банк», БИК 044500002");
        type(form, 4, "3000");
        type(form, 5, "Возврат долга");
        app.click(form, R.id.btn);

        app.waitFor(ConfirmDialog.class);
        assertEquals("Введите код из SMS, отправленного на ваш номер телефона", app.dialogMessage());
        app.confirmWithCode(AppRun.smsCode());
        assertEquals("Перевод в ПАО «Северный банк» исполнен", app.paymentDone());
        // 125 000,50 − 3 000 = 122 000,50 ₽.
        assertTrue(app.finances().contains("Текущий счёт | 122 000,5 ₽"));
    }

    @Test
    public void aTransferByRequisitesToAClientOfTheBankCreditsHisAccount() {
        AppRun app = payments();
        app.clickText("Другое");
        app.choice("Свой банк");
        app.choice("По номеру счёта");
        TransferOtherFragment form = app.form(TransferOtherFragment.class);
        // The sum leaves the debit card, yet the current account's balance drops, so this card
        // draws on that account.
        app.pick(form, 0, "Дебетовая карта");
        type(form, 1, "Петрова Анна Сергеевна");
        type(form, 2, "40817810000000001003");
        type(form, 3, "1000");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);

        assertTrue(app.finances().contains("Текущий счёт | 124 000,5 ₽"));
        // The payee's account 103 starts at 8 200.00 (the wrong-code test shows it untouched), so
        // 1 000 makes 9 200.00; balance reads it from the server, not from the screen.
        assertEquals("9200.00", balance("petrova", 103));
    }

    @Test
    public void aWrongAccountNumberIsRefused() {
        AppRun app = payments();
        app.clickText("Другое");
        app.choice("Свой банк");
        app.choice("По номеру счёта");
        TransferOtherFragment form = app.form(TransferOtherFragment.class);
        app.pick(form, 0, "Текущий счёт");
        type(form, 1, "Петрова Анна Сергеевна");
        // This number has 19 digits, one short of the 20 the server's message asks for.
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
        app.choice("Свой банк");
        app.choice("По номеру счёта");
        TransferOtherFragment form = app.form(TransferOtherFragment.class);
        app.pick(form, 0, "Текущий счёт");
        type(form, 1, "Петрова Анна Сергеевна");
        type(form, 2, "40817810000000001003");
        type(form, 3, "1000");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        // Picks whichever of two six-digit codes differs from the expected one, so the entry is
        // always wrong whatever smsCode returns.
        app.confirmWithCode(AppRun.smsCode().equals("111111") ? "222222" : "111111");

        // The dialog asks for the code again instead of closing, and the wait ends only once that
        // exact message is shown.
        app.waitUntil("the code asked again", () -> "Неверный код. Введите код из SMS ещё раз".equals(app.dialogMessage()));
        assertEquals("8200.00", balance("petrova", 103));
        // Both balances keep their starting values, 8 200.00 and 125 000,50 ₽, so no money moved
        // on the wrong code.
        assertTrue(app.finances().contains("Текущий счёт | 125 000,5 ₽"));
    }

    @Test
    public void aCardToCardTransferBetweenOwnCardsMovesTheSum() {
        AppRun app = payments();
        app.clickText("Другое");
        app.choice("Свой банк");
        app.choice("По номеру карты");
        C2cFragment form = app.form(C2cFragment.class);
        app.pick(form, 0, "Дебетовая карта");
        // The card ends in 5566, the dollar card's number as the wallet tests show it, so 9 250 ₽
        // arrives as 100 $ at the same 92,50 rate used in the exchange test.
        type(form, 1, "4000001234525566");
        type(form, 2, "Иванов");
        type(form, 3, "9250");
        app.click(form, R.id.btn);

        // paymentDone reports the card by its last four digits only.
        assertEquals("Перевод на карту •• 5566 исполнен", app.paymentDone());
        String finances = app.finances();
        assertTrue(finances, finances.contains("Текущий счёт | 115 750,5 ₽"));
        assertTrue(finances, finances.contains("Валютный счёт | 1 600 $"));
    }

    @Test
    public void aTransferToAnotherBanksCardIsConfirmedByCode() {
        AppRun app = payments();
        app.clickText("Другое");
        app.choice("Другой банк");
        app.choice("По номеру карты");
        C2cFragment form = app.form(C2cFragment.class);
        app.pick(form, 0, "Дебетовая карта");
        type(form, 1, "5100001234567895");
        // The other-bank card form has no surname field, so the sum is control 2 here, not control
        // 3 as on the own-bank card form.
        type(form, 2, "500");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);
        // 125 000,50 − 500 = 124 500,50 ₽.
        assertTrue(app.finances().contains("Текущий счёт | 124 500,5 ₽"));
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
        // The web view must have loaded exactly the address kept in the b2p_url string resource.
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
        app.choice("Другой банк");
        app.choice("По номеру карты");
        C2cFragment form = app.form(C2cFragment.class);
        app.pick(form, 0, "Дебетовая карта");
        // A 12-digit number is refused on the form itself.
        type(form, 1, "510000123456");
        type(form, 2, "500");
        app.click(form, R.id.btn);
        assertEquals("Проверьте значение", error(control(form, 1)));
        // An empty request list shows that nothing was sent to the server.
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aPayeeSurnameOtherThanTheCardHoldersIsRefused() {
        AppRun app = payments();
        app.clickText("Другое");
        app.choice("Свой банк");
        app.choice("По номеру карты");
        C2cFragment form = app.form(C2cFragment.class);
        app.pick(form, 0, "Дебетовая карта");
        type(form, 1, "4000001234558765");
        // Only the surname is checked against the card's holder, and the server refuses the
        // transfer when it differs.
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
        // The shortcut arrives as a new intent to the running activity, as a launcher shortcut
        // would, and opens the phone-transfer screen.
        Intent shortcut = new Intent("shortcut_deep_link", Uri.parse("http://lp.bankapp.example/linksPage/transferByPhone"));
        app.controller.newIntent(shortcut);
        app.waitFor(PhoneTransferFragment.class);
        app.clickText("По номеру телефона");
        TransferByPhoneFragment form = app.form(TransferByPhoneFragment.class);
        app.pick(form, 0, "Текущий счёт");
        type(form, 1, "9007654321");
        TextView payee = control(form, 1).findViewById(R.id.user_name);
        // The payee's name appears only after the server has looked up the typed number, so the
        // test waits until the view has text.
        app.waitUntil("the payee's name", () -> payee.length() > 0);
        assertEquals("Анна Сергеевна П.", payee.getText().toString());
        type(form, 2, "700");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);

        // 8 200.00 + 700 = 8 900.00.
        assertEquals("8900.00", balance("petrova", 103));
        // Goes back one screen before reading the finances.
        app.activity.onBackPressed();
        // 125 000,50 − 700 = 124 300,50 ₽.
        assertTrue(app.finances().contains("Текущий счёт | 124 300,5 ₽"));
    }

    @Test
    public void aPhoneNoClientHasIsTold() {
        AppRun app = payments();
        app.clickText("Другое");
        app.choice("Свой банк");
        app.choice("По номеру телефона");
        TransferByPhoneFragment form = app.form(TransferByPhoneFragment.class);
        app.pick(form, 0, "Текущий счёт");
        type(form, 1, "9990000000");
        // The lookup for the number runs once it is typed, so the wait needs both the finished
        // request and the error set on the field.
        app.waitUntil("the lookup", () -> form.getRequestList().isEmpty() && error(control(form, 1)) != null);
        assertEquals("Клиент банка с таким номером телефона не найден", error(control(form, 1)));
        type(form, 2, "700");
        app.click(form, R.id.btn);
        // With the lookup failed, pressing the button sends nothing.
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aTransferForCashAbroadGoesToTheCountryPicked() {
        AppRun app = payments();
        app.clickText("Золотая Корона");
        TransferDpFragment form = app.form(TransferDpFragment.class);
        app.pick(form, 0, "Текущий счёт");
        control(form, 1).performClick();
        // The country is picked through the search screen opened by control 1, found by a
        // lowercase fragment of its name.
        search(app, "узб", "Узбекистан");
        type(form, 2, "Ташкент");
        type(form, 3, "Каримов Алишер");
        type(form, 5, "5000");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());

        assertEquals("Перевод отправлен: Узбекистан, Ташкент", app.paymentDone());
        // 125 000,50 − 5 000 = 120 000,50 ₽.
        assertTrue(app.finances().contains("Текущий счёт | 120 000,5 ₽"));
    }

    @Test
    public void aTransferForCashAbroadWithoutACountryIsNotSent() {
        AppRun app = payments();
        app.clickText("Золотая Корона");
        TransferDpFragment form = app.form(TransferDpFragment.class);
        app.pick(form, 0, "Текущий счёт");
        type(form, 2, "Ташкент");
        type(form, 3, "Каримов Алишер");
        type(form, 5, "5000");
        app.click(form, R.id.btn);
        // Without a country the form marks control 1 as empty and sends nothing.
        assertEquals("Поле не заполнено", error(control(form, 1)));
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aCurrencyTransferGoesToTheBankAbroadPickedBySwift() {
        AppRun app = payments();
        app.clickText("Валютный перевод");
        CurrencyTransferFragment form = app.form(CurrencyTransferFragment.class);
        app.pick(form, 0, "Валютный счёт");
        type(form, 1, "200");
        type(form, 2, "John Smith");
        type(form, 3, "1 Main St, New York");
        type(form, 4, "US12345678901234567890");
        control(form, 5).performClick();
        // The payee's bank is found by a prefix of its SWIFT code; the chosen item's code then
        // appears in the confirmation message.
        search(app, "SUD", "SUDBUS33XXX");
        type(form, 7, "Gift");
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        app.confirmWithCode(AppRun.smsCode());

        assertEquals("Валютный перевод отправлен в банк SUDBUS33XXX", app.paymentDone());
        // 1 500 $ − 200 $ = 1 300 $.
        assertTrue(app.finances().contains("Валютный счёт | 1 300 $"));
    }

    @Test
    public void aCurrencyTransferFromARoubleAccountIsRefused() {
        AppRun app = payments();
        app.clickText("Валютный перевод");
        CurrencyTransferFragment form = app.form(CurrencyTransferFragment.class);
        app.pick(form, 0, "Текущий счёт");
        type(form, 1, "200");
        type(form, 2, "John Smith");
        type(form, 3, "1 Main St, New York");
        type(form, 4, "US12345678901234567890");
        control(form, 5).performClick();
        // Every other field is valid, so the source account is the one thing the server can
        // refuse.
        search(app, "NORD", "NORDDEFFXXX");
        type(form, 7, "Gift");
        app.click(form, R.id.btn);
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertEquals("Валютный перевод возможен только со счёта в иностранной валюте", app.dialogMessage());
    }

    /**
     * Goes back to the payments tab and waits for it, so the next clickText finds the tab's own
     * buttons.
     */
    private static void back(AppRun app) {
        app.activity.onBackPressed();
        app.waitFor(PaymentsWithTemplatesFragment.class);
    }

    /** The choices the sheet's second step shows. */
    private static String choices(AppRun app) {
        // Reads the sheet currently shown, so it must be called after a first-step choice and
        // before the second.
        ViewGroup items = app.find(TransferModeBottomSheetDialog.class).requireView().findViewById(R.id.container_step_two_bottomSheet);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Joins the option labels with " | " and puts no separator before the first; two
            // options give "По номеру счёта | По номеру карты".
            out.append(i == 0 ? "" : " | ").append(((TextView) items.getChildAt(i).findViewById(R.id.transferMode_editText)).getText());
        }
        return out.toString();
    }

    /**
     * Casts the control at the index to a textbox, so it works only where that control is a text
     * field; any other kind throws ClassCastException.
     */
    private static void type(PaymentFragment form, int index, String text) {
        ((TextboxControl) control(form, index)).setText(text);
    }

    private static String title(PaymentFragment form) {
        // Reads the form's title text.
        return text(form, R.id.title_pay);
    }

    /** Types the text into the search the form opened and picks the item found. */
    private static void search(AppRun app, String text, String item) {
        SearchItemFragment search = app.waitFor(SearchItemFragment.class);
        ((EditText) search.requireView().findViewById(R.id.search_item_query)).setText(text);
        // Waits for the search results to load; clicking before they arrive would find no item
        // with that text.
        app.waitUntil("the search's answer", () -> search.getRequestList().isEmpty());
        app.clickText(item);
    }
}
