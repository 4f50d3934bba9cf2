package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;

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
        SearchFragment search = search(app, "мобиль");
        assertEquals("Мобильный жены | Шаблон | \nМобильная связь МТС | Услуги | \nМобильная связь Билайн | Услуги | \n",
                AppRun.listTexts(search.requireView().findViewById(R.id.search_result_list)));
    }

    @Test
    public void aFoundServiceOpensItsPayment() {
        AppRun app = new AppRun();
        search(app, "интернет");
        app.clickText("Домашний интернет Ростелеком");
        ServicePaymentFragment payment = app.waitFor(ServicePaymentFragment.class);
        assertEquals("504", payment.requireArguments().getString("service_id"));
    }

    @Test
    public void aFoundTemplateOpensItsForm() {
        AppRun app = new AppRun();
        search(app, "жены");
        app.clickText("Мобильный жены");
        ServicePaymentFragment payment = app.waitFor(ServicePaymentFragment.class);
        assertEquals("501", payment.requireArguments().getString("service_id"));
        assertEquals("Мобильный жены", payment.requireArguments().getString("name"));
    }

    @Test
    public void aTextNoNameHoldsShowsNothingFound() {
        AppRun app = new AppRun();
        SearchFragment search = search(app, "телепорт");
        assertEquals(View.VISIBLE, search.requireView().findViewById(R.id.search_empty).getVisibility());
        assertEquals("", AppRun.listTexts(search.requireView().findViewById(R.id.search_result_list)));
    }

    /** From the main page's search field, types the text and waits for the bank's answer. */
    private static SearchFragment search(AppRun app, String text) {
        MainPageFragment page = app.signInToMainPage();
        app.click(page, R.id.search);
        SearchFragment search = app.waitFor(SearchFragment.class);
        AtomicBoolean answered = new AtomicBoolean();
        KoinJavaComponent.get(ISearchFragmentViewModel.class).response().observe(search, unit -> answered.set(true));
        ((EditText) search.requireView().findViewById(R.id.search)).setText(text);
        ShadowLooper.idleMainLooper();
        app.waitUntil("the bank's answer", answered::get);
        ShadowLooper.idleMainLooper();
        return search;
    }
}
