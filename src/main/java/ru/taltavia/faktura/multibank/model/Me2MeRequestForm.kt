package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName
import ru.taltavia.faktura.multibank.model.forms.SelectItem

/**
 * Form of a faster-payments request for money from oneself in another bank: the banks it can be
 * asked from and the texts around the form. Filled by Gson.
 */
data class Me2MeRequestForm(
    @SerializedName("payerBanks") val payerBanks: List<SelectItem>,
    @SerializedName("infoBlock") val infoBlock: InfoBlock?
)
