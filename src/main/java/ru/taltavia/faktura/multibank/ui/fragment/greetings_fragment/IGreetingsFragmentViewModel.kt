/*
 * Lets a screen observe the new-product links as LoadListOfNewProducts states tied to a lifecycle;
 * linksData and updateState return nothing, so that observer is the only output the interface
 * offers.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Greetings screen: the links to new products and the state of the screen before login.
 */
interface IGreetingsFragmentViewModel {

    fun observeGreetingsLiveData(owner: LifecycleOwner, observer: Observer<LoadListOfNewProducts>)

    fun linksData()

    fun updateState()
}
