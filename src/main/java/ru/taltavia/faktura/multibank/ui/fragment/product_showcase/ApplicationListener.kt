/*
 * ProductShowcaseFragment implements this, and NewApplicationAdapter calls it with the tapped
 * application kind.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

/**
 * Gets the product the user chose to apply for.
 */
interface ApplicationListener {
    fun clickItem(data: ProductToOpen)
}
