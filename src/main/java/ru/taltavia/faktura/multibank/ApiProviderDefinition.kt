/*
 * Koin definition whose invoke ignores its parameter list and builds a fresh ApiProvider on every
 * call.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.network.ApiProvider

internal object ApiProviderDefinition : Function1<ParameterList, ApiProvider> {
    override fun invoke(it: ParameterList): ApiProvider =
        ApiProvider()
}
