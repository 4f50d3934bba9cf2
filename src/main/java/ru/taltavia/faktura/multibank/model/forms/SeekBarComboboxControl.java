/*
 * A combobox whose options also appear as ticks on a seek bar. The first and last option names sit
 * at the ends of the bar and the current name sits above it. The spinner, the seek bar and a
 * pop-up list opened from the fake spinner image stay in step, because each change sets the other
 * two. An optional first row with a null id acts as a placeholder that gets no tick, and
 * placeholderOffset converts between tick indexes and spinner positions. setHostFragment must be
 * called before the pop-up list can open.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.select_item_simple_fragment.SelectItemSimpleFragment;

public class SeekBarComboboxControl extends ComboboxControl implements OnSeekChangeListener, SelectItemSimpleFragment.SelectItemSimpleListener {
	private IndicatorSeekBar seekBar;
	private TextView sumTitle;
	private TextView sumStart;
	private TextView sumEnd;
	private DataDroidFragment hostFragment;

	public SeekBarComboboxControl(final Context context) {
		this(context, null);
	}

	public SeekBarComboboxControl(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeekBarComboboxControl(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SeekBarControl, defStyle, 0);
		arr.getResourceId(0, 0);
		arr.recycle();
	}

	public void setHostFragment(DataDroidFragment hostFragment) {
		this.hostFragment = hostFragment;
	}

	@Override
	protected void findViews() {
		super.findViews();

		if (divider != null) {
			divider.setVisibility(View.INVISIBLE);
			divider = null;
		}
		seekBar = findViewById(R.id.seekbar);
		seekBar.setOnSeekChangeListener(this);
		sumStart = findViewById(R.id.summ_deposit_start);
		sumEnd = findViewById(R.id.summ_deposit_end);
		sumTitle = findViewById(R.id.summ_title);
		ImageView imageFakeSpinner = findViewById(R.id.image_fake_spinner);
		imageFakeSpinner.setOnClickListener(
				view -> {
					if (hostFragment != null) {
						SelectItemSimpleFragment fragment =
								SelectItemSimpleFragment.newInstance(getContext().getString(R.string.deposits_detail_expires),
										new ArrayList<>(Arrays.asList(getTickList(valueRows))));
						fragment.setListener(this::selected);
						hostFragment.innerClick(fragment);
					}
				}
		);
	}

	@Override
	protected void setAdapter(final int position) {
		super.setAdapter(position);
		SpinnerAdapter adapter = value.getAdapter();
		// A usable bar needs at least two rows. For example, rows [placeholder, A, B, C] give
		// count 4, max 2, 3 ticks and start label A. Without a placeholder, rows [A, B] give max 1
		// and 2 ticks, and the start label is row A's id rather than its name.
		if (adapter != null && adapter.getCount() >= 2) {
			seekBar.setEnabled(true);
			seekBar.setMax(valueRows.get(0).getId() == null ? adapter.getCount() - 2 : adapter.getCount() - 1);
			sumStart.setText(valueRows.get(0).getId() == null ? valueRows.get(1).getName() : valueRows.get(0).getId());
			sumTitle.setText(sumStart.getText());
			sumEnd.setText(valueRows.get(adapter.getCount() - 1).getName());
			seekBar.customTickTexts(getTickList(valueRows));
			seekBar.setIndicatorTextFormat("${TICK_TEXT}");
			seekBar.setTickCount(valueRows.size() - (valueRows.get(0).getId() == null ? 1 : 0));
		} else {
			seekBar.setEnabled(false);
		}
	}

	/**
	 * Returns the names of rows with a non-null id, in order, so the placeholder never becomes a
	 * tick.
	 */
	private String[] getTickList(List<? extends ComboboxAdapter.IItem> valueRows) {
		List<String> list = new ArrayList<>();
		for (ComboboxAdapter.IItem valueRow : valueRows) {
			if (valueRow.getId() != null) {
				list.add(valueRow.getName());
			}
		}
		return list.toArray(new String[0]);
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		super.onItemSelected(parent, view, position, id);
		// The placeholder, when present, makes the spinner position one higher than the tick index.
		seekBar.setProgress(position - placeholderOffset());

	}

	@Override
	protected int getLayout() {
		return R.layout.form_spinner_with_seekbar;
	}

	@Override
	public void onStartTrackingTouch(final IndicatorSeekBar seekBar) {

	}

	@Override
	public void onSeeking(SeekParams seekParams) {
		if (seekParams.fromUser) {
			// Tick index n maps to spinner position n plus the placeholder offset.
			value.setSelection(seekParams.progress + placeholderOffset());
		}
		// Runs for moves made in code as well, so the title stays in sync; only user drags push
		// the selection back to the spinner, which avoids a loop with onItemSelected.
		sumTitle.setText(valueRows.get(seekParams.progress + placeholderOffset()).getName());
	}

	private int placeholderOffset() {
		// Requires at least one row; an empty list throws IndexOutOfBoundsException.
		return valueRows.get(0).getId() == null ? 1 : 0;
	}


	@Override
	public void onStopTrackingTouch(final IndicatorSeekBar seekBar) {

	}

	@Override
	public void selected(int position, String selected) {
		seekBar.setProgress(position);
		sumTitle.setText(selected);
		// The position is a tick index from the pop-up list, converted back to a spinner position.
		value.setSelection(seekBar.getProgress() + placeholderOffset());
	}
}
