/*
 * Lists the four screen tag strings naming the screens where the auth menu is shown.
 */
package ru.taltavia.faktura.multibank.ui.activity

class AuthMenu {

    companion object {
        val FRAGMENTS_WHERE_NEED_SHOW_AUTH_MENU = listOf(
                "GreetingsFragment",
                "MoreFragment",
                "AboutBankFragment",
                "PartnerFragment"
        )
    }
}
