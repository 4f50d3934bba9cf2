/*
 * Two values that a screen supplies for confirmation: the listener added to the request it sends,
 * and how many back steps follow, which ConfirmPaymentListener reads.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import ru.taltavia.faktura.network.listener.RequestListener

/**
 * What a payment screen does once its operation is confirmed: the listener of the confirmed
 * request and how many screens are closed afterwards. Declared as properties so that Kotlin
 * payment screens override them as properties (PaymentFragment implements them in Java).
 */
interface ConfirmHost {

    val verifyListener: RequestListener

    val backStepCountAfterConfirm: Int
}
