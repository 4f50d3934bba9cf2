/*
 * Shows detail blocks for one loan and, when the loan allows it, a pay button that opens
 * PayLoanFragment for that loan. onViewCreated first wires the back button and creates the
 * ViewState. It then adds expandable sections built by LoanInfoHelper to the top of the linear
 * container.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.ui.LoanInfoHelper
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment
import ru.taltavia.faktura.multibank.ui.view.ExpandableLinearLayout
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.NumberUtils

/**
 * The loan is kept in the arguments bundle, so a fragment recreated by the system shows it too; with
 * no loan it shows the no-objects message.
 */
class LoanInfoFragment() : DataDroidFragment() {

    /**
     * The no-argument primary constructor stays available, so the system can recreate the
     * fragment; the loan then comes back from the arguments.
     */
    constructor(loan: Loan?) : this() {
        arguments = Bundle().apply { putParcelable(LOAN_KEY, loan) }
    }

    /**
     * Each access reads and unparcels the bundle again.
     */
    private val loan: Loan? get() = arguments?.getParcelable(LOAN_KEY)

    private var viewState: ViewState? = null

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_loan_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.loan_info_back_button).setOnClickListener { onBackPressed() }

        viewState = ViewState(view, savedInstanceState, false)

        // A local copy is needed because a property with a custom getter cannot be smart cast
        // after the null check.
        val loan = loan
        if (loan != null) {
            // The pay button and the next-payment section need a next payment with a non-zero
            // amount. With amount 0.0 both are skipped, and only the outstanding-debt section
            // below is added.
            if (loan.nextPayment != null && loan.nextPayment?.amount != null && !NumberUtils.isZero(loan.nextPayment!!.amount!!)) {
                if (loan.canPay()) {
                    requireView().findViewById<Button>(R.id.loanInfoFragmentPayButton).visibility = View.VISIBLE
                    // The button text is the btn_pay string, two spaces, then the amount and
                    // currency symbol from getLoanAmount.
                    val buttonTitle = resources.getString(R.string.btn_pay) + "  " + getLoanAmount(loan)
                    requireView().findViewById<Button>(R.id.loanInfoFragmentPayButton).text = buttonTitle
                    requireView().findViewById<Button>(R.id.loanInfoFragmentPayButton).setOnClickListener {
                        innerClick(PayLoanFragment.newInstance(loan))
                    }
                }
                // Both sections are inserted at index 0, so the one added later ends up on top:
                // the outstanding-debt block shows above the next-payment block. A null result
                // from the helper adds nothing.
                LoanInfoHelper.getNexPaymentDetail(context, loan)?.let {
                    requireView().findViewById<LinearLayout>(R.id.linear).addView(it as ExpandableLinearLayout, 0)
                }
            }
            LoanInfoHelper.getLoanOutstandingDebtDetailExpandList(context, loan)?.let {
                requireView().findViewById<LinearLayout>(R.id.linear).addView(it as ExpandableLinearLayout, 0)
            }
        } else {
            viewState!!.setErrorShow(R.string.no_objects)
        }
    }

    /**
     * Joins the amount and the currency symbol with one space. If there is no next payment or
     * amount, it returns the empty string resource. In onViewCreated it is only called after the
     * amount was checked for null.
     */
    private fun getLoanAmount(loan: Loan): String {
        return if (loan.nextPayment != null && loan.nextPayment?.amount != null) {
            loan.nextPayment!!.amount!!.toString() + " " + loan.currency.currencySymbol
        } else {
            getString(R.string.empty)
        }
    }

    companion object {
        private const val LOAN_KEY = "loan"
    }
}
