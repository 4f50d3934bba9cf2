package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import ru.taltavia.faktura.multibank.model.LoginResponse;

/**
 * A completed response still replays its value to late subscribers; get() hands out the subject of
 * the current login, so callers subscribed before recreate() keep the previous one.
 */
public class LoginResponseInteractor implements ILoginResponseInteractor {

    private final INpdLoginInfoInteractor npdLoginInfoInteractor;
    private Subject<LoginResponse> item = ReplaySubject.createWithSize(1);

    public LoginResponseInteractor(INpdLoginInfoInteractor npdLoginInfoInteractor) {
        this.npdLoginInfoInteractor = npdLoginInfoInteractor;
    }

    /**
     * The self-employed info of the response is kept apart for the screens that need it.
     */
    @Override
    public void update(LoginResponse loginResponse) {
        npdLoginInfoInteractor.update(loginResponse.getNpdLoginInfo());
        item.onNext(loginResponse);
    }

    @Override
    public Observable<LoginResponse> get() {
        return item;
    }

    @Override
    public void complete() {
        item.onComplete();
    }

    @Override
    public void recreate() {
        item = ReplaySubject.createWithSize(1);
    }
}
