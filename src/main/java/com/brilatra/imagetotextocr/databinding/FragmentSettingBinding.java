/*
 * Binds the settings layout: inflate inflates fragment_setting, the constructor looks up its one
 * text view, and getRoot returns the inflated view.
 */
package com.brilatra.imagetotextocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilatra.imagetotextocr.R;

/** View binding of fragment_setting.xml, written in the shape that view binding generates. */
public final class FragmentSettingBinding {

    private final View rootView;
    public final TextView textSetting;

    private FragmentSettingBinding(View rootView) {
        this.rootView = rootView;
        textSetting = rootView.findViewById(R.id.text_setting);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent as false leaves the fragment system to attach the returned root
        // to the container.
        return new FragmentSettingBinding(inflater.inflate(R.layout.fragment_setting, parent, attachToParent));
    }
}
