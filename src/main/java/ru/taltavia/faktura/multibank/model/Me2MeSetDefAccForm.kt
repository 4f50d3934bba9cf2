package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName
import ru.taltavia.faktura.multibank.model.forms.SelectItem

/**
 * Settings of the account other banks may take faster payments to oneself from, on the client's
 * request made there: the banks that may be allowed (banks with their logos, as a link naming one
 * of them offers it), the banks allowed so far, the account chosen and the texts around the form.
 * Filled by Gson.
 */
data class Me2MeSetDefAccForm(
    @SerializedName("banks") val banks: List<BankSelectItem>,
    @SerializedName("selectedBanks") val selectedBanks: List<SelectItem>,
    @SerializedName("selectedAccount") val selectedAccount: String?,
    @SerializedName("infoBlock") val infoBlock: InfoBlock?
)
