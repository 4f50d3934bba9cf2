/*
 * Tests of payment templates on the payments tab. They open a template's ServicePaymentFragment,
 * its TemplateSettingsFragment and the RegularPayFragment schedule, then go back and load them
 * again to see what the bank kept. The helpers chain: templates() opens the tab, allTemplates()
 * reads every row, template() scrolls to a row and taps it, settings() opens its edit screen and
 * schedule() opens its autopay form. An empty getRequestList() marks the bank's answer; toasts and
 * the date picker are read through Robolectric shadows. Form controls are reached by name through
 * AppRun.control, or by index in form_layout through child().
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.AppRun.control;
import static ru.taltavia.faktura.multibank.AppRun.error;
import static ru.taltavia.faktura.multibank.AppRun.listTexts;
import static ru.taltavia.faktura.multibank.AppRun.shownText;
import static ru.taltavia.faktura.multibank.AppRun.shownTexts;
import static ru.taltavia.faktura.multibank.AppRun.type;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.template_settings_fragment.TemplateSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment;

/**
 * The client's templates on the payments tab: a template runs its payment filled in; its settings
 * rename it, set its regular payment and delete it, and the bank lists it so next time.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    private static final String PHONE = "Мой телефон";
    private static final String LIGHT = "Свет на Тверской";

    @Test
    public void aTemplateOpensItsPaymentFilledInAndPays() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        // The first template shows its sum, while the second shows only its name.
        assertEquals("Мой телефон | 500 ₽ | Свет на Тверской | ", templates(app));
        ServicePaymentFragment form = template(app, PHONE);
        assertEquals("Мой телефон", ((TextView) form.requireView().findViewById(R.id.title_pay)).getText().toString());
        assertEquals("МТС", shownText(control(form, "serviceId")));
        assertEquals("+7 (900) 123-45-67", shownText(control(form, "phone")));
        assertEquals("500", shownText(control(form, "sum")));
        // The source account comes filled in from the template, so the payment goes through with
        // no field touched.
        assertEquals("Текущий счёт · 1001", shownText(control(form, "from")));

        app.click(form, R.id.btn);
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Исполнен | МТС, +7 (900) 123-45-67: сумма 500,00 ₽, комиссия 0,00 ₽ | ОК | ", shownTexts(result.requireView()));
        app.click(result, R.id.confirmed_payment_ok);
        app.waitFor(PaymentsWithTemplatesFragment.class);
        // Worked number: 125 000,5 ₽ less the 500 ₽ phone payment gives 124 500,5 ₽.
        assertEquals("124 500,5 ₽", app.balanceOnMainPage());
        assertEquals("Оплата услуг: МТС, +7 (900) 123-45-67", app.statement().get(1));
    }

    @Test
    public void aRenamedTemplateIsListedUnderItsNewName() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        TemplateSettingsFragment settings = settings(app, PHONE);
        TextboxControl name = settings.requireView().findViewById(R.id.created_template_name);
        assertEquals(PHONE, name.getValue());
        // The new name only reaches the bank when the settings are saved below.
        name.setText("Телефон мамы");
        save(app, settings);
        assertEquals("Настройки сохранены", ShadowToast.getTextOfLatestToast());

        back(app);
        assertEquals("Телефон мамы | 500 ₽ | Свет на Тверской | ", templates(app));
        app.clickText("Все");
        TemplatesFragment all = app.waitFor(TemplatesFragment.class);
        app.waitUntil("the templates", () -> all.getRequestList().isEmpty());
        // listTexts puts each row on its own line and includes rows the tab's row may not show.
        assertEquals("Телефон мамы | 500 ₽ | \nСвет на Тверской | \n", listTexts(all.requireView().findViewById(R.id.recycler_templates)));
    }

    @Test
    public void aRegularPaymentSetForATemplateIsKeptWithItsNextDates() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        TemplateSettingsFragment settings = settings(app, PHONE);
        // text() returns null for a hidden view, so this also checks that the state line is shown.
        assertEquals("Автоплатёж выключен", text(settings, R.id.state));
        // Next year keeps the schedule's dates in the future whatever today is.
        int year = LocalDate.now().getYear() + 1;
        RegularPayFragment schedule = schedule(app, settings);
        ((CheckboxControl) child(schedule, 0)).setChecked(true);
        ((TextboxControl) child(schedule, 2)).setText("1, 15");
        // DatePickerDialog months count from zero, so month 2 is March and the schedule starts on
        // the first of March.
        pickDate(app, (DateControl) child(schedule, 3), year, 2, 1);
        app.click(schedule, R.id.btn);
        settings = app.waitFor(TemplateSettingsFragment.class);
        // The state already reads as switched on before saving; saving is what sends the schedule
        // to the bank.
        assertEquals("Автоплатёж включён", text(settings, R.id.state));
        save(app, settings);

        // Next time the bank gives the template with its schedule, and the dates it will pay on.
        back(app);
        settings = settings(app, PHONE);
        TemplateSettingsFragment shown = settings;
        // The next dates come in a separate answer, so the test waits for the settings' requests
        // to finish.
        app.waitUntil("the next dates", () -> shown.getRequestList().isEmpty());
        assertEquals("Автоплатёж включён", text(settings, R.id.state));
        // Worked dates: days 1 and 15 starting on the first of March give the first, the fifteenth
        // and then the first of April.
        assertEquals(String.format("Ближайшие автоплатежи: 01.03.%1$d, 15.03.%1$d, 01.04.%1$d", year),
                text(settings, R.id.next_payment));
    }

    @Test
    public void aDeletedTemplateIsGoneFromTheList() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        TemplateSettingsFragment settings = settings(app, PHONE);
        // Deleting returns straight to the payments tab, where the list reloads without that
        // template.
        app.click(settings, R.id.deleteTemplateButton);
        PaymentsWithTemplatesFragment payments = app.waitFor(PaymentsWithTemplatesFragment.class);
        assertEquals("Шаблон удалён", ShadowToast.getTextOfLatestToast());
        app.waitUntil("the templates", () -> payments.getRequestList().isEmpty());
        assertEquals("Свет на Тверской | ", templates(app));
    }

    @Test
    public void anEmptyTemplateNameIsRefusedByTheBank() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        TemplateSettingsFragment settings = settings(app, PHONE);
        ((TextboxControl) settings.requireView().findViewById(R.id.created_template_name)).setText("  ");
        app.click(settings, R.id.btn);
        app.waitUntil("the bank's answer", () -> settings.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Введите название шаблона", app.dialogMessage());
        // The settings screen stays open after the refusal.
        assertEquals(settings, app.find(TemplateSettingsFragment.class));
    }

    @Test
    public void daysNotOfTheMonthAreRefusedBySchedule() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        RegularPayFragment schedule = schedule(app, settings(app, PHONE));
        TextboxControl days = (TextboxControl) child(schedule, 2);
        // 32 is outside 1 to 31; the schedule form refuses it itself, so no bank answer is waited
        // for.
        days.setText("10, 32");
        app.click(schedule, R.id.btn);
        assertEquals("Укажите числа месяца от 1 до 31 через запятую", error(days));
        assertEquals(schedule, app.find(RegularPayFragment.class));
    }

    @Test
    public void aRegularPaymentEndingBeforeItBeginsIsRefusedByTheBank() {
        AppRun app = new AppRun();
        app.signInToMainPage();
        TemplateSettingsFragment settings = settings(app, PHONE);
        RegularPayFragment schedule = schedule(app, settings);
        ((CheckboxControl) child(schedule, 0)).setChecked(true);
        ((TextboxControl) child(schedule, 2)).setText("5");
        int year = LocalDate.now().getYear() + 1;
        // With zero-based months, 5 is June and 4 is May, so the end date of the first of May
        // falls before the start date of the first of June. The schedule form accepts this, and
        // the bank refuses it when the settings are saved.
        pickDate(app, (DateControl) child(schedule, 3), year, 5, 1);
        pickDate(app, (DateControl) child(schedule, 4), year, 4, 1);
        app.click(schedule, R.id.btn);
        TemplateSettingsFragment back = app.waitFor(TemplateSettingsFragment.class);
        app.click(back, R.id.btn);
        app.waitUntil("the bank's answer", () -> back.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Дата окончания автоплатежа раньше даты начала", app.dialogMessage());
        assertEquals(back, app.find(TemplateSettingsFragment.class));
    }

    @Test
    public void aPhonePaymentSavedAsATemplateIsListedAndPaysByIt() {
        AppRun app = new AppRun();
        ServicePaymentFragment form = phonePaymentSavedAs(app, "Телефон мамы");
        app.click(form, R.id.btn);
        // The done message carries the payment line and, after a line break, the template-saved
        // line.
        assertEquals("МТС, +7 (900) 111-22-33: сумма 250,00 ₽, комиссия 0,00 ₽\nШаблон «Телефон мамы» сохранён", app.paymentDone());

        ServicePaymentFragment byTemplate = template(app, "Телефон мамы");
        assertEquals("+7 (900) 111-22-33", shownText(control(byTemplate, "phone")));
        assertEquals("250", shownText(control(byTemplate, "sum")));
        // A form opened from a template has no save-as-template checkbox.
        assertNull(byTemplate.requireView().findViewById(R.id.is_create_template));
        app.click(byTemplate, R.id.btn);
        assertEquals("МТС, +7 (900) 111-22-33: сумма 250,00 ₽, комиссия 0,00 ₽", app.paymentDone());
        // Worked number: account 101 starts at 125000.50, and the two 250 ₽ payments leave
        // 124500.50.
        assertEquals("124500.50", AppRun.balance("ivanov", 101));
    }

    @Test
    public void aTemplateOnlySavedIsListedAndNothingIsPaid() {
        AppRun app = new AppRun();
        ServicePaymentFragment form = phonePaymentSavedAs(app, "Телефон мамы");
        // save_btn stores the template without paying, so the balance below stays at its start.
        app.click(form, R.id.save_btn);
        ConfirmedPaymentFragment result = app.waitFor(ConfirmedPaymentFragment.class);
        assertEquals("Шаблон «Телефон мамы» сохранён | ОК | ", shownTexts(result.requireView()));
        app.click(result, R.id.confirmed_payment_ok);
        // The new template is listed last, after the two the client already had.
        assertEquals("Мой телефон | 500 ₽ | \nСвет на Тверской | \nТелефон мамы | 250 ₽ | \n", allTemplates(app));
        assertEquals("125000.50", AppRun.balance("ivanov", 101));
    }

    @Test
    public void aTemplateTickedWithoutItsNameIsRefusedByTheForm() {
        AppRun app = new AppRun();
        ServicePaymentFragment form = phonePaymentSavedAs(app, " ");
        app.click(form, R.id.btn);
        // A single space counts as not filled in for the form, unlike the settings screen's name.
        assertEquals("Поле не заполнено", error(form.requireView().findViewById(R.id.created_template_name)));
        // The refusal happens in the form, so no request reaches the bank.
        assertTrue(form.getRequestList().isEmpty());
    }

    // ---- Steps ----

    /**
     * A new phone payment, 250 ₽ to МТС's +7 (900) 111-22-33, ticked to be saved as a template of this name.
     */
    private static ServicePaymentFragment phonePaymentSavedAs(AppRun app, String name) {
        app.signInToMainPage();
        ServicePaymentFragment form = PaymentTest.category(app, "Телефон", "МТС");
        // The phone is typed as bare digits; the form shows it formatted as +7 (900) 111-22-33.
        type(form, "phone", "9001112233");
        type(form, "sum", "250");
        ((CheckboxControl) form.requireView().findViewById(R.id.is_create_template)).setChecked(true);
        ((TextboxControl) form.requireView().findViewById(R.id.created_template_name)).setText(name);
        return form;
    }

    /**
     * The templates the payments tab shows, once they came.
     */
    private static String templates(AppRun app) {
        // The payments tab is opened only when it is not already shown.
        if (app.find(PaymentsWithTemplatesFragment.class) == null) {
            app.activity.findViewById(R.id.nav_payments).performClick();
        }
        PaymentsWithTemplatesFragment payments = app.waitFor(PaymentsWithTemplatesFragment.class);
        app.waitUntil("the templates", () -> payments.getRequestList().isEmpty());
        app.idle();
        // shownTexts reads only the rows the tab's row currently shows.
        return shownTexts(payments.requireView().findViewById(R.id.templates_recycler));
    }

    /**
     * Every template of the payments tab's row, shown or not, a line each.
     */
    private static String allTemplates(AppRun app) {
        // Called for its waits, so the tab is open and its templates have come before all rows are
        // read.
        templates(app);
        return listTexts(app.find(PaymentsWithTemplatesFragment.class).requireView().findViewById(R.id.templates_recycler));
    }

    /**
     * The template's payment from the payments tab (its row turned to it), once its form came.
     */
    private static ServicePaymentFragment template(AppRun app, String name) {
        // The regex removes everything from the first " |" to the end of each line, leaving one
        // name per line; e.g. "Мой телефон | 500 ₽ | " becomes "Мой телефон". The name's index is
        // the row position to scroll to.
        List<String> names = Arrays.asList(allTemplates(app).replaceAll(" \\|[^\n]*", "").split("\n"));
        ((RecyclerView) app.find(PaymentsWithTemplatesFragment.class).requireView().findViewById(R.id.templates_recycler))
                .scrollToPosition(names.indexOf(name));
        // Idling binds the scrolled-to row so clickText can find the name on screen.
        app.idle();
        app.clickText(name);
        ServicePaymentFragment form = app.waitFor(ServicePaymentFragment.class);
        app.waitUntil("the form", () -> form.getView() != null && form.getRequestList().isEmpty()
                && ((ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildCount() > 0);
        return form;
    }

    /**
     * The settings the template's form opens.
     */
    private static TemplateSettingsFragment settings(AppRun app, String name) {
        // The template's form has the edit button that opens its settings.
        app.click(template(app, name), R.id.template_edit);
        TemplateSettingsFragment settings = app.waitFor(TemplateSettingsFragment.class);
        app.waitUntil("the settings", () -> settings.getView() != null && settings.getRequestList().isEmpty());
        return settings;
    }

    private static RegularPayFragment schedule(AppRun app, TemplateSettingsFragment settings) {
        app.click(settings, R.id.autopay);
        RegularPayFragment schedule = app.waitFor(RegularPayFragment.class);
        // Only the view is awaited, since the schedule screen sends no request before it is shown.
        app.waitUntil("the schedule", () -> schedule.getView() != null);
        // The month period is expected to be preselected in the schedule's radio group at index 1.
        assertEquals(R.id.frag_c_month, ((RadioGroup) child(schedule, 1)).getCheckedRadioButtonId());
        return schedule;
    }

    /**
     * Saves the settings; the screen goes back to the template's form.
     */
    private static void save(AppRun app, TemplateSettingsFragment settings) {
        app.click(settings, R.id.btn);
        // The settings fragment is gone once the bank saves, and the screen returns to the
        // template's form.
        app.waitUntil("the settings saved", () -> app.find(TemplateSettingsFragment.class) == null);
    }

    /**
     * From the template's form back to the payments tab.
     */
    private static void back(AppRun app) {
        // Leaving the form through its back button returns to the payments tab.
        app.click(app.waitFor(ServicePaymentFragment.class), R.id.payBackButton);
        app.waitFor(PaymentsWithTemplatesFragment.class);
    }

    private static void pickDate(AppRun app, DateControl control, int year, int month, int day) {
        // The click opens the control's date picker; idling lets it show before it is read as the
        // latest dialog.
        control.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the chosen date to the control before the test continues.
        ShadowLooper.idleMainLooper();
    }

    private static View child(FormFragment form, int index) {
        // In the schedule form, index 0 is the checkbox, 1 the period radio group, 2 the days
        // field, 3 the start date and 4 the end date.
        return ((ViewGroup) form.requireView().findViewById(R.id.form_layout)).getChildAt(index);
    }

    private static String text(Fragment screen, int id) {
        TextView view = screen.requireView().findViewById(id);
        // Returns null for a view that is not shown, so the callers can tell a hidden line from an
        // empty one.
        return view.isShown() ? view.getText().toString() : null;
    }
}
