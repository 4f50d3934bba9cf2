/*
 * Shows the detail of a card-issue application: setDocViewData builds a title and property rows
 * from the document plus an optional CardIssueDocView taken from the bundle, fills the status
 * view, then reveals the content. The same view object is written back under the same key on save,
 * so it survives recreation.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CardIssueDocView;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDoc;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class CardIssueDocFragment extends AbstractDocFragment {

  protected CardIssueDocView mDocView;

  public static Fragment newInstance(FreeDoc document) {
    CardIssueDocFragment fragment = new CardIssueDocFragment();
    Bundle args = new Bundle();
    args.putParcelable("arg_doc_for_fragment_key", document);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void setDocViewData(Bundle data) {
    // With a null bundle or no parcel under the key, mDocView is null and only the title and
    // product name rows are shown.
    mDocView = data == null ? null : (CardIssueDocView) data.getParcelable("saved_bundle_data");

    // set props

    propsHelper.addTitle(
        getString(
            R.string.application_for_product,
            StringUtils.generateHint(
                getDocument().getNumber(), getDocument().getDate(), true)));
    propsHelper.addPropsView(R.string.detail_card, getDocument().getProductName());
    if (mDocView != null) {
      propsHelper.addPropsView(R.string.in_the_bank, mDocView.getBank());
      StateView view =
          (StateView) viewState.getContent().findViewById(R.id.state);
      view.setStates(getDocument(), mDocView.getStates(), getActivity());
    }

    viewState.setContentShow();
  }

  @Override
  public DialogFragment createSendPrintedFormDialog() {
    // The document kind is mapped by enum name onto Document.DocKind, and the class's simple name
    // is passed along with the document id.
    return SendPrintedFormByEmailDialog.newInstance(
        Document.DocKind.getKind(getDocument().getKind().name()),
        getDocument().getId(),
        getClass().getSimpleName());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the key that setDocViewData reads, so the view data is restored after recreation.
    outState.putParcelable("saved_bundle_data", mDocView);
  }

  @Override
  public void onScreenView() {
    super.onScreenView();
    Analytics.onScreenView("screen_card_issue_doc_detail", null);
  }
}
