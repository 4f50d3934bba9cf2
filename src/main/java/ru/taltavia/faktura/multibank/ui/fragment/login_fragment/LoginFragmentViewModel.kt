/*
 * Holds the typed login and password, the progress flag and one-shot events as Rx subjects, and
 * exposes each as LiveData through toLiveData. login reads the latest typed values, adds device
 * and location data, calls the login endpoint on an IO thread and handles the answer on the main
 * thread. Failures go to network or customError, a nonzero result code is turned into a
 * CustomRequestException, and progress is switched back to false on every path.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.net.SocketTimeoutException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.Session
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * Keeps what the user typed and sends the login; a successful response goes to the login
 * response interactor, which the screen observes through loginResponseData.
 */
open class LoginFragmentViewModel(
    private val loginResponseInteractor: ILoginResponseInteractor
) : ILoginFragmentViewModel {

    private val compositeDisposable = CompositeDisposable()
    /**
     * BehaviorSubject keeps the latest text, which login() reads through value; if nothing has
     * been typed yet it gives null, which is sent as an empty string.
     */
    private val login = BehaviorSubject.create<String>()
    private val password = BehaviorSubject.create<String>()
    /**
     * Starts as false, so the login button is enabled before any request.
     */
    private val progress = BehaviorSubject.createDefault(false)
    /**
     * PublishSubjects keep no value: an event reaches only the observers subscribed at that
     * moment.
     */
    private val network = PublishSubject.create<Boolean>()
    private val customError = PublishSubject.create<CustomRequestException>()
    private val response = PublishSubject.create<Unit>()

    override fun loginChange(login: String) = this.login.onNext(login)

    override fun passwordChange(password: String) = this.password.onNext(password)

    /**
     * Each call builds a new LiveData over the subject, and the BehaviorSubject replays the latest
     * text to it.
     */
    override fun loginData(): LiveData<String> = login.toLiveData()

    override fun passwordData(): LiveData<String> = password.toLiveData()

    /**
     * The button is blocked while a login is on its way, so it is not sent twice.
     */
    override fun isLoginButtonEnable(): LiveData<Boolean> = progress.map { !it }.toLiveData()

    override fun progressData(): LiveData<Boolean> = progress.toLiveData()

    /**
     * Lets the screen switch progress itself; the same value also drives isLoginButtonEnable.
     */
    override fun updateProgress(progress: Boolean) = this.progress.onNext(progress)

    override fun networkData(): LiveData<Boolean> = network.toLiveData()

    override fun customErrorData(): LiveData<CustomRequestException> = customError.toLiveData()

    override fun response(): LiveData<Unit> = response.toLiveData()

    override fun loginResponseData(): LiveData<LoginResponse> = loginResponseInteractor.get().toLiveData()

    /**
     * The code is the confirmation code asked for by a previous attempt; null on a first attempt.
     */
    override fun login(code: String?) {
        progress.onNext(true)
        val params = ApiProvider.generateCommonInfo()
        params["login"] = login.value ?: ""
        params["password"] = password.value ?: ""
        if (code != null) params["verificationCode"] = code
        // The instance id is sent only when it is non-null and non-empty.
        Session.getInstanceId()?.takeIf { it.isNotEmpty() }?.let { params["instanceId"] = it }
        // Coordinates and accuracy are added only when a last known location exists, and they are
        // sent as decimal strings.
        FakturaApp.getLastKnownLocation()?.let {
            params["latitude"] = it.latitude.toString()
            params["longitude"] = it.longitude.toString()
            params["accuracy"] = it.accuracy.toString()
        }
        // The call runs on an IO thread, and its result is handled on the main thread, where the
        // subjects feed the LiveData.
        compositeDisposable.add(ApiProvider.get(params).login(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // Progress is reset before the error is sorted, so the button is enabled again
                // after any failure. SocketTimeoutException is itself an IOException, so its
                // branch must stay before the IOException one. After doOnError, onErrorResumeNext
                // turns the error into an empty stream, so subscribe, which has no error handler,
                // never receives it.
                progress.onNext(false)
                // A timeout is -505 as on the other screens; other connection failures mean no
                // network, anything else is -101.
                when (it) {
                    is SocketTimeoutException -> customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
                    is IOException -> network.onNext(true)
                    else -> customError.onNext(CustomRequestException(-101))
                }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe { apiResponse ->
                response.onNext(Unit)
                // response has already fired for every reply, whatever its result code; progress
                // ends here for replies, just as doOnError ends it for failures.
                progress.onNext(false)
                // Result code 0 is success: the parsed object goes to the interactor that backs
                // loginResponseData.
                if (apiResponse.resultCode == 0) {
                    loginResponseInteractor.update(apiResponse.getObject())
                } else {
                    try {
                        // For any other code the raw reply goes to ErrorHandler, and a
                        // CustomRequestException it throws is published to customErrorData.
                        ErrorHandler.processErrors(apiResponse.raw)
                    } catch (e: CustomRequestException) {
                        customError.onNext(e)
                    }
                }
            })
    }

    /**
     * Uses LATEST backpressure, so a slow observer gets only the newest value.
     */
    private fun <T> Observable<T>.toLiveData(): LiveData<T> =
        LiveDataReactiveStreams.fromPublisher(toFlowable(BackpressureStrategy.LATEST))
}
