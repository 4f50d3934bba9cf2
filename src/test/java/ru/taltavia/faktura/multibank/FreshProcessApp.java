/*
 * Clears static state that outlives one application when Robolectric builds a new one for each
 * test in the same JVM, then lets FakturaApp start as usual. Every reset writes a static field by
 * reflection. A renamed or removed field therefore stops the application's creation with
 * IllegalStateException, instead of leaving a test with the last test's Glide tag, Picasso
 * instance, loaded flags or banks. All resets must come before super.onCreate, which is where the
 * app reads that state.
 */
package ru.taltavia.faktura.multibank;

import com.bumptech.glide.request.target.ViewTarget;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The app as the manifest names it, for tests: Robolectric creates the application anew for every
 * test in one JVM, while a phone does it once per process. Glide 3 accepts its view tag id and Picasso
 * its singleton once per process, and the app marks stories and documents to sign loaded once per
 * process and keeps the banks of the last login, so that process state is cleared before FakturaApp starts.
 */
public class FreshProcessApp extends FakturaApp {

    @Override
    public void onCreate() {
        try {
            clear(ViewTarget.class, "tagId", null);
            clear(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            clear(Picasso.class, "singleton", null);
            // What a process once loaded (stories, documents to sign) is loaded again by a new one.
            clear(FakturaApp.class, "IS_STORIES_ALREADY_LOAD", false);
            clear(FakturaApp.class, "IS_DOCUMENTS_ALREADY_LOAD", false);
            // The banks a login told of are known in the process that signed in, not in a new one.
            Field banks = BanksHelper.class.getDeclaredField("bankInfos");
            banks.setAccessible(true);
            ((java.util.List<?>) banks.get(null)).clear();
            // Reset along with the list, so no id chosen in an earlier test's login is still
            // selected.
            BanksHelper.selectedBankId = -1L;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A phone's process has a default handler that ends it; Crashlytics hands crashes on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // A crash on any thread is rethrown, with checked throwables wrapped, so it fails the
            // running test.
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        });
        super.onCreate();
    }

    /**
     * Works only on static fields: set is given a null object, and getDeclaredField finds only
     * fields that owner declares itself, not inherited ones.
     */
    private static void clear(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
