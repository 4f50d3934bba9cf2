/*
 * Adds a currency spinner to the transfer amount field and puts a text field, with its own input
 * layout, in front of it. findViews hooks up the text field, then resolveElements picks between a
 * single currency shown with a cleared spinner background and no rounding, or an active currency
 * selector. enabledCurrencySpinner always enables or disables the spinner and that text field
 * together, so the two never disagree.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.BaseAdapter
import android.widget.Spinner
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.FakturaApp

/**
 * Поле ввода have/want с валютой в виде спиннера
 */
class CurrencyTransferTextboxControl : TransferTextboxControl {

    internal constructor(context: Context) : super(context)

    override fun getLayout(): Int {
        return R.layout.form_currency_transfer_control
    }

    override fun findViews() {
        super.findViews()
        val editText = findViewById<TextInputEditText>(R.id.value_currency_fake)
        val spinner = findViewById<Spinner>(R.id.transfer_spinner)

        val inputLayout = findViewById<TextInputLayout>(R.id.input_layout_currency)
        // The hint comes from the application-wide context's resources, not from this view's own
        // context.
        inputLayout.hint = FakturaApp.getContext().resources.getString(R.string.atm_curr)
        // Tapping the text field opens the spinner's drop-down through performClick, so the field
        // works as the spinner's visible face.
        editText.setOnClickListener { spinner.performClick() }
    }

    override fun resolveElements(showAlwaysOneCurrency: Boolean) {
        super.resolveElements(showAlwaysOneCurrency)
        val spinner = findViewById<Spinner>(R.id.transfer_spinner)
        // The single-currency branch runs when showAlwaysOneCurrency is true or the transfer is
        // not a currency exchange. It hides the postfix and sets roundDecimals to 0. The else
        // branch removes the colour filter and brings back the normal spinner background.
        if (showAlwaysOneCurrency || !isCurrencyExchange) {
            spinner.visibility = View.VISIBLE
            spinner.background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            postfix.visibility = View.GONE
            (spinner.adapter as BaseAdapter).notifyDataSetChanged()
            roundDecimals = 0
        } else {
            spinner.background.colorFilter = null
        }
        // The spinner is enabled exactly in the else branch above: when one currency is not forced
        // and the transfer is an exchange.
        enabledCurrencySpinner(!showAlwaysOneCurrency && isCurrencyExchange)
    }

    fun enabledCurrencySpinner(isEnabled: Boolean) {
        findViewById<Spinner>(R.id.transfer_spinner).isEnabled = isEnabled
        findViewById<TextInputEditText>(R.id.value_currency_fake).isEnabled = isEnabled
    }
}
