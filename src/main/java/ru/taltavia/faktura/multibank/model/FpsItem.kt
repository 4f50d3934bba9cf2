package ru.taltavia.faktura.multibank.model

import android.graphics.Bitmap
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * A tile of the SBP transfer contacts row: name and phone number (or a marker of a fixed tile),
 * and either a logo on a coloured circle or the contact's photo (img 0).
 */
data class FpsItem(
    val name: String,
    val number: String,
    @DrawableRes val img: Int,
    @ColorRes val color: Int,
    val bitmap: Bitmap?
)
