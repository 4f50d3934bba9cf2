/*
 * Subclasses the form view model without overriding anything, so it behaves exactly like its
 * parent.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import ru.taltavia.faktura.multibank.storage.IFpsSbpayFormInteractor

class FpsSbayFragmentMockViewModel(private val fpsSbpayFormInteractor: IFpsSbpayFormInteractor) : FpsSbpayFragmentViewModel(fpsSbpayFormInteractor) {}
