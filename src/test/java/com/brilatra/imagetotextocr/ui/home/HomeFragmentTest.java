/*
 * Checks the home screen flow. Each entry point, button or label, launches the camera, gallery or
 * translation screen, and camera results and gallery picks are passed to CropImageActivity. The
 * crop result either opens translation with the cropped image or shows the error and stays on
 * home. Launches are read from the shadow's started-activity queue, and results are fed back with
 * receiveResult while the main looper is idled so navigation completes. MainActivity's static
 * fields are reset or overridden per test because they outlive each activity.
 */
package com.brilatra.imagetotextocr.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.brilatra.imagetotextocr.MainActivity;
import com.brilatra.imagetotextocr.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Camera is granted before the activity starts, so onCreate sets permition true; storage
        // already counts as granted on API 29 or later, so no toast blocks the camera tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.setupActivity(MainActivity.class);
        // resultUri is static and survives between tests, so it is cleared to keep each test's
        // crop result its own.
        MainActivity.resultUri = null;
    }

    /**
     * Returns the next intent launched by the click, or null when nothing was launched, as when a
     * permission or feature check shows a toast instead.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The crop launch is a second started activity, queued after the capture or pick intent that
     * click already took from the queue.
     */
    private void assertCropStartedOn(Uri source) {
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(source, crop.getData());
    }

    private int destination() {
        return MainActivity.navController.getCurrentDestination().getId();
    }

    @Test
    public void cameraCaptureIsCropped() {
        // Without the camera feature, the click shows a toast instead of launching a capture, as
        // cameraChecksPermissionsThenFeature expects.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        for (int id : new int[] {R.id.camerabtn, R.id.cameratext}) {
            Intent capture = click(id);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // An output Uri with the media authority means the capture writes into MediaStore.
            assertEquals("media", output.getAuthority());
            // A null data intent is enough, since the crop source is the EXTRA_OUTPUT Uri given to
            // the capture, not returned data.
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
            assertCropStartedOn(output);
        }
    }

    @Test
    public void cameraChecksPermissionsThenFeature() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        // Camera permission is checked first, then storage, then the camera feature; each toast
        // only appears when the earlier checks pass.
        MainActivity.permition = false;
        for (int id : new int[] {R.id.camerabtn, R.id.cameratext}) {
            assertNull(click(id));
            assertEquals("Please Give Camera Permition to Launch Camera", ShadowToast.getTextOfLatestToast());
        }
        MainActivity.permition = true;
        MainActivity.permitionst = false;
        for (int id : new int[] {R.id.camerabtn, R.id.cameratext}) {
            assertNull(click(id));
            assertEquals("Please Give Storage Permition to take picture", ShadowToast.getTextOfLatestToast());
        }
        MainActivity.permitionst = true;
        // Only camerabtn is clicked here; both entry points already gave the same toasts in the
        // earlier stages.
        assertNull(click(R.id.camerabtn));
        assertEquals("No Camera Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPickIsCropped() {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        for (int id : new int[] {R.id.gallerybtn, R.id.gallerytext}) {
            Intent pick = click(id);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals("image/*", pick.getType());
            // For a gallery pick, the crop source is the data Uri of the result intent.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            assertCropStartedOn(picked);
        }
    }

    /**
     * Runs the whole crop round trip. It picks the file from the gallery and creates
     * CropImageActivity from the queued request. It then passes that activity's result code and
     * intent back as the activity result and idles so navigation finishes.
     */
    private void crop(File source) {
        Intent pick = click(R.id.gallerybtn);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent request = shadowOf(activity).getNextStartedActivity();
        // create alone is enough, because CropImageActivity sets its result and finishes within
        // onCreate.
        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, request).create();
        shadowOf(activity).receiveResult(request, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void croppedImageOpensTranslation() throws Exception {
        File image = new File(activity.getCacheDir(), "photo.png");
        // A 120 by 80 PNG; a width of 120 in the result file shows that the whole frame was kept
        // as the crop.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", image);
        crop(image);
        assertEquals(120, BitmapFactory.decodeFile(MainActivity.resultUri.getPath()).getWidth());
        assertEquals(R.id.nav_trans, destination());
    }

    @Test
    public void failedCropShowsError() throws Exception {
        File notImage = new File(activity.getCacheDir(), "notes.txt");
        // Text bytes do not decode as a bitmap, so CropImageActivity returns its error code
        // carrying the IOException it threw.
        Files.writeString(notImage.toPath(), "no image");
        crop(notImage);
        // The toast carries the IOException from the undecodable file, with the class name first.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.IOException"));
        assertNull(MainActivity.resultUri);
        assertEquals(R.id.nav_home, destination());
    }

    @Test
    public void translateEntriesOpenTranslation() {
        for (int id : new int[] {R.id.translatebtn, R.id.translatetext}) {
            click(id);
            assertEquals(R.id.nav_trans, destination());
            // Popping back to home between iterations makes the second entry point navigate from
            // the same starting screen.
            MainActivity.navController.popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
