/*
 * State lives in currentOption and addressParts: replyToProp sets the option and clears the parts,
 * and replyToUserMessage checks typed text against that option. A valid value is published on one
 * of two LiveData before finishSearch resets both and disables input. replyToProp has to come
 * first; until it does, every message only gets the prompt to choose a property.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.ChatBotMessage
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment

/**
 * The service search chat: the user picks a property, the bot asks for its value, and a valid
 * value becomes the parameters of a search the screen sends. An address is asked for part by part.
 */
class PaymentForServicesViewModel : ViewModel() {

    /**
     * flat is null for a house without flats.
     */
    data class ServiceAddress(val city: String, val street: String, val house: String, val flat: String?)

    /**
     * True while a property waits for its value; false after a search starts or when EMPTY is
     * picked.
     */
    val enterTextEnabledLiveData = MutableLiveData<Boolean>()

    /**
     * inn, bic and account number; only the one the user typed is set.
     */
    val searchServicesParamsLiveData = MutableLiveData<Triple<String?, String?, String?>>()

    val servicesByAddressParamsLiveData = MutableLiveData<ServiceAddress?>()

    private var currentOption = ChatOptions.EMPTY
    private val addressParts = ArrayList<String>()

    fun getPropsList(searchServiceSettings: List<String>?): ArrayList<ChatOptions> =
        ChatOptions.fromSettings(searchServiceSettings)

    /**
     * Properties handled by a screen of their own; null for those asked for in the chat.
     */
    fun getFragment(idForClick: Int, hostFragment: String?): Fragment? =
        when (ChatOptions.getByIdForClick(idForClick)) {
            ChatOptions.QR -> PayByQrCodeFragment.newPayInstance(hostFragment)
            else -> null
        }

    fun replyToProp(idForClick: Int): ChatBotMessage {
        currentOption = ChatOptions.getByIdForClick(idForClick)
        // Picking a property discards a half-entered address, so old parts never mix with new
        // ones.
        addressParts.clear()
        enterTextEnabledLiveData.value = currentOption != ChatOptions.EMPTY
        return ChatBotMessage(true, askFor(currentOption), null)
    }

    /**
     * A valid value starts the search and needs no answer (null); otherwise the bot says what is
     * wrong or what it needs next.
     */
    fun replyToUserMessage(text: String): ChatBotMessage? {
        // Only spaces are stripped: "7707 0830 93" becomes ten digits and passes the INN check,
        // while dashes still make it fail.
        val digits = text.replace(" ", "")
        return when (currentOption) {
            // matches needs the whole string to fit, so 11 digits fail even though 10 of them
            // would pass.
            ChatOptions.INN -> if (digits.matches(Regex("\\d{10}|\\d{12}"))) {
                search(Triple(digits, null, null))
            } else ChatBotMessage(true, R.string.payment_services_wrong_inn, null)
            ChatOptions.BIC -> if (digits.matches(Regex("\\d{9}"))) {
                search(Triple(null, digits, null))
            } else ChatBotMessage(true, R.string.payment_services_wrong_bic, null)
            ChatOptions.ACC_NUMBER -> if (digits.matches(Regex("\\d{20}"))) {
                search(Triple(null, null, digits))
            } else ChatBotMessage(true, R.string.payment_services_wrong_account, null)
            // The address keeps the raw text with its spaces; only the numeric properties use the
            // stripped digits.
            ChatOptions.ADDRESS -> replyToAddressPart(text)
            else -> ChatBotMessage(true, R.string.payment_services_choose_prop, null)
        }
    }

    private fun replyToAddressPart(text: String): ChatBotMessage? {
        addressParts.add(text)
        // The count after adding picks the next question: after the city (1) the street is asked,
        // and the fourth part completes the address.
        return when (addressParts.size) {
            1 -> ChatBotMessage(true, R.string.payment_services_ask_street, null)
            2 -> ChatBotMessage(true, R.string.payment_services_ask_house, null)
            3 -> ChatBotMessage(true, R.string.payment_services_ask_flat, null)
            else -> {
                // "-" stands for a house without flats.
                val flat = addressParts[3].takeUnless { it == "-" }
                // Built before finishSearch, which clears the parts.
                servicesByAddressParamsLiveData.value = ServiceAddress(addressParts[0], addressParts[1], addressParts[2], flat)
                finishSearch()
                null
            }
        }
    }

    private fun search(params: Triple<String?, String?, String?>): ChatBotMessage? {
        searchServicesParamsLiveData.value = params
        finishSearch()
        // Null tells the screen that no bot reply is due.
        return null
    }

    private fun finishSearch() {
        currentOption = ChatOptions.EMPTY
        addressParts.clear()
        enterTextEnabledLiveData.value = false
    }

    /**
     * Every chat property asks for its value; ADDRESS starts with the city and replyToAddressPart
     * asks for the rest.
     */
    private fun askFor(option: ChatOptions): Int = when (option) {
        ChatOptions.INN -> R.string.payment_services_ask_inn
        ChatOptions.BIC -> R.string.payment_services_ask_bic
        ChatOptions.ACC_NUMBER -> R.string.payment_services_ask_account
        ChatOptions.ADDRESS -> R.string.payment_services_ask_city
        else -> R.string.payment_services_choose_prop
    }
}
