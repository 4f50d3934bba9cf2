/*
 * Lets the user revoke an operation or document, optionally with a reason; the RevokeType and id
 * come from the arguments. On view creation it sends a RevokeFormRequest. The answer fills the
 * info block, decides whether the reason field is shown and required, and only then wires the
 * revoke button. A successful RevokeRequest triggers a reload of the revoked entity, chosen by
 * type. The reload's canRevoke and revokeInfo are pushed through the view model before
 * onBackPressed is called. The PfmOperation observed from the view model is kept for the OPERATION
 * reload, so it must have arrived before that reload runs.
 */
package ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DocViewRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.PaymentStatesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.RevokeFormRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.RevokeRequest
import ru.taltavia.faktura.multibank.model.Document
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentDocView
import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.model.RevokeType
import ru.taltavia.faktura.multibank.model.VCardIssueDocView
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.setVisibility

class RevokeReasonFragment : DataDroidFragment() {

    private val revokeReasonViewModel: IRevokeReasonViewModel by inject()

    /**
     * Set from the form answer's "reasonRequired" and checked only when isShowReason is also true.
     */
    private var isRequired = false

    /**
     * Set from the form answer's "showReason"; true shows the reason input and hides the
     * sure-text, false does the reverse.
     */
    private var isShowReason = false

    /**
     * Last non-null value emitted by the view model's pfmOperationData; it stays null until one
     * arrives and is the argument of the OPERATION reload.
     */
    private var pfmOperation: PfmOperation? = null

    /**
     * The kind and id of what is revoked, from this screen's arguments (newInstance), so a screen
     * made anew by the system or opened beside another keeps its own.
     */
    private val TYPE: RevokeType get() = requireArguments().getSerializable(TYPE_KEY) as RevokeType

    /**
     * Read from the arguments on each access; getLong gives 0 when the key is absent, so the
     * fragment must be built through newInstance.
     */
    private val ID: Long get() = requireArguments().getLong(ID_KEY)

    override fun getViewState(): ViewStateInterface? = viewState

    /**
     * Built in onCreateView over the inflated layout, so it is null until the view exists.
     */
    private var viewState: ViewState? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_revoke_reason, container, false)
        // ViewState is given the content, progress and empty containers, the empty-text id and the
        // saved state of this view.
        viewState = ViewState(
            R.id.revoke_content,
            R.id.revoke_progress,
            R.id.revoke_empty,
            R.id.empty_text,
            view,
            savedInstanceState,
            true,
            0
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form request goes out before the static UI is set up, while the data-dependent UI
        // waits for its answer in RevokeFormRequestListener.
        createRequest()
        initStaticUi()
    }

    private fun createRequest() {
        val revokeFormRequest = RevokeFormRequest(ID, TYPE)
        revokeFormRequest.addListener(RevokeFormRequestListener(this))
        sendRequest(revokeFormRequest)
    }

    /**
     * Инициализация UI-элементов, которые не изменяются
     * в зависимости от данных
     */
    private fun initStaticUi() {
        initToolbar()

        @StringRes
        val revokeHintRes: Int = if (TYPE === RevokeType.OPERATION) {
            R.string.revoke_reason_operation_hint
        } else {
            R.string.revoke_reason_document_hint
        }
        requireView().findViewById<TextInputLayout>(R.id.revokeReasonHint).hint =
            getString(revokeHintRes)

        revokeReasonViewModel
            .pfmOperationData()
            .observe(this) { pfmOperation ->
                if (pfmOperation != null) {
                    this.pfmOperation = pfmOperation
                }
            }
    }

    private fun initToolbar() {
        val title = getString(
            if (TYPE === RevokeType.OPERATION) R.string.revoke_reason_operation_title
            else R.string.revoke_reason_document_title
        )
        (activity as AppCompatActivity).title = title
    }

    /**
     * Инициализация UI-элементов, которые могут изменяться
     * в зависимости от данных
     */
    private fun initDynamicUi() {
        // Exactly one of the reason input and the sure-text is visible at a time.
        view?.findViewById<View>(R.id.revokeReasonHint).setVisibility(isShowReason)
        view?.findViewById<View>(R.id.revokeReasonSureText).setVisibility(!isShowReason)

        // The click listener is attached only here, after the form answer, so the button does
        // nothing before that.
        requireView().findViewById<AppCompatButton>(R.id.revokeButton).setOnClickListener {
            //Валидация если нужно показать причину отзыва и она обязательна
            if (isShowReason && isRequired) {
                val reason: Editable? =
                    requireView().findViewById<TextInputEditText>(R.id.reason).text
                if (reason.isNullOrEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.revokeReasonHint).error =
                        getString(R.string.empty_field)
                    return@setOnClickListener
                }
            }
            // Clearing here removes an error left by an earlier failed attempt once the input
            // passes or no check applies.
            requireView().findViewById<TextInputLayout>(R.id.revokeReasonHint).error = null

            val request: RevokeRequest =
                RevokeRequest(ID, requireView().findViewById<TextInputEditText>(R.id.reason).text.toString(), TYPE)
            request.addListener(RevokeRequestListener(this))
            sendRequest(request)
        }
    }

    private fun updateInfoBlock(info: String?) {
        // Null or empty info is handed to HideEmptyTextView as is.
        requireView().findViewById<HideEmptyTextView>(R.id.infoBlock).text = info
    }

    private fun setReasonRequired(isRequired: Boolean) {
        this.isRequired = isRequired
    }

    private fun setShowReason(isShowReason: Boolean) {
        this.isShowReason = isShowReason
    }

    /**
     * Called after a revoke succeeds and sends a fresh request matching TYPE, each answered by
     * RepeatRequestListener; any type without a branch sends nothing, so this path then never
     * closes the screen.
     */
    private fun repeatRequest() {
        /*
         * Повторно запрашиваем информацию об отозванной
         * операции или документе
         */
        when (TYPE) {
            RevokeType.OPERATION -> {
                // The OPERATION reload is built from the stored pfmOperation rather than from ID.
                val paymentStatesRequest: PaymentStatesRequest? = PaymentStatesRequest(pfmOperation)
                paymentStatesRequest!!.addListener(RepeatRequestListener(this))
                sendRequest(paymentStatesRequest)
            }
            RevokeType.LOAN_EARLY_REPAY -> {
                val loanDocRequest =
                    DocViewRequest.requestDoc(Document.DocKind.LOAN_EARLY_REPAY, ID)
                // When requestDoc returns null nothing is sent, so RepeatRequestListener never
                // runs and the screen stays open.
                if (loanDocRequest != null) {
                    loanDocRequest.addListener(RepeatRequestListener(this))
                    sendRequest(loanDocRequest)
                }
            }
            RevokeType.VCARD_ISSUE -> {
                val vCardIssueRequest = DocViewRequest.requestDoc(Document.DocKind.VCARD_ISSUE, ID)
                if (vCardIssueRequest != null) {
                    vCardIssueRequest.addListener(RepeatRequestListener(this))
                    sendRequest(vCardIssueRequest)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Обновляем состояние canRevoke
     * во ViewModel
     */
    private fun updateCanRevoke(canRevoke: Boolean) {
        revokeReasonViewModel.updateCanRevoke(canRevoke)
    }

    /**
     * Обновляем revokeInfo
     * во ViewModel
     */
    private fun updateRevokeInfo(revokeInfo: RevokeInfo) {
        revokeReasonViewModel.updateRevokeInfo(revokeInfo)
    }

    private class RevokeFormRequestListener(fragment: RevokeReasonFragment) :
        OverContentRequestListener<RevokeReasonFragment>(fragment) {

        /**
         * Keys read here must match what RevokeFormRequest puts in its result; missing booleans
         * read as false, leaving the reason hidden and optional.
         */
        override fun setBundle(resultData: Bundle) {
            fragment.updateInfoBlock(resultData.getString("topInfoBlock"))
            fragment.setReasonRequired(resultData.getBoolean("reasonRequired"))
            fragment.setShowReason(resultData.getBoolean("showReason"))
            // Called last so the click listener sees the flags already set.
            fragment.initDynamicUi()
        }
    }

    private class RevokeRequestListener(fragment: RevokeReasonFragment) :
        OverContentRequestListener<RevokeReasonFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            // The revoke answer's bundle is not read; success only triggers the reload.
            fragment.repeatRequest()
        }
    }

    private class RepeatRequestListener(fragment: RevokeReasonFragment) :
        OverContentRequestListener<RevokeReasonFragment>(fragment) {

        /**
         * Operations read the flat "canRevoke" and "revokeInfo" keys, while document types read a
         * doc view under "saved_bundle_data"; a missing doc view or an unlisted type gives
         * canRevoke false and no revokeInfo.
         */
        override fun setBundle(resultData: Bundle) {
            val canRevoke: Boolean
            val revokeInfo: RevokeInfo?
            // Разбираем результат в зависимости от того,
            // какой тип сущности был отозван
            when (fragment.TYPE) {
                RevokeType.OPERATION -> {
                    canRevoke = resultData.getBoolean("canRevoke")
                    revokeInfo = resultData.getParcelable("revokeInfo")
                }

                RevokeType.LOAN_EARLY_REPAY -> {
                    val docView = resultData
                        .getParcelable<LoanEarlyRepaymentDocView>("saved_bundle_data")
                    if (docView == null) {
                        canRevoke = false
                        revokeInfo = null
                    } else {
                        canRevoke = docView.canRevoke
                        revokeInfo = docView.revokeInfo
                    }
                }
                RevokeType.VCARD_ISSUE -> {
                    val docView = resultData
                        .getParcelable<VCardIssueDocView>("saved_bundle_data")
                    if (docView == null) {
                        canRevoke = false
                        revokeInfo = null
                    } else {
                        canRevoke = docView.canRevoke
                        revokeInfo = docView.revokeInfo
                    }
                }
                else -> {
                    canRevoke = false
                    revokeInfo = null
                }
            }

            // Обновляем состояние canRevoke
            // во ViewModel
            fragment.updateCanRevoke(canRevoke)

            // Обновляем revokeInfo
            // во ViewModel
            revokeInfo?.let {
                // revokeInfo is written only when present, so a null result leaves the stored
                // value untouched.
                fragment.updateRevokeInfo(it)
            }

            // Both values are stored before onBackPressed runs.
            fragment.onBackPressed()
        }
    }

    companion object {

        /**
         * Bundle keys shared by newInstance and the TYPE and ID getters.
         */
        private const val TYPE_KEY = "type"

        private const val ID_KEY = "id"

        /**
         * Создание фрагмента
         * @param type тип документа
         * @param id идентификатор документа
         * @return новый фрагмент
         */
        @JvmStatic
        fun newInstance(
            type: RevokeType,
            id: Long
        ): RevokeReasonFragment {
            val fragment = RevokeReasonFragment()
            fragment.arguments = Bundle().apply {
                // RevokeType goes in as a Serializable and is cast back in the TYPE getter.
                putSerializable(TYPE_KEY, type)
                putLong(ID_KEY, id)
            }
            return fragment
        }
    }
}
