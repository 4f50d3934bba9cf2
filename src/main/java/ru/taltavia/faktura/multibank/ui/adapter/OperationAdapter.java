/*
 * Maps adapter positions to rows around a header offset. getItemCount and getItemViewType decide
 * the kind of each row in a fixed order, onCreateViewHolder builds each kind, and onBindViewHolder
 * fills operation and date rows. For those rows it asks getDataList and checkPos which list and
 * which index a position reads. A subclass can override these two hooks, together with
 * isEmptyDataList, to spread rows over several lists without touching the rest. The adapter is
 * also the click listener of every operation row, and getOperationByView finds the tapped
 * operation from the tag that bind sets.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.EmptyViewSmallBinding;
import ru.taltavia.faktura.multibank.databinding.HeaderBinding;
import ru.taltavia.faktura.multibank.databinding.ItemOperationBinding;
import ru.taltavia.faktura.multibank.model.AdapterOperation;
import ru.taltavia.faktura.multibank.model.Operation;
import ru.taltavia.faktura.multibank.model.OperationsByDate;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * Operations list: an optional header view (type 40), then the operation rows (71) and date rows
 * (92), or one empty row (41) when there is nothing to show; group titles are type 91, a trailing
 * empty row that leaves room for a bottom button is 93, and the progress row of EndlessAdapter 70.
 * Subclasses tell which list a position reads from (getDataList) and at which index (checkPos).
 */
public abstract class OperationAdapter<T extends AdapterOperation> extends EndlessAdapter<T>
        implements View.OnClickListener {

    protected final View header;
    /**
     * Equals 1 with a header and 0 without. The default checkPos subtracts it, so with a header
     * position 1 reads index 0.
     */
    protected final int headerOffset;
    /**
     * Adds a blank row of list_end_space height after the data, placed before any progress row.
     */
    protected final boolean addEmptyRowInEnd;
    /**
     * Drops the divider of the first row after the header only.
     */
    private final boolean hideTopDivider;
    /**
     * When set, cost_analysis_click is logged before the cost analysis listener runs.
     */
    private final boolean analyticsSend;
    private final View.OnClickListener costAnalysisListener;
    private final View.OnClickListener sbpayBannerListener;
    private final boolean showSbpayBanner;
    /**
     * Shared by all binds. Each PFM icon load takes the last worker and stores the one returned.
     */
    private ImageWorker imageWorker;

    public OperationAdapter(Context context, List<T> dataList, View header, boolean addEmptyRowInEnd,
                            boolean hideTopDivider) {
        this(context, dataList, header, addEmptyRowInEnd, hideTopDivider, false, null, null, false);
    }

    public OperationAdapter(Context context, List<T> dataList, View header, boolean addEmptyRowInEnd,
                            boolean hideTopDivider, boolean analyticsSend,
                            View.OnClickListener costAnalysisListener, View.OnClickListener sbpayBannerListener) {
        // With this constructor the banner is shown exactly when a listener for it is given.
        this(context, dataList, header, addEmptyRowInEnd, hideTopDivider, analyticsSend, costAnalysisListener,
                sbpayBannerListener, sbpayBannerListener != null);
    }

    public OperationAdapter(Context context, List<T> dataList, View header, boolean addEmptyRowInEnd,
                            boolean hideTopDivider, boolean analyticsSend,
                            View.OnClickListener costAnalysisListener, View.OnClickListener sbpayBannerListener,
                            boolean showSbpayBanner) {
        super(context, dataList);
        this.header = header;
        headerOffset = header == null ? 0 : 1;
        this.addEmptyRowInEnd = addEmptyRowInEnd;
        this.hideTopDivider = hideTopDivider;
        this.analyticsSend = analyticsSend;
        this.costAnalysisListener = costAnalysisListener;
        this.sbpayBannerListener = sbpayBannerListener;
        this.showSbpayBanner = showSbpayBanner;
    }

    /**
     * The list the row at this position belongs to.
     */
    protected List<T> getDataList(int position) {
        return dataList;
    }

    /**
     * The index in getDataList(position) of the row at this position.
     */
    protected int checkPos(int position) {
        return position - headerOffset;
    }

    protected boolean isEmptyDataList() {
        // Counts data only, so the header, progress and end rows do not make the list non-empty.
        return getDataCount() == 0;
    }

    /**
     * Colours the icon circle of an operation row and shows or hides its additional icon.
     */
    protected abstract void updatePfmIconBg(AdapterOperation operation, PfmImageView img, ImageView additionalIcon);

    /**
     * The screen's own state view (progress, error, empty); when there is one the empty row stays
     * blank and leaves the message to it.
     */
    protected abstract View getViewStateView();

    /**
     * The operation of the row the view belongs to.
     */
    protected AdapterOperation getOperationByView(View v) {
        return (AdapterOperation) UiUtils.getTagByView(v, R.id.tag_operation);
    }

    @Override
    public int getItemCount() {
        // An empty list shows only the header, if any, and the empty row, even when progress or
        // the end row is on. For example, five operations with a header, the end row and progress
        // give 5 + 1 + 1 + 1 = 8 rows.
        return isEmptyDataList() ? 1 + headerOffset
                : getDataCount() + headerOffset + (addEmptyRowInEnd ? 1 : 0) + (isNeedProgress() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order: header at 0, then the empty row, then progress at the last
        // position, then the end row just before progress (or last without it); anything else is
        // read from the data. With the 8 rows above, 7 is progress, 6 is the end row and 1 to 5
        // are data.
        if (position == 0 && header != null) {
            return 40;
        } else if (isEmptyDataList() && position == headerOffset) {
            return 41;
        } else if (isNeedProgress() && position == getItemCount() - 1) {
            return TYPE_PROGRESS;
        } else if (addEmptyRowInEnd && position == getItemCount() - (isNeedProgress() ? 2 : 1)) {
            return 93;
        }
        // Data entries that OperationsByDate does not count as operations are shown as date rows.
        return OperationsByDate.isOperation(getDataList(position), checkPos(position)) ? TYPE_DATA : 92;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 40:
                // The header view is shown by this list only; it is taken out of any earlier one.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new SimpleHolder(header);
            case 41:
                EmptyViewSmallBinding empty = EmptyViewSmallBinding.inflate(inflater, parent, false);
                empty.emptyText.setText(R.string.no_operations);
                empty.repeatButton.setVisibility(View.GONE);
                // Visibility is decided only when the row is created, because onBindViewHolder
                // does nothing for type 41.
                empty.getRoot().setVisibility(getViewStateView() == null ? View.VISIBLE : View.INVISIBLE);
                return new SimpleHolder(empty.getRoot());
            case 91:
            case 92:
                return new HeaderHolder(HeaderBinding.inflate(inflater, parent, false));
            case 93:
                // A bare view whose only job is its height, taken from list_end_space.
                View space = new View(parent.getContext());
                space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        parent.getResources().getDimensionPixelSize(R.dimen.list_end_space)));
                return new SimpleHolder(space);
            case TYPE_DATA:
                // The adapter itself receives the taps on operation rows.
                return new OperationHolder(ItemOperationBinding.inflate(inflater, parent, false), this);
            default:
                // Progress and unknown types go to EndlessAdapter, which builds progress rows and
                // throws for anything else.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_DATA) {
            List<T> list = getDataList(position);
            T operation = list.get(checkPos(position));
            ((OperationHolder) holder).bind(operation, !(hideTopDivider && position == headerOffset));
            if (operation instanceof PfmOperation) {
                // Only PFM operations load a template icon, but updatePfmIconBg runs for every
                // operation row.
                imageWorker = ImageWorker.loadPfmIcon(imageWorker,
                        ((PfmOperation) operation).getTemplateIconType(), ((OperationHolder) holder).icon);
            }
            updatePfmIconBg(operation, ((OperationHolder) holder).icon, ((OperationHolder) holder).featureIcon);
        } else if (viewType == 92) {
            // Only an Operation supplies a date; for other entries the title is hidden. The first
            // row after the header also shows the cost card and banner.
            AdapterOperation row = getDataList(position).get(checkPos(position));
            ((HeaderHolder) holder).setText(row instanceof Operation ? ((Operation) row).getDate() : null,
                    position == headerOffset);
        }
    }

    private static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View view) {
            super(view);
        }
    }

    /**
     * A title row; the first one also carries the cost analysis card and the SBPay banner when the
     * adapter was given their listeners.
     */
    protected class HeaderHolder extends RecyclerView.ViewHolder {
        private final HeaderBinding binding;

        HeaderHolder(HeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Both click listeners are set in every holder but can fire only on a visible card or
            // banner, and setText makes those visible only when the matching listener is non-null.
            binding.cardCostAnalysis.setOnClickListener(v -> {
                if (analyticsSend) {
                    Analytics.logEvent("cost_analysis_click");
                }
                costAnalysisListener.onClick(v);
            });
            binding.sbpayBanner.setOnClickListener(v -> sbpayBannerListener.onClick(v));
            // Parts of the shared header layout that this list never uses.
            binding.imageBanner.setVisibility(View.GONE);
            binding.imageView.setVisibility(View.GONE);
            binding.textView1.setVisibility(View.GONE);
        }

        public void setText(String text, boolean first) {
            binding.headerName.setText(text);
            binding.headerName.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            binding.cardCostAnalysis.setVisibility(first && costAnalysisListener != null ? View.VISIBLE : View.GONE);
            binding.sbpayBanner.setVisibility(first && showSbpayBanner && sbpayBannerListener != null
                    ? View.VISIBLE : View.GONE);
        }
    }

    protected static class OperationHolder extends SwipeRecyclerViewHolder {
        final TextView top;
        final TextView bottom;
        final SumTextView amount;
        final PfmImageView icon;
        final ImageView featureIcon;
        final View divider;

        OperationHolder(ItemOperationBinding binding, View.OnClickListener listener) {
            super(binding.getRoot(), listener);
            top = binding.top;
            bottom = binding.bottom;
            amount = binding.amount;
            icon = binding.icon;
            featureIcon = binding.featureIcon;
            divider = binding.divider;
            binding.extraAmount.setVisibility(View.GONE);
            // The bonus views are reached by id rather than through the binding and are hidden on
            // every operation row.
            itemView.findViewById(R.id.bonus_amount).setVisibility(View.GONE);
            itemView.findViewById(R.id.bonus_image).setVisibility(View.GONE);
            actions = null;
        }

        void bind(AdapterOperation operation, boolean showDivider) {
            // This tag is what getOperationByView reads back when the row is tapped.
            itemView.setTag(R.id.tag_operation, operation);
            if (operation instanceof PfmOperation) {
                PfmOperation pfm = (PfmOperation) operation;
                top.setText(pfm.getName());
                bottom.setText(pfm.getCategory() == null ? null : pfm.getCategory().getName());
                amount.setSum(pfm.getAmount(), pfm.getCurrency());
            } else if (operation instanceof Operation) {
                Operation statement = (Operation) operation;
                top.setText(statement.getDescription());
                bottom.setText(statement.getDate());
                amount.setSum(statement.getAmount(), statement.getCurrency());
            }
            // The second line is hidden when the operation gave no text, for example a PFM
            // operation without a category.
            bottom.setVisibility(TextUtils.isEmpty(bottom.getText()) ? View.GONE : View.VISIBLE);
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }
    }
}
