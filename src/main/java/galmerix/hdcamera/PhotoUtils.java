/*
 * Static helpers used across the app: listing camera photos and videos either by reading the
 * DCIM/Camera folder directly or by querying the MediaStore, sharing an image file through a
 * chooser, vibrating, deleting a file and getting the media index updated, and building lists of
 * FilterItem entries. Each FilterItem pairs a display label with a filter object, resource ids and
 * a FilterTypes value. The methods share no state, and every call builds a fresh list with fresh
 * filter objects. The dissolve blend in the third set is built through createFilterFromClass,
 * which also loads its second input bitmap.
 */
package galmerix.hdcamera;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;

import galmerix.hdcamera.filter.AmaroFilter;
import galmerix.hdcamera.filter.BrannanFilter;
import galmerix.hdcamera.filter.EarlybirdFilter;
import galmerix.hdcamera.filter.HefeFilter;
import galmerix.hdcamera.filter.HudsonFilter;
import galmerix.hdcamera.filter.InkwellFilter;
import galmerix.hdcamera.filter.LomoFilter;
import galmerix.hdcamera.filter.LordKelvinFilter;
import galmerix.hdcamera.filter.NashvilleFilter;
import galmerix.hdcamera.filter.SierraFilter;
import galmerix.hdcamera.filter.SutroFilter;
import galmerix.hdcamera.filter.ToasterFilter;
import galmerix.hdcamera.filter.ValenciaFilter;
import galmerix.hdcamera.filter.WaldenFilter;
import galmerix.hdcamera.filter.XproIIFilter;

public class PhotoUtils {

    public static void shareImage(String fpath, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, ShareInfo.text);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fpath)));
        context.startActivity(Intent.createChooser(share, "Share to..."));
    }

    /**
     * Lists the .jpg and .mp4 entries of the DCIM/Camera folder on primary external storage by
     * reading the folder itself. It returns null, not an empty list, when listFiles returns null
     * because the folder is missing or unreadable, and an empty list when nothing matches. The
     * context argument is not read.
     */
    public static List<PhotoFile> loadCameraPhotos(Context context) {
        List<PhotoFile> photos = new ArrayList<>();

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/";

        File files[] = new File(filePath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, not searched.
                if (file.isDirectory())
                    continue;
                // This is a case-insensitive substring test, not an extension check: "IMG.JPG" and
                // "a.jpg.tmp" both count as images, and a name holding both ".jpg" and ".mp4" is
                // taken as an image because this branch is tried first.
                if (file.getName().toLowerCase().contains(".jpg")) {
                    // Inserting at index 0 reverses the order listFiles gave, so A, B, C come out
                    // as C, B, A. The flag is true here and false for .mp4, matching the image
                    // flag set in loadMediaStorePhotos.
                    photos.add(0, new PhotoFile(file.getPath(), file.getName(), true));
                } else if (file.getName().toLowerCase().contains(".mp4")) {
                    photos.add(0, new PhotoFile(file.getPath(), file.getName(), false));
                }
            }
        } else {
            photos = null;
        }
        return photos;
    }

    /**
     * Lists image and video rows from the external MediaStore Files table, newest first, keeping
     * only paths under the camera folders tested below. Unlike loadCameraPhotos it never returns
     * null.
     */
    public static List<PhotoFile> loadMediaStorePhotos(Context context) {
        ArrayList<PhotoFile> photos = new ArrayList<PhotoFile>();
        // Only DATA, the file path, and MEDIA_TYPE are read below; the other projected columns go
        // unused.
        String projection[] = {
                MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE
        };

        // Keeps rows whose MEDIA_TYPE is image or video, so audio and other file rows are dropped
        // by the query itself.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        // Sorting by DATE_ADDED descending puts the newest media first, and every matching row is
        // read, with no limit.
        CursorLoader cursorLoader = new CursorLoader(context,
                MediaStore.Files.getContentUri("external"), projection, selection, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

        // loadInBackground runs the query synchronously on the calling thread, so a call from the
        // UI thread blocks it for the whole query.
        Cursor cursor = cursorLoader.loadInBackground();
        // If the column is absent this throws instead of returning -1.
        int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        int mediaTypeIndex = cursor
                .getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE);
        while (cursor.moveToNext()) {
            // The path is upper-cased before matching, so folder case does not matter:
            // "/storage/emulated/0/DCIM/Camera/IMG_1.jpg" contains DCIM/CAMERA and is kept, while
            // "/storage/emulated/0/Pictures/x.jpg" is dropped.
            String path = cursor.getString(dataIndex);
            // only files from the camera folders are listed
            if (path.toUpperCase().contains("DCIM/CAMERA")
                    || path.toUpperCase().contains("DCIM/100ANDRO")
                    || path.toUpperCase().contains("DCIM/100MEDIA")) {
                // The name is the last path segment, and the flag is true only for image rows, so
                // videos get false.
                photos.add(new PhotoFile(path, new File(path).getName(),
                        cursor.getInt(mediaTypeIndex)
                                == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            }
        }
        cursor.close();
        return photos;
    }


    /**
     * The caller's app must hold the VIBRATE permission, or the system throws a SecurityException.
     */
    public static void vibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 500 milliseconds
        v.vibrate(500);
    }

    /**
     * Deletes the file at the full path fileName and gets the media index to notice. The result of
     * delete is ignored, so the rescan runs even when the delete failed.
     */
    public static void deleteAndRescan(Context context, final String fileName) {
        new File(fileName).delete();
        // Before KitKat, a MEDIA_MOUNTED broadcast for the storage root asks for a full rescan.
        // From KitKat on, apps may no longer send that broadcast, so only the one path is scanned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        else
            MediaScannerConnection.scanFile(context, new String[]{fileName}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        // The callback does nothing, so the method returns before the scan ends
                        // and nothing waits for it.
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
    }

    /**
     * Builds nine entries, each with a label, a new filter instance built with context, the same
     * overlay resource, its FilterTypes value and a thumbnail drawable; the list follows the order
     * of the adds.
     */
    public static List<FilterItem> createFirstFilterSet(Context context) {
        List<FilterItem> filterItems = new ArrayList<>();

        // The filter and type come from the arguments, not from the label, so "1977" here holds
        // InkwellFilter with I_INKWELL.
        filterItems.add(new FilterItem("1977", new InkwellFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_INKWELL, R.drawable.filter_1977));
        filterItems.add(new FilterItem("Amaro", new AmaroFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_AMARO, R.drawable.filter_amoro));
        filterItems.add(new FilterItem("Brannan", new BrannanFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_BRANNAN, R.drawable.filter_brannan));
        filterItems
                .add(new FilterItem("Earlybird", new EarlybirdFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                        FilterTypes.FilterType.I_EARLYBIRD, R.drawable.filter_easybird));
        filterItems.add(new FilterItem("Hefe", new HefeFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_HEFE, R.drawable.filter_hefe));
        filterItems.add(new FilterItem("Hubson", new HudsonFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_HUDSON, R.drawable.filter_hudson));
        filterItems.add(new FilterItem("Lomo", new LomoFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterTypes.FilterType.I_LOMO,
                R.drawable.filter_lomo));
        filterItems.add(new FilterItem("LordKelvin", new LordKelvinFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_LORDKELVIN, R.drawable.filter_lordkelvin));
        filterItems
                .add(new FilterItem("Nashville", new NashvilleFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                        FilterTypes.FilterType.I_NASHVILLE, R.drawable.filter_nashville));
        return filterItems;
    }

    /**
     * Builds nine entries: six more context-built filters, then three library filters that need no
     * context.
     */
    public static List<FilterItem> createSecondFilterSet(Context context) {
        List<FilterItem> filterItems = new ArrayList<>();

        filterItems.add(new FilterItem("Sierra", new SierraFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_SIERRA, R.drawable.filter_sierra));
        filterItems.add(new FilterItem("sutro", new SutroFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_SUTRO, R.drawable.filter_sutro));
        filterItems.add(new FilterItem("Toaster", new ToasterFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_TOASTER, R.drawable.filter_toast));
        filterItems.add(new FilterItem("Valencia", new ValenciaFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_VALENCIA, R.drawable.filter_valencia));
        filterItems.add(new FilterItem("Walden", new WaldenFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_WALDEN, R.drawable.filter_rise));
        filterItems.add(new FilterItem("Xproll", new XproIIFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_XPROII, R.drawable.filter_xproll));
        // --------- seperate from apps filters
        filterItems.add(new FilterItem("Contrast", new GPUImageContrastFilter(2.0f), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.CONTRAST, R.drawable.filter_contrast));
        // The lookup filter gets no lookup bitmap in this method, and its resource id is 0 rather
        // than the shared overlay.
        filterItems.add(new FilterItem("Fasion", new GPUImageLookupFilter(), 0, FilterTypes.FilterType.LOOKUP_AMATORKA, R.drawable.filter_fashion));
        // This entry pairs a color-invert filter with type BLEND_COLOR_DODGE and the shadow_new_92
        // resource instead of the shared overlay.
        filterItems.add(new FilterItem("Start", new GPUImageColorInvertFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_92, FilterTypes.FilterType.BLEND_COLOR_DODGE, R.drawable.filter_star));
        return filterItems;
    }

    /**
     * Builds seven entries of library effects; context is needed only for the dissolve blend's
     * bitmap.
     */
    public static List<FilterItem> createThirdFilterSet(Context context) {
        List<FilterItem> filterItems = new ArrayList<>();
        // Bulge, toon, sketch, dilation and invert all use the library's default parameters.
        filterItems.add(new FilterItem("Bulge Distortion", new GPUImageBulgeDistortionFilter(),
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterTypes.FilterType.BULGE_DISTORTION, R.drawable.filter_bulge_distortion));
        filterItems.add(new FilterItem("Toon", new GPUImageToonFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.TOON, R.drawable.filter_toon));
        filterItems.add(new FilterItem("Sketch", new GPUImageSketchFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.SKETCH, R.drawable.filter_sketch));
        filterItems.add(new FilterItem("Dilation", new GPUImageDilationFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.DILATION, R.drawable.filter_dilation));
        filterItems.add(new FilterItem("Invert", new GPUImageColorInvertFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.INVERT, R.drawable.filter_invert));

        // GPUImage takes the vignette center in texture coordinates from 0 to 1, so (0.5, 0.5) is
        // the middle of the image.
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        // The arguments are center, color, start and end: black darkening that begins at distance
        // 0.3 from the center and is full by 0.75. This entry passes 0 as its resource id.
        filterItems.add(new FilterItem("Vignette", new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f), 0,
                FilterTypes.FilterType.VIGNETTE, R.drawable.filter_vignette));
        // When createFilterFromClass fails it returns null, and the entry is still added, holding
        // a null filter.
        filterItems.add(new FilterItem("Blend (Dissolve)", createFilterFromClass(context, GPUImageDissolveBlendFilter.class),
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterTypes.FilterType.BLEND_DISSOLVE,R.drawable.filter_dissolve));

        return filterItems;
    }

    /**
     * Repeats createSecondFilterSet's filter classes, parameters, resource ids and types in the
     * same order, under other labels and mostly other thumbnails; for example, "Negative" holds
     * ValenciaFilter with I_VALENCIA.
     */
    public static List<FilterItem> createFourthFilterSet(Context context) {
        List<FilterItem> filterItems = new ArrayList<>();
        filterItems.add(new FilterItem("filter_1977", new SierraFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_SIERRA, R.drawable.filter_1977));
        filterItems.add(new FilterItem("balackboard", new SutroFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_SUTRO, R.drawable.filter_sutro));
        filterItems.add(new FilterItem("White_board", new ToasterFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_TOASTER, R.drawable.filter_fashion));
        filterItems.add(new FilterItem("Negative", new ValenciaFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_VALENCIA, R.drawable.filter_invert));
        filterItems.add(new FilterItem("None", new WaldenFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_WALDEN, R.drawable.filter_nashville));
        filterItems.add(new FilterItem("Chrome", new XproIIFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.I_XPROII, R.drawable.filter_easybird));
        // --------- seperate from apps filters
        filterItems.add(new FilterItem("Blue", new GPUImageContrastFilter(2.0f), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2,
                FilterTypes.FilterType.CONTRAST, R.drawable.filter_dilation));
        // Same setup as the "Fasion" lookup entry: no lookup bitmap and resource id 0.
        filterItems.add(new FilterItem("Transfer", new GPUImageLookupFilter(), 0, FilterTypes.FilterType.LOOKUP_AMATORKA, R.drawable.filter_toon));
        filterItems.add(new FilterItem("Posterize", new GPUImageColorInvertFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_92, FilterTypes.FilterType.BLEND_COLOR_DODGE, R.drawable.filter_toon));

        return filterItems;
    }

    // Creates the filter and gives it the overlay bitmap; null if that fails.
    private static GPUImageFilter createFilterFromClass(Context context, Class<? extends GPUImageTwoInputFilter> cls) {
        // Typed as the two-input filter so setBitmap can supply the second input, then returned as
        // the base filter type.
        GPUImageTwoInputFilter blendFilter;
        try {
            // Class.newInstance calls the public no-argument constructor, so a subclass without
            // one throws here and ends in the catch.
            blendFilter = cls.newInstance();
            blendFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_rcplatform_opengl_filter_shadow_new_93));
        } catch (Exception e) {
            // The failure is only printed; the caller receives null and createThirdFilterSet
            // passes it on unchecked.
            e.printStackTrace();
            blendFilter = null;
        }
        return blendFilter;
    }
}
