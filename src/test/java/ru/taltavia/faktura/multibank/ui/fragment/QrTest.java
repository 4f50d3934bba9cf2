/*
 * Drives the signed-in app through three QR flows under Robolectric: paying the payee a payment
 * code names, withdrawing cash at an ATM whose code is scanned, and sending a cheque's code for
 * cashback. Each test builds a fresh AppRun and signs in. It reaches the screen through the step
 * helpers at the bottom, then passes decoded text to the scanner with scanQr instead of using a
 * camera. Requests go to the bank server the run talks to, so tests wait until a screen's request
 * list is empty and its answer shows before asserting. The withdrawal and cashback helpers grant
 * the camera permission before they navigate.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.AppRun.control;
import static ru.taltavia.faktura.multibank.AppRun.error;
import static ru.taltavia.faktura.multibank.AppRun.shownText;
import static ru.taltavia.faktura.multibank.AppRun.shownTexts;
import static ru.taltavia.faktura.multibank.AppRun.type;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;

/**
 * What a scanned QR code does: a payment by the code, cash withdrawal at the bank's ATM by its
 * code, cashback for a cheque's code. The camera is a device: the test hands the decoded text to
 * the scanner's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class QrTest {

    /** A payment code of Rostelecom: the client's contract and 650 roubles. */
    private static final String ROSTELECOM = "ST00012|Name=ПАО «Ростелеком»|PersonalAcc=40702810000000005201|BankName=ПАО Сбербанк"
            + "|BIC=044525225|CorrespAcc=30101810400000000225|PayeeINN=7707049388|PersAcc=770012345678|Sum=65000";
    /** A cheque of a partner shop: 1 250 roubles on 10.12.2026. */
    private static final String CHEQUE = "t=20261210T1530&s=1250.00&fn=9999078900004312&i=12345&fp=3522207165&n=1";

    // ---- Paying by a QR code ----

    @Test
    public void aPaymentCodeOpensItsPayeesFormFilledInAndThePaymentTakesTheSum() {
        // The starting balance is 125 000,5 ₽, the figure the ATM refusal test asserts as
        // unchanged; the sums below are traced from it.
        AppRun app = new AppRun();
        app.signInToMainPage();
        payments(app);
        app.clickText("Оплата по QR-коду");
        // Waiting for the scanner fragment makes sure the scan goes to an open scanner and not to
        // the payments screen behind it.
        app.waitFor(QrScannerFragment.class);
        app.scanQr(ROSTELECOM);
        // The Sum field of the code is in kopecks: 65000 shows as 650.00 in the sum control, and
        // PersAcc fills the contract control.
        ServicePaymentFragment form = app.form(ServicePaymentFragment.class);
        assertEquals("Ростелеком", shownText(control(form, "serviceId")));
        assertEquals("770012345678", shownText(control(form, "contract")));
        // The code carries no payer, so this name comes from the signed-in client and not from the
        // scanned text.
        assertEquals("Иванов И. И.", shownText(control(form, "payer")));
        assertEquals("650.00", shownText(control(form, "sum")));

        app.click(form, R.id.btn);
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Исполнен | Ростелеком, номер договора 770012345678: сумма 650,00 ₽, комиссия 0,00 ₽ | ОК | ",
                shownTexts(result.requireView()));
        app.click(result, R.id.confirmed_payment_ok);
        // 125 000,5 − 650 = 124 350,5: the payment took exactly the code's sum, with the 0,00
        // commission shown on the result screen.
        assertEquals("124 350,5 ₽", app.balanceOnMainPage());
        // The new operation is expected at index 1 of the statement.
        assertEquals("Оплата услуг: Ростелеком, номер договора 770012345678", app.statement().get(1));
    }

    @Test
    public void aCodeOfNoPayeeTheBankKnowsIsRefused() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        payments(app);
        app.clickText("Оплата по QR-коду");
        // This code has the shape of a payment code, but its payee is unknown to the bank, so the
        // refusal comes from the server and not from parsing.
        app.scanQr("ST00012|Name=ООО «Ромашка»|PersonalAcc=40702810900000000042|BIC=044525225|PayeeINN=7701234567|Sum=10000");
        PayByQrCodeFragment screen = app.waitFor(PayByQrCodeFragment.class);
        TextView status = screen.requireView().findViewById(R.id.pay_by_qr_status);
        // The wait needs both conditions: the request list drains and the status text fills, so
        // the assertion reads the bank's answer and not an empty field.
        app.waitUntil("the bank's answer", () -> screen.getRequestList().isEmpty() && status.length() > 0);
        assertEquals("Получатель платежа по QR-коду не найден", status.getText().toString());
        // No payment form was opened for the refused payee.
        assertNull(app.find(ServicePaymentFragment.class));
    }

    @Test
    public void aCodeNotRecognizedIsToldAndNotSent() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        payments(app);
        app.clickText("Оплата по QR-коду");
        // An empty decoded text counts as unrecognised: the status says so and the request list
        // stays empty, so nothing was sent.
        app.scanQr("");
        PayByQrCodeFragment screen = app.waitFor(PayByQrCodeFragment.class);
        assertEquals("QR-код не распознан, попробуйте ещё раз",
                ((TextView) screen.requireView().findViewById(R.id.pay_by_qr_status)).getText().toString());
        assertTrue(screen.getRequestList().isEmpty());
    }

    // ---- Cash withdrawal by the ATM's code ----

    @Test
    public void cashIsWithdrawnAtTheAtmWhoseCodeIsScannedAndLeavesTheAccount() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        CashWithdrawalByQrCodeFragment form = withdrawal(app);
        // The form's texts before any input include the rule the bank enforces later: multiples of
        // 100 ₽, at most 50 000 ₽.
        assertEquals("Снятие наличных | По QR-коду | Укажите счёт и сумму, затем отсканируйте QR-код на экране банкомата банка. | "
                + "Списать с | Сумма кратна 100 ₽, не более 50 000 ₽ за раз. | Сканировать QR-код | ", shownTexts(form.requireView()));
        pick(app, form, "Текущий счёт");
        // 5000 passes the rule: it is a multiple of 100 and below 50 000.
        type(form, "amount", "5000");
        app.click(form, R.id.btn);
        // The scan comes after the button, because the form asks for the code only once the
        // account and sum are filled.
        app.scanQr("ATM:ATM-0101:5c1e9a");
        app.waitUntil("the code to be asked for", () -> app.find(ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog.class) != null);
        // The last SMS the bank server recorded already names the sum and the ATM's address, so
        // the bank resolved the ATM from the scanned code before asking for confirmation.
        String sms = AppRun.bankServer().bank.sms.get(AppRun.bankServer().bank.sms.size() - 1);
        assertTrue(sms, sms.endsWith("снятие наличных 5 000,00 ₽, банкомат ATM-0101, г. Москва, ул. Тестовая, д. 1"));
        app.confirmWithCode(AppRun.smsCode());
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Исполнен | Заберите наличные: 5 000,00 ₽, банкомат ATM-0101, г. Москва, ул. Тестовая, д. 1 | ОК | ",
                shownTexts(result.requireView()));
        app.click(result, R.id.confirmed_payment_ok);
        // 125 000,5 − 5 000 = 120 000,5: the withdrawal took exactly the sum typed.
        assertEquals("120 000,5 ₽", app.balanceOnMainPage());
        assertEquals("Снятие наличных по QR-коду: банкомат ATM-0101, г. Москва, ул. Тестовая, д. 1", app.statement().get(1));
    }

    @Test
    public void aCodeNotOfTheBanksAtmIsRefused() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        CashWithdrawalByQrCodeFragment form = withdrawal(app);
        pick(app, form, "Текущий счёт");
        type(form, "amount", "5000");
        app.click(form, R.id.btn);
        // A shop's link is not an ATM code, so the bank refuses it and the balance stays at the
        // starting 125 000,5.
        app.scanQr("https://shop.example/pay?id=42");
        app.waitUntil("the bank's answer", () -> form.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Это не QR-код банкомата банка", app.dialogMessage());
        assertEquals("125 000,5 ₽", app.balanceOnMainPage());
    }

    @Test
    public void aSumTheAtmCannotGiveIsRefused() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        CashWithdrawalByQrCodeFragment form = withdrawal(app);
        pick(app, form, "Текущий счёт");
        // 5050 is not a multiple of 100, yet the form still lets the scan go ahead; the refusal
        // comes from the bank's answer once the code is scanned.
        type(form, "amount", "5050");
        app.click(form, R.id.btn);
        app.scanQr("ATM:ATM-0101:5c1e9a");
        app.waitUntil("the bank's answer", () -> form.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Банкомат выдаёт суммы, кратные 100 ₽, не более 50 000 ₽", app.dialogMessage());
    }

    @Test
    public void anEmptySumIsRefusedByTheFormBeforeScanning() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        CashWithdrawalByQrCodeFragment form = withdrawal(app);
        // With no account and no sum, the form's own check stops the tap before the scanner opens.
        app.click(form, R.id.btn);
        assertEquals("Поле не заполнено", error(control(form, "amount")));
        assertNull(app.find(QrScannerFragment.class));
    }

    // ---- Cashback for cheques ----

    @Test
    public void aChequesCodeIsListedWithItsStateAndCashback() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        AdmitadCashbackFragment screen = cashback(app);
        RecyclerView cheques = screen.requireView().findViewById(R.id.recycler);
        // The client starts with one credited cheque: 30,00 ₽ cashback on 1 500 ₽, which is 2 %.
        assertEquals("1 500 ₽ | 02.12.2026 | Начислен | Кешбэк 30,00 ₽ | \n", AppRun.listTexts(cheques));
        app.click(screen, R.id.btn);
        app.scanQr(CHEQUE);
        // Splitting on newlines gives 2 once the new cheque joins the seed one, and then the list
        // is complete.
        app.waitUntil("the cheques", () -> screen.getRequestList().isEmpty() && AppRun.listTexts(cheques).split("\n").length == 2);
        assertEquals("Чек Магазин «Продукты у дома» на 1 250,00 ₽ принят, кешбэк начислим после проверки",
                ShadowToast.getTextOfLatestToast());
        // The new cheque is listed first and is still under review. Its cashback follows the same
        // 2 %: 25 on 1 250.
        assertEquals("1 250 ₽ | 10.12.2026 | На проверке | Кешбэк 25,00 ₽ | \n1 500 ₽ | 02.12.2026 | Начислен | Кешбэк 30,00 ₽ | \n",
                AppRun.listTexts(cheques));
        // The total counts only credited cashback: 30,00 and not 30 + 25, because the new cheque
        // is still under review.
        assertEquals("Начислено кешбэка: 30,00 ₽",
                ((TextView) screen.requireView().findViewById(R.id.helper_text)).getText().toString());

        // Tapping the row's date opens that cheque's details.
        app.clickText("10.12.2026");
        AdmitadChequeFragment cheque = app.waitFor(AdmitadChequeFragment.class);
        assertEquals("Дата покупки | 10.12.2026 | Сумма | 1 250 ₽ | Кешбэк | 25 ₽ | Состояние | На проверке | ",
                shownTexts(cheque.requireView()));
    }

    @Test
    public void aChequeSentAgainIsRefused() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        AdmitadCashbackFragment screen = cashback(app);
        app.click(screen, R.id.btn);
        app.scanQr(CHEQUE);
        RecyclerView cheques = screen.requireView().findViewById(R.id.recycler);
        // The first send must be listed before the second scan, so that the second request meets
        // an already stored cheque.
        app.waitUntil("the cheques", () -> screen.getRequestList().isEmpty() && AppRun.listTexts(cheques).split("\n").length == 2);
        app.click(screen, R.id.btn);
        app.scanQr(CHEQUE);
        app.waitUntil("the bank's answer", () -> screen.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Этот чек уже отправлен", app.dialogMessage());
    }

    @Test
    public void aCodeNotOfACashRegisterChequeIsRefused() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        AdmitadCashbackFragment screen = cashback(app);
        app.click(screen, R.id.btn);
        // A payment code is well-formed but is not a cash register cheque, so the cashback screen
        // refuses it.
        app.scanQr(ROSTELECOM);
        app.waitUntil("the bank's answer", () -> screen.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Это не QR-код кассового чека", app.dialogMessage());
    }

    // ---- Steps ----

    private static void payments(AppRun app) {
        // Opens the payments tab and waits for its template requests to drain, so that later
        // clickText calls find the tab's entries.
        app.activity.findViewById(R.id.nav_payments).performClick();
        PaymentsWithTemplatesFragment payments = app.waitFor(PaymentsWithTemplatesFragment.class);
        app.waitUntil("the templates", () -> payments.getRequestList().isEmpty());
    }

    /** The user lets the app use the camera when it asks. */
    private static void allowCamera() {
        // Grants the permission on the application's shadow, so no permission prompt has to be
        // answered during the test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** From the payments tab, the form of cash withdrawal by the ATM's code. */
    private static CashWithdrawalByQrCodeFragment withdrawal(AppRun app) {
        // The permission is granted before navigating, so it is in place when the withdrawal form
        // is reached.
        allowCamera();
        payments(app);
        app.clickText("Снятие наличных");
        return app.form(CashWithdrawalByQrCodeFragment.class);
    }

    /** From "more", the partners' cashback for cheques with the client's cheques. */
    private static AdmitadCashbackFragment cashback(AppRun app) {
        allowCamera();
        // The path is more tab → partners → cashback, each step waiting where the next tap needs
        // the screen.
        app.activity.findViewById(R.id.nav_more).performClick();
        app.waitFor(MoreFragment.class);
        app.clickText("Партнёры");
        app.clickText("Кешбэк");
        AdmitadCashbackFragment screen = app.waitFor(AdmitadCashbackFragment.class);
        // Waits for the screen's answers, so callers see the client's seed cheque already listed.
        app.waitForAnswers(screen);
        return screen;
    }

    /** Taps the account picker of the form and chooses the account with this text. */
    private static void pick(AppRun app, Fragment form, String account) {
        ((View) control(form, "from")).performClick();
        // The account is chosen only after the picker has been opened by the click above.
        app.choose(account);
    }
}
