/*
 * Two linked comboboxes pick a city and then a department in that city, and the department's id is
 * the control's value. Choosing a city calls back into methodToPass, which empties the department
 * list and asks a GetDepartments host fragment to load that city's departments. The host then
 * fills them in with setDepartments. Default and fake server values join the city and department
 * ids with '#'.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Контрол для выбора отделения, с выбранным городом.
 */
public class SelectDepartmentControl extends ValidateControl implements Callable, SearchItemFragment.Host {

	private SearchByItemsControl city;
	private SearchByItemsControl department;

	public SelectDepartmentControl(final Context context) {
		super(context);
	}

	public SelectDepartmentControl(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectDepartmentControl(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void findViews() {
		// Only looks up the two inner controls and does not call super.findViews.
		city = findViewById(R.id.city);
		department = findViewById(R.id.department);
	}

	@Override
	public void setField(final Field field) {
		// общее поведение
		super.setField(field);

		// inner field
		final Field innerField = Field.newCombobox(R.string.city, field.getValues(), null, field.getValidators());
		// The city combobox takes its options and validators from the outer field and reports
		// changes back to this control; the department combobox shares the validators but starts
		// empty.
		city.setField(innerField);
		city.setCallable(this);
		final Field innerFieldDepartment = Field.newCombobox(R.string.department, null, null, field.getValidators());
		department.setField(innerFieldDepartment);
	}

	@Override
	public ValidateControl setFragment(final DataDroidFragment fragment) {
		this.fragment = fragment;
		city.setFragment(fragment);
		department.setFragment(fragment);
		return this;
	}

	public void setDepartments(final ArrayList<? extends ComboboxAdapter.IItem> rows) {
		department.setItems(rows);
	}

	// /////////////////////////////////////////////////////////////////
	// IValue

	@Override
	public String getValue() {
		return department.getValue();
	}

	@Override
	public void setDefValue(final String defValue) {
		// For example, "12#7" sets city 12 and department 7, "12" sets only the city, and null or
		// empty clears both.
		final String[] split = TextUtils.isEmpty(defValue) ? null : defValue.split("#");
		city.setDefValue(split != null && split.length > 0 ? split[0] : null);
		department.setDefValue(split != null && split.length > 1 ? split[1] : null);
	}

	@Override
	protected String getFakeServerValue() {
		return city.getValue() + "#" + department.getValue();
	}

	// /////////////////////////////////////////////////////////////////
	// IValidate

	@Override
	public boolean validate() {
		// Short-circuits, so the department is not validated while the city is invalid.
		return city.validate()
				&& department.validate();
	}

	// /////////////////////////////////////////////////////////////////
	// Callable

	@Override
	public void methodToPass() {
		// Clearing happens first, so the previous city's departments are dropped even when the new
		// city is invalid or no host can load departments.
		department.clear();
		// запрос отделения в текущем городе
		if (city.validate() && fragment instanceof GetDepartments) {
			((GetDepartments) fragment).cityChanged(city.getValue(), getId());
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.form_select_department;
	}

	@Override
	protected boolean isReadOnly() {
		return false;
	}

	@Override
	protected void setReadOnly(final boolean readOnly) {

	}

	/**
	 * Интерфейс для поставщиков логики контрола.
	 */
	public interface GetDepartments {

		void cityChanged(String cityId, int controlId);
	}

	@Override
	public View getChildById(final int id) {
		return UiUtils.getChildById(this, id);
	}
}
