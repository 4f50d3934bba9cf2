/*
 * Models the rows of a category list as a sealed hierarchy: Title carries optional heading text,
 * and Category carries a category whose fields are mapped from JSON by Gson names and which can be
 * passed as a Parcelable. Category writes its fields to a Parcel in a fixed order, and its CREATOR
 * reads them back in exactly that order, so the two sides must always be changed together.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class CategoryListItem {

    data class Title(val text: String? = null) : CategoryListItem()

    data class Category(
            @SerializedName("code")
            var code: String? = null,

            @SerializedName("name")
            val name: String? = null,

            @SerializedName("icon")
            val icon: Icon? = null,

            @SerializedName("description")
            val description: String? = null,

            @SerializedName("startDate")
            val startDate: String? = null,

            @SerializedName("endDate")
            val endDate: String? = null
    ) : CategoryListItem(), Serializable, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes code and name, then a 0/1 presence flag. When the flag is 1, the icon's own
         * parcel data follows. Then come description, startDate and endDate. Without the flag, the
         * reader could not tell whether icon data follows, and every later field would be misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(name)
            if (icon == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                icon.writeToParcel(dest, flags)
            }
            dest.writeString(description)
            dest.writeString(startDate)
            dest.writeString(endDate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
                override fun createFromParcel(parcel: Parcel): Category {
                    // Kotlin evaluates arguments in order, so this matches writeToParcel field by
                    // field. A flag of 0 gives a null icon and reads no icon data.
                    return Category(
                            parcel.readString(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Category?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
