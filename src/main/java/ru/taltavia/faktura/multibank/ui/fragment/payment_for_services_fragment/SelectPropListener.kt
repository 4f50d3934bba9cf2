/*
 * The id is the value ChatOptions.getByIdForClick looks up.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

/**
 * Gets the id of the search property the user picked.
 */
interface SelectPropListener {
    fun clickProp(idForClick: Int)
}
