/*
 * Describes the character positions of a formatted phone number. Each constant ties a position to
 * its allowed-sign list and to the separator text placed before it. The separators and positions
 * add up to the 18-character layout "+7 (XXX) XXX-XX-XX". Lookups scan the constants in
 * declaration order.
 */
package ru.taltavia.faktura.multibank.model

enum class CountInvisiblePhoneMask private constructor(val position: Int, private val validateSignArray: ArrayList<String>, val additionalSign: String, val mask: String = EMPTY_MASK) {
    ZERRO(0, FOR_ZERO_SIGN_AVAILABLE, "+7 ("),
    ONE(4, FOR_ONE_SIGN_AVAILABLE, ""),
    TWO(5, ALL_SIGN_AVAILABLE, ""),
    THREE(6, ALL_SIGN_AVAILABLE, ""),
    FOUR(9, ALL_SIGN_AVAILABLE, ") "),
    FIVE(10, ALL_SIGN_AVAILABLE, ""),
    SIX(11, ALL_SIGN_AVAILABLE, ""),
    SEVEN(13, ALL_SIGN_AVAILABLE, "-"),
    EIGHT(14, ALL_SIGN_AVAILABLE, ""),
    NINE(16, ALL_SIGN_AVAILABLE, "-"),
    TEN(17, ALL_SIGN_AVAILABLE, ""),
    NOTHING(0, EMPTY_SIGN_AVAILABLE, "");

    /**
     * Gives the last character of the separator: " " for FOUR and "-" for SEVEN. With no separator
     * it gives EMPTY_MASK.
     */
    fun getLastAdditionalChar(): String {
        var lastChar = EMPTY_MASK
        if (additionalSign.isNotEmpty()) {
            lastChar = additionalSign[additionalSign.length - 1].toString()
        }
        return lastChar
    }

    fun getValidateSignArray(): ArrayList<String> {
        return validateSignArray
    }

    companion object {

        /**
         * Only exact matches count. Position 0 returns ZERRO because it is declared before
         * NOTHING. Separator positions such as 7 or 12 fall through to NOTHING.
         */
        fun getSignForPosition(position: Int): CountInvisiblePhoneMask {
            values().forEach {
                if (position == it.position) {
                    return it;
                }
            }
            return NOTHING
        }

        /**
         * Returns the first constant at or after count. For example, a count of 7 or 8 gives FOUR
         * (position 9), and any count above 17 gives NOTHING.
         */
        fun getNextSign(count: Int): CountInvisiblePhoneMask {
            values().forEach {
                if (count <= it.position) {
                    return it;
                }
            }
            return NOTHING
        }

        /**
         * TEN.position + 1 = 17 + 1 = 18, the length of a fully formatted number.
         */
        fun getMaxLenght(): Int {
            return TEN.position + 1;
        }

    }

}
