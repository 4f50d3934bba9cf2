/*
 * Produces a random eight-character id drawn from letters and digits. The id is generated once per
 * instance when it is created and kept in a mutable property; the companion also holds a log
 * parameter name.
 */
package ru.taltavia.faktura.multibank.util

// Сгенерированный идентификатор проведения операции для логов
class IdentifierForLogs {
    companion object {
        // имя параметра для логов
        const val IDENTIFIER_PARAMETER_NAME = "logFlowId"
        private const val IDENTIFIER_LENGTH = 8
        private const val IDENTIFIER_DICTIONARY =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        private val dictionaryList = IDENTIFIER_DICTIONARY.trim().toCharArray()

    }

    private fun generate(): String {
        var identifier = ""
        // Each of the eight passes appends one randomly chosen character.
        for (i in 1..IDENTIFIER_LENGTH) {
            identifier += dictionaryList.random()
        }
        return identifier
    }

    // идентификатор операции
    var logFlowId = generate()
}
