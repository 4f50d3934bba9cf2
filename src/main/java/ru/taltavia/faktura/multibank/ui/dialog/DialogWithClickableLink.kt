/*
 * Shows either a plain message or a warning as HTML with clickable links, and for warnings walks
 * the user through a queue before a request is sent. newInstance stores either one message, or a
 * list of warnings plus the Request, and sets the caller as the target fragment. Each OK click
 * consumes the first warning and merges its params into the request. It then either opens a fresh
 * copy of this dialog for the remaining warnings, or marks the request as sure and hands it to the
 * listener. The base class reports every dismissal to analytics as a click.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.DialogWithClickableLinkBinding
import ru.taltavia.faktura.multibank.model.Warning
import ru.taltavia.faktura.multibank.ui.FragmentHelper
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.network.request.Request

class DialogWithClickableLink : BaseAnalyticDialog() {

    /**
     * Kept across view recreation: onCreateView inflates it only once and returns the same root
     * afterwards.
     */
    private lateinit var binding: DialogWithClickableLinkBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding = DialogWithClickableLinkBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textTitleDialog.setText(R.string.ab_title)
        val arg = arguments
        if (arg != null) {
            val message: String? = arg.getString(MESSAGE, "")
            val warnings: ArrayList<Warning>? = arg.getParcelableArrayList(ARG_WARNINGS)
            val request: Request? = arg.getParcelable(ARG_REQUEST)
            // Only the first warning is displayed; later ones are shown by the next dialog in the
            // chain.
            if (warnings != null) {
                val warningMessage = warnings[0].message
                binding.textMessageDialog.movementMethod = LinkMovementMethod.getInstance()
                binding.textMessageDialog.text = UiUtils.getHtmlFromString(warningMessage)
                binding.okButtonDialog.text = resources.getString(R.string.text_continue)
            }
            // This runs after the warning branch, so a non-empty message overwrites both the text
            // and the button label, replacing text_continue with ok.
            if (message != null && message.isNotEmpty()) { // if message not empty give it priority
                binding.textMessageDialog.movementMethod = LinkMovementMethod.getInstance()
                binding.textMessageDialog.text = UiUtils.getHtmlFromString(message)
                binding.okButtonDialog.text = resources.getString(R.string.ok)
            }
            binding.okButtonDialog.setOnClickListener {
                val target = targetFragment
                var isAuthorization = false
                // A target that is a show listener is told about the positive click only when a
                // request exists. For a LoginFragment target, that ends the flow: the dialog just
                // closes without touching the warning queue.
                if (target is WarningDialogFragment.IWarningShowListener) {
                    if (request != null) {
                        target.clickPositiveButton(request.reqId)
                        if (target is LoginFragment) {
                            isAuthorization = true
                        }
                    }
                }
                if (!isAuthorization) {
                    // Looked up before dismiss(), while the dialog still has its target fragment
                    // or activity.
                    val dialogListener = dialogListener
                    dismiss()
                    // Example with three warnings: the first click removes warning one, appends
                    // its params and shows a dialog holding two. The third click empties the list,
                    // so setSure(true) is applied and the request is sent.
                    if (dialogListener != null && warnings != null) {
                        val currentWarning = warnings[0]
                        // The list from the arguments is changed in place and then passed to the
                        // next instance.
                        warnings.removeAt(0)
                        if (request != null) {
                            request.appendParameters(currentWarning.params)
                            if (warnings.size > 0) {
                                // The next dialog keeps the current target fragment and is tagged
                                // with WarningDialogFragment's tag rather than this class's own.
                                newInstance(warnings, request, targetFragment)
                                    .show(
                                        dialogListener.activity.supportFragmentManager,
                                        FragmentHelper.getTag(WarningDialogFragment::class.java)
                                    )
                            } else {
                                request.setSure(true)
                                // Sent only once every warning in the chain has been confirmed.
                                dialogListener.sendRequest(request)
                            }
                        }
                    }
                } else {
                    dismiss()
                }
            }
        }
    }

    override fun isCustomAnalyticsAction(): Boolean = false

    /**
     * A target fragment, when set, is the only candidate, even if it does not implement the
     * listener. The activity is tried only when there is no target.
     */
    private val dialogListener: WarningDialogFragment.IWarningDialogListener?
        get() {
            var listener: WarningDialogFragment.IWarningDialogListener? = null
            val targetFragment = targetFragment
            if (targetFragment != null) {
                if (targetFragment is WarningDialogFragment.IWarningDialogListener) {
                    listener = targetFragment
                }
            } else if (activity is WarningDialogFragment.IWarningDialogListener) {
                listener = activity as WarningDialogFragment.IWarningDialogListener?
            }
            return listener
        }

    companion object {
        private const val ARG_REQUEST = "request"
        private const val ARG_WARNINGS = "warnings"
        private const val MESSAGE = "messageWithLink"

        /**
         * Message-only variant: with no warnings or request, a click just dismisses the dialog.
         */
        @JvmStatic
        fun newInstance(text: String?, target: Fragment?): DialogWithClickableLink {
            return DialogWithClickableLink().apply {
                arguments = Bundle().apply {
                    putString(MESSAGE, text)
                }
                setTargetFragment(target, 42)
            }
        }

        /**
         * Warning variant: warnings must hold at least one entry, since onViewCreated and the
         * click handler read index 0.
         */
        @JvmStatic
        fun newInstance(
            warnings: ArrayList<Warning>,
            request: Request,
            target: Fragment?
        ): DialogWithClickableLink {
            return DialogWithClickableLink().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_REQUEST, request)
                    putParcelableArrayList(ARG_WARNINGS, warnings)
                }
                setTargetFragment(target, 42)
            }
        }
    }
}
