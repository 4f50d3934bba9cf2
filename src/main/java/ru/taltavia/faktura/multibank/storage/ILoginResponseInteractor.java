/*
 * A login pushes its responses with update, ends the stream with complete, and recreate comes
 * before the next login uses get.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import ru.taltavia.faktura.multibank.model.LoginResponse;

/**
 * Carries the response of the current login. complete() ends it once the login is done;
 * recreate() starts a fresh one for the next login.
 */
public interface ILoginResponseInteractor {

    void update(LoginResponse loginResponse);

    Observable<LoginResponse> get();

    void complete();

    void recreate();
}
