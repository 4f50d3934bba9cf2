/*
 * Supplies the partners screen with an observable list of partner links.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import androidx.lifecycle.LiveData

interface IPartnersFragmentViewModel {
    fun linksData(): LiveData<List<PartnerLink>>
}
