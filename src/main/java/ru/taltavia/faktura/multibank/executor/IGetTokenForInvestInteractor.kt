/*
 * Declares one execute action with no arguments and no result, so callers can trigger it without
 * depending on the implementation.
 */
package ru.taltavia.faktura.multibank.executor

interface IGetTokenForInvestInteractor {

    fun execute()
}
