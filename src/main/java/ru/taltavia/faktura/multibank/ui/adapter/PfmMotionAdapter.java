package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmMotion;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Adapter for list of operations selected from pfm analise.
 */
public class PfmMotionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private List<PfmMotion> motions;
	private LayoutInflater inflater;
	private ClickListener listener;

	/**
	 * Interface for work with clicks and get context
	 */
	public interface ClickListener {
		void onOperationClick(PfmMotion operation);

		Context getContext();
	}

	/**
	 * Create adapter
	 *
	 * @param listener Handle and context provider
	 * @param operations List of operations selected from pfm analise
	 */
	public PfmMotionAdapter(ClickListener listener, List<PfmMotion> operations) {
		// The listener must already have a context here, since the inflater is taken from it once
		// and reused for every row.
		inflater = LayoutInflater.from(listener.getContext());
		this.listener = listener;
		motions = operations;
	}

	@Override
	public int getItemCount() {
		// A null list is shown as empty instead of failing.
		return motions == null ? 0 : motions.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The adapter itself is passed as the click handler, so row clicks come back to onClick
		// below.
		return MotionHolder.createHolder(inflater, parent, this);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((MotionHolder) holder).setOperation(motions.get(position), position == getItemCount() - 1);
	}

	@Override
	public void onClick(View v) {
		// The clicked operation is read from the tag set in setOperation; rows with no tag are
		// ignored.
		PfmMotion operation = (PfmMotion) UiUtils.getTagByView(v, R.id.tag_operation);
		if (operation != null) {
			listener.onOperationClick(operation);
		}
	}

	/**
	 * Holder for PfmMotion item
	 */
	protected static class MotionHolder extends SwipeRecyclerViewHolder {
		TextView top;
		TextView bottom;
		SumTextView amount;
		View divider;

		/**
		 * Create view holder
		 *
		 * @param inflater Layout inflater
		 * @param parent Parent view group
		 * @param listener Click handler
		 *
		 * @return Created view holder
		 */
		private static MotionHolder createHolder(LayoutInflater inflater,
												 ViewGroup parent,
												 View.OnClickListener listener) {
			View view = inflater.inflate(R.layout.item_operation, parent, false);
			return new MotionHolder(view, listener);
		}

		private MotionHolder(View itemView, View.OnClickListener listener) {
			super(itemView, listener);
			amount = (SumTextView) itemView.findViewById(R.id.amount);
			top = (TextView) itemView.findViewById(R.id.top);
			bottom = (TextView) itemView.findViewById(R.id.bottom);
			divider = itemView.findViewById(R.id.divider);

			//set "others" icon
			PfmImageView iconView = (PfmImageView) itemView.findViewById(R.id.icon);
			// Every row gets the same "others" icon, so it is set once when the holder is created
			// instead of on each bind.
			iconView.setPrimaryColor(UiUtils.getColor(R.color.others_bg));
			iconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
			iconView.setImageResource(R.drawable.ic_pfm_other);

			// These fields of the shared item layout are never used for motions and stay hidden
			// for the life of the holder.
			itemView.findViewById(R.id.extra_amount).setVisibility(View.GONE);
			itemView.findViewById(R.id.bonus_amount).setVisibility(View.GONE);
			itemView.findViewById(R.id.bonus_image).setVisibility(View.GONE);
			actions = null;
		}

		/**
		 * Set operation data to view holder
		 *
		 * @param motion Operation
		 * @param isLast If this operation last in list
		 */
		protected void setOperation(PfmMotion motion, boolean isLast) {
			itemView.setTag(R.id.tag_operation, motion);
			amount.setSum(motion.getAmount(), motion.getCurrency());
			top.setText(motion.getTopString());
			bottom.setText(motion.getBottomString());
			// The second line is hidden when empty so the row does not keep a blank line.
			bottom.setVisibility(TextUtils.isEmpty(motion.getBottomString()) ? View.GONE : View.VISIBLE);
			divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
		}
	}
}
