package ru.taltavia.faktura.multibank.model

/**
 * Детальная информация по кредитной карте.
 * @param name            Наименование информации заявки.
 * @param value            Значение Информации заявки.
 * @param currency        Валюта.
 * @param title            Заголовок информационной заявки.
 * @param textValue        Текстовое значение, если есть.
 * @param codeType         Приоритет отображения.
 */
data class CardLoanInfo(
        val name: String,
        val value: Double?,
        val currency: Currency,
        val title: String?,
        val textValue: String? = null,
        val codeType: Int
)
