/*
 * Declares what the main activity observes and updates: LiveData streams for visibility and
 * selected menu items, setters for screen tag and bank name, and a synchronous logged-in check.
 */
package ru.taltavia.faktura.multibank.ui.activity

import androidx.lifecycle.LiveData

interface IMainActivityViewModel {

    fun getNavigationBarVisibility(): LiveData<Boolean>

    fun getAuthBarVisibility(): LiveData<Boolean>

    fun getChatVisibility(): LiveData<Boolean>

    fun updateElementsVisibility(currentScreenTag: String)

    fun updateSelectedBankName(selectedBankName: String)

    fun currentNavigationBarSelectedItem(): LiveData<Int>

    fun currentAuthMenuSelectedItem(): LiveData<Int>

    fun bottomMenuDividerVisibilityData(): LiveData<Boolean>

    fun isLogged(): Boolean
}
