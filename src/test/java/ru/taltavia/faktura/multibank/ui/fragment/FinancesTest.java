/*
 * Drives the finances screen through AppRun after the default sign-in and checks it by the text of
 * its list rows. In the expected strings, views are separated by " | " and rows by a new line.
 * Each test builds a fresh AppRun, opens the list with openFinances, then acts through a product's
 * detail settings and comes back with the back button. The list is read only after waitForAnswers,
 * once the fragment has no request pending. Renaming and hiding are checked twice: on the finances
 * list, and on the main page after backToMainPage reloads it.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;

/** The finances list opened from the main page: every product with totals, hiding and renaming one. */
@RunWith(RobolectricTestRunner.class)
public class FinancesTest {

    /**
     * Totals are kept per currency: the accounts header sums roubles and dollars apart. The
     * credits header shows no total, only its loan row with debt, payment and a payment-date
     * prefix. The deposits header total equals its single deposit.
     */
    @Test
    public void theFinancesListShowsEveryProductWithItsGroupTotals() {
        AppRun app = new AppRun();
        String list = AppRun.listTexts(list(openFinances(app)));
        assertTrue(list, list.contains("Счета | Общая сумма 145 000,5 ₽ 1 500 $ |"));
        assertTrue(list, list.contains("Текущий счёт | 125 000,5 ₽ |"));
        assertTrue(list, list.contains("Дебетовая карта | 125 000,5 ₽ | •• 4321 |"));
        assertTrue(list, list.contains("Валютный счёт | 1 500 $ |"));
        assertTrue(list, list.contains("Кредиты | \nПотребительский кредит | 240 000 ₽ | 12 500 ₽ | Платёж "));
        assertTrue(list, list.contains("Вклады | Общая сумма 300 000 ₽ | \nНадёжный | 300 000 ₽ |"));
    }

    @Test
    public void aRenamedProductShowsItsNewNameInTheListAndOnTheMainPage() {
        AppRun app = new AppRun();
        FinancesFragment finances = openFinances(app);
        // The rename goes through the detail screen; the list fragment sends it and awaits the
        // answer.
        rename(app, finances, "Текущий счёт", "Зарплатный");
        app.activity.onBackPressed();
        // After coming back, the list's own answers are awaited again so its rows hold what the
        // server now returns.
        app.waitForAnswers(app.waitFor(FinancesFragment.class));
        String shown = AppRun.listTexts(list(finances));
        // Both halves matter: the new name must appear and the old one must be gone, not merely
        // kept beside it.
        assertTrue(shown, shown.contains("Зарплатный | 125 000,5 ₽ |") && !shown.contains("Текущий счёт"));

        // The main page is reloaded, so this checks that the server kept the name, not only the
        // list's copy.
        MainPageFragment page = backToMainPage(app);
        String products = AppRun.listTexts(page.requireView().findViewById(R.id.finances_list));
        assertTrue(products, products.contains("Зарплатный | 125 000,5 ₽ |") && !products.contains("Текущий счёт"));
    }

    @Test
    public void aHiddenProductLeavesTheListTotalsAndMainPage() {
        AppRun app = new AppRun();
        FinancesFragment finances = openFinances(app);
        app.clickText("Валютный счёт");
        AccountDetailFragment details = app.waitFor(AccountDetailFragment.class);
        app.clickText("Настройки");
        app.clickText("Скрыть из списка");
        // The list fragment sends the hide request, so its answers are awaited rather than the
        // detail screen's.
        app.waitForAnswers(finances);
        // The settings now offer to show it again.
        String settings = AppRun.shownTexts(details.requireView());
        assertTrue(settings, settings.contains("Показать в списке"));
        app.activity.onBackPressed();
        app.waitForAnswers(app.waitFor(FinancesFragment.class));
        String shown = AppRun.listTexts(list(finances));
        assertFalse(shown, shown.contains("Валютный счёт"));
        // With the currency account hidden, the accounts total loses its dollar part. "145 000,5 ₽
        // 1 500 $" becomes "145 000,5 ₽" and the header row ends there, so the next row starts
        // with the current account.
        assertTrue(shown, shown.contains("Счета | Общая сумма 145 000,5 ₽ | \nТекущий счёт"));
        // Hidden products get their own header instead of vanishing from the list entirely.
        assertTrue(shown, shown.contains("Скрытые счета и карты |"));

        MainPageFragment page = backToMainPage(app);
        String products = AppRun.listTexts(page.requireView().findViewById(R.id.finances_list));
        assertTrue(products, products.contains("Текущий счёт") && !products.contains("Валютный счёт"));
    }

    @Test
    public void anEmptyNewNameIsNotSent() {
        AppRun app = new AppRun();
        FinancesFragment finances = openFinances(app);
        // A name of spaces only counts as empty, so no request may be queued for it.
        rename(app, finances, "Текущий счёт", "   ");
        // An empty request list right after the dialog closes means nothing was sent.
        assertTrue(finances.getRequestList().isEmpty());
        app.activity.onBackPressed();
        // A fresh reload from the server shows the old name survived there too.
        app.waitFor(FinancesFragment.class).onRefresh();
        app.waitForAnswers(finances);
        assertTrue(AppRun.listTexts(list(finances)).contains("Текущий счёт | 125 000,5 ₽ |"));
    }

    /** From the main page's finances header to the loaded list. */
    private static FinancesFragment openFinances(AppRun app) {
        // finances_header_all is the main page's link to the whole list; waitForAnswers returns
        // once its loading requests are done.
        app.click(app.signInToMainPage(), R.id.finances_header_all);
        FinancesFragment finances = app.waitFor(FinancesFragment.class);
        app.waitForAnswers(finances);
        return finances;
    }

    /**
     * Package-private so InvestingTest reads the same list view.
     */
    static RecyclerView list(FinancesFragment finances) {
        return finances.requireView().findViewById(R.id.recycler);
    }

    /** Opens the product's settings and gives it the name in the rename dialog; the list sends it. */
    private static void rename(AppRun app, FinancesFragment finances, String product, String name) {
        app.clickText(product);
        app.waitFor(AccountDetailFragment.class);
        app.clickText("Настройки");
        app.clickText("Переименовать");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = findEdit(dialog.getWindow().getDecorView());
        // The dialog opens filled with the current name, so a wrong product's settings fail here.
        assertTrue(field.getText().toString(), field.getText().toString().equals(product));
        field.setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, so the request is queued before waitForAnswers
        // looks at the list.
        ShadowLooper.idleMainLooper();
        app.waitForAnswers(finances);
    }

    /** Back from the finances list to the main page, reloaded as a pull on it reloads it. */
    private static MainPageFragment backToMainPage(AppRun app) {
        app.activity.onBackPressed();
        MainPageFragment page = app.mainPage();
        // onRefresh forces a new load, so the page shows what the server now returns.
        page.onRefresh();
        app.waitForAnswers(page);
        return page;
    }

    /**
     * Depth-first search of the dialog's view tree. It returns the first EditText met, or null
     * when the tree holds none; the loop condition ends at once for views that are not groups.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
