/*
 * Captures a document photo with the camera, uploads it, and then sends it to the selected bank
 * with a typed message and the device's last known location. When the view is created it asks for
 * location permission first, then camera permission, and starts capture only once both are
 * granted. The permission-result and activity-result handlers carry that chain forward. The
 * captured file is shown rotated by its EXIF orientation, marked with hasPhoto and uploaded, and
 * the upload listener stores the returned fileName. Sending needs location permission, hasPhoto
 * and fileName together; a successful send, or a camera refusal, replaces this screen with a
 * FinalPhotoForBankFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.IOException
import java.util.Calendar
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.UploadFile
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.PermissionType
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.ViewResizeUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.image.ImageResizer
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.utils.FileInfo

class PhotoForBankFragment : DataDroidFragment() {

    /**
     * Name returned by the UploadFile result and sent with SendFreeDocRequest. It stays null until
     * that result arrives.
     */
    private var fileName: String? = null
    /**
     * Set only when the user taps the snackbar's allow action. Only after that can a fast location
     * denial open the app's permission settings.
     */
    private var hasRequestPermissionFromSnack = false
    /**
     * Epoch milliseconds when the latest permission request started; isUserChooseDontAskAgain
     * measures the elapsed time from here.
     */
    private var timeStartRequestPermission: Long? = null
    private var viewState: ViewState? = null
    /**
     * Created in onViewCreated with this fragment's lifecycle and used again in onPause.
     */
    private var viewResize: ViewResizeUtils? = null

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_photo_for_bank, container, false)

    /**
     * Set once a photo has been returned; sending needs this, the uploaded file name and the
     * location permission.
     */
    private var hasPhoto = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent("get_foto_doc_open")
        viewState = ViewState(view, savedInstanceState, false)
        requireView().findViewById<ImageView>(R.id.close_photo_for_bank_fragment).setOnClickListener {
            onBackPressed()
        }
        // Set before the first request so that a denial arriving within 500 ms of this moment
        // counts as a don't-ask-again answer.
        timeStartRequestPermission = Calendar.getInstance().time.time
        // Location is requested before camera. When location is already granted but camera is not,
        // only camera is requested. Capture starts here only when both are already granted.
        if (!PermissionUtils.permissionGranted(FakturaApp.getContext(), PermissionType.GEO.getManifestPermission())) {
            Analytics.logEvent("get_foto_doc_geo")
            requestPermissions(arrayOf(PermissionType.GEO.getManifestPermission()),PermissionType.GEO.getRequestPermission())
        } else if (!PermissionUtils.permissionGranted(FakturaApp.getContext(), Manifest.permission.CAMERA)) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMITION)
        } else {
            PermissionUtils.requestLocation(requireActivity())
            takeFoto()
        }
        requireView().findViewById<ImageView>(R.id.img_send_all_data).setOnClickListener {
            sendData()
        }
        // Starts disabled on a fresh view, because hasPhoto is false and fileName is still null.
        checkButtonSenEnabled()
        viewResize = ViewResizeUtils(this.lifecycle)
        viewResize!!.addKeyboardLisner(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        viewResize!!.revertViewPartametr(requireActivity())
    }

    /**
     * Without a last known location, only a toast is shown and nothing is sent. Otherwise the
     * request carries the message text, latitude, longitude, accuracy and uploaded fileName, and
     * its listener opens the success screen.
     */
    private fun sendData() {
        var request: SendFreeDocRequest

        FakturaApp.getLastKnownLocation()?.let { location ->
            Analytics.logEvent("get_foto_doc_sent")
            request = SendFreeDocRequest(true, ID_GET_PHOTO_DOC,BanksHelper.getSelectedBankId(),
                    requireView().findViewById<EditText>(R.id.send_message).text.toString(),
                    location.latitude, location.longitude, location.accuracy, fileName)
            sendRequest(request.addListener(ConfirmationPhotoRequestListener(this)))
        } ?: UiUtils.showToast(context, R.string.cant_determine_location, Toast.LENGTH_LONG)
    }

    /**
     * Called after each of the three conditions can change: permission results, photo capture and
     * the asynchronous upload result.
     */
    private fun checkButtonSenEnabled() {
        requireView().findViewById<ImageView>(R.id.img_send_all_data).isEnabled = PermissionUtils.permissionGranted(
                FakturaApp.getContext(), PermissionType.GEO.getManifestPermission()) && hasPhoto && fileName != null
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Location is refreshed on every activity result, including returns from the permission
        // settings screen.
        PermissionUtils.requestLocation(requireActivity())
        if (requestCode == REQUEST_ADD_PHOTO_CODE && resultCode == Activity.RESULT_OK) {
            // The camera wrote to FILE_NAME in filesDir, so the URI is built from that path rather
            // than from the returned intent.
            val finalPhotoUri =
                    ActionUtils.getUriForFile(context, File(requireContext().filesDir, FILE_NAME))
            if (finalPhotoUri == null) {
                UiUtils.showToast(context, R.string.no_photo_app, Toast.LENGTH_LONG)
            } else {
                requireView().findViewById<ImageView>(R.id.added_photo_image)
                        .setImageBitmap(getRotateBitmapIfNeed(finalPhotoUri))
                hasPhoto = true
                checkButtonSenEnabled()
                // Upload starts right after the preview is set. Send stays disabled until
                // LoadPhotoListener supplies fileName.
                sendRequest(UploadFile(FileInfo(finalPhotoUri), Int.MIN_VALUE)
                                    .addListener(LoadPhotoListener(this)))
            }
        }
        // Same code that goToPermissionSettings uses for camera, so returning from settings with
        // camera now granted starts capture.
        if (requestCode == REQUEST_CAMERA_PERMITION) {
            if (PermissionUtils.permissionGranted(FakturaApp.getContext(),
                                                  Manifest.permission.CAMERA)) {
                takeFoto()
            }
        }
        // Also covers a return from settings for request code 144, where no other step refreshes
        // the button.
        checkButtonSenEnabled()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        // True only if every entry is granted. An empty grantResults array leaves it true.
        var isGranted = true
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false
                break
            }
        }
        // Location result. Granted refreshes location and records the geo flag in shared
        // preferences.
        if (requestCode == 144) {
            if (isGranted) {
                PermissionUtils.requestLocation(requireActivity())
                FakturaApp.getPrefs().edit().putBoolean("main_page_fragment_already_took_geo", true).apply()
            } else if (!isGranted && hasRequestPermissionFromSnack && isUserChooseDontAskAgain()) {
                ActionUtils.goToPermissionSettings(requireActivity(), this, 144, false)
            } else {
                showSnackbarNeedLocation()
            }
            // Whatever the location outcome, the photo step continues while no photo exists:
            // camera is requested here if missing, and the next check captures if it is already
            // granted.
            if (!hasPhoto && !PermissionUtils.permissionGranted(FakturaApp.getContext(), Manifest.permission.CAMERA)) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMITION)
            }
            if (!hasPhoto && PermissionUtils.permissionGranted(FakturaApp.getContext(), Manifest.permission.CAMERA)) {
                ActionUtils.takePhoto(this, REQUEST_ADD_PHOTO_CODE, context!!.filesDir, FILE_NAME)
            }
            checkButtonSenEnabled()
        }
        // Camera result. When granted, capture starts.
        if (requestCode == REQUEST_CAMERA_PERMITION) {
            if (isGranted) {
                takeFoto()
            } else if (!isGranted) {
                // A fast denial opens settings only on a screen created by
                // newInstanceIfNoAccessToCamera. A first denial instead shows the no-camera
                // result, whose button reopens this screen with that flag.
                if (this.arguments?.getBoolean(FROM_NO_ACCESS_CAMERA_KEY) ?: false && isUserChooseDontAskAgain()) {
                    ActionUtils.goToPermissionSettings(requireActivity(), this, REQUEST_CAMERA_PERMITION, false)
                } else {
                    replaceLastFragment(FinalPhotoForBankFragment.newInstance(
                            StateFotoForBank.NO_ACCES_CAMERA))
                }
            } else {
                replaceLastFragment(FinalPhotoForBankFragment.newInstance(
                        StateFotoForBank.NO_ACCES_CAMERA))
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun showSnackbarNeedLocation() {
        // Indefinite, so it stays until the user acts or the fragment is destroyed. It is anchored
        // above the send area.
        val snackbar = Snackbar.make(requireView().findViewById(R.id.added_photo_frame),
                                     R.string.allow_acces_location,
                                     Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(R.string.allow) {
            // Records that the request came from the snackbar and restarts the timer, so the next
            // result can be checked for a fast denial.
            hasRequestPermissionFromSnack = true
            timeStartRequestPermission = Calendar.getInstance().time.time
            requestPermissions(arrayOf(PermissionType.GEO.getManifestPermission()),PermissionType.GEO.getRequestPermission())
        }
        snackbar.setAnchorView(requireView().findViewById(R.id.send_all_data_constraint))
        snackbar.show()

        // This fragment is the lifecycle owner, so the source check matches and the snackbar is
        // dismissed on ON_DESTROY.
        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (source is PhotoForBankFragment && event == Lifecycle.Event.ON_DESTROY) {
                snackbar.dismiss()
            }
        })
    }

    override fun getViewState(): ViewState? {
        return viewState
    }

    private fun isUserChooseDontAskAgain(): Boolean {
        // Example: a request started at 1000 ms and a result at 1300 ms give 300 < 500, so this
        // returns true. It is false if no request time was recorded.
        return timeStartRequestPermission != null && Calendar.getInstance().time.time - timeStartRequestPermission!! < 500
    }

    @NonNull
    private fun getRotateBitmapIfNeed(@NonNull finalTempUri: Uri): Bitmap {
        var ei: ExifInterface? = null
        try {
            // EXIF is read from the file path, while the pixels are decoded from the URI; both
            // point at FILE_NAME in filesDir.
            ei = ExifInterface(File(requireContext().filesDir, FILE_NAME).absolutePath)
        } catch (e: IOException) {
            // On failure ei stays null, so the orientation falls back to ORIENTATION_NORMAL.
            FakturaApp.crashlytics.recordException(e)
        }
        val orientation = ei?.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                              ExifInterface.ORIENTATION_NORMAL)
                ?: ExifInterface.ORIENTATION_NORMAL
        val matrix = Matrix()
        // Only ROTATE_90 and ROTATE_180 add a rotation. Any other value gets 0 degrees.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            else -> matrix.postRotate(0f)
        }
        // Decoded through ImageResizer with the app screen width and height, then rotated into a
        // new bitmap with filtering on.
        val bitmap = ImageResizer.decodeBitmap(context,
                                               finalTempUri,
                                               Metrics.getAppScreenWidth(requireContext()),
                                               Metrics.getAppScreenHeight(requireContext()))
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun takeFoto() {
        // The capture result comes back in onActivityResult under REQUEST_ADD_PHOTO_CODE.
        ActionUtils.takePhoto(this, REQUEST_ADD_PHOTO_CODE, context!!.filesDir, FILE_NAME)
    }

    protected class LoadPhotoListener(fr: PhotoForBankFragment) :
            OverContentRequestListener<PhotoForBankFragment>(fr) {
        /**
         * Stores fileName even if the view is gone. The button check runs only while a view
         * exists, because checkButtonSenEnabled calls requireView.
         */
        override fun setBundle(resultData: Bundle?) {
            // Null when the result has no such key; sending then stays disabled.
            fragment.fileName = resultData?.getString("saved_bundle_data")
            if (fragment.view != null) {
                fragment.checkButtonSenEnabled()
            }
        }
    }

    protected class ConfirmationPhotoRequestListener(fragment: PhotoForBankFragment) :
            OverContentRequestListener<PhotoForBankFragment>(fragment) {
        /**
         * Any successful send result replaces this screen with the SUCCESS result; the bundle
         * contents are not read.
         */
        override fun setBundle(resultData: Bundle) {
            fragment.replaceLastFragment(FinalPhotoForBankFragment.newInstance(StateFotoForBank.SUCCESS))
        }
    }

    companion object {

        const val FROM_NO_ACCESS_CAMERA_KEY = "fromNoAccessCameraCey"

        /**
         * The flag set here is what the camera-denial branch reads to choose settings over the
         * no-camera screen.
         */
        fun newInstanceIfNoAccessToCamera(): PhotoForBankFragment {
            val bundle = Bundle()
            bundle.putBoolean(FROM_NO_ACCESS_CAMERA_KEY, true)
            val photoForBankFragment = PhotoForBankFragment()
            photoForBankFragment.arguments = bundle
            return photoForBankFragment
        }

        /**
         * Distinguishes the capture result from the camera permission code 36 in onActivityResult.
         */
        const val REQUEST_ADD_PHOTO_CODE = 35
        /**
         * One fixed name shared by capture, the URI lookup and the EXIF read.
         */
        const val FILE_NAME = "file_photo_pledge.png"
        const val ID_GET_PHOTO_DOC = 105371210207L
        /**
         * Used both for the camera permission request and for the return from permission settings.
         */
        const val REQUEST_CAMERA_PERMITION = 36
    }
}
