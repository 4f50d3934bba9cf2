/*
 * A phone-number field that looks up the owner of a valid number and shows their name under it.
 * Each edit clears the previous name and errors. Once the masked value passes base validation, the
 * field shows a spinner, disables input and asks the host fragment to find the user. The fragment
 * answers through setRequestData, setRequestError or cancelRequest, and each of these enables
 * input again and hides the spinner. validate treats the field as valid only once a name is shown.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverViewRequestListener;
import ru.taltavia.faktura.multibank.util.Metrics;

/**
 * Контрол выбора контакта по номеру телефона
 * <p>
 * * @see TextboxControl
 */
public class SearchUserByPhoneControl extends MaskControl implements OverViewRequestListener.IView {

	private TextView userName;
	private ProgressBar progressBar;
	private String requestError;
	private boolean selfError;

	public SearchUserByPhoneControl(final Context context) {
		super(context);
	}

	public SearchUserByPhoneControl(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchUserByPhoneControl(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean isFocused() {
		return super.isChildrenFocused();
	}

	@Override
	protected void findViews() {
		super.findViews();

		userName = findViewById(R.id.user_name);
		progressBar = findViewById(R.id.progress_in_field);

		// In inverse mode the name label gains Metrics.EDGE_MARGIN on the left, and both the label
		// and the spinner gain Metrics.ITEM_INDENT at the bottom.
		if (inverse) {
			final int indent = Metrics.ITEM_INDENT;
			final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) userName.getLayoutParams();
			layoutParams.setMargins(layoutParams.leftMargin + Metrics.EDGE_MARGIN, layoutParams.topMargin,
					layoutParams.rightMargin, layoutParams.bottomMargin + indent);

			final ViewGroup.MarginLayoutParams layoutParamsProgress = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
			layoutParamsProgress.setMargins(layoutParamsProgress.leftMargin, layoutParamsProgress.topMargin,
					layoutParamsProgress.rightMargin, layoutParamsProgress.bottomMargin + indent);
		}
	}

	public String getUserName() {
		return userName.getText().toString();
	}

	@Override
	public boolean validate() {
		if (userName.getText().length() > 0) {
			final boolean hasFocus = value.hasFocus();
			hideError(hasFocus);
			return true;
		} else {
			// A visible spinner means a lookup is still pending, so validation fails without
			// showing any error.
			if (progressBar.getVisibility() != View.VISIBLE) {
				// A self error takes precedence over a request error, which takes precedence over
				// the base validator's message; the cast requires the fragment to implement
				// IFindUserListener.
				if (selfError) {
					((IFindUserListener) fragment).showSelfErrorDialog();
				} else if (!TextUtils.isEmpty(requestError)) {
					showError(requestError);
				} else {
					super.validate();
				}
			}
			return false;
		}
	}

	public void setSelfError() {
		selfError = true;
	}

	@Override
	public void cancelRequest() {
		setEnabled();
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void setRequestData(final String userName) {
		setEnabled();
		progressBar.setVisibility(View.GONE);
		// The number turns white next to the found name; onFocusChange switches it back to the
		// dark colour while the field is being edited.
		value.setTextColor(getContext().getResources().getColor(R.color.white));
		this.userName.setText(userName);
		this.userName.setVisibility(View.VISIBLE);
	}

	@Override
	public void setRequestError(final String error) {
		setEnabled();
		progressBar.setVisibility(View.GONE);
		requestError = error;
		showError(error);
	}

	@Override
	protected void onChangeEvent() {
		// сбрасываем проверку имени при изменении значения
		userName.setText(null);
		requestError = null;
		selfError = false;
		if (!value.hasFocus()) {
			value.setAlpha(1);
		}
		// The lookup starts only if the base mask validation passes and the fragment can perform
		// it; input stays disabled until one of the answer methods runs.
		if (super.validate() && fragment instanceof IFindUserListener) {
			progressBar.setVisibility(View.VISIBLE);
			((IFindUserListener) fragment).findUser(getValue());
			setDisabled();
		}
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
		if (hasFocus) {
			value.setTextColor(getContext().getResources().getColor(R.color.text_3D4047));
			// The name is hidden while editing, and on losing focus it is shown again only if one
			// was found.
			userName.setVisibility(View.GONE);
		} else {
			if (userName.getText().length() > 0) {
				value.setTextColor(getContext().getResources().getColor(R.color.white));
				userName.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.form_search_by_phone;
	}

	public interface IFindUserListener {

		void showSelfErrorDialog();

		void findUser(String phoneNumber);
	}
}
