/*
 * A form control for choosing a spending limit: it shows the maximum allowed, an editable chosen
 * limit with its currency, the amount already used, the remaining amount and a progress bar of use
 * against the limit. Values arrive through setCurrentLimit, which stores them, swaps in a fresh
 * maximum-value validator and redraws all views. Typing in the limit field parses the new limit,
 * re-runs validate and redraws without rewriting the field. Every view reference stays null until
 * findViews runs, and each view update is skipped while its reference is null.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.UiUtils

class LimitControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ValidateControl(context, attrs, defStyleAttr) {

    private var maxLimitTextView: SumTextView? = null
    private var selectedLimitCurrency: SumTextView? = null
    private var selectedLimit: AppCompatEditText? = null
    private var changeLimitIcon: ImageButton? = null
    private var progressBar: ProgressBar? = null
    private var usedUpAmount: SumTextView? = null
    private var residueAmount: SumTextView? = null
    /**
     * Starts true, and setReadOnly keeps it in step with whether the limit field is enabled.
     */
    private var readOnly = true
    private var container: View? = null
    private var hintTextView: TextView? = null

    /**
     * Upper bound for validate; while it is null, validate fails without showing any hint.
     */
    private var maxLimit: Double? = null
    private var currentValue: Double? = null
    /**
     * The chosen limit, filled by setCurrentLimit or by parsing the edited text.
     */
    private var setLimit: Double? = null
    private var currency: Currency? = null

    /**
     * Decimal places used to format the maximum in the hint built by setMaxValue.
     */
    protected var roundDecimals = 2
    protected var sum = true

    override fun getLayout(): Int {
        return R.layout.form_progress_line_limit
    }

    /**
     * A limit above the maximum or below zero shows a message and returns false, and a passing
     * value hides the hint. The maximum in the message is truncated, so 1500.75 appears as 1500.
     */
    override fun validate(): Boolean {
        val value = setLimit ?: return false
        val max = maxLimit ?: return false

        if (value > max) {
            val message =
                context.getString(
                    R.string.the_limit_must_be_less,
                    max.toInt().toString(),
                    currency?.code
                )
            showErrorHint(message)
            return false
        }
        if (value < 0) {
            val message = context.getString(R.string.limit_cannot_be_less_than_0)
            showErrorHint(message)
            return false
        }
        hintTextView?.visibility = GONE
        return true
    }

    fun showErrorHint(text: String) {
        hintTextView?.visibility = VISIBLE
        hintTextView?.text = text
    }

    override fun setReadOnly(readOnly: Boolean) {
        selectedLimit?.isEnabled = !readOnly
        this.readOnly = readOnly
    }

    override fun isReadOnly(): Boolean {
        return readOnly
    }

    /**
     * Default values are ignored, so the control is filled only through setCurrentLimit.
     */
    override fun setDefValue(defaultValue: String?) {}

    override fun getValue(): String {
        return setLimit.toString()
    }

    override fun findViews() {
        container = findViewById(R.id.container)
        maxLimitTextView = findViewById<View>(R.id.maxLimit) as SumTextView
        hintTextView = findViewById<View>(R.id.hintTextView) as TextView
        selectedLimitCurrency = findViewById<View>(R.id.selectedLimitCurrency) as SumTextView
        selectedLimit = findViewById<View>(R.id.selectedLimit) as AppCompatEditText

        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
        usedUpAmount = findViewById<View>(R.id.usedUpAmount) as SumTextView
        residueAmount = findViewById<View>(R.id.residueAmount) as SumTextView
        changeLimitIcon = findViewById<View>(R.id.changeLimitIcon) as ImageButton

        // The edit icon opens the keyboard on the limit field and moves the cursor past the last
        // character, so typing appends.
        changeLimitIcon?.setOnClickListener {
            UiUtils.showKeyboard(fragment.activity, selectedLimit)
            selectedLimit?.apply {
                setSelection(text?.length ?: 0)
            }
        }

        // An emptied field is reset to "0" instead of clearing the limit
        selectedLimit?.addTextWatcher({ editableText ->
            if (editableText.isNullOrEmpty()) {
                selectedLimit?.setText("0")
            } else {
                setLimit = editableText.toString().toDouble()
            }
            validate()
            // Passing false keeps updateView from writing the limit back into the field the user
            // is typing in.
            updateView(false)
        })
    }

    /**
     * Reads the maximum back from the first MAXVALUE validator by parsing its text, and returns
     * null when there is no such validator.
     */
    fun getMaxValue(): Double? {
        validators?.listIterator()?.forEach {
            if (it.type === Validator.ValidatorType.MAXVALUE) {
                return NumberUtils.parseDouble(it.value, null)
            }
        }
        return null
    }

    private fun updateView(shouldUpdateLimit: Boolean = true) {
        maxLimitTextView?.setSumWithCoin(context.getString(R.string.max), maxLimit, currency)
        if (shouldUpdateLimit) {
            // The field shows the limit truncated to a whole number, so 1000.75 becomes 1000.
            selectedLimit?.setText(setLimit?.toInt().toString())
        }
        selectedLimitCurrency?.setCode(currency)
        usedUpAmount?.setSumWithCoin(
            currentValue,
            currency, false
        )
        // Residue is the limit minus the used amount, with a missing used amount counted as zero:
        // a limit of 1000 and 250 used give 750.
        residueAmount?.setSumWithCoin(
            setLimit?.minus(currentValue ?: 0.0),
            currency,
            false
        )
        progressBar?.max = 100
        if (setLimit != null && currentValue != null) {
            // Used share in whole percent, truncated: 250 of 1000 gives 25, and 999 of 1000 gives
            // 99.
            progressBar?.progress = ((currentValue!! / setLimit!!) * 100).toInt()
        }
    }

    fun getDoubleValue(): Double? = setLimit
    fun getSourceMaxValue(): Double? = maxLimit

    fun setCurrentLimit(
        currentValue: Double,
        setLimit: Double,
        maxLimit: Double?,
        currency: Currency?
    ) {
        this.currentValue = currentValue
        this.setLimit = setLimit
        this.maxLimit = maxLimit
        this.currency = currency
        // Currency is stored first so that setMaxValue builds the hint that carries the currency
        // code.
        setMaxValue(maxLimit)
        updateView()
    }

    fun setMaxValue(maxValue: Double?) {
        // All MAXVALUE validators are removed, so a non-null maxValue leaves exactly one and a
        // null maxValue leaves none.
        val iterator: MutableIterator<Validator?>? = validators?.listIterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                if (iterator.next()!!.type ===
                    Validator.ValidatorType.MAXVALUE) {
                    iterator.remove()
                }
            }
        }

        if (maxValue != null) {
            // Without a currency, the hint uses the operations wording and has no currency code.
            if (currency == null) {
                setErrorHint(
                    context.getString(
                        R.string.limit_max_operations,
                        NumberUtils.formatAnySum(maxValue, roundDecimals)
                    )
                )
            } else {
                setErrorHint(
                    context.getString(
                        R.string.limit_max,
                        NumberUtils.formatAnySum(maxValue, roundDecimals), currency?.code
                    )
                )
            }
            addValidator(Validator.maxValue(maxValue))
        }

    }
}
