/*
 * Binds the translation layout. inflate inflates fragment_translation, and the constructor looks
 * up once the image view, the editable result text, the speak, copy, translate and share buttons,
 * and the language spinner. Callers read these public fields and return getRoot as the fragment's
 * view.
 */
package com.brilatra.imagetotextocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.brilatra.imagetotextocr.R;

/** View binding of fragment_translation.xml, written in the shape that view binding generates. */
public final class FragmentTranslationBinding {

    private final View rootView;
    public final ImageView imageviewt;
    public final EditText textresult;
    public final ImageButton btnrspeak, btnrcopy, btnrtranslte, btnrshare;
    public final Spinner rspinner;

    private FragmentTranslationBinding(View rootView) {
        this.rootView = rootView;
        imageviewt = rootView.findViewById(R.id.imageviewt);
        textresult = rootView.findViewById(R.id.textresult);
        btnrspeak = rootView.findViewById(R.id.btnrspeak);
        btnrcopy = rootView.findViewById(R.id.btnrcopy);
        btnrtranslte = rootView.findViewById(R.id.btnrtranslte);
        btnrshare = rootView.findViewById(R.id.btnrshare);
        rspinner = rootView.findViewById(R.id.rspinner);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentTranslationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent false suits a fragment's onCreateView, where the fragment attaches the
        // returned root itself.
        return new FragmentTranslationBinding(inflater.inflate(R.layout.fragment_translation, parent, attachToParent));
    }
}
