/*
 * Each read calls the getter anew with nothing cached. maxLenght sits on the companion, so it
 * needs no instance.
 */
package ru.taltavia.faktura.multibank.model.forms

import ru.taltavia.faktura.multibank.model.CountInvisiblePhoneMask

/**
 * Property forms of CountInvisiblePhoneMask's accessors, as the phone controls read them.
 */
internal val CountInvisiblePhoneMask.Companion.maxLenght: Int
    get() = getMaxLenght()

internal val CountInvisiblePhoneMask.validateSignArray: ArrayList<String>
    get() = getValidateSignArray()
