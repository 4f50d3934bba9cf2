/*
 * Each constant ties an icon, a label and a click id together. The chat shows options through
 * getData, a click reports the id, and getByIdForClick maps it back to the constant, so the ids
 * must stay distinct.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel;

/**
 * The properties a service can be searched by in the chat; the bank settings list them by these
 * names. EMPTY stands for no property.
 */
public enum ChatOptions {
    /**
     * Ids run from 1 to 5 and EMPTY alone has 0, so each id finds exactly one constant.
     */
    INN(R.drawable.ic_document, R.string.account_props_inn, 1),
    BIC(R.drawable.ic_inside_bank, R.string.account_props_bic, 2),
    ACC_NUMBER(R.drawable.ic_transfer_by_acc, R.string.account_props_number, 3),
    ADDRESS(R.drawable.ic_payment_search_on_address, R.string.services_on_address, 4),
    QR(R.drawable.ic_payment_qr, R.string.payment_services_prop_qr, 5),
    EMPTY(0, R.string.empty, 0);

    private final int logoId;
    private final int nameId;
    private final int idForClick;
    /**
     * Cached on the constant itself, so one model is shared by every caller in the process.
     */
    private SimpleImgAndTextRecourseModel data;

    ChatOptions(int logoId, int nameId, int idForClick) {
        this.logoId = logoId;
        this.nameId = nameId;
        this.idForClick = idForClick;
    }

    /**
     * Built on first use: its name is read from the resources, which are not there while the enum
     * class loads.
     */
    public SimpleImgAndTextRecourseModel getData() {
        if (data == null) {
            data = new SimpleImgAndTextRecourseModel(logoId, nameId, idForClick);
        }
        return data;
    }

    public static ChatOptions getByIdForClick(int idForClick) {
        for (ChatOptions option : values()) {
            if (option.idForClick == idForClick) {
                return option;
            }
        }
        // An unknown id, such as 7, gives EMPTY rather than null, so callers need no null check.
        return EMPTY;
    }

    /**
     * The options named in the settings, in the order of this enum; unknown names are skipped.
     */
    public static ArrayList<ChatOptions> fromSettings(List<String> names) {
        ArrayList<ChatOptions> options = new ArrayList<>();
        if (names == null) {
            return options;
        }
        for (ChatOptions option : values()) {
            // EMPTY is left out even if the settings name it; order follows the enum, so the names
            // QR and INN, in that order, give INN then QR.
            if (option != EMPTY && names.contains(option.name())) {
                options.add(option);
            }
        }
        return options;
    }
}
