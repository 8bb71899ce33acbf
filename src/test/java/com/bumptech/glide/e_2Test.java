/*
 * Builds e_2 with the test application, a Registry supplier that counts its calls,
 * RequestOptions::new and null or empty values for the rest. The tests require a() to return the
 * same locked RequestOptions every time, and b() to return the same Registry while calling the
 * supplier only once.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class e_2Test {
    /**
     * A one-element array that the supplier lambda increments, so the test can count how many
     * registries were built.
     */
    private final int[] registriesMade = new int[1];
    private final e_2 context = new e_2(RuntimeEnvironment.getApplication(), null, () -> {
        registriesMade[0]++;
        return new Registry();
    }, null, RequestOptions::new, null, Collections.emptyList(), null, null);

    @Test
    public void defaultRequestOptionsAreMadeOnceAndLocked() {
        assertTrue(context.a().isLocked());
        // Calling twice and getting the identical object shows the options are built once and then
        // reused.
        assertSame(context.a(), context.a());
    }

    @Test
    public void registryIsMadeOnceByTheSupplier() {
        assertSame(context.b(), context.b());
        // Two b() calls and a single supplier call.
        assertEquals(1, registriesMade[0]);
    }
}
