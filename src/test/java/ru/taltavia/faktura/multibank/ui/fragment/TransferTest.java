package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;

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

    private static String title(PaymentFragment form) {
        return text(form, R.id.title_pay);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    /** The main page's accounts and cards as they show, one a line. */
    private static String finances(AppRun app) {
        app.activity.findViewById(R.id.nav_main).performClick();
        RecyclerView list = app.mainPage().requireView().findViewById(R.id.finances_list);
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
