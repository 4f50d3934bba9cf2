/*
 * Robolectric tests that sign in through AppRun, open a card from the main page and drive its
 * actions: PIN change, lock and unlock, limits, SMS tariff and reissue. Each check covers both
 * what the screens show and what the bank server keeps. A test shares one AppRun across all its
 * steps, and server state carries from step to step: a lock made early is later read back on the
 * card page, the main page and the documents. Most steps follow one pattern: click, wait for the
 * fragment with waitFor, then waitUntil its request list is empty so its server answers have
 * arrived. Every step below openCard assumes the card page is already on screen; openSmsInforming
 * opens the card itself.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ru.taltavia.faktura.multibank.AppRun.boundTexts;
import static ru.taltavia.faktura.multibank.AppRun.findView;
import static ru.taltavia.faktura.multibank.AppRun.listTexts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.custom.patched.json.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import bankserver.Cards;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.LimitControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ebs.SuccessFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsChangeRatePlanFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragment;

/**
 * The card page and its actions, from the main page of a signed-in client, against the bank
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * The tests expect this card to allow in-app PIN change, locking and reissue, and expect the
     * dollar card below to refuse in-app PIN change and locking.
     */
    private static final String DEBIT = "Дебетовая карта";
    private static final String DOLLAR = "Карта в долларах";

    @Test
    public void theCardPageShowsTheCardItsBalanceAndItsOperations() {
        AppRun app = new AppRun();
        CardDetailFragment page = openCard(app, DEBIT);
        // The assertion expects the title first and then the balance, each followed by " | ", so
        // the bound texts come out in view order.
        String shown = boundTexts(page.requireView());
        assertTrue(shown, shown.startsWith(DEBIT + " | 125 000,5 ₽ | "));
        assertTrue(shown, shown.contains("220000******4321"));
        PfmProductOperationsFragment history = app.waitFor(PfmProductOperationsFragment.class);
        // Reading the titles before the statement request finishes could see an empty or partial
        // list.
        app.waitUntil("the card's statement", () -> history.getRequestList().isEmpty());
        // Only what was paid with the card, not the salary that came to its account.
        assertEquals(Arrays.asList(null, "Супермаркет"), titles(history));

        // The additional-information rows come from a separate request, which has finished by the
        // time waitFor returns the fragment with its recycler filled.
        app.clickText("Дополнительная информация");
        CardInfoFragment info = app.waitFor(CardInfoFragment.class);
        RecyclerView rows = info.requireView().findViewById(R.id.recycler_card_credit_info);
        // Two rows are expected, each rendered as its texts joined by " | " and ended by a
        // newline.
        assertEquals("Тарифный план | Классический | \nКэшбэк за месяц | 312,5 ₽ | \n", listTexts(rows));
    }

    @Test
    public void aNewPinGoesEncryptedAndTheBankKeepsIt() {
        AppRun app = new AppRun();
        openCard(app, DEBIT);
        changePin(app, "4821");
        SuccessFragment success = app.waitFor(SuccessFragment.class);
        assertEquals("ПИН-код успешно изменён", text(success, R.id.titleSuccessFragment));

        // The bank decrypted the block: the same PIN again is not a new one.
        app.click(success, R.id.doneButtonSuccessFragment);
        // Done must bring back the card page before the second changePin, because clickText looks
        // for the PIN button on the card page.
        app.waitFor(CardDetailFragment.class);
        changePin(app, "4821");
        // The second, identical PIN ends on the error screen rather than the success screen.
        ErrorFragment refused = app.waitFor(ErrorFragment.class);
        assertEquals("Сервис временно недоступен", text(refused, R.id.errorTitle));
    }

    @Test
    public void aPinOfThreeDigitsCannotBeSent() {
        AppRun app = new AppRun();
        openCard(app, DEBIT);
        app.clickText("Сменить ПИН-код");
        CardChangePinFragment screen = app.waitFor(CardChangePinFragment.class);
        pinField(screen).setText("482");
        // Lets the main looper run work posted by the text change, so the button's enabled state
        // reflects the three digits before it is read.
        ShadowLooper.idleMainLooper();
        assertFalse(screen.requireView().findViewById(R.id.btn).isEnabled());
        pinField(screen).setText("4829");
        ShadowLooper.idleMainLooper();
        assertTrue(screen.requireView().findViewById(R.id.btn).isEnabled());
    }

    @Test
    public void aCardWithoutInAppPinChangeOpensTheBanksPinPage() {
        AppRun app = new AppRun();
        openCard(app, DOLLAR);
        app.clickText("Сменить ПИН-код");
        CardChangePinFragment screen = app.waitFor(CardChangePinFragment.class);
        // For this card the PIN screen loads a web page instead of showing a field; the empty
        // request list means the request for its address has finished.
        app.waitUntil("the bank's PIN page", () -> screen.getRequestList().isEmpty());
        WebView page = findView(screen.requireView(), WebView.class);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // Only the prefix is compared, since the token that follows varies from run to run.
        assertTrue(url, url.startsWith("https://online.testbank.example/card-pin?card=5566&token="));
    }

    @Test
    public void aLockedCardShowsLockedUntilItIsUnlockedAndTheLockIsKept() {
        AppRun app = new AppRun();
        openCard(app, DEBIT);
        app.clickText("Заблокировать карту");
        CardChangeStateFragment lock = app.waitFor(CardChangeStateFragment.class);
        app.waitUntil("the lock reasons", () -> lock.getRequestList().isEmpty());
        String shown = boundTexts(lock.requireView());
        assertTrue(shown, shown.contains("Временная блокировка | Карта будет заблокирована, пока вы не разблокируете её в приложении."));
        View button = lock.requireView().findViewById(R.id.btn_block);
        // The agreement is not ticked yet.
        assertFalse(button.isEnabled());
        // Tapping the checkbox's layout ticks the agreement, which is what enables the lock
        // button.
        app.click(lock, R.id.layout_checkbox);
        assertTrue(button.isEnabled());
        app.click(lock, R.id.btn_block);
        // A second wait, this time for the lock request itself; the confirmation text appears only
        // after the server answers.
        app.waitUntil("the lock", () -> lock.getRequestList().isEmpty());
        assertEquals("Карта «Дебетовая карта» заблокирована", text(lock, R.id.empty_text));

        // Back on the card page, the status line must already show the lock, so the page reloads
        // its card state.
        app.activity.onBackPressed();
        CardDetailFragment page = app.waitFor(CardDetailFragment.class);
        assertEquals("Карта заблокирована", text(page, R.id.status_card_text));
        // The main page row must also reflect the lock, so the main page fetches the products
        // again after returning.
        backToMainPage(app);
        String row = mainPageRow(app, DEBIT);
        assertTrue(row, row.contains("Карта заблокирована"));

        // The application, as the documents list opens it.
        CardLockDocFragment doc = openDocument(app, "CARD_LOCK", CardLockDocFragment.class);
        String document = boundTexts(doc.requireView());
        assertTrue(document, document.contains("Карта | Дебетовая карта"));
        assertTrue(document, document.contains("Тестовый банк, БИК 049999001 | "));
        assertTrue(document, document.contains("Временная блокировка"));
        app.activity.onBackPressed();

        // Passes false because the session is still signed in; the main page is taken as it stands
        // instead of signing in again.
        openCard(app, DEBIT, false);
        app.clickText("Разблокировать карту");
        CardChangeStateFragment unlock = app.waitFor(CardChangeStateFragment.class);
        app.waitUntil("the unlock states", () -> unlock.getRequestList().isEmpty());
        assertTrue(boundTexts(unlock.requireView()).contains("Операции по карте снова станут доступны."));
        app.click(unlock, R.id.layout_checkbox);
        app.click(unlock, R.id.btn_block);
        app.waitUntil("the unlock", () -> unlock.getRequestList().isEmpty());
        assertEquals("Карта «Дебетовая карта» разблокирована", text(unlock, R.id.empty_text));
        app.activity.onBackPressed();
        // After unlocking, the status line is hidden entirely rather than given another text.
        assertEquals(View.GONE, app.waitFor(CardDetailFragment.class).requireView().findViewById(R.id.status_card_text).getVisibility());
        backToMainPage(app);
        row = mainPageRow(app, DEBIT);
        assertFalse(row, row.contains("Карта заблокирована"));
    }

    @Test
    public void aCardTheBankDoesNotLetLockOffersNoLock() {
        AppRun app = new AppRun();
        openCard(app, DOLLAR);
        app.clickText("Заблокировать карту");
        CardChangeStateFragment lock = app.waitFor(CardChangeStateFragment.class);
        app.waitUntil("the lock reasons", () -> lock.getRequestList().isEmpty());
        // With no states offered, the empty view and error text show and the lock button is
        // removed.
        assertEquals(View.VISIBLE, lock.requireView().findViewById(R.id.states_empty).getVisibility());
        assertEquals("Блокировка недоступна", text(lock, R.id.error_text));
        assertEquals(View.GONE, lock.requireView().findViewById(R.id.btn_block).getVisibility());
    }

    @Test
    public void aChangedLimitIsKeptAndShownNextTime() {
        AppRun app = new AppRun();
        openCard(app, DEBIT);
        CardLimitsFragment limits = openLimits(app);
        LimitControl purchases = limit(limits, "Покупки в день");
        // Always picks a value different from the stored one, so the save really changes
        // something: stored 70000 gives 65000, anything else gives 70000.
        String value = purchases.getDoubleValue() == 70000 ? "65000" : "70000";
        type(purchases, value);
        app.click(limits, R.id.btn);
        app.waitUntil("the limits saved", () -> limits.getRequestList().isEmpty());
        assertEquals("Лимиты изменены", ShadowToast.getTextOfLatestToast());

        // Reopening loads the limits from the server again, so the assertion reads back what was
        // saved, while the untouched monthly cash limit stays at 100000.
        CardLimitsFragment again = openLimits(app);
        assertEquals(value, text(limit(again, "Покупки в день"), R.id.selectedLimit));
        assertEquals("100000", text(limit(again, "Снятие наличных в месяц"), R.id.selectedLimit));
    }

    @Test
    public void aLimitAboveTheBanksMaximumIsNotSent() {
        AppRun app = new AppRun();
        openCard(app, DEBIT);
        CardLimitsFragment limits = openLimits(app);
        LimitControl purchases = limit(limits, "Покупки в день");
        type(purchases, "300001");
        // 300001 is one above the maximum of 300000, and the hint updates as soon as the text
        // changes.
        assertEquals("Лимит должен быть меньше 300000 643", text(purchases, R.id.hintTextView));
        app.click(limits, R.id.btn);
        // An empty request list right after the click, with the fragment still added, shows that
        // no request went out and the screen stayed open.
        assertTrue(limits.getRequestList().isEmpty());
        assertTrue(limits.isAdded());
    }

    @Test
    public void aNewSmsTariffConfirmedByTheSmsCodeShowsNextTime() {
        AppRun app = new AppRun();
        SmsInformingFragment sms = openSmsInforming(app);
        String current = text(sms, R.id.ratePlanTitle);
        // Chooses whichever of the two paid tariffs is not current, so the change is real whatever
        // the server held before.
        String next = current.equals("Тариф «Полный»") ? "Базовый" : "Полный";
        app.click(sms, R.id.smsChangeRatePlanButton);
        SmsChangeRatePlanFragment change = app.waitFor(SmsChangeRatePlanFragment.class);
        String tariffs = boundTexts(change.requireView());
        assertTrue(tariffs, tariffs.contains("Базовый | 59 ₽ в месяц | СМС о списаниях по карте") && tariffs.contains("Полный | 99 ₽ в месяц"));
        // The change screen lists only the paid tariffs, never the option of no informing.
        assertFalse(tariffs, tariffs.contains("Без информирования"));
        app.clickText(next);
        app.click(change, R.id.smsChangeRatePlanConfirmButton);

        // The tariff changes only after the SMS code is confirmed; confirm types the code the
        // server recorded.
        confirm(app, false);
        SmsInformingFragment shown = app.waitFor(SmsInformingFragment.class);
        // The informing screen reloads, so this waits until its title names the newly chosen
        // tariff.
        app.waitUntil("the new tariff", () -> ("Тариф «" + next + "»").equals(text(shown, R.id.ratePlanTitle)));
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheTariffStays() {
        AppRun app = new AppRun();
        SmsInformingFragment sms = openSmsInforming(app);
        String current = text(sms, R.id.ratePlanTitle);
        app.click(sms, R.id.smsChangeRatePlanButton);
        SmsChangeRatePlanFragment change = app.waitFor(SmsChangeRatePlanFragment.class);
        app.clickText(current.equals("Тариф «Полный»") ? "Базовый" : "Полный");
        app.click(change, R.id.smsChangeRatePlanConfirmButton);
        // Types a code that differs from the one sent, so the server refuses it.
        confirm(app, true);
        app.waitUntil("the refusal", () -> "Неверный код подтверждения".equals(app.dialogMessage()));

        // After the refusal dialog is dismissed and the change screen is left, the reloaded title
        // must still name the original tariff.
        ShadowDialog.getLatestDialog().dismiss();
        app.activity.onBackPressed();
        SmsInformingFragment again = app.waitFor(SmsInformingFragment.class);
        app.waitUntil("the tariff", () -> current.equals(text(again, R.id.ratePlanTitle)));
    }

    @Test
    public void aReissueApplicationIsKeptAndItsDocumentShowsWhatWasSent() {
        AppRun app = new AppRun();
        openCard(app, DEBIT);
        CardReissueFragment form = openReissue(app);
        choose(form, "Офис получения карты", "Офис «Северный»");
        ((CheckboxControl) control(form, "Заблокировать текущую карту")).setChecked(false);
        TextboxControl comment = (TextboxControl) control(form, "Комментарий");
        comment.setText("Карта треснула");
        app.click(form, R.id.btn);
        app.waitUntil("the application sent", () -> form.getRequestList().isEmpty());
        assertEquals("Заявление на перевыпуск карты отправлено", ShadowToast.getTextOfLatestToast());
        // A sent application returns the app to the card page.
        app.waitFor(CardDetailFragment.class);

        // The document is built from the record the server kept, so the office shows as its
        // address and the checkbox as a word, not as the values the form held.
        CardReissueDocFragment doc = openDocument(app, "CARD_REISSUE", CardReissueDocFragment.class);
        String document = boundTexts(doc.requireView());
        assertTrue(document, document.contains("Номер счёта | 40817810000000001001"));
        assertTrue(document, document.contains("Офис получения карты | г. Москва, ул. Северная, д. 12"));
        assertTrue(document, document.contains("Заблокировать текущую карту | Нет"));
    }

    @Test
    public void aReissueForALostCardThatIsNotLockedIsRefused() {
        AppRun app = new AppRun();
        openCard(app, DEBIT);
        CardReissueFragment form = openReissue(app);
        choose(form, "Причина перевыпуска", "Карта утеряна или украдена");
        ((CheckboxControl) control(form, "Заблокировать текущую карту")).setChecked(false);
        app.click(form, R.id.btn);
        // The refusal comes as a dialog whose message begins by naming the chosen reason.
        app.waitUntil("the refusal", () -> app.dialogMessage() != null);
        assertTrue(app.dialogMessage(), app.dialogMessage().startsWith("По причине «Карта утеряна или украдена» перевыпускается заблокированная карта"));
    }

    // ---- steps

    private static CardDetailFragment openCard(AppRun app, String name) {
        return openCard(app, name, true);
    }

    /**
     * Taps the card's row on the main page, after signing in when asked; the row is bound as the
     * list binds it, whatever part of the list shows.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static CardDetailFragment openCard(AppRun app, String name, boolean signIn) {
        // signIn picks between signing in afresh and taking the main page already shown.
        MainPageFragment page = signIn ? app.signInToMainPage() : app.mainPage();
        RecyclerView list = page.requireView().findViewById(R.id.finances_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds every position into a new holder instead of reading the list's children, so rows
        // outside the laid-out area are found too.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Matching on name followed by " | " requires the row's first text to equal the name,
            // not merely begin with it.
            if (boundTexts(holder.itemView).startsWith(name + " | ")) {
                holder.itemView.performClick();
                // Runs the fragment transaction the click started before waiting for the card
                // page.
                ShadowLooper.idleMainLooper();
                return app.waitFor(CardDetailFragment.class);
            }
        }
        // fail throws, so the return after it only satisfies the compiler.
        fail("no " + name + " on the main page");
        return null;
    }

    /** Back from the card page through the finances list it came over, to the main page. */
    private static void backToMainPage(AppRun app) {
        // Presses back at most three times, stopping as soon as the main page fragment is found.
        for (int i = 0; i < 3 && app.find(MainPageFragment.class) == null; i++) {
            app.activity.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts of the main page's row of the product, once the page has its answers. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String mainPageRow(AppRun app, String name) {
        // Binds rows the same way openCard does, so the row is read whether or not it is laid out.
        RecyclerView list = app.mainPage().requireView().findViewById(R.id.finances_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String row = boundTexts(holder.itemView);
            if (row.startsWith(name + " | ")) {
                return row;
            }
        }
        fail("no " + name + " on the main page");
        return null;
    }

    private static void changePin(AppRun app, String pin) {
        app.clickText("Сменить ПИН-код");
        CardChangePinFragment screen = app.waitFor(CardChangePinFragment.class);
        pinField(screen).setText(pin);
        // The button is enabled only after the text watcher's posted work runs, so the looper is
        // idled before the click.
        ShadowLooper.idleMainLooper();
        app.click(screen, R.id.btn);
    }

    private static TextboxControl pinField(CardChangePinFragment screen) {
        // The PIN field is found by the tag the fragment exposes, not by a view id.
        return screen.requireView().findViewWithTag(CardChangePinFragment.CHANGE_PIN_TAG);
    }

    private static CardLimitsFragment openLimits(AppRun app) {
        app.clickText("Лимиты по карте");
        CardLimitsFragment limits = app.waitFor(CardLimitsFragment.class);
        // The limit controls exist only after the limits request finishes; control() would fail
        // before then.
        app.waitUntil("the card's limits", () -> limits.getRequestList().isEmpty());
        return limits;
    }

    private static LimitControl limit(CardLimitsFragment limits, String name) {
        return (LimitControl) control(limits, name);
    }

    private static void type(LimitControl limit, String value) {
        ((EditText) limit.findViewById(R.id.selectedLimit)).setText(value);
        ShadowLooper.idleMainLooper();
    }

    private static SmsInformingFragment openSmsInforming(AppRun app) {
        CardDetailFragment page = openCard(app, DEBIT);
        ((ViewPager) page.requireView().findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        app.clickText("СМС-информирование");
        SmsInformingFragment sms = app.waitFor(SmsInformingFragment.class);
        // Both conditions are needed: the progress frame gone and a non-empty title mean the
        // settings have loaded.
        app.waitUntil("the SMS settings", () -> sms.requireView().findViewById(R.id.smsInformationProgressFrame).getVisibility() == View.GONE
                && text(sms, R.id.ratePlanTitle).length() > 0);
        return sms;
    }

    /**
     * Once the confirmation dialog asks, types the code the bank sent to the card's phone (or, when
     * wrong, another one) and taps its OK.
     */
    private static void confirm(AppRun app, boolean wrong) {
        // Waits for a showing AlertDialog that contains an EditText, which separates the code
        // prompt from any other dialog.
        app.waitUntil("the code asked", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        // Reads the last SMS the server sent to that number, which holds the confirmation code.
        String sent = Cards.lastSms("9160000001");
        // When wrong, sends "0000", or "1111" if the real code is "0000", so it always differs: a
        // sent "4821" gives "0000".
        String code = !wrong ? sent : sent.equals("0000") ? "1111" : "0000";
        Dialog dialog = ShadowDialog.getLatestDialog();
        findView(dialog.getWindow().getDecorView(), EditText.class).setText(code);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static CardReissueFragment openReissue(AppRun app) {
        app.clickText("Перевыпустить карту");
        CardReissueFragment form = app.waitFor(CardReissueFragment.class);
        // The form's controls are built from the server's answer, so the lookups that follow need
        // this wait.
        app.waitUntil("the reissue form", () -> form.getRequestList().isEmpty());
        return form;
    }

    private static void choose(Fragment form, String control, String row) {
        ComboboxControl combobox = (ComboboxControl) control(form, control);
        Spinner spinner = combobox.findViewById(R.id.value);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Compares each item to the row string with equals, so the spinner's items must be the
            // plain strings themselves.
            if (row.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // Idling lets the selection listener run before the next step reads or sends the
                // form.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no " + row + " in " + control);
    }

    /** The form control labelled so. */
    private static View control(Fragment form, String label) {
        // Only direct children of form_layout are searched, and they must be ValidateControl to
        // carry a label.
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ru.taltavia.faktura.multibank.model.forms.ValidateControl
                    && label.equals(((ru.taltavia.faktura.multibank.model.forms.ValidateControl) child).getLabel())) {
                return child;
            }
        }
        // The failure message lists the layout's bound texts, showing which labels were present.
        fail("no " + label + " in " + boundTexts(layout));
        return null;
    }

    /**
     * Opens the client's last application of this kind that the bank keeps, as the documents list
     * opens a document it lists.
     */
    private static <T extends Fragment> T openDocument(AppRun app, String kind, Class<T> type) {
        // The documents array may be null; the loop guard handles it and the assertion below then
        // fails.
        JsonArray documents = AppRun.bankServer().bank.clients.get("ivanov").documents;
        JsonObject last = null;
        for (int i = 0; documents != null && i < documents.size(); i++) {
            if (documents.get(i).getAsJsonObject().get("kind").getAsString().equals(kind)) {
                // Keeps overwriting, so the last match in array order wins.
                last = documents.get(i).getAsJsonObject();
            }
        }
        assertTrue("the bank keeps no " + kind, last != null);
        // Turns the stored JSON into a FreeDoc, the same type the documents list hands to these
        // screens.
        FreeDoc doc = new Gson().fromJson(last.toString(), FreeDoc.class);
        // Any kind other than CARD_REISSUE gets the lock document screen.
        Fragment screen = kind.equals("CARD_REISSUE") ? CardReissueDocFragment.newInstance(doc) : CardLockDocFragment.newInstance(doc);
        app.activity.innerClick(screen, null);
        ShadowLooper.idleMainLooper();
        T shown = app.waitFor(type);
        // The cast assumes every requested document screen extends DataDroidFragment.
        app.waitUntil("the document", () -> ((DataDroidFragment) shown).getRequestList().isEmpty());
        return shown;
    }

    private static List<Object> titles(PfmProductOperationsFragment history) {
        Adapter operations = ((ListView) history.requireView().findViewById(R.id.content)).getAdapter();
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < operations.getCount(); i++) {
            // Each adapter item is a map; an item without a title key adds null, as in the first
            // row of the card's history.
            titles.add(((Map<?, ?>) operations.getItem(i)).get("title"));
        }
        return titles;
    }

    private static String text(Fragment screen, int id) {
        // Replaces whitespace, no-break space and narrow no-break space with plain spaces, so
        // formatted amounts such as "125 000,5" match expected strings typed with ordinary spaces.
        return ((TextView) screen.requireView().findViewById(id)).getText().toString().replaceAll("[\\s\\u00a0\\u202f]", " ");
    }

    private static String text(View view, int id) {
        // The same as the fragment form, but searches from a view, for fields inside a single
        // control.
        return ((TextView) view.findViewById(id)).getText().toString().replaceAll("[\\s\\u00a0\\u202f]", " ");
    }
}
