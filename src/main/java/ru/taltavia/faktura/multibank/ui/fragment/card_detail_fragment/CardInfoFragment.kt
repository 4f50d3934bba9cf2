/*
 * Shows a titled list of card info rows read from a ProductDetailViewModelGoogle that is scoped to
 * the target fragment. Because of that scope, the target must fill the list with setInfoList
 * before this fragment's view is created. The title arrives in the arguments bundle written by
 * newInstanceWithTitle. onViewCreated sets up back navigation and the title and creates the
 * ViewState. It then either binds the list to a CardInfoAdapter or shows the no-objects message
 * when the list is empty.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class CardInfoFragment : DataDroidFragment() {

    private lateinit var viewModelGoogle: ProductDetailViewModelGoogle
    private var viewState: ViewState? = null

    private val title: String?
        get() = arguments?.getString(TITLE)

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // targetFragment!! throws when no target was set. Using the target as the ViewModel owner
        // returns the same instance the target fragment holds, which is how the card info rows
        // reach this screen.
        viewModelGoogle = ViewModelProviders.of(targetFragment!!).get(ProductDetailViewModelGoogle::class.java)
        return inflater.inflate(R.layout.fragment_card_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.card_credit_info_back_button).setOnClickListener { onBackPressed() }

        if (arguments != null) {
            // A missing or empty title leaves the layout's own text in place.
            if (!title.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.text_name).text = title
            }
        }

        viewState = ViewState(view, savedInstanceState, false)
        // The list is read once here. It is a plain list, not LiveData, so later changes to it are
        // not shown until the view is created again.
        if (viewModelGoogle.cardInfoList.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recycler_card_credit_info).layoutManager = LinearLayoutManager(context)

            requireView().findViewById<RecyclerView>(R.id.recycler_card_credit_info)
                    .adapter = CardInfoAdapter(viewModelGoogle.cardInfoList)
        } else {
            // viewState was assigned just above, so it is non-null here.
            viewState!!.setErrorShow(R.string.no_objects)
        }
    }

    companion object {

        private const val TITLE = "title"

        const val TARGET_FRAGMENT_CODE = 44


        @JvmStatic
        fun newInstanceWithTitle(title: String): CardInfoFragment {
            val fragment = CardInfoFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
