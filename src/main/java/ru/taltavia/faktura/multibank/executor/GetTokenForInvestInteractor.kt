/*
 * Implements IGetTokenForInvestInteractor by turning each execute call into an update with Unit on
 * the injected IEventInvestIntractor.
 */
package ru.taltavia.faktura.multibank.executor

import ru.taltavia.faktura.multibank.storage.IEventInvestIntractor

internal class GetTokenForInvestInteractor(
    private val eventInvestIntractor: IEventInvestIntractor
) : IGetTokenForInvestInteractor {

    override fun execute() {
        eventInvestIntractor.update(Unit)
    }
}
