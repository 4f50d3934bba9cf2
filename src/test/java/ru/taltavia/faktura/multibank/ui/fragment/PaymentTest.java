/*
 * Drives the app under Robolectric through service and budget payments, with each test signing in,
 * reaching a payment screen from the payments tab and checking what the screens, the bank's
 * dialogs, the balance and the statement show. The helpers at the bottom do the repeated
 * navigation: payments() opens the tab and waits for it to load, and category(), chat(), budget()
 * and servicesByAddress() build on it to reach a form or a search. find(), next(), pay() and
 * confirmation() then act on the form that was reached. Each helper waits for a fragment, or for a
 * request list to empty, before it returns, so the next step sees a settled screen. A refusal by
 * the form itself is shown by an empty request list: nothing was sent to the bank.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.taltavia.faktura.multibank.AppRun.control;
import static ru.taltavia.faktura.multibank.AppRun.error;
import static ru.taltavia.faktura.multibank.AppRun.listTexts;
import static ru.taltavia.faktura.multibank.AppRun.shownText;
import static ru.taltavia.faktura.multibank.AppRun.shownTexts;
import static ru.taltavia.faktura.multibank.AppRun.type;

import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment.ServiceSelectFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment;

/**
 * Payments for services through the bank's forms, from the payments tab: a category, its provider,
 * the provider's screens, the payment and its result, the statement.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Test
    public void aPhoneIsPaidFromThePaymentsTabAndThePaymentShowsInTheStatement() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // category() leaves the provider already picked in the form's service field, so only that
        // provider's fields need typing.
        ServicePaymentFragment form = category(app, "Телефон", "МТС");
        // The source account is filled in without any input. It is the account the test checks,
        // not one the test picked.
        assertEquals("Текущий счёт · 1001", shownText(control(form, "from")));
        type(form, "phone", "9001234567");
        type(form, "sum", "300");
        ConfirmedPaymentFragment result = pay(app, form);
        // shownTexts joins the visible texts, each followed by " | ", which is why the expected
        // string ends with a separator after the button's text.
        assertEquals("Исполнен | МТС, +7 (900) 123-45-67: сумма 300,00 ₽, комиссия 0,00 ₽ | ОК | ", shownTexts(result.requireView()));

        app.click(result, R.id.confirmed_payment_ok);
        app.waitFor(PaymentsWithTemplatesFragment.class);
        // The balance drops by exactly the sum and no commission: 125 000,5 − 300 = 124 700,5.
        assertEquals("124 700,5 ₽", app.balanceOnMainPage());
        // Entry 1 of the statement is checked, not entry 0, because the newest operation is
        // expected at that position.
        assertEquals("Оплата услуг: МТС, +7 (900) 123-45-67", app.statement().get(1));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefusedByTheForm() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        ServicePaymentFragment form = category(app, "Телефон", "МТС");
        type(form, "phone", "9001234567");
        // The sum is left empty on purpose, so the click has to be stopped by validation before
        // any request is made.
        app.click(form, R.id.btn);
        assertEquals("Поле не заполнено", error(control(form, "sum")));
        // An empty request list after the click shows that the form refused the input locally and
        // nothing reached the bank.
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aPhoneNumberNotFillingItsMaskIsRefusedByTheForm() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        ServicePaymentFragment form = category(app, "Телефон", "Билайн");
        // Five digits do not fill the phone mask, so the number is refused even though the sum is
        // valid.
        type(form, "phone", "90012");
        type(form, "sum", "100");
        app.click(form, R.id.btn);
        assertEquals("Введите номер телефона полностью", error(control(form, "phone")));
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void aSumAboveTheBalanceIsRefusedByTheBank() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        ServicePaymentFragment form = category(app, "Коммунальные услуги", "Мосэнергосбыт");
        type(form, "account", "1234567890");
        // This provider's first screen asks only for the account. next() waits until the following
        // screen has added its fields, which include the sum.
        next(app, form);
        type(form, "sum", "200000");
        app.click(form, R.id.btn);
        // Both conditions are needed. The request must be finished and the bank's refusal must be
        // on screen, otherwise the dialog check could run before the answer arrives.
        app.waitUntil("the bank's answer", () -> form.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Недостаточно средств на счёте", app.dialogMessage());
        // The balance is still the starting 125 000,5, so the refused payment debited nothing.
        assertEquals("125 000,5 ₽", app.balanceOnMainPage());
    }

    @Test
    public void aBillAboveTheLimitIsPaidWithTheCodeFromTheSms() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        ServicePaymentFragment form = category(app, "Коммунальные услуги", "Мосэнергосбыт");
        type(form, "account", "1234567890");
        next(app, form);
        // The next screen: the account's payer and address from the provider, the debt to pay.
        assertEquals("Иванов И. И.", shownText(control(form, "payer")));
        assertEquals("г. Москва, ул. Тверская, д. 1, кв. 12", shownText(control(form, "address")));
        // getValue() gives the raw debt "2350.75". The receipt and the SMS show the same amount
        // formatted as "2 350,75".
        assertEquals("2350.75", control(form, "sum").getValue());

        // Above the limit, the click does not pay at once. It makes the bank send an SMS and the
        // app ask for its code.
        app.click(form, R.id.btn);
        assertEquals("Введите код из SMS, отправленного на ваш номер телефона", confirmation(app));
        String sms = lastSms();
        // The SMS is checked only at its two ends because the code between them changes from run
        // to run.
        assertTrue(sms, sms.startsWith("+79001234567: Код ") && sms.endsWith(
                "оплата Мосэнергосбыт, лицевой счёт 1234567890, сумма 2 350,75 ₽, комиссия 23,51 ₽"));
        // smsCode() supplies the code that was sent, so the confirmation succeeds.
        app.confirmWithCode(AppRun.smsCode());
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Исполнен | Мосэнергосбыт, лицевой счёт 1234567890: сумма 2 350,75 ₽, комиссия 23,51 ₽ | ОК | ",
                shownTexts(result.requireView()));

        app.click(result, R.id.confirmed_payment_ok);
        app.waitFor(PaymentsWithTemplatesFragment.class);
        // Both the sum and the commission are debited: 125 000,5 − 2 350,75 − 23,51 = 122 626,24.
        assertEquals("122 626,24 ₽", app.balanceOnMainPage());
        List<Object> statement = app.statement();
        // The payment and its commission show as two separate statement entries, at positions 1
        // and 2.
        assertEquals("Оплата услуг: Мосэнергосбыт, лицевой счёт 1234567890", statement.get(1));
        assertEquals("Комиссия за оплату услуг: Мосэнергосбыт", statement.get(2));
    }

    @Test
    public void aWrongCodeFromTheSmsIsRefusedAndAskedForAgain() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        ServicePaymentFragment form = category(app, "Коммунальные услуги", "Мосэнергосбыт");
        type(form, "account", "1234567890");
        next(app, form);
        app.click(form, R.id.btn);
        confirmation(app);
        String code = AppRun.smsCode();
        // The code entered is always different from the one sent: "111111" when the SMS code is
        // "000000", otherwise "000000".
        app.confirmWithCode(code.equals("000000") ? "111111" : "000000");
        assertEquals("Неверный код. Введите код из SMS ещё раз", confirmation(app));
        // After the wrong code there is no result screen and the balance is unchanged, so nothing
        // was paid.
        assertEquals(null, app.find(ConfirmedPaymentFragment.class));
        assertEquals("125 000,5 ₽", app.balanceOnMainPage());
    }

    @Test
    public void aTaxIsPaidToTheBudgetWithItsKbkAndOktmoFound() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        BudgetFragment form = budget(app);
        // The first payee is preselected in the spinner, and its INN is filled in from it.
        assertEquals("УФК по г. Москве (ИФНС России № 7 по г. Москве)", selected(control(form, "payee")));
        assertEquals("7707329152", shownText(control(form, "payeeInn")));
        type(form, "payerInn", "771234567859");
        // find() opens the code's search, types the query and picks the first hit. The expected
        // text is the code followed by its name.
        find(app, form, "kbk104", "имущество", "18210601020041000110 Налог на имущество физических лиц");
        find(app, form, "oktmo105", "Тверской", "45382000 муниципальный округ Тверской");
        type(form, "purpose", "Налог на имущество за 2025 год");
        type(form, "sum", "4500");
        // getValue() holds only the code, while the shown text of the same field also carries the
        // name. The kbk104 check below relies on this.
        assertEquals("771234567859", control(form, "payerInn").getValue());
        assertEquals("18210601020041000110", control(form, "kbk104").getValue());

        app.click(form, R.id.btn);
        confirmation(app);
        app.confirmWithCode(AppRun.smsCode());
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Исполнен | УФК по г. Москве (ИФНС России № 7 по г. Москве): Налог на имущество физических лиц, "
                + "КБК 18210601020041000110, сумма 4 500,00 ₽ | ОК | ", shownTexts(result.requireView()));
        app.click(result, R.id.confirmed_payment_ok);
        app.waitFor(PaymentsWithTemplatesFragment.class);
        // 125 000,5 − 4 500 = 120 500,5. No commission is taken on the budget payment.
        assertEquals("120 500,5 ₽", app.balanceOnMainPage());
        assertEquals("Платёж в бюджет: Налог на имущество физических лиц, КБК 18210601020041000110", app.statement().get(1));
    }

    @Test
    public void theSelfEmployedTaxPageOpensWithTheClientsTokenAndItsTaxIsPaidThroughTheBudgetForm() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The self-employed page is reached from the More tab through the Partners section, not
        // from the payments tab.
        app.activity.findViewById(R.id.nav_more).performClick();
        app.waitFor(MoreFragment.class);
        app.clickText("Партнёры");
        app.clickText("Самозанятым");
        SelfEmployedWebViewFragment page = app.waitFor(SelfEmployedWebViewFragment.class);
        WebView web = (WebView) page.requireView();
        // The loaded URL carries the app's return address as the backUrl parameter.
        assertEquals("https://npd.example/partner?backUrl=https://android.app.example", shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("https://npd.example/partner");
        // Auth-Token must be in the 36-character UUID text form (hex digits and hyphens), and
        // External-Info must be present as well.
        assertTrue(cookies, cookies.matches(".*Auth-Token=[0-9a-f-]{36}.*") && cookies.contains("External-Info="));

        // The page, once it has the tax to pay, gives it to the app as the result of its function.
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://npd.example/partner/tax");
        assertEquals("getDataToMobileApp()", shadowOf(web).getLastEvaluatedJavascript());
        // The JSON passed to the evaluation callback stands in for the page's answer. Its keys
        // match the budget form's field keys, which are checked right after.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"payerInn\":\"771234567859\","
                + "\"kbk104\":\"18210506000011000110\",\"oktmo105\":\"45382000\","
                + "\"purpose\":\"Налог на профессиональный доход за ноябрь\",\"sum\":\"800\"}");
        BudgetFragment form = app.form(BudgetFragment.class);
        // The form's title shows the section it came from, not the usual budget title.
        assertEquals("Самозанятым", ((TextView) form.requireView().findViewById(R.id.title_pay)).getText().toString());
        assertEquals("771234567859", control(form, "payerInn").getValue());
        assertEquals("18210506000011000110 Налог на профессиональный доход", shownText(control(form, "kbk104")));
        assertEquals("800", control(form, "sum").getValue());
        // After the click the test waits for the result screen directly, with no SMS step.
        app.click(form, R.id.btn);
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Исполнен | УФК по г. Москве (ИФНС России № 7 по г. Москве): Налог на профессиональный доход, "
                + "КБК 18210506000011000110, сумма 800,00 ₽ | ОК | ", shownTexts(result.requireView()));
    }

    @Test
    public void theSelfEmployedPageOfALoginWithoutItsInfoGetsNoTokenOfTheLoginBefore() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The first client is logged out before the second one signs in, so any token left behind
        // would belong to the first login.
        app.activity.onLogout(true, true);
        // The bank's answer to the next login carries no self-employed info.
        AppRun.bankServer().bank.bankInfo.remove("npdUrl");
        app.signInOnTheWayIn("smirnova", "smirnova123");
        // Cancelling the PIN setup goes on to the main page without creating a PIN.
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        app.mainPage();
        app.activity.findViewById(R.id.nav_more).performClick();
        app.waitFor(MoreFragment.class);
        app.clickText("Партнёры");
        app.clickText("Самозанятым");
        WebView web = (WebView) app.waitFor(SelfEmployedWebViewFragment.class).requireView();
        // In assertNull(message, object) the first argument is only the failure message. What must
        // be null is the cookie for the partner URL.
        assertNull(shadowOf(web).getLastLoadedUrl(), CookieManager.getInstance().getCookie("https://npd.example/partner"));
    }

    @Test
    public void anInnNotOfTenOrTwelveDigitsIsRefusedByTheForm() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        BudgetFragment form = budget(app);
        // Five digits fail the length rule, so the form refuses the INN and sends nothing.
        type(form, "payerInn", "77123");
        app.click(form, R.id.btn);
        assertEquals("ИНН состоит из 10 или 12 цифр", error(control(form, "payerInn")));
        assertTrue(form.getRequestList().isEmpty());
    }

    @Test
    public void anInnWithWrongCheckDigitsIsRefusedByTheBank() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        BudgetFragment form = budget(app);
        // Twelve digits pass the form's length rule, so the refusal has to come from the bank's
        // check-digit test.
        type(form, "payerInn", "771234567850");
        find(app, form, "kbk104", "НДФЛ", "18210102010011000110 НДФЛ с доходов, выплачиваемых налоговым агентом");
        find(app, form, "oktmo105", "45000000", "45000000 г. Москва");
        type(form, "purpose", "НДФЛ");
        type(form, "sum", "500");
        app.click(form, R.id.btn);
        app.waitUntil("the bank's answer", () -> form.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Неверный ИНН плательщика: не сходится контрольное число", app.dialogMessage());
    }

    @Test
    public void aKbkOfAnotherPayeeIsRefusedByTheBank() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        BudgetFragment form = budget(app);
        // Another payee: the server gives its details.
        android.widget.Spinner payee = control(form, "payee").findViewById(R.id.value);
        payee.setSelection(1);
        // Picking another payee makes the form request that payee's details. The wait ends only
        // when that payee's INN is shown.
        app.waitUntil("the payee's details", () -> form.getRequestList().isEmpty()
                && "7707089101".equals(shownText(control(form, "payeeInn"))));
        type(form, "payerInn", "771234567859");
        find(app, form, "kbk104", "НДФЛ", "18210102010011000110 НДФЛ с доходов, выплачиваемых налоговым агентом");
        find(app, form, "oktmo105", "45000000", "45000000 г. Москва");
        type(form, "purpose", "НДФЛ");
        type(form, "sum", "500");
        app.click(form, R.id.btn);
        app.waitUntil("the bank's answer", () -> form.getRequestList().isEmpty() && app.dialogMessage() != null);
        // The tax code and place are the same as in the previous test. Only the payee differs, and
        // it is the payee the bank refuses the code for.
        assertEquals("КБК 18210102010011000110 не относится к получателю УФК по г. Москве (ГУ МВД России по г. Москве)",
                app.dialogMessage());
    }

    @Test
    public void aServiceFoundByItsInnOpensItsPayment() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        PaymentForServicesFragment chat = chat(app, "ИНН");
        // The bot's question is the last message once the INN search has been chosen.
        assertTrue(chatTexts(chat), chatTexts(chat).endsWith("Введите ИНН получателя | "));
        say(app, chat, "7736520080");
        // A found INN goes straight to the payment form with the provider filled in, with no list
        // to choose from.
        ServicePaymentFragment form = form(app);
        assertEquals("Мосэнергосбыт", shownText(control(form, "serviceId")));
        // The account field's hint comes from the provider's own form.
        assertEquals("Лицевой счёт", ((TextboxControl) control(form, "account")).getHint());
    }

    @Test
    public void servicesFoundByTheirBanksBicArePickedFromTheirList() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        PaymentForServicesFragment chat = chat(app, "БИК");
        say(app, chat, "044525225");
        // A bank code matching several providers opens a list to choose from, instead of a form.
        ServiceSelectFragment select = app.waitFor(ServiceSelectFragment.class);
        RecyclerView services = select.requireView().findViewById(R.id.service_select_services);
        assertEquals("МТС | ПАО «МТС» | \nБилайн | ПАО «ВымпелКом» | \nМосэнергосбыт | АО «Мосэнергосбыт» | \n"
                + "Ростелеком | ПАО «Ростелеком» | \n", listTexts(services));
        app.clickText("Ростелеком");
        ServicePaymentFragment form = form(app);
        assertEquals("Ростелеком", shownText(control(form, "serviceId")));
        assertEquals("Номер договора", ((TextboxControl) control(form, "contract")).getHint());
    }

    @Test
    public void anInnNotOfTenOrTwelveDigitsIsAnsweredByTheBot() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        PaymentForServicesFragment chat = chat(app, "ИНН");
        say(app, chat, "77365");
        // A wrong-length INN is answered in the chat, and no request is made, as the next line
        // checks.
        assertTrue(chatTexts(chat), chatTexts(chat).endsWith("77365 | ИНН состоит из 10 или 12 цифр | "));
        assertTrue(chat.getRequestList().isEmpty());
    }

    @Test
    public void anInnOfNoServiceIsAnsweredByTheBot() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        PaymentForServicesFragment chat = chat(app, "ИНН");
        say(app, chat, "7707083893");
        // An INN with no service does reach the bank. The wait covers both the finished request
        // and the bot's reply.
        app.waitUntil("the bot's answer", () -> chat.getRequestList().isEmpty()
                && chatTexts(chat).endsWith("Бот сейчас не может ответить, попробуйте позже | "));
        // The chat stays open, and no form or list replaces it.
        assertEquals(chat, app.find(PaymentForServicesFragment.class));
    }

    @Test
    public void theServicesOfAnAddressAreListedWithTheirDebtsAndOneOpensItsPayment() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        GetServicesByAddressFragment search = servicesByAddress(app);
        address(search, "Москва", "Тверская", "1", "12");
        app.click(search, R.id.btn);
        // An empty request list means the address search has answered and the list is filled.
        app.waitUntil("the services", () -> search.getRequestList().isEmpty());
        RecyclerView services = search.requireView().findViewById(R.id.recycler);
        // Each row shows the provider, its legal name, the account or contract number, and the
        // debt.
        assertEquals("Мосэнергосбыт | АО «Мосэнергосбыт» | 1234567890 | Задолженность | 2 350,75 ₽ | \n"
                + "Ростелеком | ПАО «Ростелеком» | 770012345678 | Задолженность | 650 ₽ | \n", listTexts(services));
        app.clickText("Мосэнергосбыт");
        ServicePaymentFragment form = form(app);
        assertEquals("Мосэнергосбыт", shownText(control(form, "serviceId")));
    }

    @Test
    public void anAddressWithoutItsStreetIsNotSearched() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        GetServicesByAddressFragment search = servicesByAddress(app);
        address(search, "Москва", "", "1", "12");
        app.click(search, R.id.btn);
        // The empty street is flagged on its own field, and no search request is made.
        assertEquals("Заполните поле", error(search.requireView().findViewById(R.id.address_street)));
        assertTrue(search.getRequestList().isEmpty());
    }

    // ---- Steps ----

    /**
     * From the payments tab, the category's form with the provider picked from its list.
     */
    static ServicePaymentFragment category(AppRun app, String category, String provider) {
        // category() opens the payments tab, then the category, then the provider search from the
        // form's service field, picks the provider, and returns the form shown afterwards.
        payments(app);
        app.clickText(category);
        ServicePaymentFragment form = form(app);
        control(form, "serviceId").performClick();
        // Runs the queued main-thread work, so the click's navigation to the search takes place
        // before the wait.
        ShadowLooper.idleMainLooper();
        SearchItemFragment search = app.waitFor(SearchItemFragment.class);
        ListView list = search.requireView().findViewById(R.id.search_item_list);
        int position = 0;
        // The provider must be in the list. The loop stops only on an item exactly equal to the
        // provider's name.
        while (!provider.equals(list.getItemAtPosition(position))) {
            position++;
        }
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        return form(app);
    }

    /**
     * From the payments tab, the search of a service in the chat, asked for by the property.
     */
    private static PaymentForServicesFragment chat(AppRun app, String property) {
        // chat() opens the chat search and picks the property, ready for say() to send the value.
        payments(app);
        app.clickText("Оплата услуг");
        PaymentForServicesFragment chat = app.waitFor(PaymentForServicesFragment.class);
        // The chat takes what is typed once it has shown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        app.clickText(property);
        return chat;
    }

    private static void say(AppRun app, PaymentForServicesFragment chat, String text) {
        ((TextView) chat.requireView().findViewById(R.id.send_message)).setText(text);
        app.click(chat, R.id.img_chat_send_message);
    }

    /**
     * The messages of the chat, in order.
     */
    private static String chatTexts(PaymentForServicesFragment chat) {
        // listTexts ends each row with a newline. Removing the newlines lets endsWith match the
        // last messages across rows.
        return listTexts(chat.requireView().findViewById(R.id.recycler_chat)).replace("\n", "");
    }

    private static GetServicesByAddressFragment servicesByAddress(AppRun app) {
        payments(app);
        app.clickText("Услуги по адресу");
        return app.waitFor(GetServicesByAddressFragment.class);
    }

    private static void address(GetServicesByAddressFragment search, String city, String street, String house, String flat) {
        // The two arrays line up index by index: each field id gets the value at the same
        // position.
        int[] ids = {R.id.address_city, R.id.address_street, R.id.address_house, R.id.address_flat};
        String[] values = {city, street, house, flat};
        for (int i = 0; i < ids.length; i++) {
            ((TextboxControl) search.requireView().findViewById(ids[i])).setText(values[i]);
        }
        // Lets the main looper run whatever the typed text posts, before the search button is
        // clicked.
        ShadowLooper.idleMainLooper();
    }

    private static void payments(AppRun app) {
        app.activity.findViewById(R.id.nav_payments).performClick();
        PaymentsWithTemplatesFragment payments = app.waitFor(PaymentsWithTemplatesFragment.class);
        // The tab's own requests must finish before any item on it is clicked.
        app.waitUntil("the templates", () -> payments.getRequestList().isEmpty());
    }

    /**
     * From the payments tab, the budget form: the transfers to an organization, to the budget.
     */
    private static BudgetFragment budget(AppRun app) {
        // budget() reaches the budget form through the organisation transfers and returns it once
        // it is shown.
        payments(app);
        app.clickText("Организация");
        app.clickText("Платежи в бюджет");
        return app.form(BudgetFragment.class);
    }

    /**
     * Finds the code of the field with the search it opens and picks the item.
     */
    private static void find(AppRun app, PaymentFragment form, String reqKey, String query, String item) {
        control(form, reqKey).performClick();
        ShadowLooper.idleMainLooper();
        SearchItemFragment search = app.waitFor(SearchItemFragment.class);
        ((TextView) search.requireView().findViewById(R.id.search_item_query)).setText(query);
        ListView list = search.requireView().findViewById(R.id.search_item_list);
        // The list has to be non-empty as well as the requests finished, since an empty result
        // would leave no item to pick.
        app.waitUntil("the codes found", () -> search.getRequestList().isEmpty() && list.getCount() > 0);
        // The first hit must be the expected item, so a changed search order fails here instead of
        // picking the wrong code.
        assertEquals(item, list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // Waits until the search has closed and the same form is back, so the next field can be
        // filled.
        app.form(form.getClass());
    }

    private static ServicePaymentFragment form(AppRun app) {
        return app.form(ServicePaymentFragment.class);
    }

    private static ConfirmedPaymentFragment pay(AppRun app, ServicePaymentFragment form) {
        app.click(form, R.id.btn);
        // pay() is for payments that finish without an SMS code, since it waits straight for the
        // result.
        return app.waitFor(ConfirmedPaymentFragment.class);
    }

    /**
     * The button of a screen that is not the last one: the next screen comes.
     */
    private static void next(AppRun app, ServicePaymentFragment form) {
        // next() counts the form's fields before the click. The wait ends once the request is done
        // and more fields have been added, for example more than 1 when the first screen held only
        // the account.
        int fields = ((ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildCount();
        app.click(form, R.id.btn);
        app.waitUntil("the next screen", () -> form.getRequestList().isEmpty()
                && ((ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildCount() > fields);
    }

    /**
     * The message of the dialog asking for the code, once it shows.
     */
    private static String confirmation(AppRun app) {
        // The dialog has to be both attached and showing before its message view can be read.
        app.waitUntil("the code to be asked for", () -> app.find(ConfirmDialog.class) != null
                && app.find(ConfirmDialog.class).getDialog().isShowing());
        return ((TextView) app.find(ConfirmDialog.class).getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The last SMS the bank sent.
     */
    private static String lastSms() {
        List<String> sms = AppRun.bankServer().bank.sms;
        // Assumes the bank has sent at least one SMS. The newest one is last in the list.
        return sms.get(sms.size() - 1);
    }

    private static String selected(ValidateControl control) {
        // selected() returns the text of the spinner's selected item, which is the payee as shown.
        return ((android.widget.Spinner) control.findViewById(R.id.value)).getSelectedItem().toString();
    }
}
