/*
 * Exercises the more tab's page about the bank and the screens it opens, through AppRun, for a
 * client signed in against AppRun.bankServer. Most tests start from aboutBank, which signs in,
 * taps the more tab and waits for the page's answers. The discount and search tests build on it
 * through discounts and partnersSearch, and the call-order tests through callback. Screens are
 * checked by the joined text AppRun.shownTexts gives. Effects outside the screen are checked by
 * the next Intent started on the shadow application, the latest toast, or the callbacks the server
 * keeps.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.db.DiscountsDbHelper;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragment;
import ru.taltavia.faktura.multibank.map.AddressesMapFragment;
import ru.taltavia.faktura.multibank.map.DiscountMapFragment;
import ru.taltavia.faktura.multibank.map.MapSearchFragment;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;

/**
 * The "more" tab's page about the bank: its contacts with the calls and the e-mail they start, the
 * tariffs' page, the rates preview and all the rates, and the order of a call from the bank.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutBankTest {

    @Test
    public void theBankPageShowsItsContactsRatesAndCallsTheTappedPhone() {
        AppRun app = new AppRun();
        AboutBankFragment about = aboutBank(app);
        String shown = AppRun.shownTexts(about.requireView());
        // Compared as a prefix, so rows after the rates preview may change without failing this
        // test.
        assertTrue(shown, shown.startsWith("Контакты | Круглосуточно, бесплатно по России | +7 800 000-00-01 | "
                + "Для звонков из-за рубежа | +7 495 000-00-02 | Заказать звонок | info@testbank.example | "
                + "Курс банка | Курсы валют | Все | USD | 90,00 | 92,50 | EUR | 98,00 | 101,00 | "));

        app.clickText("+7 495 000-00-02");
        // getNextStartedActivity takes the earliest Intent not yet read, so each check reads the
        // one started by the tap just before it.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The number goes into the tel URI encoded: the plus sign becomes %2B and each space %20.
        assertEquals("tel:%2B7%20495%20000-00-02", call.getData().toString());

        app.clickText("info@testbank.example");
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@testbank.example", mail.getData().toString());
    }

    @Test
    public void theTariffsOpenAtTheLinkTheBankGives() {
        AppRun app = new AppRun();
        aboutBank(app);
        app.clickText("Курс банка");
        WebViewFragment page = app.waitFor(WebViewFragment.class);
        // The extra idle after waitFor lets the fragment's pending work hand its URL to the
        // WebView; getLastLoadedUrl then reads what loadUrl was last given.
        app.idle();
        WebView web = findWebView(page.requireView());
        assertEquals("https://testbank.example/tariffs.pdf", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void allTheRatesShowOnTheirScreen() {
        AppRun app = new AppRun();
        AboutBankFragment about = aboutBank(app);
        about.requireView().findViewById(R.id.rate_all).performClick();
        CoursesFragment courses = app.waitFor(CoursesFragment.class);
        // The rates come by request: waitForAnswers waits for them, and the idle lets the list
        // bind them before the text is read.
        app.waitForAnswers(courses);
        app.idle();
        String shown = AppRun.shownTexts(courses.requireView());
        assertTrue(shown, shown.contains("USD") && shown.contains("92,50") && shown.contains("EUR") && shown.contains("101,00"));
    }

    @Test
    public void theOfficesAndAtmsListNearestFirstAndARouteOpensInAMapsApp() {
        AppRun app = new AppRun();
        AboutBankFragment about = aboutBank(app);
        about.requireView().findViewById(R.id.atm_all).performClick();
        // The map screen is looked for as the last back-stack entry through FragmentHelper rather
        // than by class, then cast once found.
        app.waitUntil("the map", () -> FragmentHelper.getLastInBackStack(app.activity) instanceof AddressesMapFragment);
        AddressesMapFragment map = (AddressesMapFragment) FragmentHelper.getLastInBackStack(app.activity);
        app.waitUntil("the points' list", () -> AppRun.shownTexts(map.requireView()).contains("Офис «Сокол»"));
        // With no location known yet, the points come in the order the server lists them; each row
        // shows the address with hours, then the name.
        assertEquals("Офисы и банкоматы | г. Москва, ул. Тестовая, д. 1 Пн-Пт 9:00-20:00 | Головной офис | "
                + "г. Москва, ул. Тверская, д. 10 Круглосуточно | Банкомат на Тверской | "
                + "г. Москва, Ленинградский пр-т, д. 75 Пн-Сб 10:00-19:00 | Офис «Сокол» | Тестовый банк | ",
                AppRun.shownTexts(map.requireView()));

        // The device is near the Sokol office: the list is ordered by the distance from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The shadow LocationManager gets an enabled GPS provider and a last known fix stamped
        // with the current time, as a fresh fix would be.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.80);
        here.setLongitude(37.52);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The my-location button makes the screen read that fix and reorder the points; the idle
        // lets the new order be bound before it is compared.
        app.click(map, R.id.my_location_btn);
        app.idle();
        assertEquals("Офисы и банкоматы | г. Москва, Ленинградский пр-т, д. 75 Пн-Сб 10:00-19:00 | Офис «Сокол» | "
                + "г. Москва, ул. Тверская, д. 10 Круглосуточно | Банкомат на Тверской | "
                + "г. Москва, ул. Тестовая, д. 1 Пн-Пт 9:00-20:00 | Головной офис | Тестовый банк | ",
                AppRun.shownTexts(map.requireView()));

        // Tapping a point opens a dialog with its address; its route action starts a view Intent
        // whose geo URI gives the point's coordinates to six decimals, twice.
        app.clickText("Банкомат на Тверской");
        assertEquals("г. Москва, ул. Тверская, д. 10", app.dialogMessage());
        app.clickText("Проложить маршрут");
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("geo:55.764000,37.606000?q=55.764000,37.606000", route.getData().toString());
    }

    @Test
    public void thePartnersDiscountsAreKeptInTheAppAndAPickedOneShowsItsShops() {
        AppRun app = new AppRun();
        DiscountsFragment discounts = discounts(app);
        assertEquals("Все | Кофейня «Зерно» | Книжный «Страница» | ", AppRun.shownTexts(discounts.requireView()));
        // Three discounts in the database helper show that the list was stored in the app, not
        // only drawn on the screen.
        assertEquals(3, DiscountsDbHelper.getDiscounts().size());

        app.clickText("Кофейня «Зерно»");
        // Picking a partner replaces the list with its shops, so the text ends with that shop's
        // row and lacks the other partner's shop.
        app.waitUntil("the shops", () -> AppRun.shownTexts(discounts.requireView()).contains("Арбат"));
        String shown = AppRun.shownTexts(discounts.requireView());
        assertTrue(shown, shown.endsWith("| г. Москва, ул. Арбат, д. 5 Скидка 10% по карте банка | Кофейня «Зерно» | Кофейня «Зерно» | "));
        assertTrue(shown, !shown.contains("Покровка"));
    }

    @Test
    public void thePartnersSearchListsTheShopOfAStreetWhichOpens() {
        AppRun app = new AppRun();
        MapSearchFragment search = partnersSearch(app, "покровка");
        assertEquals("г. Москва, ул. Покровка, д. 20 Скидка 15% по карте банка | Книжный «Страница» | ", AppRun.shownTexts(search.requireView().findViewById(R.id.map_search_results)));
        app.clickText("Книжный «Страница»");
        // The search screen must leave the fragments before the map is awaited, so the map found
        // is the one that the tap opened.
        app.waitUntil("the discounts' map", () -> app.find(MapSearchFragment.class) == null);
        // The map lists the shops from the one picked.
        DiscountMapFragment map = app.waitFor(DiscountMapFragment.class);
        String shown = AppRun.shownTexts(map.requireView());
        // The picked shop's street comes before the other's in the map's text.
        assertTrue(shown, shown.indexOf("Покровка") < shown.indexOf("Арбат"));
        // The click is limited to the map's view because the same name may also appear elsewhere
        // on the screen.
        app.clickText(map.requireView(), "Книжный «Страница»");
        assertEquals("г. Москва, ул. Покровка, д. 20", app.dialogMessage());
    }

    @Test
    public void thePartnersSearchForANonsenseTextFindsNothing() {
        AppRun app = new AppRun();
        MapSearchFragment search = partnersSearch(app, "щщщ");
        // A text matching no shop leaves only the nothing-found row in the results.
        assertEquals("Ничего не найдено | ", AppRun.shownTexts(search.requireView().findViewById(R.id.map_search_results)));
    }

    /** The partners' discounts of the more tab, listed. */
    private static DiscountsFragment discounts(AppRun app) {
        aboutBank(app);
        app.clickText("Партнёры");
        app.waitFor(PartnersFragment.class);
        // The idle lets the partners screen bind its rows before clickText looks for one.
        app.idle();
        app.clickText("Скидки по карте");
        DiscountsFragment discounts = app.waitFor(DiscountsFragment.class);
        // The discounts are ready once the text begins with the all row, not merely when the
        // fragment exists.
        app.waitUntil("the discounts", () -> AppRun.shownTexts(discounts.requireView()).startsWith("Все | "));
        return discounts;
    }

    /** The search among all the partners' shops, once the text typed is searched. */
    private static MapSearchFragment partnersSearch(AppRun app, String text) {
        // A device's geocoder is a host: this one has none, so the shops alone are searched.
        org.robolectric.shadows.ShadowGeocoder.setIsPresent(false);
        DiscountsFragment discounts = discounts(app);
        // The all row lists every partner's shop; one expected street is awaited so the search
        // starts from the full list.
        app.clickText("Все");
        app.waitUntil("the shops", () -> AppRun.shownTexts(discounts.requireView()).contains("Покровка"));
        app.click(discounts, R.id.searchButton);
        MapSearchFragment search = app.waitFor(MapSearchFragment.class);
        ((android.widget.EditText) search.requireView().findViewById(R.id.map_search_field)).setText(text);
        // Each try idles the main looper first, so pending search work can finish between checks.
        // The search counts as done once neither the hint nor the progress is shown.
        app.waitUntil("the search", () -> {
            app.idle();
            return !search.requireView().findViewById(R.id.search_hint).isShown() && !search.requireView().findViewById(R.id.progress).isShown();
        });
        return search;
    }

    @Test
    public void aCallOrderedIsTakenByTheBankForThePhoneGiven() {
        AppRun app = new AppRun();
        CallbackFragment form = callback(app);
        type(form, "name", "Иван");
        type(form, "phone", "9001234567");
        type(form, "question", "Про вклад");
        app.click(form, R.id.btn);
        // The order goes to the server, so its toast is awaited. The server must then keep exactly
        // one callback, carrying the question typed.
        app.waitUntil("the bank's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Заявка принята. Мы перезвоним вам по номеру 9001234567", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppRun.bankServer().bank.about.callbacks.size());
        assertEquals("Про вклад", AppRun.bankServer().bank.about.callbacks.get(0).get("question").getAsString());
    }

    @Test
    public void aCallWithoutAPhoneIsRefusedByTheBank() {
        AppRun app = new AppRun();
        CallbackFragment form = callback(app);
        type(form, "name", "Иван");
        app.click(form, R.id.btn);
        // Both must hold: the form has no request in flight and a dialog shows, so the message
        // read is the answer to this order.
        app.waitUntil("the bank's answer", () -> form.getRequestList().isEmpty() && app.dialogMessage() != null);
        assertEquals("Укажите телефон для звонка", app.dialogMessage());
        assertTrue(AppRun.bankServer().bank.about.callbacks.isEmpty());
    }

    @Test
    public void beforeLoginTheMoreTabShowsNoBankRowsUntilTheBanksListCameWithALogin() {
        AppRun app = new AppRun();
        app.waitFor(GreetingsFragment.class);
        // The greetings screen settles before the tab is tapped.
        for (int i = 0; i < 10; i++) {
            app.idle();
        }
        app.activity.findViewById(R.id.auth_more).performClick();
        // The page is awaited twice: first until its view exists, then, after an idle, until its
        // requests have ended too.
        app.waitUntil("the page about the bank", () -> app.find(AboutBankFragment.class) != null && app.find(AboutBankFragment.class).getView() != null);
        app.idle();
        app.waitUntil("the page about the bank shown", () -> app.find(AboutBankFragment.class) != null && app.find(AboutBankFragment.class).getView() != null
                && app.find(AboutBankFragment.class).getRequestList().isEmpty());
        // Before any login the page shows no text at all, so shownTexts gives the empty string.
        assertEquals("", AppRun.shownTexts(app.find(AboutBankFragment.class).requireView()));
    }

    private static AboutBankFragment aboutBank(AppRun app) {
        app.signInToMainPage();
        app.activity.findViewById(R.id.nav_more).performClick();
        AboutBankFragment about = app.waitFor(AboutBankFragment.class);
        // The page's rows come from the server, so its answers are awaited and then bound by an
        // idle before any caller reads or taps them.
        app.waitForAnswers(about);
        app.idle();
        return about;
    }

    private static CallbackFragment callback(AppRun app) {
        aboutBank(app);
        app.clickText("Заказать звонок");
        return app.waitFor(CallbackFragment.class);
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if there is none;
     * for a view that is not a group, the instanceof test ends the loop at once.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Fragment form, String reqKey, String text) {
        // Only direct children of form_layout are searched. The first ValidateControl with that
        // request key is cast to TextboxControl, so a key that belongs to another kind of control
        // throws ClassCastException. A key that no child has fails with AssertionError.
        ViewGroup layout = form.requireView().findViewById(R.id.form_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ValidateControl && reqKey.equals(((ValidateControl) child).getReqKey())) {
                ((TextboxControl) child).setText(text);
                // The idle lets the text change reach the form's listeners before the next field
                // or the button is used.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no field " + reqKey);
    }
}
