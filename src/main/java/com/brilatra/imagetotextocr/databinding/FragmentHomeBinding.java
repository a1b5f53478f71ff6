/*
 * Binds the home layout. inflate inflates fragment_home, and the private constructor looks up the
 * title text and the camera, gallery and translate button-and-label pairs once, so callers use the
 * public fields instead of repeated lookups. getRoot returns the inflated view for the fragment to
 * hand back from onCreateView.
 */
package com.brilatra.imagetotextocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilatra.imagetotextocr.R;

/** View binding of fragment_home.xml, written in the shape that view binding generates. */
public final class FragmentHomeBinding {

    private final View rootView;
    public final TextView textHome;
    public final ImageButton camerabtn, gallerybtn, translatebtn;
    public final TextView cameratext, gallerytext, translatetext;

    private FragmentHomeBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id absent from the layout, so a missing view shows up
        // as a null field rather than as an error here.
        textHome = rootView.findViewById(R.id.text_home);
        camerabtn = rootView.findViewById(R.id.camerabtn);
        gallerybtn = rootView.findViewById(R.id.gallerybtn);
        translatebtn = rootView.findViewById(R.id.translatebtn);
        cameratext = rootView.findViewById(R.id.cameratext);
        gallerytext = rootView.findViewById(R.id.gallerytext);
        translatetext = rootView.findViewById(R.id.translatetext);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }
}
