/*
 * Shows SMS informing rate plans as a radio-style list in which at most one row is marked chosen.
 * Each given rate setting is wrapped in a RatePlanModel whose chosen flag starts false, and
 * binding fills the radio button, description and price from it. Tapping a row moves the chosen
 * mark to that row through onChangeUiItem and then reports that row's plan to the listener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemSmsRatePlanBinding
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings.SmsInformingRateSettings

class SmsChangeRatePlanAdapter(availableRateList:
                               ArrayList<SmsInformingRateSettings>,
                               listener: OnChangeRatePlanListener) :
    RecyclerView.Adapter<SmsChangeRatePlanAdapter.ViewHolder>() {

    private val adapterDataList: MutableList<RatePlanModel> =
        ArrayList()
    val listener: OnChangeRatePlanListener

    init {
        for (rate in availableRateList) {
            adapterDataList.add(RatePlanModel(rate))
        }
        this.listener = listener
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return adapterDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemSmsRatePlanBinding = ItemSmsRatePlanBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(adapterDataList[position], position, listener)
    }

    // Keeps a single chosen plan: clears the previous choice, marks the new one
    private fun onChangeUiItem(position: Int) {
        for (model in adapterDataList) {
            if (model.isChosen
            ) {
                model.isChosen = false
                // RatePlanModel does not override equals, so indexOf finds this exact model's
                // position.
                notifyItemChanged(adapterDataList.indexOf(model))
            }
        }
        adapterDataList[position].isChosen = true
        notifyItemChanged(position)
    }

    inner class ViewHolder(val binding: ItemSmsRatePlanBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {

        fun bind(
            ratePlanModel: RatePlanModel, position: Int,
            listener: OnChangeRatePlanListener
        ) {
            // Checked state is read from the model on every bind, so a recycled view shows the
            // right radio.
            binding.radioButton.isChecked = ratePlanModel.isChosen
            binding.radioButton.text = ratePlanModel.availableRatePlan
                .serviceName
            binding.ratePlanDescription.text =
                ratePlanModel.availableRatePlan.ratePlanInfo
            binding.ratePlanPrice.text = ratePlanModel.availableRatePlan
                .cost
            // The position is captured at bind time; rows are only added in init, so it stays
            // valid.
            binding.root.setOnClickListener {
                onChangeUiItem(position)
                listener.onChange(ratePlanModel.availableRatePlan)
            }
        }
    }

    /**
     * Pairs one rate setting with a selection flag, keeping the radio state in the data rather
     * than in the recycled views.
     */
    class RatePlanModel(val availableRatePlan:
                        SmsInformingRateSettings,
                        var isChosen: Boolean = false)

    interface OnChangeRatePlanListener {
        /**
         * This adapter always passes the non-null plan of the tapped row.
         */
        fun onChange(selectedRatePlan: SmsInformingRateSettings?)
    }
}
