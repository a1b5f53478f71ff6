/*
 * Shows the settings screen. onCreateView gets the SettingViewModel scoped to this fragment,
 * inflates the settings binding and copies the model's text LiveData into the binding's text view.
 * The observer is tied to the view lifecycle, so it stops when the view is destroyed and is added
 * again when the view is recreated.
 */
package com.brilatra.imagetotextocr.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.brilatra.imagetotextocr.databinding.FragmentSettingBinding;

/**
 * Setting screen: shows the SettingViewModel text.
 */
public class SettingFragment extends Fragment {

    private SettingViewModel settingViewModel;
    private FragmentSettingBinding bindingsf;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProvider(this) returns the same model instance for as long as this fragment's
        // view-model store lives, including across view recreation.
        settingViewModel =
                new ViewModelProvider(this).get(SettingViewModel.class);

        bindingsf = FragmentSettingBinding.inflate(inflater, container, false);

        final TextView textView = bindingsf.textSetting;
        // LiveData delivers its current value once the owner is started, so the text is filled in
        // without an explicit first set.
        settingViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        return bindingsf.getRoot();
    }
}
