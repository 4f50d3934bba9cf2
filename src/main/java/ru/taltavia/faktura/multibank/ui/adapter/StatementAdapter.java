/*
 * Lays out a statement as up to two titled sections, holds first and then operations, below an
 * optional header and above an optional empty row. Each section count includes one extra row for
 * its title. Position math in getItemViewType, getDataList and checkPos maps each list row to a
 * section and an index within it. Title rows bind their text here; other rows are bound by the
 * parent adapter, and clicks on operations go to the listener.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AdapterOperation;
import ru.taltavia.faktura.multibank.model.Operation;
import ru.taltavia.faktura.multibank.model.OperationsByDate;
import ru.taltavia.faktura.multibank.model.StatementResult;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;

/**
 * Adapter for account or card statement result
 */
public class StatementAdapter extends OperationAdapter<Operation> {
	private StatementResult result;
	private ClickListener listener;
	private int operationsCount;
	private int holdsCount;
	private boolean cardOperations;

	/**
	 * Interface for work with clicks and get context
	 */
	public interface ClickListener {
		void onOperationClick(Operation operation);

		View getViewStateView();

		Context getContext();
	}


	/**
	 * Create adapter
	 *
	 * @param listener Handle and context provider
	 * @param header Header view
	 * @param result Result data to show
	 * @param isCardOperations Type of data to show
	 * @param addEmptyRowsInEnd Need to add empty row in end to fit bottom button
	 */
	public StatementAdapter(ClickListener listener,
							View header,
							StatementResult result,
							boolean isCardOperations,
							boolean addEmptyRowsInEnd) {
		super(listener.getContext(), null, header, addEmptyRowsInEnd, true);
		this.listener = listener;
		this.result = result;
		this.cardOperations = isCardOperations;
		// An empty section gets a count of zero, so it has no title row; a null result leaves both
		// counts at zero and the list is treated as empty. For example, 2 holds and 3 operations
		// give holdsCount 3 and operationsCount 4.
		if (result != null) {
			if (!result.getOperations().isEmpty())
				operationsCount = result.getOperations().size() + 1;
			if (!result.getHolds().isEmpty()) holdsCount = result.getHolds().size() + 1;
		}
	}

	@Override
	protected List<Operation> getDataList(int position) {
		// With headerOffset 1 and holdsCount 3, positions 2 and 3 fall in holds and positions from
		// 5 onward fall in operations.
		return position < 2 + holdsCount ? result.getHolds() : result.getOperations();
	}

	@Override
	protected int checkPos(int position) {
		// Same example: position 2 gives hold index 0, and position 5 gives 5 - 3 - 1 - 1 = 0, the
		// first operation.
		return position < 2 + holdsCount ? position - 1 - headerOffset
				: position - holdsCount - 1 - headerOffset;
	}

	@Override
	protected void updatePfmIconBg(AdapterOperation operation,
								   PfmImageView img,
								   ImageView additionalIcon) {
		img.updateBg(null);
	}

	@Override
	protected boolean isEmptyDataList() {
		return holdsCount + operationsCount == 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Type 91 rows are section titles and take their string from getTitle; the flag marks the
		// title at position 1.
		if (getItemViewType(position) != 91) {
			super.onBindViewHolder(holder, position);
		} else {
			HeaderHolder headerHolder = (HeaderHolder) holder;
			headerHolder.setText(headerHolder.itemView.getContext()
					.getString(getTitle(position)), position == 1);
		}
	}

	/**
	 * Title for each data group (holds and operations)
	 *
	 * @param position Current position
	 *
	 * @return Title for view
	 */
	private int getTitle(int position) {
		// The holds title applies at position 1 only when holds exist. Otherwise position 1 +
		// holdsCount is the operations title: 4 in the example above, or 1 when there are no
		// holds.
		if (position == 1 && holdsCount > 0) {
			return cardOperations ? R.string.card_statement_holds :
					R.string.account_statement_holds;
		} else if (position == 1 + holdsCount) {
			return cardOperations ? R.string.card_statement_operations :
					R.string.account_statement_operations;
		}
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Order matters: the header wins at position 0, then the empty-state row, then the two
		// title positions, which coincide when there are no holds.
		if (position == 0 && header != null) {
			return 40;
		} else if (isEmptyDataList() && position == headerOffset) {
			return 41;
		} else if (position == headerOffset || position == holdsCount + headerOffset) {
			return 91;
		} else
			return addEmptyRowInEnd && position == getItemCount() - 1 ? 93
					: OperationsByDate.isOperation(getDataList(position), checkPos(position)) ?
					TYPE_DATA : 92;
	}

	@Override
	public int getItemCount() {
		// Example with headerOffset 1: 1 + 3 + 4 = 8 rows, plus one if the trailing empty row is
		// requested.
		return isEmptyDataList() ? 1 + headerOffset
				: holdsCount + operationsCount + headerOffset + (addEmptyRowInEnd ? 1 : 0);
	}

	@Override
	protected View getViewStateView() {
		return listener.getViewStateView();
	}

	@Override
	public void onClick(View v) {
		Operation operation = (Operation) getOperationByView(v);
		if (operation != null) {
			listener.onOperationClick(operation);
		}
	}
}
