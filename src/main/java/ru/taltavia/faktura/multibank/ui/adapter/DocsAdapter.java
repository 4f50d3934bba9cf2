/*
 * Lists bank documents in an endless RecyclerView adapter, with data rows drawn by FreeDocHolder
 * and all other view types left to EndlessAdapter. bind tags each row with its document and the
 * nested parent panel with the parent document, and onClick reads that tag and dispatches on the
 * document kind to the matching ClickListener method. Row colors, background, bold title, state
 * and parent-document panel are all derived from the Document accessors.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AccountDoc;
import ru.taltavia.faktura.multibank.model.CardReissueDoc;
import ru.taltavia.faktura.multibank.model.DepositDoc;
import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentDoc;
import ru.taltavia.faktura.multibank.model.VCardIssueDoc;
import ru.taltavia.faktura.multibank.model.freedoc.CardIssueDoc;
import ru.taltavia.faktura.multibank.model.freedoc.CardLockDoc;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDoc;
import ru.taltavia.faktura.multibank.ui.ColoredText;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * TYPE_DATA, inflater and dataList used below come from EndlessAdapter.
 */
public class DocsAdapter extends EndlessAdapter<Document> implements View.OnClickListener {

    /**
     * Интерфейс для поддержки кликов по документам
     */
    public interface ClickListener {
        void onFreeDocClick(FreeDoc document);

        void onDepositDocClick(DepositDoc document);

        void onLoanRepaymentDocClick(LoanEarlyRepaymentDoc document);

        void onAccountDocClick(AccountDoc document);

        void onCardReissueDocClick(CardReissueDoc document);

        void onVCardIssueDocClick(VCardIssueDoc document);

        void onCardLockDocClick(CardLockDoc document);

        void onCardIssueDocClick(CardIssueDoc document);

        Context getContext();
    }

    /**
     * The listener receives the typed document click callbacks; it must be non-null because the
     * constructor reads its context.
     */
    private ClickListener listener;
    /**
     * Passed to FreeDocHolder.bind on every data row.
     */
    private ImageWorker imageWorker;

    /**
     * The listener's context is obtained before super is called, so a null listener fails here.
     */
    public DocsAdapter(ClickListener listener, List<Document> documents) {
        super(listener.getContext(), documents);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only data rows are created here; other view types come from the base adapter.
        if (viewType == TYPE_DATA) {
            FreeDocHolder holder = FreeDocHolder.createHolder(inflater, parent);
            holder.itemView.setOnClickListener(this);
            // The parent-document panel gets its own handler so a tap on it reports the parent
            // document (its tag) instead of the row's document.
            holder.itemView.findViewById(R.id.parent_doc).setOnClickListener(this);
            return holder;
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Rows of other view types are not bound here.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_DATA) {
            ((FreeDocHolder) viewHolder).bind(dataList.get(position), imageWorker);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is either the row's document or, for the parent panel, its parent FreeDoc; both
        // are set in bind.
        Document document = (Document) v.getTag();

        // Each kind is cast to a specific document class, so the object's class must match its
        // kind; open and close variants share one callback.
        switch (document.getKind()) {
            case FREE_DOC:
                listener.onFreeDocClick((FreeDoc) document);
                break;
            case DEPOSIT_OPEN:
            case DEPOSIT_CLOSE:
                listener.onDepositDocClick((DepositDoc) document);
                break;
            case LOAN_EARLY_REPAY:
                listener.onLoanRepaymentDocClick((LoanEarlyRepaymentDoc) document);
                break;
            case ACCOUNT_OPEN:
            case ACCOUNT_CLOSE:
                listener.onAccountDocClick((AccountDoc) document);
                break;
            case CARD_REISSUE:
                listener.onCardReissueDocClick((CardReissueDoc) document);
                break;
            case VCARD_ISSUE:
                listener.onVCardIssueDocClick((VCardIssueDoc) document);
                break;
            case CARD_LOCK:
            case CARD_UNLOCK:
                listener.onCardLockDocClick((CardLockDoc) document);
                break;
            case CARD_ISSUE:
                listener.onCardIssueDocClick((CardIssueDoc) document);
                break;
            // Kinds not listed here are ignored.
            default:
                break;
        }
    }

    /**
     * Holder for one document row, including the optional nested parent-document panel.
     */
    public static class FreeDocHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View answered;
        StateView state;
        TextView date;
        TextView title;
        TextView limitDays;
        View parentDoc;
        View urgent;
        View attach;

        TextView parentDate;
        TextView parentTitle;
        View parentUrgent;
        View parentAttach;

        public static FreeDocHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
            return new FreeDocHolder(inflater.inflate(R.layout.item_free_doc, parent, false));
        }

        private FreeDocHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            answered = view.findViewById(R.id.answered);
            parentDoc = view.findViewById(R.id.parent_doc);
            date = view.findViewById(R.id.date);
            title = view.findViewById(R.id.title);
            limitDays = view.findViewById(R.id.limit_days);
            parentDate = view.findViewById(R.id.parent_date);
            parentTitle = view.findViewById(R.id.parent_title);
            urgent = view.findViewById(R.id.urgent);
            attach = view.findViewById(R.id.attach);
            parentUrgent = view.findViewById(R.id.parent_urgent);
            parentAttach = view.findViewById(R.id.parent_attach);
            state = view.findViewById(R.id.state);
        }

        /**
         * Fills every view on each bind, so recycled rows carry nothing over from their previous
         * document except the remaining-days text color when the new document has none.
         */
        public void bind(Document document, ImageWorker imageWorker) {
            itemView.setTag(document);

            int textColor;
            int backgroundRes;
            // The image view is shown only for documents that have an image in the list, and
            // loaded by the document's image id.
            if (document.hasImageInList()) {
                image.setVisibility(View.VISIBLE);
                // When no worker is passed, a free-doc cache sized by Metrics.DSF_IMG_SIZE is
                // created for this call.
                if (imageWorker == null) {
                    imageWorker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE);
                }
                imageWorker.loadImage(document.getImageId(), image);
            } else {
                image.setVisibility(View.GONE);
            }

            // Inactive documents get a lighter accent text color and a different bordered
            // background; active ones get the primary text color.
            if (document.isNotActive()) {
                textColor = UiUtils.LIGHT_ACCENT_TEXT;
                backgroundRes = R.drawable.selectable_account_border_bg;
            } else {
                textColor = UiUtils.PRIMARY_TEXT;
                backgroundRes = R.drawable.selectable_border_bg;
            }

            UiUtils.setBackgroundResource(itemView, backgroundRes);

            // A null result clears the remaining-days text; otherwise both the text and its color
            // come from the ColoredText.
            ColoredText formattedRemainDays = document.getFormattedRemainDays(false);
            if (formattedRemainDays == null) {
                limitDays.setText(null);
            } else {
                limitDays.setText(formattedRemainDays.getText());
                limitDays.setTextColor(formattedRemainDays.getColor());
            }

            title.setTextColor(textColor);
            // Unread documents show their title in bold.
            title.setTypeface(null, document.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
            date.setTextColor(textColor);
            date.setText(document.getDate());

            title.setText(document.getListName(itemView.getContext()));

            urgent.setVisibility(document.isUrgent() ? View.VISIBLE : View.GONE);
            attach.setVisibility(document.hasAttach() ? View.VISIBLE : View.GONE);

            // Documents from the bank show neither the state view nor the answered marker; the
            // user's own documents show both.
            if (document.fromBank()) {
                state.setVisibility(View.GONE);
            } else {
                state.setState(document.getState());
                state.setVisibility(View.VISIBLE);
            }
            answered.setVisibility(document.fromBank() ? View.GONE : View.VISIBLE);

            // A parent document fills a compact panel with its date, name, urgent and attachment
            // markers; without one the panel is hidden.
            FreeDoc parent = document.getParentDoc();
            if (parent != null) {
                parentDoc.setVisibility(View.VISIBLE);
                parentDate.setText(parent.getDate());
                parentTitle.setText(parent.getListName(itemView.getContext()));
                // onClick reads this tag when the panel is tapped, so it dispatches on the
                // parent's kind.
                parentDoc.setTag(parent);
                parentUrgent.setVisibility(parent.isUrgent() ? View.VISIBLE : View.GONE);
                parentAttach.setVisibility(parent.hasAttach() ? View.VISIBLE : View.GONE);
            } else {
                parentDoc.setVisibility(View.GONE);
            }
        }
    }
}
