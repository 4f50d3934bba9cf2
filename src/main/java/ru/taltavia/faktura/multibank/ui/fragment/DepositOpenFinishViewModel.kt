/*
 * Starts a deposit-opening request on a background coroutine and reports its outcome to observers
 * as a LoadState. openDeposit builds the request body from the product id, the service form
 * fields, the agreement and the code. It then hands the body to the repository and posts success
 * or error to the private LiveData, which observers read through depositStateLiveData. Each new
 * call cancels the previous job, so only the latest request keeps running.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm
import ru.taltavia.faktura.multibank.model.OpenDepositRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.LoadState
import ru.taltavia.faktura.network.exception.CustomRequestException

class DepositOpenFinishViewModel : ViewModel() {
    private val repository = DepositOpenRepository()

    private val depositStateMutableLiveData = MutableLiveData<LoadState>()
    /**
     * Holds the running request so that a repeated call can cancel it before starting another.
     */
    private var job: Job? = null

    /**
     * Exposed read-only; updates use postValue because they are made from the IO dispatcher rather
     * than the main thread.
     */
    val depositStateLiveData: LiveData<LoadState> = depositStateMutableLiveData

    fun openDeposit(productId: Long, serviceForm: DepositOpenServiceForm, agreement: String?, code: String?) {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            val body = OpenDepositRequestBody(code,
                    OpenDepositRequestBody.RequestObject(
                            agreement,
                            productId,
                            serviceForm.capitalization,
                            serviceForm.terms,
                            serviceForm.period,
                            serviceForm.officeId
                    ))
            // A network failure is posted as an error state.
            val response = try {
                repository.openDeposit(body)
            } catch (e: IOException) {
                depositStateMutableLiveData.postValue(LoadState.LoadStateError(e))
                return@launch
            }
            // A result code of 0 counts as success. Any other code passes the raw response to
            // ErrorHandler, and only a CustomRequestException thrown from there becomes an error
            // state.
            if (response.resultCode == 0) {
                depositStateMutableLiveData.postValue(LoadState.LoadStateSuccess())
            } else {
                try {
                    ErrorHandler.processErrors(response.raw)
                } catch (e: CustomRequestException) {
                    depositStateMutableLiveData.postValue(LoadState.LoadStateError(e))
                }
            }
        }
    }
}
