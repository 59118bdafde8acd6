// Stands in for uCrop's crop fragment (com.yalantis.ucrop, not served by any registry): shows the
// picked image with a "done" button; done cuts the largest centred square out of the image, scales
// it to at most MAX_SIZE pixels, writes it as JPEG to the output Uri and hands the parent fragment
// (a CropFragmentCallback) RESULT_OK with "com.yalantis.ucrop.OutputUri", or RESULT_ERROR (96)
// with the Throwable under "com.yalantis.ucrop.Error".
package app.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;

public class CropFragment extends Fragment {
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String DONE_TAG = "crop_done";
    public static final int MAX_SIZE = 512;

    public static final class CropResult {
        public int resultCode;
        public Intent data;

        public CropResult(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static CropFragment newInstance(Uri input, Uri output) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_INPUT_URI, input);
        args.putParcelable(EXTRA_OUTPUT_URI, output);
        CropFragment fragment = new CropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try (InputStream in = requireContext().getContentResolver().openInputStream(input())) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception ignored) {
            // The crop itself reports an unreadable image.
        }
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button done = new Button(inflater.getContext());
        done.setText(android.R.string.ok);
        done.setTag(DONE_TAG);
        done.setOnClickListener(v -> cropAndSave());
        root.addView(done, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        return root;
    }

    private Uri input() {
        return requireArguments().getParcelable(EXTRA_INPUT_URI);
    }

    /**
     * Decodes, crops, scales and writes on the calling thread, which for the done button is the
     * main thread, and reports to the callback before returning; uCrop runs its crop in a
     * background task and reports later.
     */
    public void cropAndSave() {
        CropFragmentCallback callback = (CropFragmentCallback) getParentFragment();
        callback.onCropProgress();
        Uri output = requireArguments().getParcelable(EXTRA_OUTPUT_URI);
        Intent data = new Intent();
        try {
            Bitmap source;
            try (InputStream in = requireContext().getContentResolver().openInputStream(input())) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IllegalArgumentException("not an image: " + input());
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            // Always the centred square, with no crop frame the user can move as in uCrop; an
            // 800x600 image gives offsets 100 and 0 and side 600, then 512x512.
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            if (side > MAX_SIZE) {
                square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
            }
            try (OutputStream out = requireContext().getContentResolver().openOutputStream(output)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            data.putExtra(EXTRA_OUTPUT_URI, output);
            callback.handleCropResult(new CropResult(Activity.RESULT_OK, data));
        } catch (Exception e) {
            data.putExtra(EXTRA_ERROR, e);
            callback.handleCropResult(new CropResult(RESULT_ERROR, data));
        }
    }
}
