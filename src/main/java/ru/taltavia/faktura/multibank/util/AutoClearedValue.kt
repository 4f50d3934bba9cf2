/*
 * Holds a value for a fragment property delegate and clears it on each ON_DESTROY of the
 * fragment's view lifecycle. The observers are wired when the fragment reaches ON_CREATE, and each
 * new view lifecycle owner gets its own observer. So the value has to be set again after every
 * view recreation.
 */
package ru.taltavia.faktura.multibank.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that is dropped when the fragment's view is destroyed, so an adapter or
 * binding does not outlive the view it belongs to.
 */
class AutoClearedValue<T>(fragment: Fragment) : ReadWriteProperty<Fragment, T> {

    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, viewEvent ->
                        if (viewEvent == Lifecycle.Event.ON_DESTROY) value = null
                    })
                }
            }
        })
    }

    /**
     * Throws before the first assignment and after the view is destroyed; an assigned null also
     * reads as missing.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read while the fragment has no view")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

fun <T> Fragment.autoCleared() = AutoClearedValue<T>(this)
