/*
 * Shows a screen that waits for a contactless bank card, reads it over NFC and broadcasts the card
 * number, expiry and type within the app. onCreate sets up the texts, the NFC adapter and a
 * pulsing three-oval animation. Card dispatch from CardNfcUtils is enabled in onResume and
 * disabled in onPause, so tags reach onNewIntent only while the screen is in front. Each new
 * intent starts a fresh scan on the IO scheduler and delivers its states on the main thread. An
 * error switches the view to the error layout, and completion closes the activity.
 */
package ru.taltavia.faktura.multibank.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zaltevan.creditCardNfcReader.utils.CardNfcUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.nfc.NfcCardObservable
import ru.taltavia.faktura.multibank.util.nfc.NfcScannerState

class NFCActivity : AppCompatActivity() {

    private var cardNfcUtils: CardNfcUtils? = null
    private var nfcAdapter: NfcAdapter? = null
    private var nfcScannerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set only on API 26, and before super.onCreate so that it takes effect.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setTheme(R.style.ActivityNfcReader)
            Analytics.logEvent("NFC: " + javaClass.simpleName + " was opened on Android 8.0")
        }

        super.onCreate(savedInstanceState)

        Analytics.logEvent("NFC: " + javaClass.simpleName + " was opened")

        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_nfc)
        setFinishOnTouchOutside(true)
        initUI()
        initNfcAdapter()
        startAnim()
    }

    /**
     * Without an adapter the activity finishes at once and cardNfcUtils stays null, so onResume
     * and onPause skip dispatch.
     */
    private fun initNfcAdapter() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        when {
            nfcAdapter == null -> {
                Toast.makeText(this, R.string.nfc_not_available, Toast.LENGTH_SHORT).show()
                finish()
            }
            else -> cardNfcUtils = CardNfcUtils(this)
        }
    }

    private fun initUI() {

        findViewById<TextView>(R.id.topTextNfcActivity).setText(R.string.nfc_finding_card)
        findViewById<TextView>(R.id.hintTextNfcActivity).setText(R.string.nfc_hint_text)
    }

    override fun onResume() {
        super.onResume()
        when {
            nfcAdapter != null -> cardNfcUtils?.enableDispatch()
        }
    }

    override fun onPause() {
        super.onPause()
        when {
            nfcAdapter != null -> cardNfcUtils?.disableDispatch()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        when {
            // A card is read only while NFC is switched on; a null adapter compares as not true.
            nfcAdapter?.isEnabled == true -> readCardData(intent)
        }
    }

    private fun readCardData(intent: Intent) {
        // Disposing the previous scan first keeps one read running at a time, so a second tap
        // restarts the read.
        nfcScannerDisposable?.dispose()
        nfcScannerDisposable = NfcCardObservable.create(intent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { state -> onChangeScannerState(state) },
                        { throwable -> onScanError(throwable) },
                        { onScanComplete() }
                )
    }

    private fun onChangeScannerState(state: NfcScannerState) {
        when (state) {
            is NfcScannerState.ReadCard -> {
            }
            is NfcScannerState.CardDataReady -> {
                val intent = Intent(RECOGNIZE_CARD_ACTION)
                // setPackage limits the broadcast to receivers in this app's own package, so the
                // card data is not sent to other apps.
                intent.setPackage(packageName)
                intent.putExtra(CARD_NUMBER, state.card.cardNumber)
                intent.putExtra(CARD_EXPIRED_AT, state.card.expireDate)
                intent.putExtra(CARD_TYPE, state.card.type.toString())
                sendBroadcast(intent)
            }
            is NfcScannerState.UnknownCard -> {
                Toast.makeText(this, R.string.nfc_unknown_card, Toast.LENGTH_SHORT).show()
            }
            is NfcScannerState.LockedNfc -> {
            }
            is NfcScannerState.TagIsNull -> {
            }
        }
    }

    /**
     * The activity stays open after an error, so another tap can start a new scan through
     * onNewIntent.
     */
    private fun onScanError(throwable: Throwable?) {

        findViewById<TextView>(R.id.topTextNfcActivity).setText(R.string.nfc_error_reading_card)
        findViewById<TextView>(R.id.hintTextNfcActivity).setText(R.string.nfc_error_hint)
        findViewById<FrameLayout>(R.id.topSearchCircleActivityNfc).setVisibility(View.GONE)
        findViewById<FrameLayout>(R.id.topErrorCircleActivityNfc).setVisibility(View.VISIBLE)

        Analytics.logEvent("NFC: card reading error")
    }

    private fun onScanComplete() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        nfcScannerDisposable?.dispose()
    }

    override fun onStop() {
        super.onStop()
        // Drops any oval fade-ins still pending so they do not start after the activity stops.
        animHandler.removeCallbacksAndMessages(null)
    }

    private val ANIM_DURATION = 500L
    /**
     * Handler() binds to the looper of the thread that creates the activity, so posted runnables
     * run on the UI thread.
     */
    private val animHandler = Handler()

    /**
     * The three ovals start fading at 0, 500 and 1000 ms, which staggers their pulses into a wave.
     */
    private fun startAnim() {
        val firstOval = findViewById<ImageView>(R.id.first_oval)
        fader(firstOval)
        val fadeSecondOval = Runnable {
            val secondOval = findViewById<ImageView>(R.id.second_oval)
            fader(secondOval)
        }
        val fadeThirdOval = Runnable {
            val thirdOval = findViewById<ImageView>(R.id.thered_oval)
            fader(thirdOval)
        }
        animHandler.postDelayed(fadeSecondOval, ANIM_DURATION)
        animHandler.postDelayed(fadeThirdOval, 2 * ANIM_DURATION)
    }

    private fun fader(imageView: ImageView) {
        // Alpha goes from 1.0 to 0.2 over 500 ms and back again, repeating forever, so one full
        // pulse takes 1000 ms.
        val anim = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1.0f, 0.2f)
        anim.repeatCount = ObjectAnimator.INFINITE
        anim.duration = ANIM_DURATION
        anim.repeatMode = ObjectAnimator.REVERSE
        anim.start()
    }

    companion object {
        const val RECOGNIZE_CARD_ACTION = "ru.taltavia.faktura.multibank.RECOGNIZE_CARD_ACTION"
        const val CARD_NUMBER = "card_number"
        const val CARD_EXPIRED_AT = "card_expired_at"
        const val CARD_TYPE = "card_type"
    }
}
