package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment

import androidx.annotation.IdRes

/**
 * View ids for a relative's section of the credit form.
 */
data class RelativesCreditViewsId(
    @IdRes val notWorkId: Int,
    @IdRes val retireeId: Int,
    @IdRes val orgNameId: Int,
    @IdRes val economySectorId: Int,
    @IdRes val positionId: Int,
    @IdRes val salaryId: Int)
