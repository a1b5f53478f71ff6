/*
 * Checks MainActivity. The first test starts on the home screen, follows the settings menu item
 * through the nav controller and reads each screen's text. The second checks which permissions are
 * requested at launch and that answering the request refreshes the static flags.
 */
package com.brilatra.imagetotextocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndMenuOpensSetting() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("This is home fragment", ((TextView) activity.findViewById(R.id.text_home)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.nav_setting);
        // Navigation commits its fragment transaction on the main looper, so the looper must be
        // idled before the settings view exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This is Setting fragment", ((TextView) activity.findViewById(R.id.text_setting)).getText().toString());
    }

    @Test
    public void asksForCameraUntilGranted() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertFalse(MainActivity.permition);
        // Storage counts as granted without being asked for, as on API 29 or later, so the request
        // holds camera alone.
        assertTrue(MainActivity.permitionst);
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The grant is applied to the application first, because the activity re-reads
        // checkSelfPermission rather than the result array passed in next.
        shadowOf(activity.getApplication()).grantPermissions(camera);
        activity.onRequestPermissionsResult(1, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(MainActivity.permition);
    }
}
