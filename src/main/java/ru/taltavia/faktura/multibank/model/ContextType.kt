package ru.taltavia.faktura.multibank.model

/**
 * Constants are named for what the operation does, as the inline comments describe.
 */
enum class ContextType {
    CARD_REPLENISH, //пополнение карты
    CURRENCY_EXCHANGE, //конверсия валют
    EXCHANGE_VIA_PARTNER //перевод через другой банк
}
