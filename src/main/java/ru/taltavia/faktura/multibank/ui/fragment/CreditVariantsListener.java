/*
 * Callbacks that a list of credit variants sends its user actions to: opening a variant's details,
 * taking the credit, asking for a higher limit, or cancelling a request by its id.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO;

/**
 * The actions on a credit decision in the list of credit variants.
 */
public interface CreditVariantsListener {

    void showDetail(CreditApplicationVariantTO creditApplicationVariantTO, int position);

    void takeCredit(String id, String variantId, String period, boolean isMainVariant,
                    CreditApplicationVariantTO creditApplicationVariantTO, boolean isCard,
                    boolean isRequestTypeIncreaseLimit);

    void increaseLimit(String applicationId, String variantId, boolean isMainVariant, int requestType);

    void cancelRequest(String id);
}
