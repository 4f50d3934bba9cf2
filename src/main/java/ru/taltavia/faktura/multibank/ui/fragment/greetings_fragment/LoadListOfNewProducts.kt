/*
 * Loading states for the product list: every state carries the link list, Success adds the server
 * response and Error adds the cause.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import ru.taltavia.faktura.multibank.model.Link
import ru.taltavia.faktura.multibank.model.RbiInformationResponse

sealed class LoadListOfNewProducts(open val linkList: List<Link>) {

    class Progress(override val linkList: List<Link>) : LoadListOfNewProducts(linkList)
    class Success(override val linkList: List<Link>, val rbiSettings: RbiInformationResponse) : LoadListOfNewProducts(linkList)
    class Error(override val linkList: List<Link>, val throwable: Throwable) : LoadListOfNewProducts(linkList)
}
