/*
 * Each typed value goes in through loginChange or passwordChange and comes back through loginData
 * or passwordData; login(code) starts the request, whose outcome comes out as progress, a network
 * flag, a request error, a bare response signal or the parsed LoginResponse.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment;

import androidx.lifecycle.LiveData;

import kotlin.Unit;

import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.network.exception.CustomRequestException;

/**
 * Login screen state; login() sends the login to the bank.
 */
public interface ILoginFragmentViewModel {

    void loginChange(String login);

    void passwordChange(String password);

    LiveData<String> loginData();

    LiveData<String> passwordData();

    LiveData<Boolean> isLoginButtonEnable();

    LiveData<Boolean> progressData();

    void updateProgress(boolean progress);

    LiveData<Boolean> networkData();

    LiveData<CustomRequestException> customErrorData();

    LiveData<Unit> response();

    LiveData<LoginResponse> loginResponseData();

    void login(String code);
}
