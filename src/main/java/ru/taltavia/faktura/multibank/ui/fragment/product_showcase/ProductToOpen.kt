/*
 * Lists the kinds of product application offered, each pairing a drawable with a string resource
 * for its row in NewApplicationAdapter. It is Parcelable by constant name: writeToParcel writes
 * name, and CREATOR turns it back with valueOf.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.os.Parcel
import android.os.Parcelable
import ru.taltavia.faktura.multibank.R

enum class ProductToOpen(
    val image:Int,
    val title:Int
):Parcelable{

    OPEN_LOAN(R.drawable.ic_open_loan, R.string.loan_application),
    OPEN_ACCOUNT(R.drawable.ic_create_account, R.string.account),
    OPEN_DEPOSIT(R.drawable.ic_open_deposit, R.string.deposit),
    OPEN_BROKER_ACCOUNT(R.drawable.ic_open_broker_accounts, R.string.open_brokerage_accounts),
    OPEN_IPOTEKA(R.drawable.ic_android_mortgage, R.string.ipoteka_application),
    TAX_DEDUCTION(R.drawable.ic_tax_deduction, R.string.profile_item_tax_deduction),
    /**
     * OPEN_LOAN and LOAN_REFINANCE share an icon and differ only in their title.
     */
    LOAN_REFINANCE(R.drawable.ic_open_loan, R.string.refinance_application);

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductToOpen> = object :
            Parcelable.Creator<ProductToOpen> {
            override fun createFromParcel(parcel: Parcel): ProductToOpen =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ProductToOpen?> =
                arrayOfNulls(size)
        }
    }
}
