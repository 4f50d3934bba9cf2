/*
 * Shows one credit application, picked by position from the arguments, in a list whose adapter
 * reports user actions back through the CreditVariantsListener methods here. takeCredit and
 * increaseLimit either open another fragment or send requests, and their listeners react when
 * those requests finish. takeCredit and increaseLimit store the chosen id and the isIncreaseLimit
 * flag in fields. MainVariantListener reads them once SetMainVariantRequest succeeds and then
 * sends the next request. Cancelling an application ends in a confirmation dialog that leads to
 * MainPageFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationActonRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.DeliveryCreditApplicationRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.SetMainVariantRequest
import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantsTO
import ru.taltavia.faktura.multibank.ui.adapter.CreditVariantsAdapter
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.NumberUtils

class CreditVariantsFragment : DataDroidFragment(), CreditVariantsListener {
  /**
   * Set by takeCredit before any request goes out, then read by sendRequestUserForm after the
   * main-variant request succeeds.
   */
  private lateinit var idVariant: String
  private lateinit var variant: CreditApplicationVariantTO

  private var isCard = false
  /**
   * Chooses what MainVariantListener does next. True means sign the application. False means send
   * the delivery request for idVariant.
   */
  private var isIncreaseLimit = false

  private var viewState: ViewState? = null

  override fun getViewState(): ViewStateInterface? = viewState

  override fun setTitle() {
    setTitle(R.string.one_application_for_loan)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_credit_options, container, false)
  }

  @Suppress("DEPRECATION")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Created only here, so getViewState returns null before the view exists.
    viewState = ViewState(view, savedInstanceState, false)

    val creditVariants = arguments?.getParcelable<CreditVariantsTO>(VARIANTS_CREDIT)
    // With no variants in the arguments, only the empty-state image stays visible.
    if (creditVariants == null) {
      requireView().findViewById<ImageView>(R.id.imageViewEmpty).visibility = View.VISIBLE
      requireView().findViewById<RecyclerView>(R.id.recyclerVariantsCredit).visibility = View.GONE
    } else {
      requireView().findViewById<ImageView>(R.id.imageViewEmpty).visibility = View.GONE
      val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerVariantsCredit)
      recyclerView.layoutManager = LinearLayoutManager(activity)
      // getInt returns 0 when POSITION_VARIANT is absent, so the first application is shown. The
      // stored position must be a valid index into creditApplications.
      val variant = creditVariants.creditApplications[arguments!!.getInt(POSITION_VARIANT)]
      requireView().findViewById<RecyclerView>(R.id.recyclerVariantsCredit)
        .setAdapter(CreditVariantsAdapter(variant, this))
    }
  }

  override fun showDetail(creditApplicationVariantTO: CreditApplicationVariantTO, position: Int) {
    innerClick(CreditDetailApplicationFragment.newInstance(creditApplicationVariantTO, position))
  }

  override fun takeCredit(id: String, variantId: String,
    period: String, isMainVariant: Boolean,
    creditApplicationVariantTO: CreditApplicationVariantTO, isCard: Boolean,
    isRequestTypeIncreaseLimit: Boolean) {
    this.variant = creditApplicationVariantTO
    this.isCard = isCard
    this.idVariant = id
    // The branches depend on pprId, isMainVariant and isCard. With pprId 0, a variant that is not
    // main and not a card is first made main. Its listener then sends the delivery request for
    // idVariant. Any nonzero pprId, for example "42", skips all four cases and opens
    // CreditProductsFragment.
    if (getpprId() == 0L && !isMainVariant && !isCard) {
      isIncreaseLimit = false
      sendRequest(
        SetMainVariantRequest(NumberUtils.parseLong(id, 0L), NumberUtils.parseLong(variantId, 0L))
          .addListener(MainVariantListener(this)))
    } else if (getpprId() == 0L && !isMainVariant && isCard) {
      innerClick(CreditDeliveryApplicationFragment.newInstanceFromVariants(
        CreditApplicationsFragment.convertToCreditApplication(this.variant),
        true, NumberUtils.parseLong(id, 0L), NumberUtils.parseLong(variantId, 0L)))
    } else if (getpprId() == 0L && isMainVariant && isCard) {
      innerClick(
        CreditDeliveryApplicationFragment.newInstance(
          CreditApplicationsFragment.convertToCreditApplication(creditApplicationVariantTO)))
    } else if (getpprId() == 0L && isMainVariant && !isCard) {
      sendRequest(DeliveryCreditApplicationRequest(id, false, null, null)
        .addListener(ConfirmationRequestListener(this)))
    } else {
      innerClick(CreditProductsFragment.newInstanceSetMainVariantCredit(id, variantId,
        period, isMainVariant, getpprId(), isRequestTypeIncreaseLimit))
    }
  }

  override fun increaseLimit(applicationId: String,
    variantId: String, isMainVariant: Boolean, requestType: Int) {
    // A main variant can be signed directly with the given request type.
    if (isMainVariant) {
      sendRequest(CreditApplicationActonRequest.sign(applicationId, requestType)
        .addListener(ConfirmationRequestListener(this)))
    } else {
      // Otherwise the variant is made main first. The listener keeps applicationId and requestType
      // so it can call increaseLimit again with isMainVariant true, which then takes the signing
      // branch.
      isIncreaseLimit = true
      val listener = MainVariantListener(this).apply {
        setLimitRequestParam(applicationId, requestType)
      }
      sendRequest(SetMainVariantRequest(NumberUtils.parseLong(applicationId, 0L), NumberUtils.parseLong(variantId, 0L))
        .addListener(listener))
    }
  }

  private fun sendRequestUserForm() {
    sendRequest(DeliveryCreditApplicationRequest(idVariant, false, null, null)
      .addListener(ConfirmationRequestListener(this)))
  }

  /**
   * An absent, null or empty PPR_ID counts as 0L, which the takeCredit branches treat as no pprId.
   * "15" gives 15L.
   */
  private fun getpprId(): Long = arguments?.getString(PPR_ID).let {
    if (it.isNullOrEmpty()) 0L else it.toLong()
  }

  private class MainVariantListener(fragment: CreditVariantsFragment) :
    InsteadOfContentRequestListener<CreditVariantsFragment>(fragment, null) {

    private var applicationId: String? = null
    private var requestType: Int? = null

    fun setLimitRequestParam(applicationId: String, requestType: Int) {
      this.applicationId = applicationId
      this.requestType = requestType
    }

    /**
     * Runs after SetMainVariantRequest succeeds. applicationId and requestType are only set when
     * increaseLimit created this listener, and that is when isIncreaseLimit is true.
     */
    override fun setBundle(resultData: Bundle) {
      if (fragment.isIncreaseLimit) {
        // The empty variantId is not used, because isMainVariant true sends the signing request.
        fragment.increaseLimit(applicationId!!, "", true, requestType!!)
      } else {
        fragment.sendRequestUserForm()
      }
    }
  }

  override fun cancelRequest(id: String) {
    sendRequest(CreditApplicationActonRequest
      .cancel(id)
      .addListener(CancelRequestListener(this)))
  }

  private class CancelRequestListener(fr: CreditVariantsFragment) :
    ConfirmationRequestListener(fr) {
    /**
     * On a successful cancel, shows a confirmation dialog built from the shared dialog_confirmed
     * layout.
     */
    override fun setBundle(resultData: Bundle?) {
      AlertDialog.Builder(fragment.activity!!).apply {
        setTitle(R.string.ab_title)

        val dialogView = View.inflate(fragment.activity, R.layout.dialog_confirmed, null)
        dialogView.findViewById<TextView>(R.id.message).setText(R.string.loan_cancel_application_success)

        // Confirming leaves this screen for the main page.
        setPositiveButton(R.string.positive) { _, _ -> fragment.innerClick(MainPageFragment()) }
        setView(dialogView)
        create()
        show()
      }
    }
  }

  companion object {

    const val VARIANTS_CREDIT = "variantsCredit"
    const val POSITION_VARIANT = "position_ variant"
    const val PPR_ID = "pprId"
    private const val IS_ONE_APPLICATION = "is_one_appl"

    /**
     * Packs all arguments into the Bundle that onViewCreated and getpprId read back.
     */
    @JvmStatic
    fun newInstance(
      creditVariantsTO: CreditVariantsTO,
      position: Int,
      isOneApplication: Boolean,
      pprId: String
    ): CreditVariantsFragment {
      val fragment = CreditVariantsFragment()
      fragment.arguments = Bundle().apply {
        putParcelable(VARIANTS_CREDIT, creditVariantsTO)
        putInt(POSITION_VARIANT, position)
        putBoolean(IS_ONE_APPLICATION, isOneApplication)
        putString(PPR_ID, pprId)
      }
      return fragment
    }
  }
}
