package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName
import ru.taltavia.faktura.multibank.model.forms.SelectItem

/**
 * Settings of the account faster payments to oneself from other banks are credited to: the banks
 * such payments may come from, the banks allowed so far, the account chosen and the texts around
 * the form. Filled by Gson.
 */
data class Me2MeSetDefAccForm(
    @SerializedName("banks") val banks: List<SelectItem>,
    @SerializedName("selectedBanks") val selectedBanks: List<SelectItem>,
    @SerializedName("selectedAccount") val selectedAccount: String?,
    @SerializedName("infoBlock") val infoBlock: InfoBlock?
)
