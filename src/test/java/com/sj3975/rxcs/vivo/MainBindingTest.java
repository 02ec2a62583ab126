/*
 * Checks the view binding generated for the main layout: inflate binds each direct child of the
 * root through a public field, inflating into a parent attaches the root there, and bind reports a
 * missing view by its field name.
 */
package com.sj3975.rxcs.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sj3975.rxcs.vivo.databinding.MainBinding;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflateBindsEveryViewOfTheLayout() throws Exception {
        MainBinding binding = MainBinding.inflate(LayoutInflater.from(context));
        RelativeLayout root = binding.getRoot();
        Set<View> bound = new HashSet<View>();
        // getFields returns public fields only, so the root, reached through getRoot, is not in
        // this loop.
        for (Field field : MainBinding.class.getFields()) {
            View view = (View) field.get(binding);
            // The field name is the failure message, so a view bound from deeper in the tree names
            // itself.
            assertSame(field.getName(), root, view.getParent());
            bound.add(view);
        }
        // Every bound view is a child of the root, so equal counts mean every child of the root is
        // bound.
        assertEquals(root.getChildCount(), bound.size());
        assertEquals("Pay 28", binding.pay28.getText().toString());
    }

    @Test
    public void inflateAttachesToParentAndBindNamesAMissingView() {
        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true the inflated root becomes the parent's first child.
        MainBinding binding = MainBinding.inflate(LayoutInflater.from(context), parent, true);
        assertSame(binding.getRoot(), parent.getChildAt(0));

        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.main, null);
        // With bt_pay gone, bind has to fail on that view.
        root.removeView(root.findViewById(R.id.bt_pay));
        try {
            MainBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            // The message names the camelCase field btPay, not the resource name bt_pay.
            assertEquals("Missing required view with ID: btPay", e.getMessage());
        }
    }
}
