/*
 * Declares the contract between the alias fragment and its view model: commands such as getAlias,
 * selectCard, changeCheckboxValue and onDestroy feed input, and LiveData accessors expose the
 * alias, product list, errors, progress and the visibility or enabled state the fragment observes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.Alias
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException

interface IAliasFragmentViewModel {

    fun onDestroy()

    fun getAlias()

    fun aliasData(): LiveData<Alias>

    fun customErrorData(): LiveData<CustomRequestException>

    fun progressData(): LiveData<Boolean>

    fun aliasPhoneData(): LiveData<String>

    fun infoBlockData(): LiveData<InfoBlock>

    fun agreementBlockVisibility(): LiveData<Boolean>

    fun isEditableScenarioData(): LiveData<Boolean>

    fun aliasProductListData(): LiveData<PayProductsList>

    /**
     * The selection feeds every visibility, enable and editable accessor that compares it with the
     * alias's active card.
     */
    fun selectCard(productId: String)

    fun aliasButtonEnable(): LiveData<Boolean>

    fun aliasButtonVisibility(): LiveData<Boolean>

    fun changeCheckboxValue(checked: Boolean)

    fun aliasCancelButtonVisibility(): LiveData<Boolean>

    fun aliasDisableButtonVisibility(): LiveData<Boolean>

    fun accountCanClickable(): LiveData<Boolean>

    fun getAnalyticsActionCardActivate(activeCardId: String): Analytics.ACTION

}
