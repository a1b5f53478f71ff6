/* Stand-in for the image cropper library's CropImageView: only the guideline option that is called. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
