package ru.taltavia.faktura.multibank.ext

/**
 * Sets given strings to the a given string with space at both sides.
 *
 * @param numLeftSpace - number spaces before string
 * @param numRightSpce - number spaces after string
 * @return string with space at both size
 */
fun String?.setTextWithSpace(
    numLeftSpace: Int = 1,
    numRightSpce: Int = 1
): String {
    // Null and empty strings both give "" with no padding, so blank text never turns into lone
    // spaces.
    return if (isNullOrEmpty()) {
        ""
    } else {
        StringBuilder().run {
            append(getSpace(numLeftSpace))
            append(this@setTextWithSpace)
            append(getSpace(numRightSpce))
            toString()
        }
    }
}

private fun getSpace(numSpace: Int): String {
   return StringBuilder().run {
       // A count of zero or below makes an empty range, so no spaces are added.
       for (index in 1..numSpace) {
           append(" ")
       }
       toString()
    }
}
