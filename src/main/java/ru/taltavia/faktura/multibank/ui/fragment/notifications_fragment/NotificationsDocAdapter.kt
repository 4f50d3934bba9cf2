/*
 * Turns paged FreeDoc items into list rows and turns a tap on a row into a detail fragment. The
 * Paging library calls onCreateViewHolder and onBindViewHolder, and the adapter passes one
 * ImageWorker to every FreeDocHolder. It creates that worker on the first bind, not in the
 * constructor. FreeDocHolder.bind chooses the icon, remaining-days text, unread style, state badge
 * and answered marker from the document. Its click listener maps the document's kind to a fragment
 * and passes it to the onItemClick callback it received from the adapter. FreeDocDiffUtilCallback
 * matches rows by id and then compares them with FreeDoc's equals.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemFreeDocLayoutBinding
import ru.taltavia.faktura.multibank.ui.fragment.AccountDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardIssueDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardLockDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardReissueDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.LoanEarlyRepaymentDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.VCardIssueDocFragment
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.setVisibility

class NotificationsDocAdapter(
    private val onItemClick: (Fragment) -> Unit
) : PagingDataAdapter<FreeDoc, RecyclerView.ViewHolder>(FreeDocDiffUtilCallback()) {

    /**
     * Created once on the first bind with Metrics.DSF_IMG_SIZE. The same instance is then reused
     * for every row.
     */
    private lateinit var imageWorker: ImageWorker

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The isInitialized check makes the worker get created only once, however many rows are
        // bound.
        if (!::imageWorker.isInitialized) {
            imageWorker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
        }
        if (item != null) {
            // Only FreeDocHolder is handled, and onCreateViewHolder creates nothing else.
            when (holder) {
                is FreeDocHolder -> {
                    holder.bind(item, imageWorker)
                }
            }
        } else {
            // Item not loaded yet: bind an empty placeholder document
            (holder as FreeDocHolder).bind(FreeDoc(), imageWorker)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFreeDocLayoutBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return FreeDocHolder(binding, onItemClick)
    }

    /**
     * Every row has the same view type, so RecyclerView can recycle any holder for any position.
     */
    override fun getItemViewType(position: Int): Int = FREE_DOC_CONSTANT

    class FreeDocHolder(
        private var binding: ItemFreeDocLayoutBinding,
        private val onItemClick: (Fragment) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets every view on each call, because a recycled holder still shows the previous
         * document's values.
         */
        fun bind(
            freeDoc: FreeDoc,
            imageWorker: ImageWorker
        ) {
            itemView.tag = freeDoc
            freeDoc.setChildForParent()
            // Branches are tried in order. For example, fromBank = true, offer = true and no list
            // image fail the first three branches, so the image is hidden. If fromBank is null,
            // the first branch fails and the third shows the send icon when the second does not
            // match.
            when {
                freeDoc.fromBank == true && freeDoc.offer != true -> {
                    binding.image.visibility = View.VISIBLE
                    binding.image.setImageResource(R.drawable.ic_take_doc_message)
                }
                // A bank offer shows its own picture only when hasImageInList is true, and the
                // picture is loaded asynchronously through the shared ImageWorker.
                freeDoc.offer == true && freeDoc.hasImageInList() -> {
                    binding.image.visibility = View.VISIBLE
                    imageWorker.loadImage(freeDoc.imageId1,binding.image)
                }
                freeDoc.fromBank != true -> {
                    binding.image.visibility = View.VISIBLE
                    binding.image.setImageResource(R.drawable.ic_send_doc_message)
                }
                else -> {
                    setVisibility(binding.image, false)
                }
            }

            val remainDays = freeDoc.getFormattedRemainDays(false)
            // A null result clears the text. The colour is set only when there is text to show.
            if (remainDays == null) {
                binding.limitDays.text = null
            } else {
                binding.limitDays.text = remainDays.text
                binding.limitDays.setTextColor(remainDays.color)
            }
            // Unread documents get a bold title. Every other document resets to normal, so a
            // recycled row does not keep the bold style.
            binding.title.setTypeface(null, if (freeDoc.isUnread) Typeface.BOLD else Typeface.NORMAL)
            binding.date.text = freeDoc.date
            binding.title.text = freeDoc.getListName(itemView.context)
            setVisibility(binding.attach, freeDoc.hasAttach())
            // The state badge appears only for documents that did not come from the bank and have
            // a state code.
            if (freeDoc.fromBank != true && freeDoc.state?.code != null) {
                binding.state.setState(freeDoc.state)
                binding.state.visibility = View.VISIBLE
            } else {
                binding.state.hide()
            }
            // The answered marker shows for a document with a parent that did not come from the
            // bank.
            if (freeDoc.parentDoc != null && freeDoc.fromBank != true) {
                binding.answered.visibility = View.VISIBLE
            } else {
                binding.answered.visibility = View.GONE
            }

            // The listener is replaced on every bind, so a tap opens the document the row shows at
            // that moment. Kinds that are not listed do nothing.
            binding.container.setOnClickListener {
                when (freeDoc.kind) {
                    DocKind.FREE_DOC -> {

                        // An isNewOffer document opens FreeDocDetailNewFragment, and any other
                        // free document opens FreeDocDetailFragment.
                        if (freeDoc.isNewOffer){
                            onItemClick(FreeDocDetailNewFragment.newInstance(freeDoc))
                        }
                        else{
                            onItemClick(FreeDocDetailFragment.newInstance(freeDoc))
                        }
                    }
                    DocKind.DEPOSIT_OPEN, DocKind.DEPOSIT_CLOSE -> onItemClick(
                        DepositDocFragment.newInstance(
                            freeDoc
                        )
                    )
                    DocKind.ACCOUNT_OPEN, DocKind.ACCOUNT_CLOSE -> onItemClick(
                        AccountDocFragment.newInstance(
                            freeDoc
                        )
                    )
                    DocKind.CARD_REISSUE -> onItemClick(CardReissueDocFragment.newInstance(freeDoc))
                    DocKind.CARD_LOCK, DocKind.CARD_UNLOCK -> onItemClick(CardLockDocFragment.newInstance(freeDoc))
                    DocKind.CARD_ISSUE -> onItemClick(CardIssueDocFragment.newInstance(freeDoc))
                    DocKind.VCARD_ISSUE -> onItemClick(VCardIssueDocFragment.newInstance(freeDoc))
                    DocKind.LOAN_EARLY_REPAY -> onItemClick(LoanEarlyRepaymentDocFragment.newInstance(freeDoc))
                    else -> {}
                }
            }
        }
    }

    /**
     * Two items count as the same row when their ids are equal. Contents are then compared with
     * FreeDoc's equals to decide whether the row needs rebinding.
     */
    class FreeDocDiffUtilCallback : DiffUtil.ItemCallback<FreeDoc>() {
        override fun areItemsTheSame(oldItem: FreeDoc, newItem: FreeDoc): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FreeDoc, newItem: FreeDoc): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        private const val FREE_DOC_CONSTANT = 1
    }
}
