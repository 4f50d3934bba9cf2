/*
 * update writes the account id to the preferences first, then emits it, so the saved value and the
 * stream agree.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Saved in the preferences; starts with the saved value, or an empty string, so combined streams
 * can emit before the first update.
 */
public class IntraDefaultAccountInteractor implements IIntraDefaultAccountInteractor {

    private static final String KEY = "intraDefaultAccount";

    /**
     * The preferences are read once, when the object is built; later writes under the key reach
     * the stream only through update.
     */
    private final BehaviorSubject<String> item =
            BehaviorSubject.createDefault(FakturaApp.getPrefs().getString(KEY, ""));

    @Override
    public void update(String accountId) {
        FakturaApp.getPrefs().edit().putString(KEY, accountId).apply();
        item.onNext(accountId);
    }

    @Override
    public Observable<String> get() {
        return item;
    }
}
