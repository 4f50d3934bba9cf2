/*
 * Drives the app under Robolectric from sign-in to the main page's search screen, types a query
 * and checks the rows listed, the screen a row opens and the empty state. Each test starts a fresh
 * AppRun and goes through the search helper. The helper registers an observer on the search view
 * model's response before typing, so the bank's answer is not missed, then runs the main looper so
 * the list is drawn from it. Rows are compared as flattened text: rows end with a newline and
 * views within a row are joined by " | ".
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicBoolean;

import org.koin.java.standalone.KoinJavaComponent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.ISearchFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.SearchFragment;

/** Search from the main page: the client's templates and the bank's services whose names hold the text. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void theSearchFindsTheClientsTemplatesAndTheBanksServicesByName() {
        AppRun app = new AppRun();
        SearchFragment search = search(app, "теле");
        // The app's own payments and transfers come first, then the bank's answer.
        String found = AppRun.listTexts(search.requireView().findViewById(R.id.search_result_list));
        // endsWith rather than equals, because the app's own entries lead the list; among the
        // bank's rows the template comes before the service.
        assertTrue(found, found.endsWith("\nМой телефон | Шаблон | \nРостелеком | Услуги | \n"));
    }

    @Test
    public void aFoundServiceOpensItsPayment() {
        AppRun app = new AppRun();
        search(app, "ростел");
        app.clickText("Ростелеком");
        ServicePaymentFragment payment = app.waitFor(ServicePaymentFragment.class);
        // The found service reaches the payment screen only through its "service_id" argument.
        assertEquals("5201", payment.requireArguments().getString("service_id"));
    }

    @Test
    public void aFoundTemplateOpensItsForm() {
        AppRun app = new AppRun();
        search(app, "мой");
        app.clickText("Мой телефон");
        ServicePaymentFragment payment = app.waitFor(ServicePaymentFragment.class);
        // A template opens the same payment screen as a service: the same "service_id" argument,
        // plus the template's own name under "name".
        assertEquals("5001", payment.requireArguments().getString("service_id"));
        assertEquals("Мой телефон", payment.requireArguments().getString("name"));
    }

    @Test
    public void aTextNoNameHoldsShowsNothingFound() {
        AppRun app = new AppRun();
        SearchFragment search = search(app, "телепорт");
        assertEquals(View.VISIBLE, search.requireView().findViewById(R.id.search_empty).getVisibility());
        assertEquals("Ничего не найдено | ", AppRun.shownTexts(search.requireView().findViewById(R.id.search_empty)));
        // An empty string means no row is listed at all, not even the app's own entries that lead
        // the list in other searches.
        assertEquals("", AppRun.listTexts(search.requireView().findViewById(R.id.search_result_list)));
    }

    /** From the main page's search field, types the text and waits for the bank's answer. */
    private static SearchFragment search(AppRun app, String text) {
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.search);
        SearchFragment search = app.waitFor(SearchFragment.class);
        AtomicBoolean answered = new AtomicBoolean();
        // The observer is registered before the text is set. The flag only records that some
        // response arrived, and the search fragment's lifecycle bounds the observer.
        KoinJavaComponent.get(ISearchFragmentViewModel.class).response().observe(search, unit -> answered.set(true));
        ((EditText) search.requireView().findViewById(R.id.search)).setText(text);
        // Lets the text change be handled and the request go out before the wait starts.
        ShadowLooper.idleMainLooper();
        app.waitUntil("the bank's answer", answered::get);
        // A second pass lets the list and the empty view update from the answer before callers
        // read them.
        ShadowLooper.idleMainLooper();
        return search;
    }
}
