package ru.taltavia.faktura.multibank.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void bindingInflatesItsLayout() {
        AccountInfoEmptyBinding binding = AccountInfoEmptyBinding.inflate(inflater);
        TextView root = binding.getRoot();
        assertNotNull(root);
    }
}
