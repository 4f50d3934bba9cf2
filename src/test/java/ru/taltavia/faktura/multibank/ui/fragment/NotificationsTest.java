/*
 * Robolectric tests of the message history, the push devices and push-confirmed login. They run
 * against the in-process bank that AppRun.bankServer() exposes. Tests drive the app by taps and by
 * shortcut_deep_link intents sent to the running activity. They then check both the screens and
 * the bank's records: a client's notifications and pushDevices, and the pushes list the bank
 * appends to. payByPhone is a shared step: it completes an SMS-confirmed transfer, which adds a
 * message and a push. The unread mark is read from the Koin-provided interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.fcm.FcmRegisterHelper;
import ru.taltavia.faktura.multibank.api.fcm.MyFcmListenerService;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.MessageListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;

/**
 * The message history: the bell of the main page opens it, the unread mark goes once it is read,
 * a payment adds its message, the links of the bank open a category.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void theBellShowsTheMessagesNewestFirstAndTheUnreadMarkGoesOnceTheyAreRead() {
        AppRun app = new AppRun();
        MainPageFragment page = app.signInToMainPage();
        // The mark is set asynchronously after sign-in, so it is awaited before the bell is
        // opened.
        app.waitUntil("the unread mark", () -> Boolean.TRUE.equals(unread()));
        app.click(page, R.id.notification);
        app.waitFor(NotificationsFragment.class);
        app.clickText("Сообщения");

        String messages = messages(app);
        // One message per line, four in all. Index 0 is the newest and index 3 the oldest.
        assertEquals(4, messages.split("\n").length);
        String[] lines = messages.split("\n");
        assertTrue(lines[0], lines[0].endsWith("10:00 | С 1-го числа следующего месяца меняются тарифы на SMS-информирование | "));
        assertTrue(lines[3], lines[3].endsWith("09:05 | Зачисление 95 000,00 ₽, счёт *1001. Заработная плата | "));

        // The bank's letter not read yet keeps the mark.
        app.clickText("Документы");
        app.clickText("Изменение тарифов SMS-информирования");
        FreeDocDetailFragment letter = app.waitFor(FreeDocDetailFragment.class);
        app.waitForAnswers(letter);
        app.click(letter, R.id.arrow_back);
        app.waitFor(NotificationsFragment.class);
        app.click(app.find(NotificationsFragment.class), R.id.notifications_back_button);
        // The mark clears only after the letter has been read and the screen left. The poll waits
        // for FALSE specifically, because a null value would not count.
        app.waitUntil("the unread mark gone", () -> Boolean.FALSE.equals(unread()));
        app.waitFor(MainPageFragment.class);
    }

    @Test
    public void aPaymentAddsItsMessageToThePaymentsHistoryTheBanksLinkOpens() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        payByPhone(app, "700");

        // The link's type=payment opens the payments history, so only payment messages are listed:
        // the new transfer first, then the older payment.
        app.controller.newIntent(new Intent("shortcut_deep_link", Uri.parse("http://lp.bankapp.example/linksPage/documentsHistory?type=payment")));
        String messages = messages(app);
        String[] lines = messages.split("\n");
        assertEquals(messages, 2, lines.length);
        assertTrue(lines[0], lines[0].contains("Списание 700,00 ₽, счёт *1001. "));
        // 125 000,50 less the 700 transferred leaves 124 300,50, the available sum quoted at the
        // end of the message.
        assertTrue(lines[0], lines[0].endsWith("Доступно 124 300,50 ₽ | "));
        assertTrue(lines[1], lines[1].contains("Списание 600,00 ₽, счёт *1001. Оплата мобильной связи"));
    }

    @Test
    public void aClientWithoutMessagesIsToldThereAreNone() {
        AppRun app = new AppRun();
        // The test client's messages are replaced by an empty array before sign-in, so the app
        // loads none.
        AppRun.bankServer().bank.clients.get("ivanov").notifications = new JsonArray();
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.notification);
        app.waitFor(NotificationsFragment.class);
        app.clickText("Сообщения");
        MessageListFragment list = app.waitFor(MessageListFragment.class);
        View empty = list.requireView().findViewById(R.id.empty_list_message);
        // The empty-list view may appear after the load, so the test waits until it is actually
        // shown.
        app.waitUntil("the empty list", empty::isShown);
        assertEquals("Нет выписок и сообщений | ", AppRun.shownTexts(empty));
    }

    @Test
    public void thisDeviceAddedToThePushDevicesGetsThePushOfAPaymentAndAcknowledgesIt() {
        AppRun app = new AppRun();
        // The push token Firebase gave this installation (a host: the test hands it in).
        FcmRegisterHelper.storeRegistrationId("fcm-this-phone");
        app.signInToMainPage();
        NotificationDevicesFragment screen = devices(app);
        // Only the other device is listed at first, and the hint shows because this device is
        // missing.
        assertEquals("Мой Samsung | samsung SM-G991B | 12.03.2023 | \n", listed(app, screen));
        assertTrue(screen.requireView().findViewById(R.id.miss_device_hint).isShown());
        TextboxControl name = screen.requireView().findViewById(R.id.new_device_name);
        name.setText("Мой Pixel");
        app.click(screen, R.id.new_device_btn);
        app.waitUntil("this device listed", () -> listed(app, screen).contains("Мой Pixel | Это устройство"));
        // Once this device is added, the add form is hidden.
        assertFalse(screen.requireView().findViewById(R.id.new_container).isShown());
        JsonObject added = device("Мой Pixel");
        assertEquals("fcm-this-phone", added.get("pushId").getAsString());
        assertTrue(added.get("active").getAsBoolean());
        // Adding this device makes it the active one in the bank's records and turns the other
        // off.
        assertFalse(device("Мой Samsung").get("active").getAsBoolean());

        // The other phone is removed.
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        // Position 0 holds the other phone, which the listing shows first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_btn).performClick();
        app.waitUntil("the other phone removed", () -> !listed(app, screen).contains("Мой Samsung"));
        assertEquals(1, AppRun.bankServer().bank.clients.get("ivanov").pushDevices.size());

        // A payment: the bank pushes its message to this device; Firebase hands it to the service.
        app.activity.onBackPressed();
        payByPhone(app, "700");
        java.util.List<JsonObject> pushes = AppRun.bankServer().bank.pushes;
        // The last push the bank appended is the one for this payment.
        JsonObject push = pushes.get(pushes.size() - 1);
        assertEquals("fcm-this-phone", push.get("to").getAsString());
        // The push's fields are copied into the data map the service receives. The RemoteMessage
        // is addressed to the same token and carries the same message id.
        java.util.Map<String, String> data = new java.util.HashMap<>();
        for (String key : new String[]{"messageId", "userId", "title", "message"}) {
            data.put(key, push.get(key).getAsString());
        }
        // create() runs the service's onCreate before it is handed the message.
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder(push.get("to").getAsString())
                .setMessageId(push.get("messageId").getAsString()).setData(data).build());

        NotificationManager manager = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        // Exactly one system notification results from the push.
        assertEquals(1, shown.size());
        assertEquals("Тестовый банк", Shadows.shadowOf(shown.get(0)).getContentTitle().toString());
        assertTrue(String.valueOf(Shadows.shadowOf(shown.get(0)).getContentText()),
                Shadows.shadowOf(shown.get(0)).getContentText().toString().startsWith("Списание 700,00 ₽, счёт *1001."));
        // The poll reads the same JsonObject the bank holds, so it sees the acknowledgement the
        // moment the bank records it.
        app.waitUntil("the push acknowledged", () -> push.get("acknowledged").getAsBoolean());
    }

    @Test
    public void thisDeviceIsNotAddedWithoutAName() {
        AppRun app = new AppRun();
        FcmRegisterHelper.storeRegistrationId("fcm-this-phone");
        app.signInToMainPage();
        NotificationDevicesFragment screen = devices(app);
        listed(app, screen);
        TextboxControl name = screen.requireView().findViewById(R.id.new_device_name);
        name.setText("");
        app.click(screen, R.id.new_device_btn);
        // An empty name is refused on the field's input layout.
        assertEquals("Заполните поле", String.valueOf(((com.google.android.material.textfield.TextInputLayout) name.findViewById(R.id.input_layout)).getError()));
        // No request is sent, and the bank still lists its single device.
        assertTrue(screen.getRequestList().isEmpty());
        assertEquals(1, AppRun.bankServer().bank.clients.get("ivanov").pushDevices.size());
    }

    @Test
    public void aLoginFromANewPhoneIsConfirmedByTheCodePushedToTheClientsDevice() {
        AppRun app = new AppRun();
        // With this flag set, sign-in asks for a code pushed to the client's push device.
        AppRun.bankServer().bank.clients.get("ivanov").pushLogin = true;
        app.signIn("ivanov", "ivanov123");
        PushActivateFragment screen = app.waitFor(PushActivateFragment.class);
        assertEquals("Подтверждение входа | Подтвердите вход кодом из push-уведомления | Код пришёл в push-уведомлении | Продолжить | ",
                AppRun.shownTexts(screen.requireView()));
        // The bank pushed the code to the client's phone chosen for pushes, not to this one.
        JsonObject push = lastPush();
        assertEquals("fcm-ivanov-samsung", push.get("to").getAsString());

        app.type(screen, R.id.verification_code, loginCode(push));
        app.click(screen, R.id.btn);
        // After the code is accepted, the PIN screen comes up; cancelling it leads on to the main
        // page.
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        app.mainPage();
    }

    @Test
    public void aWrongPushedLoginCodeIsRefused() {
        AppRun app = new AppRun();
        AppRun.bankServer().bank.clients.get("ivanov").pushLogin = true;
        app.signIn("ivanov", "ivanov123");
        PushActivateFragment screen = app.waitFor(PushActivateFragment.class);
        String code = loginCode(lastPush());
        // Types a code that always differs from the pushed one. For example, a pushed 123456 gets
        // 000000, and a pushed 000000 gets 111111.
        app.type(screen, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        app.click(screen, R.id.btn);
        app.waitUntil("the refusal", () -> "Неверный код подтверждения входа".equals(app.dialogMessage()));
        // The screen stays, and no PIN screen is opened after a refusal.
        assertTrue(screen.isAdded());
        assertEquals(null, app.find(PinCodeFragment.class));
    }

    private static JsonObject lastPush() {
        java.util.List<JsonObject> pushes = AppRun.bankServer().bank.pushes;
        return pushes.get(pushes.size() - 1);
    }

    /** The code in the push's text, as the client reads it on the phone. */
    private static String loginCode(JsonObject push) {
        // Takes the first run of six digits in the push's message. If none is found, the assertion
        // fails with the whole push as its message.
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\d{6}").matcher(push.get("message").getAsString());
        assertTrue(push.toString(), code.find());
        return code.group();
    }

    /** Opens the devices that get the pushes by the bank's link. */
    private static NotificationDevicesFragment devices(AppRun app) {
        app.controller.newIntent(new Intent("shortcut_deep_link", Uri.parse("http://lp.bankapp.example/linksPage/push")));
        return app.waitFor(NotificationDevicesFragment.class);
    }

    /** The devices listed, once the list shows. */
    private static String listed(AppRun app, NotificationDevicesFragment screen) {
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        // Waits until the adapter has items and the list is visible. The idle that follows lets
        // the rows lay out before their texts are read.
        app.waitUntil("the devices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.isShown());
        app.idle();
        return AppRun.listTexts(list);
    }

    private static JsonObject device(String name) {
        // Returns the first device with this name among the test client's push devices, and fails
        // the test if there is none.
        for (com.google.gson.JsonElement element : AppRun.bankServer().bank.clients.get("ivanov").pushDevices) {
            if (element.getAsJsonObject().get("name").getAsString().equals(name)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no device " + name);
    }

    /** Transfers the sum by phone from the current account to a client of the bank, confirmed by SMS. */
    private static void payByPhone(AppRun app, String sum) {
        app.controller.newIntent(new Intent("shortcut_deep_link", Uri.parse("http://lp.bankapp.example/linksPage/transferByPhone")));
        app.waitFor(PhoneTransferFragment.class);
        app.clickText("По номеру телефона");
        TransferByPhoneFragment form = app.waitFor(TransferByPhoneFragment.class);
        app.waitUntil("the form's accounts", () -> form.getRequestList().isEmpty());
        // The form's controls are taken by position: 0 is the account chooser, 1 the payee's
        // phone, 2 the sum.
        formControl(form, 0).performClick();
        app.choose("Текущий счёт");
        ((TextboxControl) formControl(form, 1)).setText("9007654321");
        TextView payee = formControl(form, 1).findViewById(R.id.user_name);
        // The payee's name appears once the bank has looked up the phone, so the sum is entered
        // only after it.
        app.waitUntil("the payee's name", () -> payee.length() > 0);
        ((TextboxControl) formControl(form, 2)).setText(sum);
        app.click(form, R.id.btn);
        app.waitFor(ConfirmDialog.class);
        // The SMS code comes from AppRun and confirms the transfer in the dialog.
        app.confirmWithCode(AppRun.smsCode());
        app.click(app.waitFor(ConfirmedPaymentFragment.class), R.id.confirmed_payment_ok);
    }

    /** Whether the bell shows the unread mark (the main page observes this). */
    private static Boolean unread() {
        // Returns the boxed value, which can be null, so callers compare it with Boolean.TRUE or
        // Boolean.FALSE.
        return KoinJavaComponent.get(IHaveUnreadNotificationsInteractor.class).get().getValue();
    }

    /** The messages the history shows once its first page came, one a line. */
    static String messages(AppRun app) {
        MessageListFragment list = app.waitFor(MessageListFragment.class);
        RecyclerView view = list.requireView().findViewById(R.id.recycler_view);
        // Waits for the first items of the history. The idle after it lets the rows lay out before
        // their texts are joined one per line.
        app.waitUntil("the messages", () -> view.getAdapter() != null && view.getAdapter().getItemCount() > 0);
        app.idle();
        return AppRun.listTexts(view);
    }

    private static View formControl(androidx.fragment.app.Fragment form, int index) {
        // The controls are the children of form_layout in order, which is what lets payByPhone
        // address them by index.
        return ((android.view.ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildAt(index);
    }
}
