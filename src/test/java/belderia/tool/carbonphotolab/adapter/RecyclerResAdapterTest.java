/*
 * Checks when RecyclerResAdapter shows the lock badge on a bound item, based on the list type, the
 * position and the purchaseIs and rateIs prefs. locked builds an adapter over six placeholder
 * icons, binds one holder at the given position and reports whether img_lock is visible.
 */
package belderia.tool.carbonphotolab.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belderia.tool.carbonphotolab.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecyclerResAdapterTest {

    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);

    boolean locked(String listType, int position) {
        int[] icons = new int[6];
        java.util.Arrays.fill(icons, R.drawable.no_image);
        RecyclerResAdapter adapter = new RecyclerResAdapter(context, icons, listType, prefs);
        RecyclerResAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.img_lock.getVisibility() == View.VISIBLE;
    }

    @Test
    public void lockBadgesFollowTheListTypeAndPrefs() {
        // With no prefs set, color items stay unlocked, splash locks position 5 but not 4, and
        // city locks position 5.
        assertFalse(locked("color", 5));
        assertFalse(locked("splash", 4));
        assertTrue(locked("splash", 5));
        assertTrue(locked("city", 5));

        prefs.edit().putString("purchaseIs", "yes").commit();
        // purchaseIs unlocks city but leaves splash position 5 locked.
        assertTrue(locked("splash", 5));
        assertFalse(locked("city", 5));

        // clear drops purchaseIs first, so only rateIs can account for the unlocks below.
        prefs.edit().clear().putString("rateIs", "yes").commit();
        assertFalse(locked("splash", 5));
        // rateIs alone unlocks splash and nature at position 5.
        assertFalse(locked("nature", 5));
    }
}
