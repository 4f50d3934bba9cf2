/*
 * Shows an error screen whose icon, title, message, SBP logo and error code come from the
 * arguments Bundle written by the three companion factories. Each property reads its key lazily,
 * on first access in onViewCreated, and falls back to a default when the value is absent. The
 * binding is kept when the view is recreated, both buttons leave the screen through onBackPressed,
 * and the error code row copies that code to the clipboard.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DrawableRes

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentErrorBinding
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility

class ErrorFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding: FragmentErrorBinding

    private val icon: Int by lazy {
        // Bundle.getInt returns 0 for a missing key, so the ic_error fallback applies only when
        // there are no arguments at all; every factory writes DRAWABLE_RES.
        arguments?.getInt(DRAWABLE_RES) ?: R.drawable.ic_error
    }

    private val title: String by lazy {
        arguments?.getString(TITLE_SUCCESS) ?: requireContext().resources.getString(R.string.empty_string)
    }

    private val message: String by lazy {
        // The factories accept a null message and store it; getString then returns null, and the
        // text falls back to the empty_string resource.
        arguments?.getString(MESSAGE_SUCCESS) ?: requireContext().resources.getString(R.string.empty_string)
    }

    private val isSbpError: Boolean by lazy {
        arguments?.getBoolean(IS_SPB_ERROR) ?: false
    }

    private val errorId: String by lazy {
        // Only newInstanceForSbp writes ERROR_ID, so with the other factories this is empty and
        // the code row below is hidden.
        arguments?.getString(ERROR_ID).orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A binding kept from an earlier view is reused, so coming back from the back stack shows
        // the same views instead of a fresh inflate.
        if (!::binding.isInitialized) {
            binding = FragmentErrorBinding.inflate(inflater, container, false)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            errorTitle.text = title
            errorMessage.text = message
            errorImg.setImageResource(icon)
            errorButton.setOnClickListener(this@ErrorFragment)
            errorBackButton.setOnClickListener(this@ErrorFragment)
            errorSbpLogo.setVisibility(isSbpError)
            errorCodeContainer.setVisibility(errorId.isNotEmpty())
            // The stored id already carries the error_id label as a prefix, e.g. "<label>: 42",
            // and that whole text is what gets copied.
            errorCodeText.text = errorId
            errorCodeAction.setOnClickListener {
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The same text serves as both the clip's label and its content.
                val clip = ClipData.newPlainText(
                    errorCodeText.text,
                    errorCodeText.text
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    requireContext(),
                    "${getStringFromRemote(R.string.error_id)} ${getStringFromRemote(R.string.copied)}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onClick(v: View?) {
        onBackPressed()
    }

    companion object {
        const val TITLE_SUCCESS = "title_success"
        const val MESSAGE_SUCCESS = "message_success"
        const val DRAWABLE_RES = "drawable_res"
        const val IS_SPB_ERROR = "is_sbp_error"
        const val ERROR_ID = "error_id"

        @JvmStatic
        fun newInstance(
            @DrawableRes drawableRes: Int,
            title: String,
            message: String?,
        ) = ErrorFragment().apply {
            arguments = Bundle().apply {
                putInt(DRAWABLE_RES, drawableRes)
                putString(TITLE_SUCCESS, title)
                putString(MESSAGE_SUCCESS, message)
            }
        }

        @JvmStatic
        fun newInstance(
            title: String,
            message: String?,
        ) = ErrorFragment().apply {
            arguments = Bundle().apply {
                putInt(DRAWABLE_RES, R.drawable.ic_error)
                putString(TITLE_SUCCESS, title)
                putString(MESSAGE_SUCCESS, message)
            }
        }


        @JvmStatic
        fun newInstanceForSbp(
            title: String,
            message: String?,
            errorId: String
        ) = ErrorFragment().apply {
            arguments = Bundle().apply {
                putInt(DRAWABLE_RES, R.drawable.ic_error)
                putString(TITLE_SUCCESS, title)
                putString(MESSAGE_SUCCESS, message)
                putBoolean(IS_SPB_ERROR, true)
                // The label is resolved here, when the fragment is created, not when it is shown.
                putString(ERROR_ID, "${getStringFromRemote(R.string.error_id)}: $errorId")
            }
        }
    }
}
