/*
 * Holds one document or offer exchanged with the bank, filled from JSON by Gson through the
 * SerializedName keys, and turns its nullable fields into titles, status text, answer checks and
 * banner data. The kind field picks which name field and which string resource a title uses. The
 * flags fromBank, offer, answered and remainDays together decide what status is shown and whether
 * an answer is allowed. The object also serves as a banner, as a holder of the model State, and as
 * a Parcelable whose write order and read order must match field by field. An answer can be linked
 * back into its parent before the pair is parcelled.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.BannerSmall
import ru.taltavia.faktura.multibank.ui.ColoredText
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocDetailFragment
import ru.taltavia.faktura.multibank.ui.view.StateView
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.model.PaymentStatus as ModelPaymentStatus
import ru.taltavia.faktura.multibank.model.State as ModelState

/**
 * Every field is nullable, and all checks compare with == true, so a field missing from the JSON
 * counts as false. Only kind, unread and pageName can be changed after construction; childDoc,
 * declared in the body, can be changed too.
 */
data class FreeDoc(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("fromBank") // входящий документ
    val fromBank: Boolean? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("kind")
    var kind: DocKind? = null,
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("subject")
    val subject: String? = null,
    /**
     * Название открываемого депозита
     */
    @SerializedName("depositName")
    val depositName: String? = null,
    /**
     * Название счета, по которому происходит ранний возврат кредита
     */
    @SerializedName("loanName")
    val loanName: String? = null,
    /**
     * Тип досрочного погашения кредита
     */
    @SerializedName("loanEarlyRepaymentType")
    val loanEarlyRepaymentType: LoanEarlyRepaymentType? = null,
    @SerializedName("state")
    val docState: State? = null,
    /**
     * Название продукта (счет, карта) по которому подается заявление на ...
     */
    @SerializedName("productName")
    private val productName: String? = null,
    @SerializedName("cardName")
    val cardName: String? = null,

    /**
     * Для всех онлайн оферов (входящих) заполняется поле id.
     * Когда начинается диалог с сервером (заполнение полей и т.д.) то onlineOfferId = id из входного документа.
     * В исходящем документе (там где в названии dialog или call back) в поле id = id исходного документа
     */
    @SerializedName("onlineOfferId")
    val onlineOfferId: String? = null,

    @SerializedName("offer")
    val offer: Boolean? = null,
    @SerializedName("imageId")
    val imageId: String? = null,
    @SerializedName("image2Id")
    val image2Id: String? = null,
    @SerializedName("remainDays")
    val remainDays: Long? = null,
    @SerializedName("validFromS") // дата начала периода с или по которую действует предложение
    val validFrom: String? = null,
    @SerializedName("validToS")
    val validTo: String? = null,
    @SerializedName("answered")
    val answered: Boolean? = null,
    @SerializedName("showExpanded")
    val showExpanded: Boolean? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("type")
    val type: InputType? = null, // тип свободного документа
    @SerializedName("unread")
    var unread: Boolean? = null,
    @SerializedName("urgent")
    val urgent: Boolean? = null,
    @SerializedName("hasAttach")
    val hasAttach: Boolean? = null,
    // родительский документ (на который документ является ответом)
    @SerializedName("parentDoc")
    val parentDoc: FreeDoc? = null,
    @SerializedName("actions")
    val actions: List<Item>? = null,
    @SerializedName("pageName")
    var pageName: String? = null
) : Parcelable, StateView.StateChangeable, BannerSmall {

    // Out of the data class's equality: the answer's parentDoc points back here.
    @SerializedName("childDoc")
    var childDoc: FreeDoc? = null

    // This overload takes a non-null value, so callers can only set true or false; isUnread then
    // reads it back.
    fun setUnread(unread: Boolean) {
        this.unread = unread
    }

    // Returns the product text for the current kind. Free documents and card lock or unlock use
    // subject, deposit kinds use depositName, early repayment uses loanName, account kinds use
    // productName, and reissue and issue use cardName. Any other kind, including VCARD_ISSUE, and
    // a null kind give null.
    fun getProductName(): String? {
        return when (kind) {
            DocKind.FREE_DOC -> subject
            DocKind.DEPOSIT_OPEN,
            DocKind.DEPOSIT_CLOSE -> depositName
            DocKind.LOAN_EARLY_REPAY -> loanName
            DocKind.ACCOUNT_OPEN,
            DocKind.ACCOUNT_CLOSE -> productName
            DocKind.CARD_REISSUE -> cardName
            DocKind.CARD_LOCK,
            DocKind.CARD_UNLOCK -> subject
            DocKind.CARD_ISSUE -> cardName
            else -> null
        }
    }

    // getName для списка
    fun getListName(context: Context): String? {
        // Strings come from FakturaApp.getContext(), not from the context argument. List titles
        // carry the product name and document number, while getName gives the shorter detail
        // titles.
        return when (kind) {
            // An empty or null subject falls back to the enum name of type, and that is null when
            // type is null too.
            DocKind.FREE_DOC -> if (TextUtils.isEmpty(subject)) type?.name else subject
            DocKind.DEPOSIT_OPEN -> FakturaApp.getContext().getString(
                R.string.application_for_opening_of_deposit_detail,
                depositName,
                number
            )

            DocKind.DEPOSIT_CLOSE -> FakturaApp.getContext().getString(
                R.string.application_for_closing_of_deposit_detail,
                depositName,
                number
            )

            // The repayment type chooses the title resource, and a null or unknown type uses the
            // generic one. A loan named Car loan is passed as "Car loan" with its quotes, and an
            // empty name is passed as an empty string, so the format still gets both arguments.
            DocKind.LOAN_EARLY_REPAY -> {
                val title = when (loanEarlyRepaymentType) {
                    LoanEarlyRepaymentType.FULL -> R.string.full_repayment_title_detail
                    LoanEarlyRepaymentType.PARTIAL -> R.string.partial_repayment_title_detail
                    else -> R.string.any_repayment_title_detail
                }
                FakturaApp.getContext().getString(
                    title,
                    if (TextUtils.isEmpty(loanName)) "" else "\"$loanName\"",
                    number
                )
            }
            // Without a product name, the plain title is joined with " №" and the number instead
            // of the detail format, for example the opening title followed by " №17".
            DocKind.ACCOUNT_OPEN -> if (TextUtils.isEmpty(productName)) {
                FakturaApp.getContext().getString(R.string.application_for_opening_of_account) +
                    " №" + number
            } else {
                FakturaApp.getContext().getString(
                    R.string.application_for_opening_of_account_detail,
                    productName, number
                )
            }
            DocKind.ACCOUNT_CLOSE -> if (TextUtils.isEmpty(productName)) {
                FakturaApp.getContext().getString(R.string.application_for_closing_of_account) +
                    " №" + number
            } else {
                FakturaApp.getContext().getString(
                    R.string.application_for_closing_of_account_detail,
                    productName, number
                )
            }

            DocKind.CARD_REISSUE -> {
                if (TextUtils.isEmpty(cardName)) FakturaApp.getContext().getString(R.string.application_for_reissue) +
                    " №" + number else FakturaApp.getContext().getString(
                    R.string.application_for_reissue_detail,
                    cardName, number
                )
            }
            // This branch is identical in getName, so a virtual card keeps the numbered title in
            // both list and detail views when a number exists.
            DocKind.VCARD_ISSUE ->
                if (TextUtils.isEmpty(number)) {
                    FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card)
                } else {
                    FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card_detail, number)
                }
            DocKind.CARD_LOCK,
            DocKind.CARD_UNLOCK -> subject
            // Builds a two-line title with subject on the first line and the card name with its
            // number on the second.
            DocKind.CARD_ISSUE -> subject + "\n" + cardName + " №" + number
            else -> null
        }
    }

    // getName для детального вида
    fun getName(context: Context): String? {
        // Detail titles carry no product name or number, except for the virtual card number; lock
        // and unlock show subject as they do in the list.
        return when (kind) {
            DocKind.FREE_DOC -> if (TextUtils.isEmpty(subject)) type?.name else subject
            DocKind.DEPOSIT_OPEN -> FakturaApp.getContext()
                .getString(R.string.application_for_opening_of_deposit)
            DocKind.DEPOSIT_CLOSE -> FakturaApp.getContext()
                .getString(R.string.application_for_closing_of_deposit)
            DocKind.LOAN_EARLY_REPAY -> {
                val title = when (loanEarlyRepaymentType) {
                    LoanEarlyRepaymentType.FULL -> R.string.full_repayment_title
                    LoanEarlyRepaymentType.PARTIAL -> R.string.partial_repayment_title
                    else -> R.string.any_repayment_title
                }
                FakturaApp.getContext().getString(title)
            }

            DocKind.ACCOUNT_OPEN -> FakturaApp.getContext()
                .getString(R.string.application_for_opening_of_account)
            DocKind.ACCOUNT_CLOSE -> FakturaApp.getContext()
                .getString(R.string.application_for_closing_of_account)
            DocKind.CARD_REISSUE -> FakturaApp.getContext()
                .getString(R.string.application_for_reissue)
            DocKind.VCARD_ISSUE ->
                if (TextUtils.isEmpty(number)) {
                    FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card)
                } else {
                    FakturaApp.getContext().getString(R.string.application_for_issuing_virtual_card_detail, number)
                }
            DocKind.CARD_LOCK -> subject
            DocKind.CARD_UNLOCK -> subject
            DocKind.CARD_ISSUE -> FakturaApp.getContext()
                .getString(R.string.application_for_issue)
            else -> null
        }
    }

    // Uses the same condition that getFormattedRemainDays checks first, so only incoming offers
    // get an image in the list or a remaining-days label.
    fun hasImageInList(): Boolean {
        return fromBank == true && offer == true
    }

    val isUnread: Boolean
        get() = unread == true

    // An incoming document is inactive once answered or once remainDays drops below 1. For
    // example, remainDays 0 makes it inactive, while a null remainDays alone does not.
    val isNotActive: Boolean
        get() = fromBank == true && (answered == true || remainDays != null && remainDays < 1)

    fun hasAttach(): Boolean {
        return hasAttach == true
    }

    fun isUrgent(): Boolean {
        return urgent == true
    }

    /**
     * Если входной документ не получен ни в списке ни в случае детального просмотра.
     * Если он получен в списке, то будет показано количество дней и для списка и для детального,
     * а если нет, то покажется сервисный текст только в детальном случае.
     */
    fun getFormattedRemainDays(fullVersion: Boolean): ColoredText? {
        // The branches are tried in order. An answered offer shows its text only when fullVersion
        // is true. A non-empty validTo wins when remainDays is null or above 2. Otherwise
        // remainDays below 1 shows the expired text, and 1 or 2 shows the day count. With validTo
        // set and remainDays 2, the second branch is skipped and the day count is shown.
        if (fromBank == true && offer == true) {
            val context = FakturaApp.getContext()
            if (answered == true) {
                if (fullVersion) {
                    return ColoredText(context, R.string.you_answered, R.color.credit_color)
                }
            } else if (!TextUtils.isEmpty(validTo) && (remainDays == null || remainDays > 2)) {
                return ColoredText(context.getString(R.string.valid_to, validTo), R.color.accent_text)
            } else if (remainDays != null) {
                return if (remainDays < 1) ColoredText(
                    context,
                    R.string.period_has_expired,
                    R.color.schedule_fact_text
                ) else ColoredText(
                    StringUtils.formatLimitDays(context, remainDays),
                    R.color.debit_color
                )
            } else if (fullVersion && TextUtils.isEmpty(image2Id)) {
                return ColoredText(
                    context.getString(R.string.from_date, if (!TextUtils.isEmpty(date)) date else validFrom),
                    R.color.schedule_fact_text
                )
            }
        }
        return null
    }

    val isOffer: Boolean? get() {
        return offer
    }

    // true, если на док можно ответить
    fun canAnswered(): Boolean {
        // Answering needs an incoming, unanswered document with at least one action whose term has
        // not run out. For example, remainDays 0 blocks it, while remainDays null allows it.
        return answered != true && fromBank == true &&
            actions != null && actions.isNotEmpty() &&
            (remainDays == null || remainDays > 0) // и срок еще не истек
    }

    // true, если на док уже ответили
    fun answered(): Boolean {
        return answered == true && fromBank == true
    }

    // A single action is the default whatever its def flag says. With several actions, the first
    // item whose def is true or null wins, and an empty list or all-false flags give null.
    val defaultAction: Item? get() {
        if (actions != null) {
            if (actions.size == 1) { // Если в actions всего один элемент, то он считается def
                return actions[0]
            } else {
                for (item in actions) {
                    if (item.def ?: true) {
                        return item
                    }
                }
            }
        }
        return null;
    }

    fun hasSecondaryActions(): Boolean {
        // Needs at least two actions. A null secondary flag counts as secondary, so one action
        // without the flag is enough to return true.
        if (actions != null && actions.size > 1) {
            for (item in actions) {
                if (item.secondary ?: true) {
                    return true
                }
            }
        }
        return false
    }

    override fun bannerImageRef(): String? {
        return imageId
    }

    // Always 0; the banner image is given only by the imageId reference.
    override fun bannerImageRes(): Int {
        return 0
    }

    // The banner text is the list title, so it follows the same rules as getListName.
    override fun bannerText(context: Context): String? {
        return getListName(context)
    }

    override fun bannerCloseable(): Boolean {
        return true
    }

    override fun getBannerDetailPage(): Fragment {
        // A non-empty image2Id, checked by isNewOffer, opens the newer detail fragment; otherwise
        // the older one opens. The same field also decides the from-date branch of
        // getFormattedRemainDays.
        return if (isNewOffer) FreeDocDetailNewFragment.newInstance(this) else FreeDocDetailFragment.newInstance(this)
    }

    // Returns the same constant for every FreeDoc, whatever its kind.
    override fun getBannerType(): Int {
        return 6
    }

    val isNewOffer: Boolean
        get() = !TextUtils.isEmpty(image2Id)

    val isOnlineOffer: Boolean get() {
        return !TextUtils.isEmpty(onlineOfferId)
    }

    fun getAnyId(): String? {
        // Prefers onlineOfferId. When that is null or empty it falls back to the numeric id as
        // text, and a null id then gives the text "null".
        return if (TextUtils.isEmpty(onlineOfferId)) id.toString() else onlineOfferId
    }

    val imageId1: String?
        get() = imageId

    // Links the parent back to this answer through the parent's mutable childDoc. writeToParcel
    // relies on that back-reference to recognise the pair.
    fun setChildForParent() {
        if (parentDoc != null) {
            parentDoc.childDoc = this
        }
    }

    val isShowExpanded: Boolean
        get() = showExpanded == true

    // Converts docState into the model State. The payment status is looked up by the name of the
    // code, and the stored color text is passed to UiUtils together with the hold status color.
    // With docState null, every lookup gets null input.
    override fun getState(): ModelState {
        val name = docState?.name
        val date = docState?.date
        val comment = docState?.comment
        val statusName = ModelPaymentStatus.getPaymentStatus(docState?.code?.name)
        val color = UiUtils.getColor(docState?.color, ModelPaymentStatus.hold.color)
        return ModelState(name, date, comment, statusName, color)
    }

    override fun setState(newState: ModelState?) {
        if (docState != null) {
            // The code is looked up by name, and an empty string is used when the new state or its
            // code is null. Because of the safe calls below, a null docState leaves the whole call
            // without effect.
            docState.code = PaymentStatus.getPaymentStatus(newState?.code?.name ?: "")
        }
        docState?.name = newState?.name
        docState?.comment = newState?.comment
        docState?.date = newState?.date
        docState?.color = newState?.color.toString()
    }

    // kind is a var so the title methods, and the kind written to a parcel, follow the new value
    // after this call.
    fun setNewKind(newKind: DocKind) {
        kind = newKind
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable non-string field is written as a presence int, 0 or 1, followed by its
        // value only when present, and booleans are written as 1 or 0. createFromParcel must read
        // the same fields in exactly this order, so any new field has to be added at the same
        // place on both sides.
        dest.writeString(date)
        if (fromBank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (fromBank) 1 else 0)
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (kind == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            kind!!.writeToParcel(dest, flags)
        }
        dest.writeString(number)
        dest.writeString(subject)
        dest.writeString(depositName)
        dest.writeString(loanName)
        if (loanEarlyRepaymentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loanEarlyRepaymentType.writeToParcel(dest, flags)
        }
        if (docState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            docState.writeToParcel(dest, flags)
        }
        dest.writeString(productName)
        dest.writeString(cardName)
        dest.writeString(onlineOfferId)
        if (offer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (offer) 1 else 0)
        }
        dest.writeString(imageId)
        dest.writeString(image2Id)
        if (remainDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(remainDays)
        }
        dest.writeString(validFrom)
        dest.writeString(validTo)
        if (answered == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (answered) 1 else 0)
        }
        if (showExpanded == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showExpanded) 1 else 0)
        }
        dest.writeString(content)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            type.writeToParcel(dest, flags)
        }
        if (unread == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (unread!!) 1 else 0)
        }
        if (urgent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (urgent) 1 else 0)
        }
        if (hasAttach == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasAttach) 1 else 0)
        }
        // The parent is written in full, nested inside this document's data. When it was linked by
        // setChildForParent, its own childDoc check sees this document and writes 2, so the
        // nesting does not recurse back.
        if (parentDoc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            parentDoc.writeToParcel(dest, flags)
        }
        // The count is written before the items, so the reader can build a list of exactly that
        // size.
        if (actions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actions.size)
            for (item in actions) {
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeString(pageName)
        // A child written with marker 1 carries its own full parcel, including its parentDoc and,
        // in turn, that document's childDoc.
        if (childDoc == null) {
            dest.writeInt(0)
        } else if (childDoc!!.parentDoc === this) {
            // A child that already holds this document as its parentDoc is written as 2 with
            // nothing following, and is read back as null.
            dest.writeInt(2)
        } else {
            dest.writeInt(1)
            childDoc!!.writeToParcel(dest, flags)
        }
    }

    @Suppress("DEPRECATION")
    companion object {
        const val DOC_ID = "free_doc_id"
        const val DOC_HAS_SENT = "free_doc_is_answered"

        @JvmField
        val CREATOR: Parcelable.Creator<FreeDoc> = object : Parcelable.Creator<FreeDoc> {
            override fun createFromParcel(source: Parcel): FreeDoc {
                // Kotlin evaluates named arguments in the order written here, not in constructor
                // order, so this list must keep the writeToParcel sequence. Each two-int boolean
                // reads the presence flag first and then the value.
                return FreeDoc(
                    date = source.readString(),
                    fromBank = if (source.readInt() == 0) null else source.readInt() != 0,
                    id = if (source.readInt() == 0) null else source.readLong(),
                    kind = if (source.readInt() == 0) null else DocKind.CREATOR.createFromParcel(source),
                    number = source.readString(),
                    subject = source.readString(),
                    depositName = source.readString(),
                    loanName = source.readString(),
                    loanEarlyRepaymentType = if (source.readInt() == 0) null else LoanEarlyRepaymentType.CREATOR.createFromParcel(source),
                    docState = if (source.readInt() == 0) null else State.CREATOR.createFromParcel(source),
                    productName = source.readString(),
                    cardName = source.readString(),
                    onlineOfferId = source.readString(),
                    offer = if (source.readInt() == 0) null else source.readInt() != 0,
                    imageId = source.readString(),
                    image2Id = source.readString(),
                    remainDays = if (source.readInt() == 0) null else source.readLong(),
                    validFrom = source.readString(),
                    validTo = source.readString(),
                    answered = if (source.readInt() == 0) null else source.readInt() != 0,
                    showExpanded = if (source.readInt() == 0) null else source.readInt() != 0,
                    content = source.readString(),
                    type = if (source.readInt() == 0) null else InputType.CREATOR.createFromParcel(source),
                    unread = if (source.readInt() == 0) null else source.readInt() != 0,
                    urgent = if (source.readInt() == 0) null else source.readInt() != 0,
                    hasAttach = if (source.readInt() == 0) null else source.readInt() != 0,
                    parentDoc = if (source.readInt() == 0) null else createFromParcel(source),
                    actions = if (source.readInt() == 0) null else List(source.readInt()) { Item.CREATOR.createFromParcel(source) },
                    pageName = source.readString()
                ).apply { childDoc = if (source.readInt() != 1) null else createFromParcel(source) }
            }

            // Gives an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<FreeDoc?> {
                return arrayOfNulls(size)
            }
        }
    }
}
