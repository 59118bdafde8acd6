// Stands in for uCrop's fragment callback (com.yalantis.ucrop, not served by any registry): the
// parent fragment of a CropFragment gets the crop's progress and its result.
package app.crop;

public interface CropFragmentCallback {
    void onCropProgress();

    void handleCropResult(CropFragment.CropResult result);
}
