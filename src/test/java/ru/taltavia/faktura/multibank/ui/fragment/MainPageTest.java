/*
 * Robolectric tests of the main page that follows sign-in. Each test builds a fresh AppRun, signs
 * in to get MainPageFragment, then reads the views it rendered. The first reads the finances
 * list's text for account names and a card row. The second scrolls the product list one position
 * at a time, checking that products sit side by side and that the page's top-level blocks stack
 * downward. The third taps the first product and follows its details, its statement list and the
 * requisites screen. Expected strings carry the " | " separators that the collected texts are
 * compared with.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.AppRun.boundTexts;
import static ru.taltavia.faktura.multibank.AppRun.listTexts;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ru.taltavia.faktura.multibank.AppRun;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @Test
    public void theMainPageShowsTheClientsAccountsWithTheirBalances() throws Exception {
        AppRun app = new AppRun();
        MainPageFragment page = app.signInToMainPage();
        String finances = listTexts(page.requireView().findViewById(R.id.finances_list));
        // Each assertion's message is the whole collected text, so a failure shows what the list
        // actually held.
        assertTrue(finances, finances.contains("Текущий счёт") && finances.contains("Валютный счёт"));
        assertTrue(finances, finances.contains("Дебетовая карта | 125 000,5 ₽ | •• 4321"));
    }

    @Test
    public void theMainPageLaysOutEveryProductAndItsBlocksOneUnderAnother() {
        AppRun app = new AppRun();
        View page = app.signInToMainPage().requireView();
        RecyclerView list = page.findViewById(R.id.finances_list);
        List<String> products = new ArrayList<>();
        // The count includes the overflow tile, so the loop visits it too. Only laid-out positions
        // return a view, which is why each lookup is preceded by a scroll.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The products stand side by side; the list scrolls to each in turn.
            list.scrollToPosition(i);
            // Idling lets the RecyclerView lay out after the scroll. Without it
            // findViewByPosition(i) can return null and the height check throws.
            app.idle();
            View product = list.getLayoutManager().findViewByPosition(i);
            // next is null when position i+1 is not laid out yet, and the side-by-side assertion
            // allows that.
            View next = list.getLayoutManager().findViewByPosition(i + 1);
            assertTrue("product " + i + " shown", product.getHeight() > 0 && product.getRight() > product.getLeft());
            // The next product's left edge must be at or past this product's right edge, so
            // products never overlap horizontally.
            assertTrue("products side by side", next == null || next.getLeft() >= product.getRight());
            TextView name = product.findViewById(R.id.productName);
            // The sixth place is the tile of the products that don't fit.
            products.add(name == null ? AppRun.shownTexts(product) : name.getText().toString());
        }
        assertEquals(Arrays.asList("Текущий счёт", "Дебетовая карта", "Валютный счёт", "Карта в долларах", "Накопительный счёт", "Ещё | "), products);
        // bottom is the lower edge of the previous block in window coordinates and starts at 0, so
        // the toolbar passes. For example, a toolbar at y 0 with height 56 sets bottom to 56, and
        // finances_list must then start at 56 or lower.
        int bottom = 0;
        for (int id : new int[]{R.id.toolbar, R.id.finances_list, R.id.transfers_and_payments_grid,
                R.id.constr_history_main_page, R.id.offers}) {
            int[] at = new int[2];
            page.findViewById(id).getLocationInWindow(at);
            assertTrue(page.getResources().getResourceEntryName(id) + " under the block before it", at[1] >= bottom);
            bottom = at[1] + page.findViewById(id).getHeight();
        }
    }

    @Test
    public void tappingAnAccountOpensItsDetailsStatementAndRequisites() {
        AppRun app = new AppRun();
        RecyclerView list = app.signInToMainPage().requireView().findViewById(R.id.finances_list);
        // Child 0 is the first laid-out product, the one the previous test lists first.
        list.getChildAt(0).performClick();
        AccountDetailFragment details = app.waitFor(AccountDetailFragment.class);
        String shown = boundTexts(details.requireView());
        assertTrue(shown, shown.startsWith("Текущий счёт | 125 000,5 ₽ | "));
        // The statement fragment opens with the details. The wait lasts until its request list
        // empties, so the adapter is read only after its loads are done.
        PfmProductOperationsFragment history = app.waitFor(PfmProductOperationsFragment.class);
        app.waitUntil("the account's statement", () -> history.getRequestList().isEmpty());
        Adapter operations = ((ListView) history.requireView().findViewById(R.id.content)).getAdapter();
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < operations.getCount(); i++) {
            // Each adapter item is a Map. Date rows carry no "title" and so add null, which gives
            // the alternating pattern expected below.
            titles.add(((Map<?, ?>) operations.getItem(i)).get("title"));
        }
        // Newest first, each under its date's row.
        assertEquals(Arrays.asList(null, "Оплата услуг ЖКХ", null, "Оплата мобильной связи", null, "Кафе «Ромашка»",
                null, "Супермаркет", null, "Заработная плата"), titles);

        // The requisites are reached from the details screen by the text of the item that opens
        // them.
        app.clickText("Реквизиты счёта");
        AccountPropsFragment props = app.waitFor(AccountPropsFragment.class);
        String requisites = boundTexts(props.requireView());
        assertTrue(requisites, requisites.contains("Номер счёта | 40817810000000001001 | Валюта счёта | RUB"));
        assertTrue(requisites, requisites.contains("БИК | 049999001 | Корр. счёт | 30101810000000000001"));
    }
}
