/*
 * Shows a success screen whose icon, title and message come from the arguments set by the
 * newInstance factories. The layout is inflated once and kept in binding. After onViewCreated,
 * initUI reads the lazy icon, title and message and wires the close and done buttons either to the
 * Callback or to going back. A non-null stepBack replaces the inherited count from
 * getBackStepCountAfterConfirm.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSuccessBinding
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

/**
 * stepBack and callback come only through the constructor and are never put in the arguments
 * bundle; both factories call the no-argument form, so they leave both null.
 */
class SuccessFragment(
    val stepBack: Int? = null,
    val callback: Callback? = null
) : DataDroidFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On a repeated onCreateView the existing binding is returned instead of inflating again,
        // so the same view tree and its listeners are reused.
        if(!::binding.isInitialized) {
            binding = FragmentSuccessBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    private lateinit var binding: FragmentSuccessBinding

    companion object {
        const val DRAWABLE_RES = "drawable_res"
        const val TITLE_SUCCESS = "title_success"
        const val MESSAGE_SUCCESS = "message_success"

        fun newInstance(drawableRes: Int, title: String, message: String?): SuccessFragment {
            val fragment = SuccessFragment()
            val bundle = Bundle()
            bundle.putInt(DRAWABLE_RES, drawableRes)
            bundle.putString(TITLE_SUCCESS, title)
            bundle.putString(MESSAGE_SUCCESS, message)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as the three-argument factory, but the icon is always R.drawable.ic_success.
         */
        fun newInstance(title: String, message: String?): SuccessFragment {
            val fragment = SuccessFragment()
            val bundle = Bundle()
            bundle.putInt(DRAWABLE_RES, R.drawable.ic_success)
            bundle.putString(TITLE_SUCCESS, title)
            bundle.putString(MESSAGE_SUCCESS, message)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Falls back to ic_success only when arguments is null; a bundle lacking the key makes getInt
     * return 0.
     */
    private val icon: Int by lazy { arguments?.getInt(DRAWABLE_RES) ?: R.drawable.ic_success }
    private val title: String by lazy {
        arguments?.getString(TITLE_SUCCESS)
            ?: requireContext().resources.getString(R.string.empty_string)
    }
    /**
     * A null message passed to newInstance arrives here as null and becomes the empty_string
     * resource, as a missing title does. Both need an attached context, which holds when initUI
     * first reads them.
     */
    private val message: String by lazy {
        arguments?.getString(
            MESSAGE_SUCCESS
        ) ?: requireContext().resources.getString(R.string.empty_string)
    }

    override fun getViewState(): ViewStateInterface? {
        return null
    }

    /**
     * A stepBack of 2 returns 2; with null the parent's count is used.
     */
    override fun getBackStepCountAfterConfirm(): Int {
        return stepBack ?: super.getBackStepCountAfterConfirm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    // With a callback the buttons and the message report to it; without one both buttons go back.
    private fun initUI() {
        if(callback != null) {
            binding.closeButtonSuccessFragment.setOnClickListener { callback.clickCloseButton() }
            binding.doneButtonSuccessFragment.setOnClickListener { callback.clickDoneButton() }
            binding.successMessage.setOnClickListener{ callback.clickMessage() }
        } else {
            // Without a callback both buttons go back.
            binding.closeButtonSuccessFragment.setOnClickListener { onBackPressed() }
            binding.doneButtonSuccessFragment.setOnClickListener { onBackPressed() }
        }
        binding.successIcon.setImageResource(icon)
        binding.titleSuccessFragment.setText(title)
        binding.successMessage.setText(message)
    }

    interface Callback {
        fun clickCloseButton()

        fun clickDoneButton()

        fun clickMessage()
    }
}
