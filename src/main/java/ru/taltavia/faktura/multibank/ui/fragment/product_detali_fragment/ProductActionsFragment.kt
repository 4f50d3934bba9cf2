/*
 * A product page whose recycler shows the product actions list from the shared view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

class ProductActionsFragment : ProductPage() {

    override fun getList(): MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>> =
        mViewModel.productActionsList
}
