/*
 * Checks, under Robolectric, that each layout XML in the module's layout folder inflates against
 * the app theme, and that a fixed set of numeric resource ids resolves to the resource types
 * listed beside them. The first test records every failure and asserts once at the end, so one run
 * names all broken layouts.
 */
package com.nornenix.privateclouds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates with the app theme, custom views included. */
    @Test
    public void everyLayoutInflates() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        // The relative path is resolved against the test's working directory, which must be the
        // module folder; list returns null if that folder is absent.
        String[] files = new File("src/main/res/layout").list();
        for (String file : files) {
            // The R.layout field name is the file name without its extension, e.g.
            // activity_main.xml gives activity_main.
            String name = file.replace(".xml", "");
            try {
                // A FrameLayout parent lets the root's layout params resolve, while attachToRoot
                // false keeps the view out of it.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (Exception | Error e) {
                // Inflation wraps view constructor errors, so the innermost cause is the one
                // reported.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** The ids that values/public.xml keeps fixed for the ap screens resolve to resources of their type. */
    @Test
    public void fixedIdsOfTheApScreensResolve() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // ids and types are parallel arrays: entry i of types is the type name expected for entry
        // i of ids, so both must keep the same length and order.
        int[] ids = {2130968652, 2130903059, 2130837748, 2130837750, 2130838010, 2130837883,
                2131689547, 2131689549, 2131296741, 2131296649, 2131296651, 2131296656, 2131296657};
        String[] types = {"layout", "mipmap", "drawable", "drawable", "drawable", "drawable",
                "color", "color", "string", "string", "string", "string", "string"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(types[i], res.getResourceTypeName(ids[i]));
        }
    }
}
