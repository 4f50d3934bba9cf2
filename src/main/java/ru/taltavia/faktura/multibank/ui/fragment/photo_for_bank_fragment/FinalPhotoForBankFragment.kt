/*
 * Shows the closing screen of the bank photo flow, filling its image, title, text and button label
 * from a StateFotoForBank value. newInstance stores the value's name in the arguments, and the
 * lazy state property reads it back, so the arguments are the only state this screen keeps. The
 * close icon always goes back. What the main button does depends on the state: it either reopens
 * the photo screen or goes back.
 */
package ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

class FinalPhotoForBankFragment : BaseFragment(), View.OnClickListener {

    /**
     * Reads back the enum name that newInstance wrote. It throws if the fragment has no arguments
     * and yields null if the key is absent, and valueOf throws for a name that matches no
     * constant. Because it is lazy, it is resolved on first use in onViewCreated or onClick.
     */
    val state by lazy {
        arguments!!.getString(STATE_KEY)?.let { StateFotoForBank.valueOf(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_final_photo_for_bank,
                             container,
                             false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.finalStateFotoClose).setOnClickListener {
            onBackPressed()
        }
        // With a null state the layout keeps its defaults and only the close icon gets a click
        // handler.
        state?.let { item ->
            requireView().findViewById<ImageView>(R.id.finalStateFotoImage)
                    .setImageDrawable(resources.getDrawable(item.image))
            requireView().findViewById<TextView>(R.id.finalStateFotoTitle).text = item.title
            requireView().findViewById<TextView>(R.id.finalStateFotoText).text = item.text
            requireView().findViewById<AppCompatButton>(R.id.finalStateFotoButton).text =
                    item.textButton
            requireView().findViewById<AppCompatButton>(R.id.finalStateFotoButton)
                    .setOnClickListener(this)
            // Only SUCCESS recolours the button to white with black text; every other state keeps
            // the layout's button style.
            if (item == StateFotoForBank.SUCCESS) {
                requireView().findViewById<AppCompatButton>(R.id.finalStateFotoButton)
                        .setBackgroundColor(resources.getColor(android.R.color.white))
                requireView().findViewById<AppCompatButton>(R.id.finalStateFotoButton)
                        .setTextColor(resources.getColor(android.R.color.black))
            }
        }
    }

    override fun onClick(v: View?) {
        // NO_ACCES_CAMERA swaps in a photo screen built with the no-camera flag, which changes how
        // a second camera refusal is handled there. SUCCESS goes back, like the close icon. Any
        // other state, or null, does nothing.
        when (state) {
            StateFotoForBank.NO_ACCES_CAMERA -> {
                replaceLastFragment(PhotoForBankFragment.newInstanceIfNoAccessToCamera())
            }
            StateFotoForBank.SUCCESS -> onBackPressed()
            else -> {}
        }
    }

    companion object {

        const val STATE_KEY = "stateKey"

        fun newInstance(state: StateFotoForBank): FinalPhotoForBankFragment {
            val bundle = Bundle()
            bundle.putString(STATE_KEY, state.name)
            val finalPhotoForBankFragment = FinalPhotoForBankFragment()
            finalPhotoForBankFragment.arguments = bundle
            return finalPhotoForBankFragment
        }
    }
}
