/*
 * Koin definition that ignores its parameter list and returns a newly created
 * SmsCurrentRatePlanRepository, exposed by its concrete class.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsCurrentRatePlanRepository

internal object SmsCurrentRatePlanRepositoryDefinition : Function1<ParameterList, SmsCurrentRatePlanRepository> {
    override fun invoke(it: ParameterList): SmsCurrentRatePlanRepository =
        SmsCurrentRatePlanRepository()
}
