/*
 * Lists payment templates either horizontally as half-screen cards or vertically. Until templates
 * is assigned, rows show shimmer placeholders; assigning it switches to real content, and
 * startLoadedData switches back. onBindViewHolder fills the shared fields, then the
 * layout-specific binder toggles shimmer, card and auto-pay icon. The icon marks an active
 * auto-payment, with a separate icon once its end date has passed.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import io.supercharge.shimmerlayout.ShimmerLayout

import java.util.Date

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.AutoPay
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.model.TemplateSettings
import ru.taltavia.faktura.multibank.ui.view.PfmImageView
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.TimeUtils

class TemplatesAdapterRecycler(
        private val isHorizontal: Boolean = true,
        private val listener: (View, Int) -> Unit
) : RecyclerView.Adapter<TemplatesAdapterRecycler.ViewHolder>() {

    /**
     * While false, a horizontal list reports 5 placeholder rows and no template is read; a
     * vertical list still reports templates.size.
     */
    private var isLoadedData: Boolean = false
    /**
     * Every assignment, even of the same list, marks the data as loaded and redraws all rows.
     */
    var templates: List<Template> = ArrayList()
        set(data) {
            field = data
            isLoadedData = true
            notifyDataSetChanged()
        }

    /**
     * Keeps the current templates but shows placeholders again until the next assignment.
     */
    fun startLoadedData() {
        isLoadedData = false
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
        if(isHorizontal) LayoutInflater.from(parent.context).inflate(R.layout.item_recent_operation_horizontal, parent, false)
        else LayoutInflater.from(parent.context).inflate(R.layout.item_recent_operation, parent, false)

        // Each horizontal card is half the screen width, e.g. 1080 px gives 540 px, so about two
        // cards are visible at a time.
        if (isHorizontal) {
            val lay= view.findViewById<ConstraintLayout>(R.id.constrait_template).layoutParams
            lay.width = Metrics.getAppScreenWidth(view.context) / 2
            view.layoutParams = lay
        }
        return ViewHolder(view)
    }

    // The horizontal list shows placeholders while loading and a limited number of templates afterwards
    override fun getItemCount() =
        if(!isHorizontal) templates.size
        else if(isLoadedData) if (templates.size < MAX_TEMPLATES_IN_SCREEN) templates.size else MAX_TEMPLATES_IN_SCREEN
        else DEFAULT_ITEM_COUNT


    /**
     * In the loaded state, position is always below templates.size, because getItemCount caps the
     * horizontal count at the list size.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if(isLoadedData) {
            holder.itemView.apply {
                templates[position].apply {
                    findViewById<PfmImageView>(R.id.logo).setImageResource(iconId)
                    findViewById<TextView>(R.id.recentOperationName).text = name
                    findViewById<SumTextView>(R.id.recentOperationSum).setSum(sum, currency)
                    // The click reports the position at bind time, which can be out of date after
                    // changes that do not rebind the row.
                    findViewById<ConstraintLayout>(R.id.constrResent).setOnClickListener { listener(holder.itemView, position) }
                    holder.cardBackground.setCardBackgroundColor(color)
                }
            }
        }
        // Runs in both states, so it can switch the placeholder and the card on or off for
        // recycled views.
        if (isHorizontal)
            bindHorizontalHolder(holder, position)
        else
            bindVertikalHolder(holder, position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardBackground: CardView = itemView.findViewById(R.id.card_template_image_background)
    }

    private fun bindVertikalHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            if (isLoadedData) {
                findViewById<ShimmerLayout>(R.id.shimmer_recent_op).stopShimmerAnimation()
                val template = templates[position]
                val settings = template.settings
                if (isNeedShowFeatureIcon(settings)) {
                    // Only reached when settings and autoPay are non-null, so the !! cannot fail
                    // here.
                    settings!!.autoPay?.let { autoPay ->
                        findViewById<ImageView>(R.id.feature_icon_template).setImageResource(getFeatureIcon(autoPay))
                    }
                }
                // Visibility is reset on every bind so a recycled row does not keep another
                // template's icon.
                findViewById<ImageView>(R.id.feature_icon_template).setVisibility(isNeedShowFeatureIcon(settings))
            } else findViewById<ShimmerLayout>(R.id.shimmer_recent_op).startShimmerAnimation()

            findViewById<ShimmerLayout>(R.id.shimmer_recent_op).setVisibility(!isLoadedData)
            findViewById<CardView>(R.id.card_recent).setVisibility(isLoadedData)
        }
    }

    private fun bindHorizontalHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            if (isLoadedData) {
                findViewById<ShimmerLayout>(R.id.shimmer_recent_horizont).stopShimmerAnimation()
                val template = templates[position]
                val settings = template.settings
                if (isNeedShowFeatureIcon(settings)) {
                    settings!!.autoPay?.let { autoPay ->
                        findViewById<ImageView>(R.id.feature_icon_template_hor).setImageResource(getFeatureIcon(autoPay))
                    }
                }
                findViewById<ImageView>(R.id.feature_icon_template_hor).setVisibility(isNeedShowFeatureIcon(settings))
            } else holder.itemView.findViewById<ShimmerLayout>(R.id.shimmer_recent_horizont).startShimmerAnimation()

            // Spacer shown only before the first card, which gives the list its left margin.
            findViewById<View>(R.id.empty_view_left).setVisibility((position == 0))
            findViewById<ShimmerLayout>(R.id.shimmer_recent_horizont).setVisibility(!isLoadedData)
            findViewById<CardView>(R.id.card_recent_horizont).setVisibility(isLoadedData)
        }
    }

    /**
     * True only when settings and autoPay both exist and autoPay is active; a null at either level
     * gives false.
     */
    private fun isNeedShowFeatureIcon(templateSettings: TemplateSettings?): Boolean =
            (templateSettings != null && templateSettings.autoPay?.isActive ?: false)

    private fun getFeatureIcon(autoPay: AutoPay): Int {
        // Example: an active auto-payment whose periodEnd parses to yesterday gets the ended icon;
        // one with no parsable end date gets the normal icon.
        return if (autoPay.isActive && isAutoPayPeriodEnd(autoPay.periodEnd)) R.drawable.ic_template_auto_pay_end
        else R.drawable.ic_template_auto_pay
    }

    private fun isAutoPayPeriodEnd(endPeriod: String?): Boolean {
        val endAutoPay = TimeUtils.parseDateFromServer(endPeriod)
        // If the date cannot be parsed to a value, the period is treated as not ended.
        return endAutoPay?.let { endAutoPay.time < Date().time } ?: false

    }

    companion object {
        /**
         * Twelve loaded templates show eight horizontal cards; three show three.
         */
        private const val MAX_TEMPLATES_IN_SCREEN = 8
        private const val DEFAULT_ITEM_COUNT = 5
    }
}
