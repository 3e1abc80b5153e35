/*
 * Starts the add-payment-method screen under Robolectric and checks its view binding: every View
 * field is set after setup, every one is null after the unbinder runs, and a second unbind throws
 * IllegalStateException.
 */
package com.galnevel.localwine.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddNewPaymentMethodTest {

    /**
     * Collects by reflection the fields declared on AddNewPaymentMethod whose type is View or a
     * subclass of it.
     */
    private static List<Field> viewFields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : AddNewPaymentMethod.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                fields.add(field);
            }
        }
        return fields;
    }

    @Test
    public void formBindsAllItsFieldsAndUnbindsThemOnce() throws Exception {
        AddNewPaymentMethod form = Robolectric.buildActivity(AddNewPaymentMethod.class).setup().get();

        // The count pins the reflection scan, so adding or removing a view field on the screen
        // means updating this number with it.
        assertEquals(26, viewFields().size());
        for (Field field : viewFields()) {
            assertNotNull(field.getName(), field.get(form));
        }

        form.unbinder.unbind();

        for (Field field : viewFields()) {
            assertNull(field.getName(), field.get(form));
        }
        assertThrows(IllegalStateException.class, form.unbinder::unbind);
    }
}
