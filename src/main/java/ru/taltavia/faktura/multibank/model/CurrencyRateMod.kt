/*
 * Flattens a list of currency rates into rows for an expandable list. Each rate becomes one title
 * row followed by one row per course value, and all of these rows share a group number.
 * expendGroup and expendAllForever then change the expansion flags in place, matching rows by
 * group number. Both mutate the list they are given and return that same list.
 */
package ru.taltavia.faktura.multibank.model

import kotlin.jvm.JvmStatic

class CurrencyRateMod internal constructor(
    val isTitle: Boolean,
    val currency: Currency,
    val cb: Double?,
    val isCb: Boolean,
    val code: String,
    val value: CourseValue?,
    var isShowExpend: Boolean = false,
    val groupNumber: Int,
    var isExpend: Boolean = false
) {

    companion object {
        @JvmStatic
        fun convert(currencyRateList: List<CurrencyRate>): ArrayList<CurrencyRateMod> {
            val mods = ArrayList<CurrencyRateMod>()
            var i = 0
            for (rate in currencyRateList) {
                // i is incremented before it is used, so group numbers start at 1. The title row
                // shows the first course value, or null if there is none. It offers an expand
                // control only when isCb is false, and it starts expanded only when isCb is true.
                i++
                mods.add(
                    CurrencyRateMod(
                        isTitle = true,
                        currency = rate.currency,
                        cb = rate.cb,
                        isCb = rate.isCb,
                        code = rate.code,
                        value = rate.values?.getOrNull(0),
                        isShowExpend = !rate.isCb,
                        groupNumber = i,
                        isExpend = rate.isCb
                    )
                )
                // Only the first detail row of a rate with several values shows the expand
                // control, and detail rows start expanded only when there is exactly one value.
                // For example, three values give isShowExpend as true, false, false and isExpend
                // as false for all three. A null list adds no detail rows.
                val values = rate.values
                if (values != null) {
                    var isFirst = true
                    for (courseValue in values) {
                        mods.add(
                            CurrencyRateMod(
                                isTitle = false,
                                currency = rate.currency,
                                cb = rate.cb,
                                isCb = rate.isCb,
                                code = rate.code,
                                value = courseValue,
                                isShowExpend = isFirst && values.size > 1,
                                groupNumber = i,
                                isExpend = values.size == 1
                            )
                        )
                        isFirst = false
                    }
                }
            }
            return mods
        }

        @JvmStatic
        fun expendGroup(
            groupNumber: Int,
            isExpend: Boolean,
            currencyRateList: ArrayList<CurrencyRateMod>
        ): ArrayList<CurrencyRateMod> {
            // Sets isExpend on every row of the group, the title row included. Other groups are
            // untouched, and an unknown group number changes nothing.
            for (currencyRateMod in currencyRateList) {
                if (currencyRateMod.groupNumber == groupNumber) {
                    currencyRateMod.isExpend = isExpend
                }
            }
            return currencyRateList
        }

        @JvmStatic
        fun expendAllForever(currencyRateList: ArrayList<CurrencyRateMod>): ArrayList<CurrencyRateMod> {
            // Expands every row and clears isShowExpend on all of them, so afterwards no row
            // offers an expand control.
            for (currencyRateMod in currencyRateList) {
                currencyRateMod.isExpend = true
                currencyRateMod.isShowExpend = false
            }
            return currencyRateList
        }
    }

}
