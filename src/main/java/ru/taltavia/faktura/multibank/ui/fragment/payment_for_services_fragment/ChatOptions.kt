/*
 * Finds the option whose idForClick matches the given one and returns its name from English-locale
 * resources, falling back to EMPTY's name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import ru.taltavia.faktura.multibank.util.StringUtils

fun getEngNameForClick(chatOption: ChatOptions): String {
    ChatOptions.values().forEach { option ->
        if (chatOption.data.idForClick == option.data.idForClick) {
            return StringUtils.getEnglishLocaleString((option.data.nameId))
        }
    }
    return StringUtils.getEnglishLocaleString((ChatOptions.EMPTY.data.nameId))
}
