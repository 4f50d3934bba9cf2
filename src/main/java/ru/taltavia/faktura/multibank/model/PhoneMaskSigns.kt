/*
 * Shared constants for the phone input mask: the placeholder character and, for each kind of mask
 * position, the list of characters it accepts.
 */
package ru.taltavia.faktura.multibank.model

/**
 * Placeholder shown for a phone digit not typed yet; also the "no character" value of a mask sign.
 */
const val EMPTY_MASK = "_"

/**
 * Characters each CountInvisiblePhoneMask position accepts. The country code position takes no
 * digit of its own (only its prefix is written), the first digit of the number is the mobile code
 * start 9, the rest are any digit, and separators accept nothing.
 */
val FOR_ZERO_SIGN_AVAILABLE = arrayListOf("")
val FOR_ONE_SIGN_AVAILABLE = arrayListOf("9")
val ALL_SIGN_AVAILABLE = arrayListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
/**
 * Has no elements, while FOR_ZERO_SIGN_AVAILABLE holds one element, so the two lists differ in
 * size.
 */
val EMPTY_SIGN_AVAILABLE = arrayListOf<String>()
