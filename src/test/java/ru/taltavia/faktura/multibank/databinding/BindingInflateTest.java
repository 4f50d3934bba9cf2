/*
 * Checks that generated view bindings inflate under the app theme and fill their view fields. The
 * cases are a plain layout, one whose included layout gets its own binding object, a merge layout
 * that needs a parent, and layouts using the app's own views and library views. Each test only
 * asserts non-null fields, so a binding that inflates but leaves a bound view unset fails here.
 */
package ru.taltavia.faktura.multibank.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.taltavia.faktura.multibank.R;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * Inflating through the app theme gives library views the theme attributes they read, which
     * the bare application context may lack.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void bindingInflatesItsLayout() {
        assertNotNull(AccountInfoEmptyBinding.inflate(inflater).getRoot());
    }

    @Test
    public void includedLayoutIsBoundThroughItsOwnBinding() {
        PropsContainerBinding binding = PropsContainerBinding.inflate(inflater);
        assertNotNull(binding.propsLayout);
        assertNotNull(binding.titleLayout.getRoot());
    }

    @Test
    public void mergeLayoutBindsIntoItsParent() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A merge layout has no root of its own, so its binding takes the parent and reports it as
        // its root, which assertSame checks.
        FormSearchByPhoneBinding binding = FormSearchByPhoneBinding.inflate(inflater, parent);
        assertSame(parent, binding.getRoot());
        assertNotNull(binding.userName);
        assertNotNull(binding.progressInField);
    }

    @Test
    public void projectViewsAreBound() {
        BlockProductBinding binding = BlockProductBinding.inflate(inflater);
        assertNotNull(binding.mainSum);
        assertNotNull(binding.title);
        assertNotNull(binding.otherSum);
    }

    @Test
    public void libraryViewsInflateWithTheAppTheme() {
        DialogChooseEmailBinding binding = DialogChooseEmailBinding.inflate(inflater);
        assertNotNull(binding.otherEmailContainer);
        assertNotNull(binding.otherEmail);
        assertNotNull(CardProductBinding.inflate(inflater).getRoot());
    }
}
