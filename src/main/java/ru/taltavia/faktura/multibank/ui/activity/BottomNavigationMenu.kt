/*
 * Lists the five screen tag strings where the bottom navigation menu is shown; each maps to its
 * own tab index in MainActivityViewModel.
 */
package ru.taltavia.faktura.multibank.ui.activity

class BottomNavigationMenu {

    companion object {
        val FRAGMENTS_WHERE_NEED_SHOW_BOTTOM_NAVIGATION_MENU = listOf(
                "MainPageFragment",
                "OperationsFragment",
                "PaymentsWithTemplatesFragment",
                "ChatFragment",
                "MoreFragment"
        )
    }

}
