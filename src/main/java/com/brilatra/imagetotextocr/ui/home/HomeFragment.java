/*
 * Lets the user pick an image with the camera or the gallery, crops it, and passes the cropped
 * image on to the translation screen. onCreateView inflates the layout and keeps references to its
 * views, and onViewCreated wires up the camera, gallery and translate controls. Camera and gallery
 * results arrive in onActivityResult, which starts the CropImage cropper with the chosen URI. The
 * cropper's own result also comes back to onActivityResult, where the URI is stored in
 * MainActivity.resultUri and the navigation controller moves to nav_trans.
 */
package com.brilatra.imagetotextocr.ui.home;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.brilatra.imagetotextocr.MainActivity;
import com.brilatra.imagetotextocr.R;
import com.brilatra.imagetotextocr.databinding.FragmentHomeBinding;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;
    /**
     * Where the camera writes its picture. LaunchCamera sets it and onActivityResult reads it
     * back, because the image is taken from this output URI and not from the camera's result
     * intent.
     */
    Uri image_uri;
    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell a gallery
     * pick from a camera capture.
     */
    private static final int IMAGE_PICK_GALLERY_CODE = 1000;
    private static final int IMAGE_PICK_CAMERA_CODE = 1001;
    ImageButton camerabtn, gallerybtn, transbtn;
    TextView cameratext, gallerytext, transtext;
    String resultText;
    /**
     * Set in onViewCreated to the latest instance whose view was created, and returned by
     * getinstance. It is null until the first onViewCreated runs.
     */
    public static HomeFragment homeFragment;
    Context context;
    Activity activity;
    private FragmentHomeBinding bindinghf;


    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same HomeViewModel comes back across configuration
        // changes.
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        bindinghf = FragmentHomeBinding.inflate(inflater, container, false);
        View root = bindinghf.getRoot();
        // Context of the parent view, used for toasts and to start the cropper.
        context = container.getContext();
        activity = getActivity();


        final TextView textView = bindinghf.textHome;
        // Observed with the view lifecycle owner, so updates stop once this view is destroyed.
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });


        camerabtn = bindinghf.camerabtn;
        gallerybtn = bindinghf.gallerybtn;
        transbtn = bindinghf.translatebtn;
        cameratext = bindinghf.cameratext;
        gallerytext = bindinghf.gallerytext;
        transtext = bindinghf.translatetext;

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        homeFragment = HomeFragment.this;

        camerabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: the camera permission flag, then the storage flag, then
                // the camera hardware feature. The first check that fails decides which toast is
                // shown.
                if (MainActivity.permition){
                    if (MainActivity.permitionst){
                        if(MainActivity.pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)){
                            LaunchCamera();
                        }else{
                            Toast.makeText(context,"No Camera Found",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(context,"Please Give Storage Permition to take picture",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context,"Please Give Camera Permition to Launch Camera",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The camera label is a second tap target that leads to LaunchCamera.
        cameratext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.permition){
                    if (MainActivity.permitionst){
                        LaunchCamera();
                    }else{
                        Toast.makeText(context,"Please Give Storage Permition to take picture",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context,"Please Give Camera Permition to Launch Camera",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opening the gallery does not depend on MainActivity's permission flags.
        gallerybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LaunchGallery();
            }
        });
        gallerytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LaunchGallery();
            }
        });

        transbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates without choosing an image. The translation screen then works from
                // whatever MainActivity.resultUri already holds, which may be null.
                MainActivity.navController.navigate(R.id.nav_trans);
            }
        });
        transtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.navController.navigate(R.id.nav_trans);
            }
        });

    }

    public void LaunchCamera() {
        // A new MediaStore row gives the camera a destination URI before capture. Because
        // EXTRA_OUTPUT is set, the photo is written to that URI.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "NEW PIC");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image To Text");

        image_uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(cameraIntent, IMAGE_PICK_CAMERA_CODE);
    }

    public void LaunchGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        // The picked image's URI arrives in onActivityResult as data.getData().
        startActivityForResult(galleryIntent, IMAGE_PICK_GALLERY_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful pick starts the cropper. A cancelled camera or gallery screen does
        // nothing here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_PICK_GALLERY_CODE) {
                if (data!=null) {
                    // Passing this fragment to start sends the crop result back here under
                    // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(data.getData())
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(context, this);
                }
            }
            if (requestCode == IMAGE_PICK_CAMERA_CODE)
            {
                // The camera's result intent is not read, because the image is already at
                // image_uri, set in LaunchCamera.
                CropImage.activity(image_uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(context, this);
            }

        }
        // Checked outside the RESULT_OK block, so the cropper's error result code can also reach
        // the else branch.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {

                // Shared through a static field on MainActivity. TranslationFragment reads it when
                // its view is created.
                MainActivity.resultUri = result.getUri();

                MainActivity.navController.navigate(R.id.nav_trans);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = null;
                if (result != null) {
                    error = result.getError();
                }
                // Concatenating with an empty string shows "null" when no error object came back.
                Toast.makeText(context, ""+error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static HomeFragment getinstance(){
        return homeFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void onResume() {
        super.onResume();

    }
}
