/*
 * Adds a back-camera barcode scanner to a caller's container using CameraX, with a preview and a
 * frame-analysis use case bound to the host activity's lifecycle. initScaner inflates the scanner
 * layout, reads torch support through the legacy camera API, and observes a CameraXViewModel for
 * the ProcessCameraProvider; each provider it receives triggers a full unbind and rebind. Frames
 * are analysed on the main thread by a BarcodeScannerProcessor that reports to the DecodeCallback,
 * and lifecycle calls stop that processor or rebind everything. The Crashlytics instance is static
 * and set only by initScaner, so recordException relies on an earlier initScaner call.
 */
package ru.taltavia.faktura;

import android.content.Context;
import android.net.Uri;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.mlkit.common.MlKitException;

import java.util.List;

import ru.taltavia.faktura.barcode.BarcodeScannerProcessor;
import ru.taltavia.faktura.barcode.DecodeCallback;
import ru.taltavia.faktura.common.ActivityHost;
import ru.taltavia.faktura.common.CameraSource;
import ru.taltavia.faktura.common.CameraXViewModel;
import ru.taltavia.faktura.common.GraphicOverlay;
import ru.taltavia.faktura.common.VisionImageProcessor;
import ru.taltavia.faktura.qrscanner.R;

public class MlCodeScaner {

    private ImageAnalysis analysisUseCase;
    private Preview previewUseCase;
    private ProcessCameraProvider cameraProvider;
    /**
     * Set on every analysis bind so that the first frame afterwards gives the overlay its source
     * size, then cleared until the next rebind.
     */
    private boolean needUpdateGraphicOverlayImageSourceInfo;
    private GraphicOverlay graphicOverlay;
    private PreviewView previewView;
    private Camera cameraX;

    private CameraSelector cameraSelector;
    private LifecycleOwner lifecycleOwner;
    private VisionImageProcessor imageProcessor;
    private ActivityHost activityHost;
    private DecodeCallback decodeCallback;
    private boolean flashSupported;
    /**
     * Holds the user's torch choice even when no camera is bound yet; getFlashEnabledText and
     * isFlashEnabled read it.
     */
    private volatile boolean flashEnabled = false;
    /**
     * Static and shared by all instances, so the last initScaner call decides which instance
     * recordException and the analyzer use.
     */
    private static FirebaseCrashlytics crashlytics;

    /**
     * The host activity must also implement LifecycleOwner and ViewModelStoreOwner, or the casts
     * below throw ClassCastException. The layout is inflated without attaching and then added
     * explicitly, and torch support is read before any CameraX binding takes the camera.
     */
    public void initScaner(ViewGroup container, ActivityHost activityHost,
                           DecodeCallback callBack, FirebaseCrashlytics crashlytics) {
        decodeCallback = callBack;
        MlCodeScaner.crashlytics = crashlytics;
        this.activityHost = activityHost;
        View cameraData = LayoutInflater.from(container.getContext()).inflate(R.layout.qr_scanner, container, false);

        previewView = cameraData.findViewById(R.id.firePreview);
        graphicOverlay = cameraData.findViewById(R.id.fireFaceOverlay);
        container.addView(cameraData);
        getFlashSettings();
        cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
        lifecycleOwner = (LifecycleOwner) activityHost.getActivity();
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory
                        .getInstance(activityHost.getActivity().getApplication());
        CameraXViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) activityHost.getActivity(), factory)
                .get(CameraXViewModel.class);
        // Runs each time the LiveData emits while the owner is active, so a new provider always
        // replaces the old bindings.
        viewModel.getProcessCameraProvider().observe(lifecycleOwner, provider -> {
            cameraProvider = provider;
            bindAllCameraUseCases();
        });

    }

    /**
     * Does nothing until the provider has arrived, for example when onResume runs first. unbindAll
     * clears any stale use cases before both are bound again.
     */
    private void bindAllCameraUseCases() {
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
            bindPreviewUseCase();
            bindAnalysisUseCase();
        }
    }

    private void bindPreviewUseCase() {
        // With the live viewport off, no preview is bound and cameraX stays null, so
        // setFlashEnabled never reaches the torch.
        if (!VisionProcessorBase.isCameraLiveViewportEnabled()) {
            return;
        }
        if (cameraProvider == null) {
            return;
        }
        if (previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }

        Preview.Builder builder = new Preview.Builder();
        Size targetResolution = getSizeCamera();
        // A null size leaves the resolution choice to CameraX.
        if (targetResolution != null) {
            builder.setTargetResolution(targetResolution);
        }
        previewUseCase = builder.build();
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        // Only this call assigns cameraX, so flash control requires a bound preview.
        cameraX = cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, previewUseCase);
    }

    private void bindAnalysisUseCase() {
        if (cameraProvider == null) {
            return;
        }
        if (analysisUseCase != null) {
            cameraProvider.unbind(analysisUseCase);
        }
        // Stops the previous processor before it is replaced, so its detector does not keep
        // running after the rebind.
        if (imageProcessor != null) {
            imageProcessor.stop();
        }

        imageProcessor = new BarcodeScannerProcessor(activityHost.getActivity(), decodeCallback);

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
        Size targetResolution = null;
        try {
            // If the size lookup fails, the error is recorded and analysis runs at the CameraX
            // default resolution.
            targetResolution = getSizeCamera();
        } catch (Exception e) {
            e.printStackTrace();
            crashlytics.recordException(e);
        }
        if (targetResolution != null) {
            builder.setTargetResolution(targetResolution);
        }
        analysisUseCase = builder.build();

        needUpdateGraphicOverlayImageSourceInfo = true;
        // The main executor runs overlay updates and processor callbacks on the UI thread.
        analysisUseCase.setAnalyzer(
                ContextCompat.getMainExecutor(activityHost.getActivity()),
                new ImageAnalysis.Analyzer() {
                    @Override
                    public void analyze(ImageProxy imageProxy) {
                        if (needUpdateGraphicOverlayImageSourceInfo) {
                            boolean isImageFlipped = false;
                            // For example, a 640x480 frame at 90 degrees gives the overlay 480 by
                            // 640, matching the upright preview.
                            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
                            // Rotated frames have width and height swapped relative to the overlay
                            if (rotationDegrees == 0 || rotationDegrees == 180) {
                                graphicOverlay.setImageSourceInfo(
                                        imageProxy.getWidth(), imageProxy.getHeight(), isImageFlipped);
                            } else {
                                graphicOverlay.setImageSourceInfo(
                                        imageProxy.getHeight(), imageProxy.getWidth(), isImageFlipped);
                            }
                            needUpdateGraphicOverlayImageSourceInfo = false;
                        }
                        try {
                            // An MlKitException is recorded and only that frame is lost. Other
                            // exceptions are not caught here.
                            imageProcessor.processImageProxy(imageProxy, graphicOverlay);
                        } catch (MlKitException e) {
                            crashlytics.recordException(e);
                        }
                    }
                });

        // Bound in its own call, separate from the preview, and the Camera it returns is not kept.
        cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, analysisUseCase);
    }

    /**
     * Opens legacy camera 0 only long enough to ask CameraSource for a size pair near 1440x1080.
     * The preview size is turned back into a Size through its text form, such as "1440x1080", and
     * the camera is released in finally even if selection throws.
     */
    private Size getSizeCamera() {
        @SuppressWarnings("deprecation")
        android.hardware.Camera camera = android.hardware.Camera.open(0);
        try {
            String previewSize = CameraSource.selectSizePair(
                    camera, 1440, 1080).preview.toString();
            return Size.parseSize(previewSize);
        } finally {
            camera.release();
        }
    }

    /**
     * Sets only the callback, for decodeImage use when no camera is set up.
     */
    public void initScanerForImage(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    /**
     * Reads the parameters and releases camera 0 in the inner finally before inspecting them. On
     * failure it records the error and returns, so flashSupported keeps its previous value, false
     * on first use. Only torch mode counts as flash support.
     */
    private void getFlashSettings() {
        List<String> supportedFlashModes;
        @SuppressWarnings("deprecation")
        android.hardware.Camera camera;
        @SuppressWarnings("deprecation")
        android.hardware.Camera.Parameters parameters;
        try {
            camera = android.hardware.Camera.open(0);
            try {
                parameters = camera.getParameters();
            } finally {
                camera.release();
            }
        } catch (Exception e) {
            crashlytics.recordException(e);
            return;
        }
        supportedFlashModes = parameters.getSupportedFlashModes();
        flashSupported = supportedFlashModes != null && supportedFlashModes.contains(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);
        // Clears the stored choice so the UI never shows the torch as on when it cannot be.
        if (!flashSupported) {
            flashEnabled = false;
        }
    }

    /**
     * Only the processor is stopped; the camera use cases follow the lifecycle owner they were
     * bound to.
     */
    public void onPause() {
        if (imageProcessor != null) {
            imageProcessor.stop();
        }
    }

    public void onDestroy() {
        if (imageProcessor != null) {
            imageProcessor.stop();
        }
    }

    /**
     * Rebinding also creates a fresh BarcodeScannerProcessor, replacing the one stopped in
     * onPause.
     */
    public void onResume() {
        bindAllCameraUseCases();
    }

    public boolean isFlashSupported() {
        return flashSupported;
    }

    /**
     * Returns the label for the action a toggle would take: when the torch is on, the "off"
     * string.
     */
    public int getFlashEnabledText() {
        return flashEnabled ? R.string.cs_flash_off : R.string.cs_flash_on;
    }


    /**
     * The flag is stored even when no camera is bound or it has no flash unit. In that case the
     * torch is simply not touched.
     */
    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
        if (cameraX != null && cameraX.getCameraInfo().hasFlashUnit()) {
            cameraX.getCameraControl().enableTorch(enabled);
        }
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    /**
     * Uses a separate processor for each call, independent of the camera pipeline. Results go to
     * whichever callback was last set.
     */
    public void decodeImage(Uri imgUri, Context context) {
        BarcodeScannerProcessor barcodeScannerProcessor = new BarcodeScannerProcessor(context, decodeCallback);
        barcodeScannerProcessor.decodeImage(imgUri, context);
    }

    /**
     * Delegates to the static Crashlytics instance set by initScaner.
     */
    public static void recordException(Exception e) {
        crashlytics.recordException(e);
    }

}
