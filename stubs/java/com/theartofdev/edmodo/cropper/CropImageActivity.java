// Stand-in for Android Image Cropper's CropImageActivity (com.theartofdev.edmodo:android-image-cropper).
// Without a source image it first asks for one (an image picker). It shows no crop view: it crops
// the largest centred area of the options' aspect ratio (when fixAspectRatio is set), scales it
// down to fit the requested size (RESIZE_FIT), saves it as a JPEG in the cache and answers with
// its file Uri in CROP_IMAGE_EXTRA_RESULT.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        Uri source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (savedInstanceState != null) {
            return;
        }
        if (source == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
        } else {
            crop(source);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (options.fixAspectRatio) {
            // The widest area of the ratio that fits, e.g. a square of the shorter side for 1:1.
            width = Math.min(width, height * options.aspectRatioX / options.aspectRatioY);
            height = width * options.aspectRatioY / options.aspectRatioX;
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        if (options.outputRequestWidth > 0 && options.outputRequestHeight > 0
                && (width > options.outputRequestWidth || height > options.outputRequestHeight)) {
            float scale = Math.min(options.outputRequestWidth / (float) width, options.outputRequestHeight / (float) height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        }
        File file = new File(getCacheDir(), "cropped" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file)));
        setResult(RESULT_OK, result);
        finish();
    }
}
