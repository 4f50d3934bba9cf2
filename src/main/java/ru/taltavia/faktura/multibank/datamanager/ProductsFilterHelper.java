/*
 * Filters product lists for display and answers questions about cards that share a limit within an
 * already filtered list. Each instance keeps its hiddenMode and the result flag of its last
 * getVisibleProducts call. hasHiddenProducts is therefore meaningful only after that call and
 * reflects only it. The static helpers find a card's limit through its account and compare list
 * entries against that limit's card list, so they need the cards to be the same objects or equal.
 */
package ru.taltavia.faktura.multibank.datamanager;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Limit;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;

/**
 * Chooses which products a list shows. Products the user has hidden are left out unless
 * hiddenMode is 1 (everything shown); closed ones are shown only when asked for.
 */
public class ProductsFilterHelper<T> {

    private final int hiddenMode;
    /**
     * Reset at the start of each getVisibleProducts call, including one made with a null list.
     */
    private boolean hasHiddenProducts;

    public ProductsFilterHelper(int hiddenMode) {
        this.hiddenMode = hiddenMode;
    }

    /**
     * closedCheckbox is the objects-filter checkbox that asks to show closed products of this kind.
     */
    public List<T> getVisibleProducts(List<T> products, int closedCheckbox) {
        // Delegates with the checkbox's current value.
        return getVisibleProducts(products, ObjectsFilterDialog.getValueOfCheckbox(closedCheckbox));
    }

    /**
     * Null for a null list; otherwise the visible products in their order. Remembers whether any
     * product was left out for being hidden.
     */
    public List<T> getVisibleProducts(List<T> products, boolean showClosed) {
        hasHiddenProducts = false;
        if (products == null) {
            return null;
        }
        List<T> result = new ArrayList<>(products.size());
        for (T item : products) {
            // Items that are not Products always pass.
            if (item instanceof Product) {
                Product product = (Product) item;
                // Closed is tested first, so a closed hidden product dropped here does not set
                // hasHiddenProducts. Example: showClosed false, hiddenMode 0 and [open, open
                // hidden, closed hidden] give [open], with the flag set by the second item only.
                if (product.isClose() && !showClosed) {
                    continue;
                }
                if (product.isHidden() && hiddenMode != 1) {
                    hasHiddenProducts = true;
                    continue;
                }
            }
            result.add(item);
        }
        return result;
    }

    public boolean hasHiddenProducts() {
        return hasHiddenProducts;
    }

    /**
     * A card is listed unless it is hidden and hidden cards are not asked for; dontFilter lists
     * every card.
     */
    public boolean isShowCard(Card card, boolean showHiddenCards, boolean dontFilter) {
        // Any one of the four conditions shows the card, so dontFilter or hiddenMode 1 overrides
        // the card's own hidden state.
        return dontFilter || hiddenMode == 1 || showHiddenCards || !card.isHidden();
    }

    /**
     * How many cards of the card's limit the list holds: all of them with countNext, otherwise
     * only those up to the card itself.
     */
    public static int getVisibleCardCountInLimit(List<? extends Product> accountsAndCards, Card card, boolean countNext) {
        // findLimit returns only a limit whose card list is non-null and holds the card, so
        // limit.getCards() is safe below.
        Limit limit = findLimit(card);
        if (accountsAndCards == null || limit == null) {
            return 0;
        }
        int count = 0;
        for (Product product : accountsAndCards) {
            if (product instanceof Card && limit.getCards().contains(product)) {
                count++;
            }
            // Checked after counting, so the card itself is included. Example: in [account, c1,
            // other, c3] with c1 and c3 in the limit, c1 gives 1 and c3 gives 2; with countNext
            // both give 2. A card absent from the list counts the whole list.
            if (!countNext && product == card) {
                break;
            }
        }
        return count;
    }

    /**
     * Whether one of the depth rows before the card holds a card of the same limit.
     */
    public static boolean hasPreviousInLimit(List<? extends Product> accountsAndCards, Card card, int depth) {
        Limit limit = findLimit(card);
        // indexOf matches by equals and takes the first occurrence.
        int index = accountsAndCards == null ? -1 : accountsAndCards.indexOf(card);
        if (limit == null || index < 0) {
            return false;
        }
        // Looks back at most depth rows and stops at the start of the list. Index 5 with depth 2
        // checks rows 4 and 3, and depth 0 checks none.
        for (int i = index - 1; i >= 0 && i >= index - depth; i--) {
            Product product = accountsAndCards.get(i);
            if (product instanceof Card && limit.getCards().contains(product)) {
                return true;
            }
        }
        return false;
    }

    private static Limit findLimit(Card card) {
        // A card without an account, or an account without limits, has no limit. Otherwise the
        // first limit containing the card wins.
        Account account = card == null ? null : card.getAccount();
        if (account == null || account.getLimits() == null) {
            return null;
        }
        for (Limit limit : account.getLimits()) {
            if (limit.getCards() != null && limit.getCards().contains(card)) {
                return limit;
            }
        }
        return null;
    }
}
