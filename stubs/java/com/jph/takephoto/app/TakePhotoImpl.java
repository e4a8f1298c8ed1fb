/*
 * Replacement for the TakePhoto library's implementation: starts the camera or the gallery,
 * crops the picture to the crop size into the given file, compresses the crop into a file of
 * its own and answers the listener with the compressed file.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    public static final int PICK_FROM_CAPTURE = 1001;
    public static final int PICK_FROM_GALLERY = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private Uri captureUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            captureUri = savedInstanceState.getParcelable("captureUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        // showCompressDialog is ignored here, so no dialog shows while compressing, whereas
        // TakePhoto shows a progress dialog when it is true.
        outState.putParcelable("captureUri", captureUri);
        outState.putSerializable("cropOptions", cropOptions);
        outState.putSerializable("compressConfig", compressConfig);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        captureUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        activity.startActivityForResult(intent, PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_FROM_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_CAPTURE && requestCode != PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri picked = requestCode == PICK_FROM_CAPTURE ? captureUri : data == null ? null : data.getData();
        try {
            File crop = new File(outPutUri.getPath());
            // The picture is cut to its middle in code, with no crop screen for the user, whereas
            // TakePhoto opens a crop activity at this step.
            write(crop(read(picked)), crop, 100);
            String compressPath = compressConfig == null ? crop.getPath() : compress(crop);
            listener.takeSuccess(new TResult(new TImage(compressPath)));
        } catch (IOException e) {
            listener.takeFail(new TResult(null), e.getMessage());
        }
    }

    private Bitmap read(Uri picked) throws IOException {
        Bitmap picture = null;
        if (picked != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(picked)) {
                picture = BitmapFactory.decodeStream(in);
            }
        }
        if (picture == null) {
            throw new IOException("the picture can't be read: " + picked);
        }
        return picture;
    }

    /** The largest middle part of the picture in the crop's proportions, scaled to the crop size. */
    private Bitmap crop(Bitmap picture) {
        int outputX = cropOptions.getOutputX();
        int outputY = cropOptions.getOutputY();
        int width = Math.min(picture.getWidth(), picture.getHeight() * outputX / outputY);
        int height = width * outputY / outputX;
        Bitmap middle = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(middle, outputX, outputY, true);
    }

    /**
     * This scales to the Luban limits and lowers JPEG quality in steps of 10, not below 10,
     * instead of running TakePhoto's Luban compression.
     */
    private String compress(File crop) throws IOException {
        LubanOptions options = compressConfig.getLubanOptions();
        Bitmap bitmap = read(Uri.fromFile(crop));
        if (compressConfig.isEnablePixelCompress()) {
            float scale = Math.min(1f, Math.min((float) options.getMaxWidth() / bitmap.getWidth(),
                    (float) options.getMaxHeight() / bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        if (compressConfig.isEnableQualityCompress()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > options.getMaxSize() && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
        }
        File compressed = new File(activity.getExternalCacheDir(), "compress_" + crop.getName() + ".jpg");
        write(bitmap, compressed, quality);
        if (!compressConfig.isEnableReserveRaw()) {
            crop.delete();
        }
        return compressed.getPath();
    }

    private static void write(Bitmap bitmap, File file, int quality) throws IOException {
        Bitmap.CompressFormat format = file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("can't write " + file);
            }
        }
    }
}
