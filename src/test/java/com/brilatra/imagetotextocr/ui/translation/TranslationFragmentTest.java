/*
 * Checks the translation screen: recognising the cropped image's text, the copy, share, speak and
 * translate buttons, and the interstitial ad lifecycle. open starts MainActivity, clears its
 * queued launches and navigates to the translation destination, optionally typing text into the
 * result field. MainActivity and TranslationFragment keep static state across tests, so reset
 * restores no image, unpaid and no loaded ad before each test.
 */
package com.brilatra.imagetotextocr.ui.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.brilatra.imagetotextocr.MainActivity;
import com.brilatra.imagetotextocr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TranslationFragmentTest {

    private MainActivity activity;
    private EditText text;

    @Before
    public void reset() {
        MainActivity.resultUri = null;
        MainActivity.paidORnot = 0;
        // interstitialAd is static on TranslationFragment and would otherwise carry a loaded ad
        // into the next test.
        TranslationFragment.interstitialAd = null;
    }

    private void open(String typed) {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Drops intents queued during startup, so getNextStartedActivity sees only launches from
        // this test's clicks.
        shadowOf(activity).clearNextStartedActivities();
        MainActivity.navController.navigate(R.id.nav_trans);
        // Idling completes the navigation and runs posted work, including the onAdLoaded callback
        // that InterstitialAd.load posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        text = activity.findViewById(R.id.textresult);
        // The text is set after the fragment's own setup, so it replaces anything recognised on
        // opening.
        if (typed != null) {
            text.setText(typed);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recognisesCroppedImageJoiningLines() throws Exception {
        // The two empty entries leave a gap that splits the drawn text into paragraphs. The
        // expected result requires "Green apples" and "taste sour" to come out as one space-joined
        // line, with the whole text ending in a newline.
        String[] lines = {"The quick brown fox", "jumps over the lazy dog.", "and runs to the hill", "Then it sleeps", "",
                "", "Green apples", "taste sour"};
        BufferedImage image = new BufferedImage(900, 70 * lines.length + 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font("DejaVu Sans", Font.PLAIN, 40));
        for (int i = 0; i < lines.length; i++) {
            // Baselines start at 80 and step by 70, so the last line sits at 80 + 70 * 7 = 570,
            // inside the 620 pixel height.
            g.drawString(lines[i], 40, 80 + 70 * i);
        }
        File file = File.createTempFile("cropped", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // Set before open, because the image view is expected to hold the picture as soon as the
        // screen opens.
        MainActivity.resultUri = Uri.fromFile(file);

        open(null);
        assertNotNull(((ImageView) activity.findViewById(R.id.imageviewt)).getDrawable());
        assertEquals("The quick brown fox jumps over the lazy dog.\nand runs to the hill\nThen it sleeps\n"
                + "Green apples taste sour\n", text.getText().toString());
    }

    @Test
    public void emptyTextIsNotCopiedSharedOrSpoken() {
        open(null);
        // With no resultUri, the image view stays empty and the text field starts blank.
        assertNull(((ImageView) activity.findViewById(R.id.imageviewt)).getDrawable());
        assertEquals("", text.getText().toString());
        click(R.id.btnrcopy);
        assertEquals("Nothing were written to copied", ShadowToast.getTextOfLatestToast());
        click(R.id.btnrspeak);
        assertEquals("Please Write some text to Speech", ShadowToast.getTextOfLatestToast());
        click(R.id.btnrshare);
        // Sharing empty text launches no chooser at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void copyPutsTextOnClipboardAndShowsAd() {
        open("Hello");
        // A loaded ad exists once the unpaid screen opens. show reports shown and then dismissed
        // at once, so the null after the click means the fragment dropped the ad on dismissal.
        assertNotNull(TranslationFragment.interstitialAd);
        click(R.id.btnrcopy);
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("Scan Text", clip.getDescription().getLabel());
        assertEquals("Hello", clip.getItemAt(0).getText());
        assertEquals("Hello Copied to Clipboard", ShadowToast.getTextOfLatestToast());
        assertNull(TranslationFragment.interstitialAd);
    }

    @Test
    public void adIsShownOnLeavingAndNotLoadedWhenPaid() {
        open(null);
        assertNotNull(TranslationFragment.interstitialAd);
        // Leaving the screen shows the pending ad, which is then dropped on dismissal.
        MainActivity.navController.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TranslationFragment.interstitialAd);

        // With paidORnot set to 1, opening the screen loads no ad.
        MainActivity.paidORnot = 1;
        open(null);
        assertNull(TranslationFragment.interstitialAd);
    }

    @Test
    public void shareOffersTextInChooser() {
        open("Hello");
        click(R.id.btnrshare);
        // The started activity is a chooser; the send intent itself is wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Scanned Text", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void translateUsesTranslateAppOrOpensItsStorePage() {
        open("Hello");
        click(R.id.btnrtranslte);
        // With the translate package absent, the button shows a toast and opens a store page whose
        // id query parameter names that package.
        assertEquals("Please Install Google Translate App for Translation", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.google.android.apps.translate", store.getData().getQueryParameter("id"));

        PackageInfo translate = new PackageInfo();
        translate.packageName = "com.google.android.apps.translate";
        // Once the package is installed, the same click sends the text straight to its
        // ACTION_PROCESS_TEXT activity.
        shadowOf(activity.getPackageManager()).installPackage(translate);
        click(R.id.btnrtranslte);
        Intent process = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PROCESS_TEXT, process.getAction());
        assertEquals("com.google.android.apps.translate.copydrop.CopyDropActivity", process.getComponent().getClassName());
        assertEquals("Hello", process.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
    }

    @Test
    public void speaksInChosenLanguageExceptKorean() {
        open("Hello");
        Spinner spinner = activity.findViewById(R.id.rspinner);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        String[][] cases = {{"English UK", "en_GB"}, {"French France", "fr_FR"}};
        for (String[] c : cases) {
            // Entries are found by label through the adapter, so the test does not depend on their
            // order in the spinner.
            spinner.setSelection(((ArrayAdapter<CharSequence>) spinner.getAdapter()).getPosition(c[0]));
            click(R.id.btnrspeak);
            assertEquals("Hello", tts.getLastSpokenText());
            assertEquals(c[1], tts.getCurrentLanguage().toString());
        }
        // Clearing the last spoken text lets the null check prove that the Korean case spoke
        // nothing.
        tts.clearLastSpokenText();
        spinner.setSelection(((ArrayAdapter<CharSequence>) spinner.getAdapter()).getPosition("Korean"));
        click(R.id.btnrspeak);
        assertEquals("Korean doesn't support", ShadowToast.getTextOfLatestToast());
        assertNull(tts.getLastSpokenText());
    }
}
