/*
 * Represents a three-valued setting. It is parsed from a JSON field or carried in a Parcel by its
 * constant name, and it has null-tolerant helpers that test for YES or FORCIBLY, or for FORCIBLY
 * alone.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

enum class CollectRequired : Parcelable {
    YES,
    NO,
    FORCIBLY; // принудительно

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constant name is parcelled. createFromParcel maps it back with valueOf, which
     * throws if the name matches no constant.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectRequired> = object : Parcelable.Creator<CollectRequired> {
            override fun createFromParcel(source: Parcel): CollectRequired {
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<CollectRequired?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun parse(input: JSONObject, name: String): CollectRequired {
            // A null or empty value falls back to NO. Any other text must equal a constant name
            // exactly, such as "YES", or valueOf throws IllegalArgumentException.
            val string = JsonParser.getNullableString(input, name)
            return if (string != null && string.isNotEmpty()) valueOf(string) else NO
        }

        /**
         * This is an extension on a nullable receiver, so a null value gives false instead of
         * failing.
         */
        @JvmStatic
        fun CollectRequired?.isYesOrForcibly(): Boolean {
            return this != null && (this == YES || this == FORCIBLY)
        }

        @JvmStatic
        fun CollectRequired?.isForcibly(): Boolean {
            return this != null && this == FORCIBLY
        }
    }
}
