/*
 * Starts the app by inflating the main layout and caching the package manager and nav controller
 * in static fields that fragments read. It then asks, in one request, for whichever of the camera
 * and storage permissions is still missing. checkPermitions sets the static permission flags, and
 * it runs in onCreate and again after every permission answer. The settings menu item navigates
 * through the same shared controller. These statics are set in onCreate, so they only hold values
 * after an activity has been created.
 */
package com.brilatra.imagetotextocr;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

/**
 * Hosts the navigation graph and keeps the state that the fragments read: the camera and storage
 * permissions, the package manager, the nav controller, the last cropped image and whether the
 * user has paid (0 = unpaid, which shows ads).
 */
public class MainActivity extends FragmentActivity {

    /**
     * Camera granted, and storage usable (always true from API 29 on). Only checkPermitions
     * updates these flags, so they can lag behind a change made outside the app.
     */
    public static boolean permition, permitionst;
    public static PackageManager pm;
    public static NavController navController;
    public static Uri resultUri;
    public static int paidORnot = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pm = getPackageManager();
        // Must come after setContentView, because findFragmentById looks up the nav host in the
        // layout just inflated.
        navController = NavHostFragment.findNavController(getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));

        // The flags are refreshed before the request list is built, so only permissions not yet
        // granted are asked for. For example, on API 29 or later with camera denied, the list is
        // just CAMERA.
        checkPermitions();
        ArrayList<String> missing = new ArrayList<>();
        if (!permition) missing.add(Manifest.permission.CAMERA);
        if (!permitionst) missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!missing.isEmpty()) {
            // Request code 1 is never checked: onRequestPermissionsResult re-reads both flags for
            // any answer.
            requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    // From API 29 on, inserting into MediaStore needs no storage permission.
    private void checkPermitions() {
        permition = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        permitionst = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-reads the grants rather than parsing grantResults. A denied answer leaves the flag
        // false, and a grant made later outside the app is only seen at the next refresh.
        checkPermitions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The menu item and the nav destination share one id, so the item navigates straight to
        // that destination; other items fall through to the default handling.
        if (item.getItemId() == R.id.nav_setting) {
            navController.navigate(R.id.nav_setting);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
