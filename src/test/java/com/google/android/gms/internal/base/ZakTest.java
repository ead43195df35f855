/*
 * Checks that zak holds at most ten drawables and, when full, drops the one read least recently
 * rather than the one put first.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZakTest {

    @Test
    public void keepsTenDrawablesAndDropsTheLeastRecentlyUsed() {
        zak cache = new zak();
        for (int key = 0; key < 10; key++) {
            cache.put(key, new ColorDrawable());
        }
        // This read makes key 0 recent, so key 1 is the oldest when the eleventh put evicts.
        cache.get(0);
        cache.put(10, new ColorDrawable());

        assertEquals(10, cache.size());
        assertNull(cache.get(1));
        assertNotNull(cache.get(0));
        assertNotNull(cache.get(10));
    }
}
