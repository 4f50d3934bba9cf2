/*
 * getFinances marks the load as Progress. A single worker thread then calls
 * SbpRepository.getAccounts, which blocks, and posts either the result with Success or Error with
 * the thrown exception. With one worker, loads run one at a time in call order, and the worker is
 * shut down when the view model is cleared.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;

/**
 * Accounts for the SBP settings screens: the finances answer goes out as the Bundle a
 * GetFinancesRequest gives, under GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE, and the load
 * state beside it.
 */
@HiltViewModel
public class SbpSettingsViewModel extends ViewModel {

    private final SbpRepository repository;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final MutableLiveData<Bundle> financeLiveData = new MutableLiveData<>();
    private final MutableLiveData<LoadState> statusLiveData = new MutableLiveData<>();

    @Inject
    public SbpSettingsViewModel(SbpRepository repository) {
        this.repository = repository;
    }

    public LiveData<Bundle> getFinanceLiveData() {
        return financeLiveData;
    }

    public LiveData<LoadState> getStatusLiveData() {
        return statusLiveData;
    }

    public void getFinances() {
        // setValue needs the main thread, so getFinances must be called from it.
        statusLiveData.setValue(new LoadState.Progress());
        executor.execute(() -> {
            try {
                Bundle bundle = new Bundle();
                // A null ProductsInfo is still put in the bundle and reported as Success.
                bundle.putParcelable(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE, repository.getAccounts());
                financeLiveData.postValue(bundle);
                statusLiveData.postValue(new LoadState.Success());
            } catch (Exception e) {
                // On failure, financeLiveData keeps its previous value.
                statusLiveData.postValue(new LoadState.Error(e));
            }
        });
    }

    @Override
    protected void onCleared() {
        // Tries to interrupt a running load and drops any queued ones.
        executor.shutdownNow();
    }

    /**
     * Each state is a new instance, so an observer sees every load.
     */
    public abstract static class LoadState {

        public static final class Progress extends LoadState {
        }

        public static final class Success extends LoadState {
        }

        public static final class Error extends LoadState {
            /**
             * Kept so the observer can read what getAccounts threw.
             */
            private final Exception exception;

            public Error(Exception exception) {
                this.exception = exception;
            }

            public Exception getException() {
                return exception;
            }
        }
    }
}
