/*
 * Runs when the camera delivers a captured JPEG. It decodes the image, rotates it by the angle
 * fixed at construction and runs it through the live GPUImage filter when save_with_filter is on.
 * It then stretches the sticker bitmap over the photo, writes it to DCIM/Camera and shows the
 * result in the gallery button and the picture layout. The preview is restarted at the end because
 * the camera stops it after a capture.
 */
package galmerix.hdcamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Saves the JPEG that the camera hands back: turned upright, with the live filter when
 * "save_with_filter" is set, with the sticker layer drawn over it, into DCIM/Camera.
 */
public class PhotoSaveCallback implements Camera.PictureCallback {
    private Context context;
    private GPUImage gpuImage;
    private int rotation;
    private ImageView galleryButton;
    private SharedPreferences prefs;
    private Bitmap stickerBitmap;
    private RelativeLayout pictureLayout;
    private ImageView pictureImage;

    public PhotoSaveCallback(Context context, GPUImage gpuImage, int rotation, ImageView galleryButton,
                             SharedPreferences prefs, int cameraMode, int pendingCaptures,
                             Matrix previewMatrix, boolean saveFilterPending, Bitmap stickerBitmap,
                             RelativeLayout pictureLayout, ImageView pictureImage) {
        this.context = context;
        this.gpuImage = gpuImage;
        this.rotation = rotation;
        this.galleryButton = galleryButton;
        this.prefs = prefs;
        this.stickerBitmap = stickerBitmap;
        this.pictureLayout = pictureLayout;
        this.pictureImage = pictureImage;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // With the rotation matrix this gives a turned copy: with 90, a 4000×3000 frame becomes
        // 3000×4000.
        photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        if (prefs.getBoolean("save_with_filter", false)) {
            photo = gpuImage.getBitmapWithFilterApplied(photo);
        }
        if (stickerBitmap != null) {
            // Decoded or filtered bitmaps may be immutable, and a Canvas needs a mutable one,
            // hence the ARGB_8888 copy.
            photo = photo.copy(Bitmap.Config.ARGB_8888, true);
            // A null source rect with the photo's full bounds as target stretches the whole
            // sticker layer to the photo's size, whatever size it has.
            new Canvas(photo).drawBitmap(stickerBitmap, null,
                    new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        }

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/");
        // Does nothing if the folder already exists. Its result is not checked, so a failure
        // surfaces as an IOException when the stream opens.
        folder.mkdirs();
        // The millisecond timestamp keeps file names distinct between captures.
        File file = new File(folder, context.getString(R.string.name_save)
                + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            // Reached only after the stream is closed, so the file is complete when it is handed
            // to ViewUtils.scanFile.
            ViewUtils.scanFile(context, Uri.fromFile(file));
        } catch (IOException e) {
            // A write failure is only logged; the photo is still shown on screen below.
            e.printStackTrace();
        }

        galleryButton.setImageBitmap(photo);
        pictureImage.setImageBitmap(photo);
        pictureLayout.setVisibility(View.VISIBLE);
        camera.startPreview();
    }
}
