/*
 * Shows the cropped image, reads its text with the Mobile Vision TextRecognizer, and offers copy,
 * share, translate and speech actions on that text. When MainActivity.paidORnot is 0, onCreateView
 * starts loading an interstitial ad. onViewCreated wires the buttons, fills the language spinner
 * and creates the TextToSpeech engine. If MainActivity.resultUri is set, it also runs recognition
 * on the main thread and fills the text view. The ad is kept in a static field shared by all
 * instances: it is shown after a copy and when the fragment is destroyed, and cleared once
 * dismissed or when it fails.
 */
package com.brilatra.imagetotextocr.ui.translation;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brilatra.imagetotextocr.MainActivity;
import com.brilatra.imagetotextocr.R;
import com.brilatra.imagetotextocr.databinding.FragmentTranslationBinding;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.util.Locale;

public class TranslationFragment extends Fragment implements TextToSpeech.OnInitListener{

    ImageView imageview;
    TextView rTextview;
    ImageButton rspeak, rcopy, rtranslate , rshare;
    Spinner rspaner;
    String rtext, rlan;
    Locale loc;
    Context contextt;
    Activity activityt;
    /**
     * Static, so a loaded ad outlives this fragment instance. Null means there is no ad ready to
     * show.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Created in onViewCreated. It is shut down in onDestroy, or before a replacement engine is
     * created.
     */
    TextToSpeech tts;

    private FragmentTranslationBinding bindingtf;


    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        bindingtf = FragmentTranslationBinding.inflate(inflater, container, false);
        View roott = bindingtf.getRoot();
        // Context of the parent view, used for toasts, the spinner adapter and the installed-app
        // check.
        contextt = container.getContext();
        activityt = getActivity();

        // Ads are requested only when paidORnot is 0. The same check controls showing them in
        // CopyText and onDestroy.
        if (MainActivity.paidORnot == 0){
            loadAd();
        }

        imageview = bindingtf.imageviewt;
        rTextview = bindingtf.textresult;
        rspeak = bindingtf.btnrspeak;
        rcopy = bindingtf.btnrcopy;
        rtranslate = bindingtf.btnrtranslte;
        rshare = bindingtf.btnrshare;
        rspaner = bindingtf.rspinner;

        return roott;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rcopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text shows a toast instead of putting an empty entry on the clipboard.
                rtext = rTextview.getText().toString();
                if (rtext.length()>0)
                {
                    CopyText("Scan Text", rTextview.getText().toString());
                }else {
                    Toast.makeText(contextt, "Nothing were written to copied", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text is ignored and no message is shown.
                String value = rTextview.getText().toString();
                if (value.length()>0){
                    ShareText(value);
                }
            }
        });

        rtranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the translate app is installed, the text goes straight to its
                // CopyDropActivity through ACTION_PROCESS_TEXT with an explicit component.
                // Otherwise the user is sent to its store listing.
                if (isAppInstalled(contextt, "com.google.android.apps.translate")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PROCESS_TEXT)
                            .setType("text/plain")
                            .setComponent(new ComponentName("com.google.android.apps.translate", "com.google.android.apps.translate.copydrop.CopyDropActivity"));
                    intent.putExtra(Intent.EXTRA_PROCESS_TEXT, rTextview.getText().toString());
                    startActivity(intent);
                }else {
                    Toast.makeText(contextt,"Please Install Google Translate App for Translation",Toast.LENGTH_SHORT).show();
                    Intent gtranslate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.translate"));
                    activityt.startActivity(gtranslate);
                }
            }
        });

        // The spinner labels come from R.array.speech. Speak matches them as exact strings, so any
        // label without a matching case falls through to the default toast.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(contextt, R.array.speech, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        rspaner.setAdapter(adapter);

        rspeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected label is read when the button is tapped, not tracked through a
                // selection listener.
                rlan = rspaner.getSelectedItem().toString();
                rtext = rTextview.getText().toString();
                if (rtext.length()>0){
                    Speak(rlan, rtext);
                }else {
                    Toast.makeText(contextt, "Please Write some text to Speech", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Initialisation finishes asynchronously through onInit; an engine bound by an earlier view
        // is shut down first.
        if(tts != null){
            tts.shutdown();
        }
        // This fragment receives the engine's onInit callback.
        tts = new TextToSpeech(getActivity(), this);




    // HomeFragment sets this after a successful crop. Null means no image has been cropped, and
    // the image and text views keep their layout defaults.
    if (MainActivity.resultUri!=null){
            imageview.setImageURI(MainActivity.resultUri);
            // The bitmap is taken back from the drawable that setImageURI just decoded, so
            // recognition sees the same pixels the user sees.
            Bitmap bitmap = ((BitmapDrawable) imageview.getDrawable()).getBitmap();

            TextRecognizer recognizer = new TextRecognizer.Builder(getContext()).build();
            // When the recognizer is not operational, only a generic toast appears and the text
            // view is left unchanged. release still runs below.
            if (!recognizer.isOperational()){
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }else {
                Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                // Detection runs synchronously on the main thread. The result is read by position
                // with valueAt, not by key.
                SparseArray<TextBlock> items = recognizer.detect(frame);
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < items.size(); i++) {
                    TextBlock myItem = items.valueAt(i);
                    String[] lines = myItem.getValue().split("\n");

                    // Join wrapped lines; keep a line break after a sentence end or before a capitalised line
                    for (int j = 0; j < lines.length; j++) {
                        // Example: the lines "Hello world", "this wraps" and "End." become "Hello
                        // world this wraps" and "End." on two lines. The lowercase middle line is
                        // joined with a space, and the capitalised last line gets a break. A line
                        // that follows one ending in a period also gets a break, even if it starts
                        // in lowercase.
                        boolean isContinuedFromAbove = lines.length > 1 && j > 0 && lines[j - 1].endsWith(".");
                        boolean startsWithCapital = Character.isUpperCase(lines[j].charAt(0));

                        if (isContinuedFromAbove || startsWithCapital) {
                            // No break or space is added before the first line of a block.
                            if (j != 0)
                                sb.append("\n");
                            sb.append(lines[j]);
                        } else {
                            if (j > 0)
                                sb.append(" ");
                            sb.append(lines[j]);
                        }
                    }
                    // Each block ends with its own line break, so separate blocks never run
                    // together.
                    sb.append("\n");
                }
                rTextview.setText(sb.toString());
            }
            // Frees the recognizer. A new recognizer is built each time the view is created.
            recognizer.release();
        }
    }

    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource. Loading is asynchronous, and the outcome
        // arrives in the callback below.
        InterstitialAd.load(activityt, getResources().getString(R.string.intertitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Qualified with the class name because the callback parameter has the same name
                // as the static field.
                TranslationFragment.interstitialAd = interstitialAd;
                Log.i("Constraints", "onAdLoaded");

                TranslationFragment.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the field after dismissal or a failed show means each loaded ad
                        // is shown at most once. A new ad is requested only when onCreateView runs
                        // again.
                        TranslationFragment.interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        TranslationFragment.interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("Constraints", loadAdError.getMessage());
                // After a failed load there is no ad to show, so CopyText and onDestroy skip it.
                interstitialAd = null;
            }
        });
    }
    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that case returns false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



//    TTS/////////////////////////////////////////////////////////////////////////////////////////////
    private void Speak(String rlan, String rtext){
        System.out.println("Speaking");
        // Each case builds a Locale, sets it on the engine and speaks with QUEUE_FLUSH, which
        // drops anything still queued. Korean and unknown labels only show a "doesn't support"
        // toast. The switch compares with String.equals, so the labels must match R.array.speech
        // exactly.
        switch (rlan){
            case "Chinese China":
                loc = new Locale("zh", "CN");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "Chinese Taiwan":
                loc = new Locale("zh", "TW");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "Chinese Traditional":
                // Chinese Traditional uses the same zh-TW locale as Chinese Taiwan.
                loc = new Locale("zh", "TW");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "English Canada":
                loc = new Locale("en", "CA");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "English UK":
                loc = new Locale("en", "GB");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "English US":
                loc = new Locale("en", "US");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "English":
                // An empty country gives a language-only English locale.
                loc = new Locale("en", "");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "Spanish":
                loc = new Locale("spa", "MEX");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "French Canada":
                loc = new Locale("fr", "CA");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "French France":
                loc = new Locale("fr", "FR");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "Korean":
                loc = new Locale("ko", "KR");
                // loc is assigned, but nothing is spoken for this label.
                Toast.makeText(contextt, rlan+" doesn't support", Toast.LENGTH_SHORT).show();
                break;
            case "Japanese":
                loc = new Locale("ja", "JP");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "Germany":
                loc = new Locale("de", "DE");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "Italian":
                loc = new Locale("it", "IT");
                tts.setLanguage(loc);
                tts.speak(rtext, TextToSpeech.QUEUE_FLUSH, null);
                break;
            default:
                Toast.makeText(contextt, rlan+" doesn't support", Toast.LENGTH_SHORT).show();
        }
    }





//    copy share
    private void CopyText(String label, String value) {
        // Puts the text on the clipboard under the given label and confirms with a toast. It then
        // shows the interstitial if ads apply and one is loaded.
        ClipboardManager clipboardManager = (ClipboardManager) activityt.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label,value);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(contextt, value+" Copied to Clipboard", Toast.LENGTH_SHORT).show();

        if (MainActivity.paidORnot == 0){
                if (interstitialAd != null) {
                    interstitialAd.show(activityt);
                }
        }

    }
    private void ShareText(String rtext) {
        // The chooser lists apps that accept plain text, and the shared text is sent with a fixed
        // subject.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Scanned Text");
        intent.putExtra(Intent.EXTRA_TEXT, rtext);
        startActivity(Intent.createChooser(intent, "choose one"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Required by OnInitListener. The status argument is not used.
     */
    @Override
    public void onInit(int i) {

    }

    @Override
    public void onDestroy() {
        // stop cuts off any utterance in progress, then shutdown releases the engine.
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        // A loaded ad is shown as the fragment goes away, and its dismissal callback clears the
        // static field.
        if (MainActivity.paidORnot == 0){
            if (interstitialAd != null) {
                interstitialAd.show(activityt);
            }
        }
        super.onDestroy();
    }
}
