/*
 * Builder extras carry the crop ratio, size bound and KB limit to PickerActivity. For example,
 * crop(3, 2) on a 2000×2000 image keeps 2000×1333 from y 333, and maxResultSize(900, 600) scales
 * that by 0.45 to 900×600. JPEG quality drops from 100 in steps of 10; if nothing fits, quality 10
 * is kept.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the ImagePicker library, with the members that the app calls. The user picks an
 * image from the gallery; it is centre-cropped to the aspect ratio, scaled to fit the maximum size,
 * compressed as JPEG to at most the given KB and written to the app's files. The calling
 * activity's onActivityResult gets the file's Uri, or RESULT_CANCELED.
 */
public class ImagePicker {
    private static final String EXTRA_CROP_X = "crop_x";
    private static final String EXTRA_CROP_Y = "crop_y";
    private static final String EXTRA_MAX_KB = "max_kb";
    private static final String EXTRA_MAX_WIDTH = "max_width";
    private static final String EXTRA_MAX_HEIGHT = "max_height";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity mActivity;
        private final Intent mIntent;

        private Builder(Activity activity) {
            mActivity = activity;
            mIntent = new Intent(activity, PickerActivity.class);
        }

        /**
         * Returns the builder unchanged, because this stub always asks the gallery. In the
         * library, the user may choose camera or gallery unless this is called.
         */
        public Builder galleryOnly() {
            return this;
        }

        public Builder crop(float x, float y) {
            mIntent.putExtra(EXTRA_CROP_X, x).putExtra(EXTRA_CROP_Y, y);
            return this;
        }

        public Builder compress(int maxKb) {
            mIntent.putExtra(EXTRA_MAX_KB, maxKb);
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            mIntent.putExtra(EXTRA_MAX_WIDTH, width).putExtra(EXTRA_MAX_HEIGHT, height);
            return this;
        }

        public void start(int requestCode) {
            mActivity.startActivityForResult(mIntent, requestCode);
        }
    }

    /** Asks the gallery for an image, then hands the processed file back to its caller. */
    public static class PickerActivity extends Activity {
        private static final int GALLERY_REQUEST_CODE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
                startActivityForResult(pick, GALLERY_REQUEST_CODE);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Uri result = null;
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                try {
                    result = process(data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            setResult(result == null ? RESULT_CANCELED : RESULT_OK, new Intent().setData(result));
            finish();
        }

        private Uri process(Uri source) throws IOException {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return null;
            }
            Intent options = getIntent();
            float cropX = options.getFloatExtra(EXTRA_CROP_X, 0);
            float cropY = options.getFloatExtra(EXTRA_CROP_Y, 0);
            if (cropX > 0 && cropY > 0) {
                int width = Math.min(bitmap.getWidth(), Math.round(bitmap.getHeight() * cropX / cropY));
                int height = Math.min(bitmap.getHeight(), Math.round(width * cropY / cropX));
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                        (bitmap.getHeight() - height) / 2, width, height);
            }
            int maxWidth = options.getIntExtra(EXTRA_MAX_WIDTH, 0);
            int maxHeight = options.getIntExtra(EXTRA_MAX_HEIGHT, 0);
            if (maxWidth > 0 && maxHeight > 0
                    && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
                float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            int maxBytes = options.getIntExtra(EXTRA_MAX_KB, 0) * 1024;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            for (int quality = 100; quality > 0; quality -= 10) {
                jpeg.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
                if (maxBytes <= 0 || jpeg.size() <= maxBytes) {
                    break;
                }
            }
            File file = new File(getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                jpeg.writeTo(out);
            }
            return Uri.fromFile(file);
        }
    }
}
