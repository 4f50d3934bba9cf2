package ru.taltavia.faktura.multibank.model

/**
 * A new product offered on the greetings screen: its caption and the page it opens.
 */
data class Link(val describe: String, val link: String)
