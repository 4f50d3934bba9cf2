/*
 * Requests the camera provider lazily on the first call and hands every caller the same LiveData.
 * That LiveData gets its value on the main thread when CameraX's future completes.
 */
package ru.taltavia.faktura.common;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Holds the process's camera provider for the scanner, so that the screen's rebinding survives
 * configuration changes. The provider is posted once CameraX has it ready.
 */
public class CameraXViewModel extends AndroidViewModel {

    private static final String TAG = "CameraXViewModel";

    private MutableLiveData<ProcessCameraProvider> cameraProvider;

    public CameraXViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ProcessCameraProvider> getProcessCameraProvider() {
        // The future is requested only once per view model; later calls reuse this LiveData.
        if (cameraProvider == null) {
            cameraProvider = new MutableLiveData<>();
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(getApplication());
            // The main executor is needed because setValue may only be called on the main thread.
            future.addListener(() -> {
                try {
                    cameraProvider.setValue(future.get());
                } catch (Exception e) {
                    // On failure the LiveData keeps no value, so observers are never called.
                    Log.e(TAG, "No camera provider", e);
                }
            }, ContextCompat.getMainExecutor(getApplication()));
        }
        return cameraProvider;
    }
}
