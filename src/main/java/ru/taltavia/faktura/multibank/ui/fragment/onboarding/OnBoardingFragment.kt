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
 * Arguments live only in the constructor, so a system-recreated instance cannot be built from
 * saved state.
 */
class OnBoardingFragment(
        private val imageRes: Int,
        private val titleRes: Int,
        private val descriptionsRes: ArrayList<Int>,
        private val buttonTextRes: Int,
        private val callback: Callback,
        private val needCallThenClosed :Boolean = false) : BaseFragment() {

    interface Callback {
        fun clickButton()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close either hands control to the callback or goes back, never both.
        requireView().findViewById<ImageButton>(R.id.fragmentOnBoardingCloseButton).setOnClickListener {
            if(needCallThenClosed) {
                callback.clickButton()
            }else{
                onBackPressed()
            }
        }
        requireView().findViewById<ImageView>(R.id.fragmentOnBoardingImage).setImageResource(imageRes)
        requireView().findViewById<TextView>(R.id.fragmentOnBoardingTitle).setText(titleRes)
        val adapter = OnBoardingDescriptionsAdapter()
        // The adapter is attached before items are set, so the assignment's notify redraws the
        // list.
        requireView().findViewById<RecyclerView>(R.id.fragmentOnBoardingDescriptionsList).adapter =
                adapter
        // Resource ids are resolved to strings here, in the given order; an empty list shows no
        // steps.
        adapter.items = ArrayList(descriptionsRes.map { getString(it) })
        requireView().findViewById<Button>(R.id.fragmentOnBoardingButton).setText(
                resources.getText(buttonTextRes))
        requireView().findViewById<Button>(R.id.fragmentOnBoardingButton).setOnClickListener {
            // Unlike the dialog, the button does not close the fragment; the callback must handle
            // navigation.
            callback.clickButton()
        }
    }

    companion object {
        /**
         * Keys shared with callers; this class never reads them.
         */
        const val QR_PAY_ONBOARDING_ALREADY_SHOW_KEY = "qr_pay_on_boarding_already_show_key"
        const val QR_PAY_ONBOARDING_FROM_PAYMENTS_WITH_TEMPLATES_ALREADY_SHOW_KEY = "qr_pay_on_boarding_payments_with_templates_already_show_key"
        const val CASH_WITHDRAW_ONBOARDING_ALREADY_SHOW_KEY = "cash_with_draw_on_boarding_already_show_key"

        @JvmStatic
        fun newInstance(imageRes: Int, titleRes: Int, descriptionsRes: ArrayList<Int>,
                        buttonTextRes: Int, callback: Callback, needCallThenClosed :Boolean = false):
                OnBoardingFragment {
            return OnBoardingFragment(
                    imageRes, titleRes, descriptionsRes, buttonTextRes, callback,needCallThenClosed)
        }
    }
}
