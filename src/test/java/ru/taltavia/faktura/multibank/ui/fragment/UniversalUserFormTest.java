/*
 * Opens the bank's deposit questionnaire by its link, answers it, and checks where sending it
 * leads. A full answer brings a confirming dialog and then the deposit products list, with the
 * form closed. A missing sum is shown on the sum field itself and nothing is sent, while a missing
 * term brings a dialog and leaves the same form open. The last two tests share the app field,
 * which open() sets before it is used.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment.UniversalUserFormFragment;

/**
 * The universal user form: the bank's questionnaire (remote config universal_user_form) opened by
 * its link, answered and sent, ends in the link its button gives.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalUserFormTest {

    @Test
    public void theAnsweredFormEndsInTheDepositsItsButtonLinks() {
        // The link comes in the launch intent before sign-in, and the form opens once the PIN
        // setup is skipped.
        AppRun app = new AppRun(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lp.bankapp.example/linksPage/universalUserForm")));
        app.signIn("ivanov", "ivanov123");
        app.click(app.waitFor(PinCodeFragment.class), R.id.pin_code_cancel);
        UniversalUserFormFragment form = app.waitFor(UniversalUserFormFragment.class);
        // shownTexts joins every visible text with " | ", so the trailing separator follows the
        // last button.
        assertEquals("Подберём вклад | Сумма вклада | ₽ | Срок | 3 месяца | 6 месяцев | 1 год | Выплата процентов | Ежемесячно | В конце срока"
                + " | Хочу пополнять вклад | Подобрать вклад | ", AppRun.shownTexts(form.requireView()));

        ((TextboxControl) form.requireView().findViewById(R.id.deposit_amount)).setText("150000");
        app.clickText("6 месяцев");
        app.clickText("В конце срока");
        app.clickText("Хочу пополнять вклад");
        app.clickText("Подобрать вклад");
        assertEquals("Покажем вклады, которые подходят под ваши ответы", app.dialogMessage());
        // The deposits list opens only after the dialog's positive button is pressed.
        okDialog();
        DepositProductsFragment products = app.waitFor(DepositProductsFragment.class);
        app.waitUntil("the deposits", () -> products.getRequestList().isEmpty());
        String shown = AppRun.shownTexts(products.requireView());
        // Only the start of the first deposit card is checked, once its request has finished.
        assertTrue(shown, shown.startsWith("Надёжный | 181 дня – 367 дня | ₽ | Ставка до | 8,5% | Сумма от | 50 000 ₽ | "));
        // Moving to the deposits list removes the form, so finding it afterwards gives null.
        assertNull(app.find(UniversalUserFormFragment.class));
    }

    @Test
    public void theFormIsNotSentWithoutASum() {
        UniversalUserFormFragment form = open();
        app.clickText("6 месяцев");
        app.clickText("Подобрать вклад");
        TextboxControl sum = form.requireView().findViewById(R.id.deposit_amount);
        // The sum field shows the error text above its currency sign, and no dialog appears at
        // all.
        assertEquals("Поле не заполнено | ₽ | ", AppRun.shownTexts(sum));
        assertNull(app.dialogMessage());
    }

    @Test
    public void theFormIsNotSentWithoutATerm() {
        UniversalUserFormFragment form = open();
        ((TextboxControl) form.requireView().findViewById(R.id.deposit_amount)).setText("150000");
        app.clickText("Подобрать вклад");
        assertEquals("Выберите все параметры", app.dialogMessage());
        okDialog();
        // The same fragment is still shown after the dialog, so a missing term keeps the form and
        // its answers.
        assertEquals(form, app.find(UniversalUserFormFragment.class));
    }

    /**
     * Set by open() and null until it runs; the first test builds its own AppRun instead and
     * leaves this field alone.
     */
    private AppRun app;

    /** Signed in, the form opened by its link. */
    private UniversalUserFormFragment open() {
        app = new AppRun();
        app.signInToMainPage();
        // The link is delivered to the already running activity, unlike the first test, which
        // passes it at launch.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lp.bankapp.example/linksPage/universalUserForm")));
        return app.waitFor(UniversalUserFormFragment.class);
    }

    /**
     * Presses OK on the most recent dialog, which must be an AppCompat AlertDialog, or the cast
     * fails.
     */
    private static void okDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posts to the main thread, so the next screen is shown before the
        // test goes on.
        ShadowLooper.idleMainLooper();
    }
}
