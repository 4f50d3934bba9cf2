/*
 * An amount input paired with a seek bar whose track spans a list of breakpoint amounts set by
 * setValues. Dragging computes an amount across evenly spaced breakpoint segments, stores it as
 * the field value and writes it into the edit box. Typing in the edit box moves the thumb to the
 * typed number. The trackingTouch flag stops these two directions from feeding back into each
 * other. setValues must run before the bar reacts to drags, because it attaches the listener.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class SeekBarTextboxControl extends TextboxControl implements OnSeekChangeListener {
	private EditText sum;
	private SumTextView currency;
	private IndicatorSeekBar seekBar;
	private TextView sumStart;
	private TextView sumEnd;
	private boolean trackingTouch;
	private int[] values;
	private Double progressValue = 0.0d;


	public SeekBarTextboxControl(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SeekBarControl, defStyle, 0);
		// The left margin view is removed when the styled attribute has no resource.
		if (arr.getResourceId(0, 0) == 0) {
			findViewById(R.id.left_margin).setVisibility(GONE);
		}
		arr.recycle();
	}

	public SeekBarTextboxControl(final Context context) {
		this(context, null);
	}

	public SeekBarTextboxControl(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void findViews() {
		super.findViews();

		if (divider != null) {
			divider.setVisibility(INVISIBLE);
			divider = null;
		}
		seekBar = findViewById(R.id.seekbar);
		ConstraintLayout container = findViewById(R.id.container);
		// The container is made invisible here, and nothing in this class shows it again.
		container.setVisibility(INVISIBLE);
		sumStart = findViewById(R.id.summ_deposit_start);
		sumEnd = findViewById(R.id.summ_deposit_end);
		currency = findViewById(R.id.summ_deposit_curency);
		sum = findViewById(R.id.summ_title);
		// Edits in the sum box come back to this control's afterTextChanged.
		sum.addTextChangedListener(this);
	}

	public void setValues(int[] values) {
		this.values = values;
		if (values != null && values.length >= 2) {
			seekBar.setEnabled(true);
			sumStart.setText(String.valueOf(values[0]));
			sum.setText(String.valueOf(values[0]));
			sumEnd.setText(String.valueOf(values[values.length - 1]));
		} else {
			seekBar.setEnabled(false);
		}
		// A disabled bar leaves trackingTouch set to true, so typed amounts never move it.
		trackingTouch = !seekBar.isEnabled();

		if (values != null && values.length > 0) {
			// Min and max are the first and last breakpoints; afterTextChanged sets the progress
			// to the raw typed amount on this linear scale.
			seekBar.setMax(values[values.length - 1]);
			seekBar.setMin(values[0]);
		}
		seekBar.setOnSeekChangeListener(this);
	}

	public void setCurency(Currency currency) {
		Currency curency = currency == null ? Currency.RUB : currency;
		this.currency.setCode(curency);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Skipped while the user drags, because onSeeking writes into the sum box and this would
		// otherwise reset the progress to the linear position mid-drag.
		if (!trackingTouch) {
			if (s != null && !s.toString().equals("")) {
				// Text that cannot be parsed becomes 0 through parseDouble's default.
				double sum = NumberUtils.parseDouble(String.valueOf(s), 0);
				seekBar.setProgress((float) sum);
			}
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.form_edittext_with_seekbar;
	}

	@Override
	public void onStartTrackingTouch(final IndicatorSeekBar seekBar) {
		trackingTouch = true;
	}

	@Override
	public void onStopTrackingTouch(final IndicatorSeekBar seekBar) {
		trackingTouch = false;
	}

	@Override
	public void onSeeking(SeekParams seekParams) {
		if (seekParams.fromUser) {
			long value = 0;
			// At or past the end of the track, the last breakpoint is used exactly.
			if (seekParams.thumbPosition >= seekParams.seekBar.getMax()) {
				value = values[values.length - 1];
			} else {
				// Spreads the breakpoints evenly along the track. For example, with values
				// {0,100,1000} and percent 0.75, segment is 1 and segmentPercent is 0.25, giving
				// 100 + 0.25*2*900 = 550.
				double percent = (double) seekParams.thumbPosition / (double) seekParams.seekBar.getMax();
				// Keeps the raw progress, which getDoubleValue returns when the edit box is empty.
				progressValue = (double)seekParams.progress;
				int segment = (int) (percent * (values.length - 1));
				double segmentPercent = percent - (double) segment / (double) (values.length - 1);
				value = Math.round(values[segment] + segmentPercent * (values.length - 1) * (values[segment + 1] - values[segment]));
			}
			// Zero is stored as no value; the edit box shows the interpolated amount.
			setValue(value == 0 ? null : "" + value);
			sum.setText(String.valueOf(value));
		}
	}

	@Override
	public Double getDoubleValue() {
		// An empty box falls back to the last raw progress; text that Double cannot parse is
		// recorded to Crashlytics and gives null.
		if (TextUtils.isEmpty(sum.getText())) {
			return progressValue;
		} else {
			try {
				return Double.valueOf(String.valueOf(sum.getText()));
			} catch (NumberFormatException e) {
				FakturaApp.crashlytics.recordException(e);
			}
			return null;
		}
	}
}
