/*
 * Shows a full-screen onboarding page with an image, a title, a numbered list of descriptions, a
 * main button and a close button. The constructor stores every display value in the arguments
 * bundle, and private getters read it back on each access. Description ids are turned into strings
 * and handed to OnBoardingDescriptionsAdapter. Both buttons use the callback when there is one and
 * otherwise go back. The close button uses the callback only when needCallThenClosed is set.
 */
package ru.taltavia.faktura.multibank.ui.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

/**
 * The image, texts and close mode live in the arguments, so a system-recreated instance shows them
 * too; the callback cannot be kept there, and such an instance has none: its buttons go back.
 */
class OnBoardingFragment() : BaseFragment() {

    /**
     * Held only in this field, so it is null after the system rebuilds the fragment.
     */
    private var callback: Callback? = null

    /**
     * requireArguments throws if no arguments were set, so a fragment built with the bare
     * constructor and no bundle fails here once its view is created.
     */
    private val imageRes get() = requireArguments().getInt(IMAGE_RES)
    private val titleRes get() = requireArguments().getInt(TITLE_RES)
    /**
     * The !! throws if the bundle lacks the list; the argument constructor always puts it.
     */
    private val descriptionsRes get() = requireArguments().getIntegerArrayList(DESCRIPTIONS_RES)!!
    private val buttonTextRes get() = requireArguments().getInt(BUTTON_TEXT_RES)
    private val needCallThenClosed get() = requireArguments().getBoolean(NEED_CALL_THEN_CLOSED)

    constructor(
            imageRes: Int,
            titleRes: Int,
            descriptionsRes: ArrayList<Int>,
            buttonTextRes: Int,
            callback: Callback,
            needCallThenClosed :Boolean = false) : this() {
        // Set in the constructor, before the fragment is attached, as arguments must be.
        arguments = Bundle().apply {
            putInt(IMAGE_RES, imageRes)
            putInt(TITLE_RES, titleRes)
            putIntegerArrayList(DESCRIPTIONS_RES, descriptionsRes)
            putInt(BUTTON_TEXT_RES, buttonTextRes)
            putBoolean(NEED_CALL_THEN_CLOSED, needCallThenClosed)
        }
        this.callback = callback
    }

    interface Callback {
        fun clickButton()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.fragmentOnBoardingCloseButton).setOnClickListener {
            // The local copy lets the null check smart-cast, since callback is a mutable property.
            val callback = callback
            // With needCallThenClosed false, the close button goes back even when a callback
            // exists; with true and a callback, navigation is left to the callback.
            if(needCallThenClosed && callback != null) {
                callback.clickButton()
            }else{
                onBackPressed()
            }
        }
        requireView().findViewById<ImageView>(R.id.fragmentOnBoardingImage).setImageResource(imageRes)
        requireView().findViewById<TextView>(R.id.fragmentOnBoardingTitle).setText(titleRes)
        val adapter = OnBoardingDescriptionsAdapter()
        requireView().findViewById<RecyclerView>(R.id.fragmentOnBoardingDescriptionsList).adapter =
                adapter
        // Each id becomes a string, so two ids give the rows "1." and "2.". The setter redraws the
        // list, which is already attached to the RecyclerView.
        adapter.items = ArrayList(descriptionsRes.map { getString(it) })
        requireView().findViewById<Button>(R.id.fragmentOnBoardingButton).setText(
                resources.getText(buttonTextRes))
        requireView().findViewById<Button>(R.id.fragmentOnBoardingButton).setOnClickListener {
            // Unlike the dialog, the button does not close the fragment; the callback must handle
            // navigation. Without one (a recreated instance) it goes back.
            callback?.clickButton() ?: onBackPressed()
        }
    }

    companion object {
        const val QR_PAY_ONBOARDING_ALREADY_SHOW_KEY = "qr_pay_on_boarding_already_show_key"
        const val QR_PAY_ONBOARDING_FROM_PAYMENTS_WITH_TEMPLATES_ALREADY_SHOW_KEY = "qr_pay_on_boarding_payments_with_templates_already_show_key"
        const val CASH_WITHDRAW_ONBOARDING_ALREADY_SHOW_KEY = "cash_with_draw_on_boarding_already_show_key"
        private const val IMAGE_RES = "image_res"
        private const val TITLE_RES = "title_res"
        private const val DESCRIPTIONS_RES = "descriptions_res"
        private const val BUTTON_TEXT_RES = "button_text_res"
        private const val NEED_CALL_THEN_CLOSED = "need_call_then_closed"

        /**
         * Delegates to the argument constructor. It has no JvmOverloads, so Java callers must pass
         * all six parameters, including needCallThenClosed.
         */
        @JvmStatic
        fun newInstance(imageRes: Int, titleRes: Int, descriptionsRes: ArrayList<Int>,
                        buttonTextRes: Int, callback: Callback, needCallThenClosed :Boolean = false):
                OnBoardingFragment {
            return OnBoardingFragment(
                    imageRes, titleRes, descriptionsRes, buttonTextRes, callback,needCallThenClosed)
        }
    }
}
