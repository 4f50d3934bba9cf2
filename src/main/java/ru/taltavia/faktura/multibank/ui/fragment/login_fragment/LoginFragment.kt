/*
 * Runs a login screen where the user types either a phone number or a text login, plus a password.
 * Each edit is sent to an injected view model, and the screen reacts to that view model's LiveData
 * for field values, button state, progress, network errors and a successful login. The arguments
 * decide once which login control is shown, read, prefilled and saved. Sign-in checks that both
 * fields are filled, stores the login in prefs and passes control to
 * PermissionUtils.safeCalledAction. Server error codes are turned into navigation or dialogs, and
 * the dialog callbacks set ApiProvider flags before calling login again.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentLoginSexBinding
import ru.taltavia.faktura.multibank.datamanager.Session
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.Warning
import ru.taltavia.faktura.multibank.model.forms.InvisibleMaskPhoneControl
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog
import ru.taltavia.faktura.multibank.ui.dialog.DialogWithClickableLink
import ru.taltavia.faktura.multibank.ui.dialog.ForgotBottomSheetDialog
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.ChangePasswordFragment
import ru.taltavia.faktura.multibank.ui.fragment.ContactsFragment
import ru.taltavia.faktura.multibank.ui.fragment.EntryFragment
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.PushActivateFragment
import ru.taltavia.faktura.multibank.ui.fragment.TestFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request
import ru.taltavia.faktura.utils.FakturaLog

open class LoginFragment : EntryFragment(), ConfirmDialog.DeniedListener, InvisibleMaskPhoneControl.LoginPhoneNumber {
    private val loginFragmentViewModel: ILoginFragmentViewModel by inject()
    /**
     * Read lazily from arguments; missing arguments or a missing key give false, which means
     * text-login mode.
     */
    private val isLoginPhoneNumber: Boolean by lazy {
        arguments?.getBoolean(EXT_IS_LOGIN_PHONE_NUMBER, false) ?: false
    }
    /**
     * Kept so onDestroy can remove the observer that was added with observeForever; such an
     * observer has no lifecycle owner and would otherwise stay registered.
     */
    private var responseLiveData: LiveData<Unit>? = null
    private lateinit var binding: FragmentLoginSexBinding
    private val responseObserver: Observer<Unit> = Observer {
        // Наблюдатель только логирует получение ответа
        FakturaLog.d("OkHttp", "response was received")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Разметка создаётся один раз и переиспользуется
        if (!this::binding.isInitialized) {
            binding = FragmentLoginSexBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUi()

        // Запрос разрешения на геолокацию
        PermissionUtils.requestLocation(activity)
    }

    /**
     * Called back by the phone control after setFragment(this) in initLoginControl; it sends the
     * control's phoneNumber value rather than its raw text.
     */
    override fun loginChange() {
        loginFragmentViewModel.loginChange(binding.loginPhone.phoneNumber)
    }

    private fun initUi() {
        initLoginControl()
        with(binding.password) {
            showPasswordBtn()
            // Every password edit goes to the view model, and passwordData comes back below; the
            // observer calls setText only when the value differs, which keeps watcher and observer
            // from feeding each other endlessly.
            editText.addTextWatcher { s, _, _, _ ->
                loginFragmentViewModel.passwordChange(s.toString())
            }
            // The IME send action starts sign-in; returning false reports the action as not
            // consumed, so the editor's default handling still runs.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    signIn()
                }
                false
            }
            setLeftDrawable(R.drawable.ic_login_password, R.color.accent_color)
            loginFragmentViewModel.passwordData().observe(viewLifecycleOwner) { data ->
                if (data != null && data != text.toString()) {
                    setText(data)
                }
            }
        }

        with(binding.signIn) {
            setOnClickListener { signIn() }
            loginFragmentViewModel.isLoginButtonEnable().observe(viewLifecycleOwner) {
                isEnabled = it
            }
        }
        binding.loginTestButton.apply {
            // The test button is hidden, yet its click handler is still set up.
            setVisibility(View.GONE)
            setOnClickListener {
                activity?.let {
                    addToBackStack(
                        TestFragment(),
                        it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT)
                    )
                }
            }
        }

        // The prefill reads loginForSetInField, which in phone mode also pushes the stored value
        // into the view model.
        val loginTextBox = (if (isLoginPhoneNumber) binding.loginPhone else binding.login)
        loginTextBox.setText(loginForSetInField)
        loginFragmentViewModel.progressData().observe(viewLifecycleOwner) { progress ->
            if (progress) {
                viewState.setProgressAdd()
            } else {
                viewState.progressHide()
            }
        }

        // A true network flag shows an error dialog with 1 as its second argument;
        // onPositiveButtonClicked treats request code 1 as a retry of login(null).
        loginFragmentViewModel.networkData().observe(viewLifecycleOwner) { load ->
            if (load) {
                showRequestErrorDialog(getString(R.string.error_no_network), 1)
            }
        }

        // response() may return null; then nothing is observed and responseLiveData stays null,
        // which the safe call in onDestroy allows for.
        responseLiveData = loginFragmentViewModel.response()?.also {
            it.observeForever(responseObserver)
        }

        // On success the greetings flag is cleared in prefs. The host activity is then cast to
        // BaseActivity (a different host throws) and receives the result along with whether PIN
        // setup is needed.
        loginFragmentViewModel.loginResponseData().observe(viewLifecycleOwner) {
            FakturaLog.d("OkHttp", "login to application was successful")
            prefs.edit()
                .putBoolean("GreetingsFragmentShowGreetingsPage", false)
                .apply()
            val activity = fragment.activity as BaseActivity
            activity.onLogin(it, PinCodeFragment.isNeedConfigurePin())
        }

        binding.forgotButton.setOnClickListener {
            // The flag comes from newInstance, where it is true only when itemCount exceeds 1;
            // missing arguments give false.
            ForgotBottomSheetDialog.newInstance(arguments?.getBoolean(HAVE_ANOTHER_CHOICES, false)
                    ?: false).show(requireActivity().supportFragmentManager, "up")
        }
    }

    /**
     * Runs on every read. In phone mode it also sends the stored login to the view model, or ""
     * when it is null or empty, so the view model matches the field, and it still returns the
     * stored value, which may be null. In text mode it only reads prefs.
     */
    open val loginForSetInField: String?
        get() = if (isLoginPhoneNumber) {
            val login = prefs.getString(LOGIN_KEY, null)
            if (login.isNullOrEmpty()) {
                loginFragmentViewModel.loginChange("")
            } else {
                loginFragmentViewModel.loginChange(login)
            }
            login
        } else {
            prefs.getString(LOGIN_KEY, null)
        }

    /**
     * Shows exactly one of the two login controls. Phone mode registers this fragment with the
     * phone control so edits arrive through loginChange; text mode uses a text watcher and mirrors
     * loginData back. Both modes cast each customErrorData value to CustomRequestException, so any
     * other type throws.
     */
    protected open fun initLoginControl() {
        if (isLoginPhoneNumber) {
            binding.rootViewLoginSex.isFocusableInTouchMode = true
            setVisibility(binding.loginPhone, true)
            setVisibility(binding.login, false)
            binding.loginPhone.setFragment(this)
            binding.loginPhone.setInputType(InputType.TYPE_CLASS_NUMBER)
            binding.loginPhone.setLeftDrawable(R.drawable.ic_phone_number, R.color.accent_color)
            loginFragmentViewModel.customErrorData()
                .observe(viewLifecycleOwner) { showCustomErrorDialog(it as CustomRequestException) }
        } else {
            setVisibility(binding.loginPhone, false)
            setVisibility(binding.login, true)

            binding.login.editText.addTextWatcher { s, _, _, _ ->
                loginFragmentViewModel.loginChange(s.toString())
            }
            binding.login.setLeftDrawable(R.drawable.ic_login_contact, R.color.accent_color)

            loginFragmentViewModel.customErrorData()
                .observe(viewLifecycleOwner) { showCustomErrorDialog(it as CustomRequestException) }
            // Null values are ignored, and text is set only when it differs, so the watcher above
            // does not loop with this observer.
            loginFragmentViewModel.loginData().observe(viewLifecycleOwner) { data ->
                data?.let {
                    if (it != binding.login.text.toString()) {
                        binding.login.setText(it)
                    }
                }
            }
        }
    }

    /**
     * Starts a login request with no confirmation code.
     */
    override fun action() {
        loginFragmentViewModel.login(null)
    }

    /**
     * The permission outcome is reported to analytics and handled by PermissionUtils, and then the
     * location request is made again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val fragmentName = analyticsFragmentName
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, fragmentName)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
        PermissionUtils.requestLocation(activity)
    }

    /**
     * Returns true when the code is handled here. Unlisted codes, and -101 without a link, go to
     * the superclass and return its result. For example, errorCode 5 with an empty warnings list
     * shows the no-code server error dialog and returns true.
     */
    override fun showCustomErrorDialog(
        ex: CustomRequestException,
        request: Request,
        typeListener: Int
    ): Boolean {
        when (ex.errorCode) {
            // Сброс идентификатора экземпляра и повторный вход
            -99 -> {
                // The instance id is cleared before action() so that the retried login starts
                // without it.
                Session.clearInstanceId()
                action()
            }
            // Codes 11 and 12 clear the password and push PushActivateFragment with the error
            // details, anchored to the fragment tagged ENTER_MODE_FRAGMENT. With no activity
            // nothing opens, but true is still returned.
            11,
            12 -> {
                binding.password.setText("")
                activity?.let {
                    addToBackStack(
                        PushActivateFragment.newInstance(ex.details),
                        it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT)
                    )
                }
            }
            // Переход к смене пароля
            9 -> (activity as BaseActivity).innerClick(
                ChangePasswordFragment.fromLogin(), null
            )
            5 -> {
                // Only the first warning's message decides between the link dialog and the plain
                // warning dialog, but the whole list is passed to either one.
                val warnings = ex.details.getParcelableArrayList<Warning>("warnings")
                when {
                    warnings.isNullOrEmpty() -> SimpleDialogFragment.createBuilder(this)
                        .setMessage(R.string.server_error_no_code).show()
                    UiUtils.isHaveLinkInString(warnings[0].message) -> activity?.let {
                        showDialog(
                            DialogWithClickableLink.newInstance(
                                warnings, request, it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT)
                            )
                        )
                    }
                    else -> activity?.let {
                        showDialog(
                            WarningDialogFragment.newInstance(
                                warnings, request, it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT)
                            )
                        )
                    }
                }
            }
            -101 -> {
                // A message with a link opens the link dialog, falling back to the empty_string
                // resource when the message is null; a message without a link goes to the
                // superclass.
                if (UiUtils.isHaveLinkInString(ex.message)) {
                    activity?.let {
                        showDialog(
                            DialogWithClickableLink.newInstance(
                                ex.message ?: it.getString(R.string.empty_string),
                                it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT)
                            )
                        )
                    }
                } else {
                    return super.showCustomErrorDialog(ex, request, typeListener)
                }
            }
            else -> return super.showCustomErrorDialog(ex, request, typeListener)
        }
        return true
    }

    /**
     * The sure flag and the request id, turned into a string, are set before login(null) is called
     * again.
     */
    override fun clickPositiveButton(reqId: Int) {
        ApiProvider.setSure(true)
        ApiProvider.setReqId(reqId.toString())
        loginFragmentViewModel.login(null)
    }

    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // CONTACT_BTN opens contacts, 1 retries the login, and any other code goes to the
        // superclass.
        return when (requestCode) {
            CONTACT_BTN -> {
                innerClick(ContactsFragment())
                true
            }
            1 -> {
                loginFragmentViewModel.login(null)
                true
            }
            else -> super.onPositiveButtonClicked(requestCode, data)
        }
    }

    override fun onReconfirmClicked(code: String?, verifiedRequest: Request?) {
        ApiProvider.setSure(true)
        // Mirrors clickPositiveButton, but takes the id from the verified request; a null request
        // makes the id the text "null". The entered code is then passed to login.
        ApiProvider.setReqId(verifiedRequest?.reqId.toString())
        loginFragmentViewModel.login(code)
    }

    override fun onDeniedClicked() {
        // A denial only turns off progress through the view model; no request is made.
        loginFragmentViewModel.updateProgress(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because responseObserver was added with observeForever and is not removed by the
        // lifecycle.
        responseLiveData?.removeObserver(responseObserver)
    }

    /**
     * Exactly one message is chosen: both fields empty gives no_login_and_password, an empty login
     * alone gives login_alert_hint, and an empty password alone gives password_alert_hint. The
     * value 0 means no error, since a valid resource id is never 0.
     */
    private fun signIn() {
        val loginControl = if (isLoginPhoneNumber) {
            binding.loginPhone
        } else {
            binding.login
        }
        val loginEmpty = loginControl.text.isEmpty()
        val passwordEmpty = binding.password.text.isEmpty()
        var errorMessage = 0
        if (loginEmpty && passwordEmpty) {
            errorMessage = R.string.no_login_and_password
        } else if (loginEmpty) {
            errorMessage = R.string.login_alert_hint
        } else if (passwordEmpty) {
            errorMessage = R.string.password_alert_hint
        }
        if (errorMessage != 0) {
            activity?.let {
                SimpleDialogFragment.createBuilder(it)
                    .setTitle(R.string.ab_title)
                    .setMessage(errorMessage)
                    .show()
            }
            return
        }
        // The login is stored before the request so the next screen can prefill it; then the
        // keyboard is hidden and control goes to PermissionUtils.safeCalledAction.
        prefs.edit().putString(LOGIN_KEY, loginForSave).apply()
        UiUtils.hideKeyboard(activity)
        PermissionUtils.safeCalledAction(this)
    }

    /**
     * Phone mode stores the control's phoneNumber value, and text mode stores the typed text as it
     * is.
     */
    open val loginForSave: String
        get() {
            return if (isLoginPhoneNumber) {
                binding.loginPhone.phoneNumber
            } else {
                binding.login.text.toString()
            }
        }

    override fun noNeedResetWhenResumeAndSessionExpired() = true

    companion object {

        private const val EXT_IS_LOGIN_PHONE_NUMBER = "EXT_IS_LOGIN_PHONE_NUMBER"
        private const val HAVE_ANOTHER_CHOICES = "have_another_choices"

        /**
         * itemCount sets HAVE_ANOTHER_CHOICES: 1 gives false and 2 gives true.
         */
        fun newInstance(isLoginPhoneNumber: Boolean, itemCount: Int) = LoginFragment().apply {
            val args = Bundle().apply {
                putBoolean(EXT_IS_LOGIN_PHONE_NUMBER, isLoginPhoneNumber)
                putBoolean(HAVE_ANOTHER_CHOICES, itemCount > 1)
            }
            arguments = args
        }

        /**
         * Request code matched in onPositiveButtonClicked to open ContactsFragment.
         */
        const val CONTACT_BTN = 43210
        /**
         * Tag of the fragment that is passed as the anchor to addToBackStack and to the dialogs
         * built in this class.
         */
        const val ENTER_MODE_FRAGMENT = "EnterModeFragment"
        /**
         * Prefs key of the remembered login; signIn writes it, loginForSetInField reads it, and
         * removeLogin deletes it.
         */
        const val LOGIN_KEY = "fragment_login"

        @JvmStatic
        fun removeLogin() {
            FakturaApp.getPrefs().edit().remove(LOGIN_KEY).apply()
        }
    }
}
