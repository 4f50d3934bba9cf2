/*
 * Shows a picked search result as a clickable text field and keeps the chosen item, whose id is
 * the field's value. A click either goes to an OpenSearchListener or opens a SearchItemFragment
 * aimed back at the host fragment. The chosen item returns through updateValue, which shows it and
 * then calls setValue to store it and notify. BankSelectItems under the "recent_search_bank_set"
 * type get a logo and multi-line text, and other items get their name plus an optional form hint
 * shown as an error. Only the item is kept in saved instance state, and restoring replays it
 * through updateValue.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;
import ru.taltavia.faktura.vitabank.R;

public class SearchItemControl extends ClickableTextboxControl implements ComboboxAdapter.ItemsContainer {
	protected ComboboxAdapter.IItem item;
	protected String type;
	private ImageView logo;
	private ConstraintLayout constraintLayout;
	private OpenSearchListener openSearchListener;
	private String valueOld;

	public SearchItemControl(final Context context) {
		super(context);
	}

	public SearchItemControl(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Copies the label text into the input layout's hint only when the label is non-empty, so an
	 * empty label leaves the existing hint as it is.
	 */
	public SearchItemControl(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		if (name.getText().length() > 0) {
			inputLayout.setHint(name.getText());
		}
	}

	@Override
	protected void findViews() {
		super.findViews();

		logo = findViewById(R.id.logo);
		constraintLayout = findViewById(ru.taltavia.faktura.multibank.R.id.container);
	}

	@Override
	public void setField(final Field field) {
		super.setField(field);
	}

	@Override
	public String getValue() {
		return item == null ? null : item.getId();
	}

	@Override
	public ComboboxAdapter.IItem getSelectItem() {
		return item;
	}

	/**
	 * Shows the item, then stores it through setValue, and returns this so calls can be chained; a
	 * null item clears both the text and the error.
	 */
	public SearchItemControl updateValue(final ComboboxAdapter.IItem iItem) {

		String errorText = null;
		if (iItem != null) {
			// Both checks are needed: a BankSelectItem under any other type takes the plain-text
			// branch and gets no logo.
			if (iItem instanceof BankSelectItem && "recent_search_bank_set".equals(type)) {
				value.setSingleLine(false);
				value.setText(iItem.getName());
				logo.setVisibility(View.VISIBLE);
				setLeftDrawable(ru.taltavia.faktura.multibank.R.drawable.ic_another_bank_empty,
						ru.taltavia.faktura.multibank.R.color.transparent_color);
				ImageWorker.loadBankLogo(null, logo, ((BankSelectItem) iItem).getIcon(),
						ru.taltavia.faktura.multibank.R.drawable.ic_another_bank);
				// Puts a marker object on the text view once; a tag that is already set is kept.
				if (value.getTag() == null) {
					value.setTag(new Object());
				}
			} else {
				// Records the text before replacing it, which is what isValueChanged compares
				// against; the bank branch never updates this.
				valueOld = value.getText().toString();
				value.setText(iItem.getName());
				if (iItem instanceof ComboboxAdapter.FormHintItem) {
					errorText = ((ComboboxAdapter.FormHintItem) iItem).getFormHint();
				}
				// Passing null clears an earlier error, so an item without a hint removes a
				// previous hint.
				inputLayout.setError(errorText);
			}
		} else {
			value.setText(null);
			hideError();
		}

		setValue(iItem);
		return this;
	}

	@Override
	public boolean isValueChanged() {
		// False until the plain-text branch of updateValue has run once; after that, true whenever
		// the shown text differs from the text before the last such update.
		return valueOld != null && !valueOld.equals(value.getText().toString());
	}

	/**
	 * Сохранить значение и отослать событие.
	 */
	private void setValue(final ComboboxAdapter.IItem item) {
		// The old id is read before the item is replaced, so the check below compares old and new.
		final String oldValue = getValue();
		this.item = item;
		hideError();
		// Notifies when StringUtils.compare does not match the two ids, and also whenever an
		// open-search listener is set; liveValue gets the item's toString only for a non-null
		// item.
		if (!StringUtils.compare(oldValue, getValue()) || openSearchListener != null) {
			callMethodToPass();
			if (item != null) {
				liveValue.setValue(item.toString());
			}
		}
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setOpenSearchListener(final OpenSearchListener openSearchListener) {
		this.openSearchListener = openSearchListener;
	}

	@Override
	public void onClick(final View v) {
		if (openSearchListener != null) {
			openSearchListener.onClick(getLabel(), getId());

		} else {
			// The hint button's tag, if it has one, supplies the hint text passed to the search
			// screen.
			String hint = this.hintBtn != null && this.hintBtn.getTag() != null ?
					this.hintBtn.getTag().toString() : null;

			Fragment fragment = SearchItemFragment.newInstance(type, getLabel(), hint);
			// The control's view id is used as the request code, so the result can be routed back
			// to this control.
			fragment.setTargetFragment(this.fragment, getId());
			this.fragment.innerClick(fragment);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable parcelable = getViewSuperState();
		final ItemSavedState savedState = new ItemSavedState(parcelable);
		savedState.item = this.item;
		return savedState;
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable state) {
		if (!(state instanceof ItemSavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		final ItemSavedState savedState = (ItemSavedState) state;

		// Restoring goes through updateValue, so it also runs setValue again and may send change
		// events.
		updateValue(savedState.item);
		super.onRestoreInstanceState(savedState.getSuperState());
	}

	@Override
	protected int getLayout() {
		return ru.taltavia.faktura.multibank.R.layout.form_clickable_text;
	}

	public void deleteTopPadding() {

		// The cast requires the container's layout params to be RelativeLayout params; otherwise a
		// ClassCastException is thrown.
		RelativeLayout.LayoutParams layoutParams =
				(RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
		layoutParams.topMargin = 0;

		constraintLayout.setLayoutParams(layoutParams);
	}

	public interface OpenSearchListener {
		void onClick(String fieldValue, int id);
	}

	public static class ItemSavedState extends BaseSavedState {
		public static final Parcelable.Creator<ItemSavedState> CREATOR =
				new Parcelable.Creator<ItemSavedState>() {
					@Override
					public ItemSavedState createFromParcel(final Parcel source) {
						return new ItemSavedState(source);
					}

					@Override
					public ItemSavedState[] newArray(final int size) {
						return new ItemSavedState[size];
					}
				};
		private ComboboxAdapter.IItem item;

		ItemSavedState(final Parcelable superState) {
			super(superState);
		}

		private ItemSavedState(final Parcel source) {
			super(source);
			// Reads with BankSelectItem's class loader, which must be able to load whatever
			// concrete item was written.
			this.item = source.readParcelable(BankSelectItem.class.getClassLoader());
		}

		@Override
		public void writeToParcel(final Parcel out, final int flags) {
			super.writeToParcel(out, flags);
			out.writeParcelable(this.item, flags);
		}
	}
}
