// Stand-in for the ImagePicker library: lets the user pick one of the device's pictures (MediaStore
// images, through the system's picker) or, with the extra "TAKE", take one with the camera; the image,
// cropped as ImagePicker says, is saved as a file and returned with result code 1004 and the extra
// "extra_result_items" (a list of one ImageItem).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent().getBooleanExtra("TAKE", false)
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        try {
            if (resultCode == RESULT_OK && data != null) {
                // The camera hands back its picture in "data", the picker an image's uri.
                bitmap = data.getData() != null ? decode(data.getData()) : (Bitmap) data.getParcelableExtra("data");
            }
            if (bitmap != null) {
                ImageItem item = new ImageItem();
                item.path = save(crop(bitmap)).getAbsolutePath();
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(item);
                setResult(1004, new Intent().putExtra("extra_result_items", items));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

    // Decodes at most about 2048 pixels a side.
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    // Cuts the middle of the image to the focus box's shape and scales it to the box.
    private Bitmap crop(Bitmap bitmap) {
        ImagePicker picker = ImagePicker.getInstance();
        int width = picker.getFocusWidth();
        int height = picker.getFocusHeight();
        if (!picker.isCrop() || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) bitmap.getWidth() / width, (float) bitmap.getHeight() / height);
        int cropWidth = Math.max(1, Math.round(width * scale));
        int cropHeight = Math.max(1, Math.round(height * scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    private File save(Bitmap bitmap) throws IOException {
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }
}
