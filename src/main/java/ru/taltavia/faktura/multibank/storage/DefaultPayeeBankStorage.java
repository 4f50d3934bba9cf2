/*
 * The preference is read once, when the object is built; update writes it back with apply, which
 * saves in the background, and then emits the new name to subscribers.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Saved in the preferences; starts with the saved value, or an empty string, so combined streams
 * can emit before the first update.
 */
public class DefaultPayeeBankStorage implements IDefaultPayeeBank {

    /**
     * The preference key; values saved under any other key are not read back.
     */
    private static final String KEY = "defaultPayeeBank";

    private final BehaviorSubject<String> item =
            BehaviorSubject.createDefault(FakturaApp.getPrefs().getString(KEY, ""));

    @Override
    public void update(String bankName) {
        FakturaApp.getPrefs().edit().putString(KEY, bankName).apply();
        item.onNext(bankName);
    }

    @Override
    public Observable<String> get() {
        return item;
    }
}
