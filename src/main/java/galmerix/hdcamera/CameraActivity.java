/*
 * Runs a camera screen with a photo mode and a video mode, switched by horizontal swipes in
 * onTouchEvent and tracked in cameraMode. In photo mode CameraHolder owns the device camera and
 * GPUImage renders its preview with a GPU filter into cameraPreview. In video mode the activity's
 * own camera field previews into videoSurfaceView, takes hardware color effects, and feeds a
 * MediaRecorder. CameraLoadTask and the left-swipe branch hand the hardware between the two, and
 * the lifecycle methods release whichever camera is held. A photo is taken either right after
 * autofocus or at the end of PhotoCountdownTimer, and both paths end in takePhoto, which passes
 * the result to PhotoSaveCallback.
 */
package galmerix.hdcamera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import galmerix.hdcamera.View.AudioSurfaceView;
import galmerix.hdcamera.View.DrawingView;
import galmerix.hdcamera.View.SquareCameraPreview;
import galmerix.hdcamera.adapter.FilterPreviewAdapter;
import galmerix.hdcamera.utilll.ImageParameters;

/**
 * Registered as the SurfaceHolder callback for both preview surfaces and as the click listener for
 * every toolbar button. onClick dispatches on the view id.
 */
public class CameraActivity extends FragmentActivity
        implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Bound in initViews. Its width and height turn touch and screen-center coordinates into
     * camera focus coordinates, and its visibility tells applyFilterItem which mode is active.
     */
    public static SquareCameraPreview cameraPreview;
    /**
     * Rebuilt on every mode switch: three pages in photo mode and one page in video mode.
     * FilterPagerAdapter reads its size as the page count, and a size above two marks a filter tap
     * as made in photo mode.
     */
    public List<FilterPage> filterPages;
    /**
     * Passed to autoFocus by focusAt. On success it cancels the focus run on the photo camera if
     * one is open, otherwise on the video camera. A failed focus is left as it is.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {

            if (success && cameraHolder.camera != null) {
                cameraHolder.camera.cancelAutoFocus();
            } else if (success && CameraActivity.this.camera != null) {
                CameraActivity.this.camera.cancelAutoFocus();
            }

        }
    };

    /**
     * The video-mode camera. openCamera opens it and prepareRecorder unlocks it for MediaRecorder.
     * releaseRecorder locks it again, and releaseCamera, onStop and the exit dialogs free it. It
     * is null while CameraHolder holds the photo camera.
     */
    private Camera camera = null;
    /**
     * Derived from recordStartTime on each elapsedTimeUpdater run. updateElapsedText then splits
     * it into the seconds, minutes and hours fields.
     */
    private long elapsedMillis;
    private long elapsedSeconds;
    private long elapsedMinutes;
    private long elapsedHours;
    /**
     * Set by createVideoFile when recording is prepared. It is null when the target folder cannot
     * be created. stopVideoRecording scans it into the media library or deletes it.
     */
    private File videoFile = null;
    private MediaRecorder mediaRecorder;
    /**
     * Filled by openCamera from the supported video sizes and passed to setVideoSize. Both stay 0
     * until openCamera succeeds.
     */
    private int videoWidth;
    private int videoHeight;
    private String secondsText;
    private String minutesText;
    private String hoursText;
    /**
     * Mirrors the flash button state. Each lnl_Flash click flips it and pushes it to the photo
     * camera through ViewUtils.setFlashMode.
     */
    private boolean flashOn = false;
    /**
     * Cleared on every mode switch and on CameraLoadTask. Passed by value to PhotoSaveCallback.
     * When set, applyFilterItem shows squareLayout again after a photo-mode filter is chosen.
     */
    private boolean saveFilterPending = false;
    private RelativeLayout filterPagerLayout;
    private ImageView changeCamButton;
    private ImageView flashButton;
    private ImageView timerCamButton;
    private ImageView moreSetButton;
    /**
     * Parameters of the camera last opened by CameraHolder.openCameraById. The left-swipe branch
     * of onTouchEvent writes fresh preview and picture sizes into this same object.
     */
    private Camera.Parameters nextCameraParameters;
    private ImageView galleryButton;
    private TextView timeText;
    private ImageView cameraButton;
    private ImageView videoButton;
    private ImageView filterButton;
    private ImageView timeIcon;
    private ImageView pictureImage;
    private ImageView addStickerButton;
    private RelativeLayout pictureLayout;
    private RelativeLayout stickerLayout;
    private RelativeLayout emojiLayout;
    private RelativeLayout squareLayout;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout currentLayout;
    private View coverBottomView;
    private View coverTopView;
    private SurfaceHolder previewHolder;
    private SurfaceHolder videoHolder;
    private ArrayList<View> viewList;
    /**
     * Created per timed capture in onClick. onFinish cancels it through this field.
     */
    private PhotoCountdownTimer countdownTimer;
    /**
     * Current screen mode; 1 is the video mode.
     */
    private int cameraMode = 0;
    private LayoutInflater layoutInflater;
    /**
     * Snapshot of stickerLayout drawn on the countdown tick that shows 1. takePhoto hands it to
     * PhotoSaveCallback and then sets it back to null.
     */
    private Bitmap captureBitmap;
    private AudioSurfaceView videoSurfaceView;
    /**
     * Guards the capture button. A click sets it, and a second click while it is set only clears
     * it. takePhoto, resumeCamera and onResume reset it.
     */
    public boolean capturing = false;
    /**
     * Written only through setCapturing.
     */
    private boolean focusReady = false;
    /**
     * Passed by value to PhotoSaveCallback with each capture.
     */
    private int pendingCaptures = 0;
    /**
     * True from prepareRecorder until stopVideoRecording. While it is set, onTouchEvent neither
     * focuses nor switches modes, and onPause stops the recording first.
     */
    private boolean recording;
    /**
     * Toggled by the video button before recording starts or stops. Cleared whenever recording is
     * stopped from elsewhere. onBackPressed uses it to choose the video exit dialog.
     */
    private boolean videoMode = false;
    /**
     * Main-thread handler that runs elapsedTimeUpdater.
     */
    private Handler uiHandler = new Handler();
    /**
     * Reposts itself every 100 ms while a recording runs, so the clock text updates about ten
     * times per second. prepareRecorder removes any pending copy before posting a new one, so only
     * one loop runs. stopVideoRecording removes it to stop the loop.
     */
    private Runnable elapsedTimeUpdater = new Runnable() {
        public void run() {
            elapsedMillis = (System.currentTimeMillis() - recordStartTime);
            updateElapsedText(elapsedMillis);
            uiHandler.postDelayed(this, 100);
        }
    };
    /**
     * Wall-clock start of the current recording, set in prepareRecorder.
     */
    private long recordStartTime;
    /**
     * X of the last ACTION_DOWN that passed the focus check. ACTION_UP measures the swipe distance
     * against it.
     */
    int touchStartX = 0;
    /**
     * Countdown length in seconds: 0, 4 or 6, loaded from Prefs and cycled by the timer button. A
     * capture with 4 runs a 4000 ms countdown.
     */
    private int timerSeconds = 0;
    private ProgressDialog progressDialog;
    private int screenWidth;
    private int screenHeight;
    /**
     * Overlay that draws the focus box for one second after a tap or after the centered focus on
     * resume.
     */
    private DrawingView drawingView;
    /**
     * A fresh Matrix, passed as is to PhotoSaveCallback with each capture.
     */
    private Matrix previewMatrix;
    /**
     * Supplies the device rotation, snapped to 0, 90, 180 or 270, for the recorder hint and for
     * photo rotation.
     */
    private DeviceOrientationListener orientationListener;
    private SharedPreferences prefs;
    /**
     * The filter currently set on gpuImage. applyGpuFilter replaces it only when the new filter
     * has a different class.
     */
    private GPUImageFilter gpuImageFilter;
    /**
     * Wraps camera enumeration for CameraHolder: it supplies the camera count, the mounting
     * orientation, the facing and the open call.
     */
    private CameraSwitcher cameraSwitcher;
    /**
     * Owns the photo-mode camera and its id.
     */
    private CameraHolder cameraHolder;
    private FilterTypes.FilterAdapter filterAdapter;
    /**
     * Holds the display orientation and the rotation computed by setCameraDisplayOrientation, plus
     * the portrait flag that takePhoto refreshes.
     */
    private ImageParameters imageParameters;
    private Camera.Parameters cameraParameters;
    private GPUImage gpuImage;

    private ViewPager filterPager;

    private DiscreteSeekBar zoomSeekBar;
    private CirclePageIndicator pageIndicator;
    /**
     * Sticker asset paths from the folders sticker1 through sticker6, each loaded once in
     * initViews.
     */
    private List<PhotoItem> stickersFirst;
    private List<PhotoItem> stickersSecond;
    private List<PhotoItem> stickersThird;
    private List<PhotoItem> stickersFourth;
    private List<PhotoItem> stickersFifth;
    private List<PhotoItem> stickersSixth;
    /**
     * A single adapter shared by every emoji page. onPageSelected swaps its items to the selected
     * category.
     */
    private FilterGridAdapter stickerGridAdapter;
    /**
     * Replaced each time FilterPagerAdapter builds a page, so it refers to the adapter of the page
     * built last.
     */
    private FilterPreviewAdapter filterGridAdapter;
    private ViewPager emojiPager;
    private FilterPagerAdapter filterPagerAdapter;
    /**
     * Set once by enableTapFocus in initViews. ACTION_DOWN focuses only when it is true.
     */
    private boolean tapFocusEnabled = false;
    /**
     * Set by setDrawingView. When it is true, focus calls also draw the focus box.
     */
    private boolean drawingEnabled = false;
    /**
     * One tab icon per emoji page. Its length sets the page count, and onPageSelected maps each
     * index to a sticker list.
     */
    private int[] emojiIcons = new int[]{R.drawable.emoji_1f00d,
            R.drawable.adore, R.drawable.emoji_1f33c,
            R.drawable.emoji_1f4aa, R.drawable.emoji_1f46a,
            R.drawable.emoji_u1f42f};

    /**
     * The fullscreen flags are set before setContentView so the layout is measured without the
     * status bar. The camera itself opens later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_camera);

        initViews();
    }


    /**
     * Splits the elapsed time into whole units by truncating division. Example: 125000 ms gives
     * 125 s, which is 5 after % 60 and becomes "05". Minutes are 2 and become "02", so the text
     * reads "02:05". Zero becomes "00", 1 to 9 get a leading zero, and 10 and up are shown as they
     * are. The text shows minutes and seconds only.
     */
    private void updateElapsedText(float millis) {
        elapsedSeconds = (long) (millis / 1000);
        elapsedMinutes = (long) (millis / 1000 / 60);
        elapsedHours = (long) (millis / 1000 / 60 / 60);

        elapsedSeconds = elapsedSeconds % 60;
        secondsText = String.valueOf(elapsedSeconds);
        if (elapsedSeconds == 0) {
            secondsText = "00";
        }
        if (elapsedSeconds < 10 && elapsedSeconds > 0) {
            secondsText = "0" + secondsText;
        }

        elapsedMinutes = elapsedMinutes % 60;
        minutesText = String.valueOf(elapsedMinutes);
        if (elapsedMinutes == 0) {
            minutesText = "00";
        }
        if (elapsedMinutes < 10 && elapsedMinutes > 0) {
            minutesText = "0" + minutesText;
        }
        hoursText = String.valueOf(elapsedHours);
        if (elapsedHours == 0) {
            hoursText = "00";
        }
        if (elapsedHours < 10 && elapsedHours > 0) {
            hoursText = "0" + hoursText;
        }
        timeText.setText(minutesText + ":" + secondsText);
    }

    /**
     * Binds views and listeners, starts the gallery thumbnail load, attaches GPUImage to
     * cameraPreview, and registers both surfaces. It then inflates the photo controls, builds the
     * three photo filter pages and the sticker pager, and sets the timer icon from Prefs. No
     * camera is opened here; onResume calls cameraHolder.resumeCamera.
     */
    private void initViews() {
        cameraButton = (ImageView) findViewById(R.id.img_Camera);
        galleryButton = (ImageView) findViewById(R.id.imgGallery);
        filterButton = (ImageView) findViewById(R.id.imgFilter);
        topLayout = (RelativeLayout) findViewById(R.id.rlTop);
        currentLayout = (RelativeLayout) findViewById(R.id.relCurrent);
        bottomLayout = (RelativeLayout) findViewById(R.id.relBottom);
        flashButton = (ImageView) findViewById(R.id.imgFlash);
        timerCamButton = (ImageView) findViewById(R.id.imgTimeCam);
        moreSetButton = (ImageView) findViewById(R.id.imgMoreSet);
        changeCamButton = (ImageView) findViewById(R.id.imgChangeCam);
        timeIcon = (ImageView) findViewById(R.id.imgTime);
        pictureLayout = (RelativeLayout) findViewById(R.id.rltPicture);
        pictureImage = (ImageView) findViewById(R.id.imgPicture);
        stickerLayout = (RelativeLayout) findViewById(R.id.rltSticker);
        filterPagerLayout = (RelativeLayout) findViewById(R.id.llPagerFilter);
        addStickerButton = (ImageView) findViewById(R.id.imgAddSticker);
        viewList = new ArrayList<View>();
        // Restores the countdown length chosen in an earlier session.
        timerSeconds = Prefs.getTimer(this);
        filterPager = (ViewPager) findViewById(R.id.pagerFilter);
        zoomSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarZoom);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
        emojiLayout = (RelativeLayout) findViewById(R.id.rltEmoji);
        emojiPager = (ViewPager) findViewById(R.id.vpEmoji);
        coverTopView = findViewById(R.id.cover_top_view);
        coverBottomView = findViewById(R.id.cover_bottom_view);
        timeText = (TextView) findViewById(R.id.tvTime);
        videoButton = (ImageView) findViewById(R.id.imgVideo);
        // Enabled here and again in onResume, and disabled in onStop.
        orientationListener = new DeviceOrientationListener(this);
        orientationListener.enable();
        progressDialog = new ProgressDialog(this);
        squareLayout = (RelativeLayout) findViewById(R.id.layout_square);
        // The same "HDcamera" preferences file holds the shutter-sound flag and the
        // save_with_filter flag written by saveWithFilterPreference and onResume.
        prefs = getSharedPreferences("HDcamera", Context.MODE_PRIVATE);
        findViewById(R.id.lnl_ChangeCam).setOnClickListener(this);
        findViewById(R.id.lnl_Flash).setOnClickListener(this);
        findViewById(R.id.lnl_MoreSet).setOnClickListener(this);
        findViewById(R.id.lnl_TimeCame).setOnClickListener(this);

        cameraSwitcher = new CameraSwitcher(this);
        cameraHolder = new CameraHolder();
        imageParameters = new ImageParameters();
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        timerCamButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        addStickerButton.setOnClickListener(this);
        // Runs in the background and shows the newest stored photo on the gallery button once it
        // loads.
        new GalleryThumbLoadTask().execute();
        imageParameters.portrait =
                getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT;
        // GPUImage draws into cameraPreview. CameraHolder.openCameraById later feeds it the camera
        // through setUpCamera.
        gpuImage = new GPUImage(this);
        cameraPreview = (SquareCameraPreview)findViewById(R.id.camera_preview_view);
        gpuImage.setGLSurfaceView(cameraPreview);
        previewHolder = cameraPreview.getHolder();
        // Both holders report to this activity. surfaceCreated assigns both holder fields to
        // whichever surface was created, since the callbacks do not tell the two apart.
        previewHolder.addCallback(this);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


        videoSurfaceView = (AudioSurfaceView) findViewById(R.id.surfaceView_camera);
        videoHolder = videoSurfaceView.getHolder();
        videoHolder.addCallback(this);
        videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        layoutInflater = LayoutInflater.from(this);

        // The photo-mode control strip. Mode switches remove it and inflate view_video or
        // view_photo in its place.
        View view = layoutInflater.inflate(R.layout.view_photo, null);
        currentLayout.addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        filterPages = new ArrayList<FilterPage>();

        // Photo mode starts with three filter pages. The left-swipe branch of onTouchEvent
        // rebuilds these same three.
        filterPages.add(0, new FilterPage(PhotoUtils
                .createFirstFilterSet(this)));
        filterPages.add(1, new FilterPage(PhotoUtils
                .createSecondFilterSet(this)));
        filterPages.add(2, new FilterPage(PhotoUtils
                .createThirdFilterSet(this)));

        filterPagerAdapter = new FilterPagerAdapter();
        filterPager.setAdapter(filterPagerAdapter);
        pageIndicator.setViewPager(filterPager);
        pageIndicator
                .setFillColor(getResources().getColor(R.color.black));
        pageIndicator.setStrokeColor(getResources().getColor(R.color.black));
        previewMatrix = new Matrix();
        enableTapFocus();

        drawingView = (DrawingView) findViewById(R.id.drawing_surface);
        setDrawingView(drawingView);

        // Stored 0 shows no timer, stored 4 pairs with the 3-second icon, and any other value, 6
        // in practice, pairs with the 5-second icon.
        if (Prefs.getTimer(this) == 0) {
            timerCamButton
                    .setImageDrawable(getResources().getDrawable(
                            R.drawable.carema_index_btn_time_none_normal));

        } else if (Prefs.getTimer(this) == 4) {
            timerCamButton
                    .setImageDrawable(getResources().getDrawable(
                            R.drawable.carema_index_btn_time_3s_normal));

        } else {
            timerCamButton
                    .setImageDrawable(getResources().getDrawable(
                            R.drawable.carema_index_btn_time_5s_normal));
        }

        // Full screen size in pixels, read once at startup.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // The stored last filter is reset to index 0 on every launch.
        Prefs.setLastFilter(this, 0);
        stickersFirst = loadStickers("sticker1");
        stickersSecond = loadStickers("sticker2");
        stickersThird = loadStickers("sticker3");
        stickersFourth = loadStickers("sticker4");
        stickersFifth = loadStickers("sticker5");
        stickersSixth = loadStickers("sticker6");
        // Starts with stickersSixth because page 0 is selected first, matching the mapping in
        // onPageSelected.
        stickerGridAdapter = new FilterGridAdapter(stickersSixth, this);
        emojiPager.setAdapter(new EmojiPagerAdapter());
        emojiPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Page to list mapping: 0 shows sixth, 1 fifth, 2 fourth, 3 second, 4 third and 5
                // first. Any other index keeps the current items.
                if (position == 0) {
                      stickerGridAdapter.setItems(stickersSixth);
                } else if (position == 1) {
                    stickerGridAdapter.setItems(stickersFifth);
                } else if (position == 2) {
                    stickerGridAdapter.setItems(stickersFourth);
                } else if (position == 3) {
                    stickerGridAdapter.setItems(stickersSecond);
                } else if (position == 4) {
                    stickerGridAdapter.setItems(stickersThird);
                } else if (position == 5) {
                    stickerGridAdapter.setItems(stickersFirst);
                }

            }



            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Lists the file names in one assets folder and returns them as "folder/name" paths. An empty
     * folder gives an empty list. If listing throws IOException, the error is printed and an empty
     * list is returned.
     */
    private List<PhotoItem> loadStickers(String folder) {
        List<PhotoItem> items = new ArrayList<PhotoItem>();
        try {
            for (String name : getAssets().list(folder)) {
                items.add(new PhotoItem(folder + "/" + name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * One page per sticker category; every page's grid shows stickerGridAdapter, whose items
     * follow the selected page. A tapped sticker is laid on stickerLayout over the preview.
     */
    class EmojiPagerAdapter extends FilterPagerAdapter {

        /**
         * Six pages, one for each entry of emojiIcons.
         */
        @Override
        public int getCount() {
            return emojiIcons.length;
        }

        /**
         * Builds each page in code: a LinearLayout holding the tab icon and a five-column grid.
         * Every grid uses stickerGridAdapter, so all pages show the items of the selected
         * category. The page itself is returned as the key, which the inherited isViewFromObject
         * compares by identity and destroyItem removes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(CameraActivity.this);
            ImageView icon = new ImageView(CameraActivity.this);
            icon.setImageResource(emojiIcons[position]);
            page.addView(icon);
            GridView gridView = new GridView(CameraActivity.this);
            gridView.setNumColumns(5);
            gridView.setAdapter(stickerGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // The sticker bitmap is decoded from its asset path on the main thread. If
                    // opening the asset fails, the empty ImageView is still added.
                    ImageView sticker = new ImageView(CameraActivity.this);
                    try {
                        sticker.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(
                                ((PhotoItem) stickerGridAdapter.getItem(itemPosition)).getAssetPath())));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Each tapped sticker is centered in stickerLayout at its natural size.
                    // Stickers stack there until the layout is cleared.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    stickerLayout.addView(sticker, params);
                }
            });
            page.addView(gridView);
            container.addView(page);
            return page;
        }
    }

    public void setDrawingView(DrawingView drawingView) {
        this.drawingView = drawingView;
        drawingEnabled = true;
    }

    public void enableTapFocus() {
        tapFocusEnabled = true;
    }

    /**
     * Every registered button lands here and is told apart by its view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnl_Flash:
                // Without a flash the state is left unchanged and only a toast is shown.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    // no flash available on device
                    Toast.makeText(CameraActivity.this, getResources().getString(R.string.not_flash_suport), Toast.LENGTH_LONG).show();
                }else {
                    if (flashOn) {
                        flashOn = false;
                        ViewUtils.setFlashMode(flashOn, cameraHolder.camera);
                        flashButton.setImageDrawable(getResources()
                                .getDrawable(R.drawable.carema_index_btn_flashlight_off_normal));
                    } else {
                        flashOn = true;
                        ViewUtils.setFlashMode(flashOn, cameraHolder.camera);
                        flashButton.setImageDrawable(getResources()
                                .getDrawable(R.drawable.carema_index_btn_flashlight_on_normal));

                    }  }
                break;
            // videoMode is flipped first, and onBackPressed reads it.
            case R.id.imgVideo:
                // The first press starts a recording and the next press stops and saves it.
                if (videoMode) {
                    videoMode = false;
                    stopVideoRecording();


                } else {
                    videoMode = true;
                    startVideoRecording();
                }
                break;
            case R.id.lnl_TimeCame:
            case R.id.imgTimeCam:

                // Cycles the stored timer 0 to 4 to 6 and back to 0. Each value is stored in Prefs
                // so it survives a restart, and timerSeconds mirrors it for the next capture.
                if (Prefs.getTimer(this) == 0) {
                    Prefs.setTimer(this, 4);
                    timerSeconds = 4;
                    timerCamButton.setImageBitmap(null);
                    timerCamButton
                            .setImageResource(R.drawable.carema_index_btn_time_3s_normal);
                    timeIcon.setImageResource(R.drawable.carema_index_icon_time_3);
                    showTimerIcon(timeIcon, 6);

                } else if (Prefs.getTimer(this) == 4) {
                    Prefs.setTimer(this, 6);
                    timerSeconds = 6;
                    timerCamButton.setImageBitmap(null);
                    timerCamButton
                            .setImageResource(R.drawable.carema_index_btn_time_5s_normal);
                    timeIcon.setImageResource(R.drawable.carema_index_icon_time_5);
                    showTimerIcon(timeIcon, 6);

                } else {
                    timerSeconds = 0;
                    Prefs.setTimer(this, 0);
                    timeIcon.setImageBitmap(null);
                    timerCamButton
                            .setImageDrawable(getResources().getDrawable(
                                    R.drawable.carema_index_btn_time_none_normal));

                }

                break;
            case R.id.lnl_MoreSet:
                // Opens the settings screen with a slide animation.
                Intent moresetIntent = new Intent(CameraActivity.this, SettingIOSActivity.class);
                startActivity(moresetIntent);
                overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
                break;
            case R.id.lnl_ChangeCam:
                // Only the photo camera switches. CameraHolder moves to the next camera id.
                cameraHolder.switchCamera();
                break;
            case R.id.imgGallery:
                startActivity(new Intent(CameraActivity.this, ScreenSlideImageActivity.class));
                break;
            case R.id.img_Camera:
                // The shutter sound plays only when "sound_take_camera" is set, and each player
                // releases itself on completion. With no timer the photo is taken in the autofocus
                // callback whether focus succeeded or not. With a timer, PhotoCountdownTimer takes
                // it on the tick that shows 1.
                if (!capturing) {
                    if (prefs.getBoolean("sound_take_camera", false)) {
                        MediaPlayer mp = MediaPlayer.create(CameraActivity.this, R.raw.screen_sound);
                        if (mp != null) {
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        }
                    }
                    capturing = true;
                    if (timerSeconds == 0) {

                        cameraHolder.camera.autoFocus(new Camera.AutoFocusCallback() {

                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                progressDialog.setMessage("Saving photo.Please wait...");
                                progressDialog.show();
                                takePhoto();
                            }
                        });


                    } else {
                        // The countdown ticks once per second. With timerSeconds 4 it runs for
                        // 4000 ms.
                        countdownTimer = new PhotoCountdownTimer(
                                1000 * timerSeconds, 1000);
                        countdownTimer.start();

                        // Keeps the preview running during the countdown.
                        cameraHolder.camera.startPreview();
                    }
                } else {
                    capturing = false;

                }

                break;
            case R.id.imgFilter:

                // The gallery button is VISIBLE in photo mode and INVISIBLE in video mode, so it
                // decides which shutter button is restored when the filter panel closes.
                if (filterPagerLayout.getVisibility() == View.VISIBLE) {
                    if (galleryButton.getVisibility() == View.VISIBLE) {
                        cameraButton.setVisibility(View.VISIBLE);
                    } else {
                        videoButton.setVisibility(View.VISIBLE);
                    }
                    currentLayout.setVisibility(View.VISIBLE);
                    zoomSeekBar.setVisibility(View.VISIBLE);

                    ViewUtils.slideOut(filterPagerLayout, 5);
                } else {

                    // Opening filters closes the sticker panel and hides the controls and zoom bar
                    // behind the panel.
                    emojiLayout.setVisibility(View.GONE);
                    if (galleryButton.getVisibility() == View.VISIBLE) {
                        cameraButton.setVisibility(View.GONE);
                    } else {
                        videoButton.setVisibility(View.GONE);
                    }
                    filterPagerLayout.setVisibility(View.VISIBLE);
                    ViewUtils.slideIn(filterPagerLayout, 3);
                    currentLayout.setVisibility(View.INVISIBLE);
                    squareLayout.setVisibility(View.GONE);

                    zoomSeekBar.setVisibility(View.GONE);
                }

                break;
            case R.id.imgAddSticker:
                // Toggles the sticker panel. Opening it also hides the zoom bar.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    ViewUtils.slideOut(emojiLayout, 5);
                } else {
                    emojiLayout.setVisibility(View.VISIBLE);
                    zoomSeekBar.setVisibility(View.GONE);
                    ViewUtils.slideIn(emojiLayout, 3);
                }
                break;
            default:
                capturing = false;
        }

    }


    /**
     * prepareRecorder configures the recorder before prepare and start run. On
     * IllegalStateException the recorder is released and the video camera relocked. On IOException
     * the mode flag is cleared and stopVideoRecording tears the recording down.
     */
    public void startVideoRecording() {

        prepareRecorder();
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();

            Toast.makeText(this, R.string.recording, Toast.LENGTH_SHORT).show();

        } catch (IllegalStateException e) {
            Log.e("error",
                    "IllegalStateException preparing MediaRecorder: "
                            + e.getMessage());
            releaseRecorder();
        } catch (IOException e) {
            e.printStackTrace();
            videoMode = false;
            stopVideoRecording();
        }

    }

    /**
     * Switches the UI to recording and starts the clock before the recorder exists. The steps
     * follow the MediaRecorder order: the camera is unlocked before setCamera, the sources are set
     * before setProfile, setVideoSize overrides the profile size, and the output file and preview
     * surface are set before prepare.
     */
    public void prepareRecorder() {
        videoButton.setBackgroundResource(R.drawable.carema_video_btn_shot_normal);
        recordStartTime = System.currentTimeMillis();
        uiHandler.removeCallbacks(elapsedTimeUpdater);
        uiHandler.postDelayed(elapsedTimeUpdater, 0);
        flashButton.setVisibility(View.INVISIBLE);
        filterButton.setVisibility(View.GONE);
        camera.unlock();
        recording = true;
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        mediaRecorder
                .setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder
                .setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The orientation hint adds this reading to getCameraRotation for camera 0, reduced modulo
        // 360.
        int orientation = orientationListener.getOrientation();
        mediaRecorder
                .setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        mediaRecorder.setOrientationHint((orientation + getCameraRotation(0)) % 360);
        mediaRecorder.setVideoSize(videoWidth, videoHeight);
        mediaRecorder.setOutputFile(createVideoFile().getAbsolutePath());
        mediaRecorder.setPreviewDisplay(videoHolder.getSurface());
    }

    /**
     * Writes into DCIM/Camera on external storage and creates the folder if it is missing. The
     * name is the name_save string followed by System.currentTimeMillis() and ".mp4". If the
     * folder cannot be created, a toast is shown and null is returned.
     */
    private File createVideoFile() {
        File targetFolder = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/DCIM/Camera/");
        if (!targetFolder.exists()) {
            boolean folderCreated = targetFolder.mkdirs();
            if (!folderCreated) {
                Toast.makeText(this, R.string.cannot_record, Toast.LENGTH_SHORT)
                        .show();
                videoFile = null;
                return videoFile;
            }
        }
        videoFile = new File(targetFolder.getAbsolutePath(), getResources().getString(R.string.name_save) + System.currentTimeMillis() + ".mp4");
        return videoFile;
    }

    /**
     * Resets and releases the recorder, then locks the video camera back for the activity after
     * prepareRecorder unlocked it. The null check makes a second call do nothing.
     */
    void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    /**
     * The UI and clock are reset first so they recover even if stop fails. MediaRecorder.stop
     * throws a RuntimeException when no data was recorded. In that case the partial file is
     * deleted if it exists. Every branch ends in releaseRecorder.
     */
    public void stopVideoRecording() {
        recording = false;
        videoButton.setBackgroundResource(R.drawable.carema_video_btn_save_normal);
        uiHandler.removeCallbacks(elapsedTimeUpdater);
        filterButton.setVisibility(View.VISIBLE);

        timeText.setText("00:00");

        // Assertions are usually off on Android. A null recorder then makes stop throw
        // NullPointerException, which the RuntimeException branch catches, and releaseRecorder
        // does nothing.
        assert mediaRecorder != null;
        try {
            mediaRecorder.stop();
            Toast.makeText(CameraActivity.this, R.string.saved,
                    Toast.LENGTH_SHORT).show();
            releaseRecorder();
            if (videoFile != null && videoFile.exists()){
                // Makes the saved clip show up in the media library.
                ViewUtils.scanFile(this, Uri.fromFile(videoFile));
            }

        } catch (final RuntimeException e) {
            e.printStackTrace();
            if (videoFile != null && videoFile.exists() && !videoFile.delete()) {
                releaseRecorder();
            } else {
                releaseRecorder();
            }
        } catch (final Throwable ex) {
            releaseRecorder();
        }
    }

    /**
     * Both holder fields take the holder of the surface created most recently, whichever view it
     * belongs to.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewHolder = holder;
        videoHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        previewHolder = holder;

    }

    /**
     * Frees a recorder left over when a surface goes away.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }


    /**
     * Prefers the photo-mode camera and falls back to the recording camera. If both are null, the
     * resulting NullPointerException is caught and logged like any other failure. The area is cut
     * to the camera's -1000..1000 range, so a tap near an edge still focuses.
     */
    public void focusAt(Rect rect) {
        // Rect.intersect leaves the rect unchanged when it does not overlap the range. Example: a
        // box from -1100 to -900 becomes -1000 to -900.
        rect.intersect(-1000, -1000, 1000, 1000);
        try {
            if (cameraHolder.camera != null) {
                applyFocusArea(rect, cameraHolder.camera, Camera.Parameters.FOCUS_MODE_AUTO);
                cameraHolder.camera.autoFocus(autoFocusCallback);
            } else {
                applyFocusArea(rect, camera, Camera.Parameters.FOCUS_MODE_AUTO);
                camera.autoFocus(autoFocusCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("CameraActivity", "Unable to autofocus");
        }
    }

    /**
     * Focuses and meters on the given area.
     *
     * @param rect        area in camera coordinates (-1000..1000)
     * @param camera      camera to configure
     * @param defaultMode focus mode set once the area is applied
     */
    private void applyFocusArea(Rect rect, Camera camera, String defaultMode) {
        // The mode is first moved to the first supported one among fixed, infinity, macro and auto
        // that differs from defaultMode, and applied. Example: defaultMode auto with support for
        // auto and infinity applies infinity, then auto with the new areas, so setting defaultMode
        // is always a change.
        Camera.Parameters parameters = camera.getParameters();
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes.indexOf(Camera.Parameters.FOCUS_MODE_FIXED) >= 0
                && !defaultMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_FIXED)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        } else if (supportedFocusModes.indexOf(Camera.Parameters.FOCUS_MODE_INFINITY) >= 0
                && !defaultMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        } else if (supportedFocusModes.indexOf(Camera.Parameters.FOCUS_MODE_MACRO) >= 0
                && !defaultMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_MACRO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        } else if (supportedFocusModes.indexOf(Camera.Parameters.FOCUS_MODE_AUTO) >= 0
                && !defaultMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);

        // Now set to selected rectangle
        parameters = camera.getParameters();
        List<android.hardware.Camera.Area> areas = new ArrayList<Camera.Area>();
        // 1000 is the highest weight Camera.Area accepts, so this single area gets full weight.
        areas.add(new Camera.Area(rect, 1000));
        // A maximum of 0 means the camera does not support that area type, so it is skipped.
        if (parameters.getMaxNumFocusAreas() > 0)
            parameters.setFocusAreas(areas);
        if (parameters.getMaxNumMeteringAreas() > 0)
            parameters.setMeteringAreas(areas);

        parameters.setFocusMode(defaultMode);
        camera.setParameters(parameters);
    }

    /**
     * Preview size from the supported preview sizes, chosen by findBestSize.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters cameraParameters) {
        int idealWidth = 640;
        List<Camera.Size> supportedPreviewSizes = cameraParameters
                .getSupportedPreviewSizes();
        return findBestSize(supportedPreviewSizes, idealWidth);
    }

    /**
     * Picture size from the supported picture sizes, chosen by findBestSize.
     */
    private Camera.Size choosePictureSize(
            Camera.Parameters cameraParameters
    ) {
        int idealWidth = 1280;
        List<Camera.Size> supportedPictureSizes = cameraParameters
                .getSupportedPictureSizes();
        return findBestSize(supportedPictureSizes, idealWidth);
    }

    /**
     * Picks the widest 4:3 size, or the last supported size if none is 4:3.
     */
    private Camera.Size findBestSize(List<Camera.Size> supportedSizes, int idealWidth){
        Camera.Size best = null;
        for (Camera.Size size : supportedSizes){
            // The test uses integer division. 640x480 gives 160 == 160 and passes, while 1280x720
            // gives 320 vs 240 and fails. Near-4:3 sizes such as 642x481 also pass.
            boolean hasIdealRatio = (size.width / 4 == size.height / 3);
            boolean isMoreSuitable = (best == null || size.width > best.width);
            if (hasIdealRatio && isMoreSuitable){
                best = size;
            }
        }
        if (best == null){
            // An empty list makes this get(-1) throw IndexOutOfBoundsException.
            best = supportedSizes.get(supportedSizes.size() - 1);
        }
        return best;
    }


    /**
     * Turns the display rotation into degrees and computes the preview rotation with the usual
     * Camera formula. Back camera: sensor 90 at rotation 0 gives 90. Front camera: sensor 270 at
     * rotation 0 gives (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90, which undoes the
     * mirroring. Both values are stored in imageParameters before being applied.
     */
    private void setCameraDisplayOrientation(Camera camera, int cameraId) {

        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, camInfo);
        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                degrees = 90;
                break;
            }
            case Surface.ROTATION_180: {
                degrees = 180;
                break;
            }
            case Surface.ROTATION_270: {
                degrees = 270;
                break;
            }
        }
        int displayOrientation;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

            displayOrientation = (camInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {

            displayOrientation = (camInfo.orientation - degrees + 360) % 360;
        }
        imageParameters.displayOrientation = displayOrientation;
        imageParameters.rotation = degrees;

        camera.setDisplayOrientation(imageParameters.displayOrientation);
    }

    /**
     * A running recording is stopped and saved first. Only one camera is released. The photo
     * camera wins when both are set.
     */
    @Override
    protected void onPause() {
        if (recording) {
            videoMode = false;
            stopVideoRecording();
        }
        if (cameraHolder.camera != null) {
            cameraHolder.pauseCamera();
        }else if (camera != null){
            releaseCamera();
        }

        super.onPause();
    }

    /**
     * Does nothing when no video camera is held. The preview callback is cleared before release.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onStop() {
        // onPause normally runs first and has already freed one camera. This frees whichever
        // camera is still held.
        orientationListener.disable();
        if (cameraHolder.camera != null) {
            stopPreviewAndFreeCamera();
            cameraHolder.camera.setPreviewCallback(null);
            cameraHolder.camera.release();
            cameraHolder.camera = null;
        }else if (camera != null){
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        super.onStop();
    }

    /**
     * The caller releases the camera after this returns.
     */
    private void stopPreviewAndFreeCamera() {
        setCapturing(false);
        setFocusReady(false);
        cameraHolder.camera.stopPreview();
    }

    /**
     * Writes focusReady, not the capturing field.
     */
    private void setCapturing(boolean value) {
        focusReady = value;
    }

    /**
     * Passed on to cameraPreview when it exists.
     */
    private void setFocusReady(boolean value) {
        if (cameraPreview != null) {
            cameraPreview.setIsFocusReady(value);
        }
    }

    /**
     * Opens camera 0 for video mode into videoHolder. Any exception is only printed, and
     * videoWidth/videoHeight then keep their previous values (0 at first).
     */
    private void openCamera() { // open the camera used for video recording
        try {
            // Always camera 0, whatever id CameraHolder last used.
            camera = Camera.open(0);
            // Computes and stores the rotation in imageParameters. The fixed
            // setDisplayOrientation(90) below then replaces it on this camera.
            setCameraDisplayOrientation(camera, 0);
            cameraParameters = camera.getParameters();
            Camera.Size previewSize = choosePreviewSize(cameraParameters);

            cameraParameters.setPreviewSize(previewSize.width,
                    previewSize.height);

            // Continuous picture focus is used only where the camera supports it, so setParameters
            // is not rejected.
            if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // Starts without an effect. applyFilterItem later changes the color effect on this
            // camera.
            cameraParameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
            camera.setParameters(cameraParameters);
            try {
                // An IOException is only printed, and the preview is still started.
                camera.setPreviewDisplay(videoHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }

            camera.setDisplayOrientation(90);
            camera.startPreview();

            // A one-shot focus whose result is not used.
            camera.autoFocus(null);

            List<Camera.Size> listVideoSize = camera.getParameters()
                    .getSupportedVideoSizes();
            // null: the camera records in its preview sizes
            if (listVideoSize == null) {
                listVideoSize = camera.getParameters().getSupportedPreviewSizes();
            }

            // Uses the second entry of the supported video sizes, or the only one.
            int videoSizeIndex = Math.min(1, listVideoSize.size() - 1);
            // Example: with 1920x1080, 1280x720 and 640x480 supported, index 1 picks 1280x720. A
            // single size gives index 0. An empty list gives index -1, whose exception the outer
            // catch prints.
            videoHeight = listVideoSize.get(videoSizeIndex).height;

            videoWidth = listVideoSize.get(videoSizeIndex).width;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Focus taps and the swipe start point are taken only when not recording and with
                // tap focus on.
                if (!recording && tapFocusEnabled) {
                    float x = touchEvent.getX();
                    float y = touchEvent.getY();

                    // A 200-pixel square centered on the touch, in view pixels.
                    Rect touchRect = new Rect((int) (x - 100), (int) (y - 100),
                            (int) (x + 100), (int) (y + 100));

                    // map the touch area to the camera's -1000..1000 coordinates
                    Rect focusRect = new Rect(touchRect.left * 2000
                            / cameraPreview.getWidth() - 1000, touchRect.top * 2000
                            / cameraPreview.getHeight() - 1000, touchRect.right * 2000
                            / cameraPreview.getWidth() - 1000,
                            touchRect.bottom * 2000 / cameraPreview.getHeight() - 1000);

                    focusAt(focusRect);

                    // The focus box is drawn at once and cleared one second later by a posted
                    // Runnable.
                    if (drawingEnabled) {
                        drawingView.setFocusRect(true, touchRect);
                        drawingView.invalidate();

                        Handler timer = new Handler();
                        timer.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                drawingView.setFocusRect(false,
                                        new Rect(0, 0, 0, 0));
                                drawingView.invalidate();
                            }
                        }, 1000);

                    }

                    touchStartX = (int) touchEvent.getX();
                }
                break;
            // A lift more than 80 pixels from touchStartX counts as a swipe. Anything shorter may
            // count as a tap capture.
            case MotionEvent.ACTION_UP:
                if (!recording) {
                    double swipeDistance = touchEvent.getX() - touchStartX;
                    if (swipeDistance < -80) {
                        // swipe left: leave the video mode
                        if (cameraMode == 1) {
                            // Restores photo mode: three filter pages, photo controls and
                            // cameraPreview. The video camera is released before
                            // cameraHolder.resumeCamera so the hardware, possibly the same camera
                            // 0, can be opened again. New sizes are then chosen into
                            // nextCameraParameters.
                            cameraMode = 0;
                            saveFilterPending = false;
                            filterPages = new ArrayList<FilterPage>();
                            filterPages.add(0, new FilterPage(PhotoUtils.createFirstFilterSet(this)));
                            filterPages.add(1, new FilterPage(PhotoUtils.createSecondFilterSet(this)));
                            filterPages.add(2, new FilterPage(PhotoUtils.createThirdFilterSet(this)));
                            filterPagerAdapter = new FilterPagerAdapter();
                            filterPager.setAdapter(filterPagerAdapter);
                            squareLayout.setVisibility(View.GONE);
                            moreSetButton.setVisibility(View.VISIBLE);
                            timerCamButton.setVisibility(View.VISIBLE);
                            timeText.setVisibility(View.GONE);
                            cameraButton.setVisibility(View.VISIBLE);
                            cameraButton.setEnabled(true);
                            videoButton.setVisibility(View.GONE);
                            changeCamButton.setVisibility(View.VISIBLE);
                            flashButton.setVisibility(View.VISIBLE);
                            galleryButton.setVisibility(View.VISIBLE);
                            currentLayout.removeAllViewsInLayout();
                            cameraPreview.setVisibility(View.VISIBLE);
                            videoSurfaceView.setVisibility(View.GONE);
                            releaseCamera();
                            cameraHolder.resumeCamera();
                            View view = layoutInflater.inflate(R.layout.view_photo,
                                    null);
                            currentLayout.addView(view, new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            Camera.Size previewSize;
                            Camera.Size pictureSize;
                            previewSize = choosePreviewSize(nextCameraParameters);
                            pictureSize = choosePictureSize(nextCameraParameters);
                            nextCameraParameters.setPreviewSize(previewSize.width, previewSize.height);
                            nextCameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
                        }
                    } else if (swipeDistance > 80) {
                        // Mode 2 returns to mode 0 on a right swipe. Mode 0 enters video mode,
                        // and video mode stays.
                        if (cameraMode == 2) {
                            // Mode 2 goes back to photo mode by restoring the filter button and
                            // the photo controls, without reopening a camera.
                            saveFilterPending = false;
                            squareLayout.setVisibility(View.GONE);
                            filterButton.setVisibility(View.VISIBLE);
                            cameraMode = 0;
                            currentLayout.removeAllViews();
                            View view = layoutInflater.inflate(R.layout.view_photo,
                                    null);
                            currentLayout.addView(view, new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        } else if (cameraMode != 1) {
                            // swipe right: switch to the video mode
                            cameraMode = 1;
                            // CameraLoadTask moves the hardware from the photo camera to camera 0.
                            // Video mode gets a single filter page of color effects.
                            new CameraLoadTask().execute();
                            filterPages = new ArrayList<FilterPage>();
                            filterPages.add(new FilterPage(PhotoUtils.createFourthFilterSet(this)));
                            filterPagerAdapter = new FilterPagerAdapter();
                            filterPager.setAdapter(filterPagerAdapter);
                        }
                    } else if (Prefs.isTapToCapture(this)) {
                        // Goes through onClick like a shutter press, so the timer and the
                        // capturing guard apply.
                        cameraButton.performClick();
                    }
                }
                break;
        }
        // Returns false for every event.
        return false;
    }
    /**
     * The gallery button's visibility tells the modes apart: VISIBLE in photo mode, INVISIBLE in
     * video mode. An open filter panel is closed first. Otherwise the exit dialog matching
     * videoMode is shown.
     */
    @Override
    public void onBackPressed() {
        if (filterPagerLayout.getVisibility() == View.VISIBLE && galleryButton.getVisibility() == View.VISIBLE) {
            cameraButton.setVisibility(View.VISIBLE);
            currentLayout.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
            ViewUtils.slideOut(filterPagerLayout, 5);
        } else if (filterPagerLayout.getVisibility() == View.VISIBLE && galleryButton.getVisibility() == View.INVISIBLE) {
            videoSurfaceView.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
            currentLayout.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
            ViewUtils.slideOut(filterPagerLayout, 5);
        } else if (videoMode){
            showVideoExitDialog();
        }else {
            showExitDialog();
        }
    }

    /**
     * Yes releases the video camera if it is held, otherwise the photo camera, and then ends the
     * app through ViewUtils.finishApp.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage("Are you sure want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (CameraActivity.this.camera != null){
                            videoMode = false;
                            releaseCamera();
                        }else if (cameraHolder.camera != null){
                            cameraHolder.camera.setPreviewCallback(null);
                            cameraHolder.camera.release();
                            cameraHolder.camera = null;
                        }else
                            ViewUtils.finishApp(CameraActivity.this);
                       ViewUtils.finishApp(CameraActivity.this);

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
    /**
     * Same release order as showExitDialog. Only the warning text differs.
     */
    private void showVideoExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage("Video not saved, Are you sure want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (CameraActivity.this.camera != null){
                            videoMode = false;
                            releaseCamera();
                        }else if (cameraHolder.camera != null){
                            cameraHolder.camera.setPreviewCallback(null);
                            cameraHolder.camera.release();
                            cameraHolder.camera = null;
                        }else
                            ViewUtils.finishApp(CameraActivity.this);
                        ViewUtils.finishApp(CameraActivity.this);

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * One page per entry of filterPages. The inflated page view is itself the key, so
     * isViewFromObject compares identity and destroyItem removes it.
     */
    class FilterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return filterPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View pagerView = LayoutInflater.from(CameraActivity.this).inflate(
                    R.layout.item_viewpager_slidegrid, container, false);
            GridView gridView = (GridView) pagerView
                    .findViewById(R.id.grv_filter);
            // A new adapter for each page, stored in the shared field so the field tracks the page
            // built last.
            filterGridAdapter = new FilterPreviewAdapter(filterPages.get(
                    position).getItems(), CameraActivity.this);
            gridView.setAdapter(filterGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int itemPosition, long id) {
                    // Looks the filter up through the page position captured by this page, so it
                    // is reread from filterPages at click time.
                    applyFilterItem((FilterItem) filterPages.get(position).getItems()
                            .get(itemPosition));
                    // More than two pages only occur in photo mode, so video filters never set
                    // save_with_filter.
                    if (filterPages.size() > 2) {
                        saveWithFilterPreference();
                    }

                }
            });

            // Added at index 0. The pager positions pages by its own layout, not by child order.
            container.addView(pagerView, 0);
            return pagerView;
        }
    }

    /**
     * onPreExecute switches the UI to video mode on the main thread. doInBackground then releases
     * the photo camera and opens camera 0 on a worker thread. The photo camera must be open when
     * this runs, because CameraHolder.releaseCamera does not check for null.
     */
    class CameraLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Camera loading...");
            progressDialog.show();
            saveFilterPending = false;
            moreSetButton.setVisibility(View.GONE);
            timerCamButton.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.GONE);
            videoButton.setVisibility(View.VISIBLE);
            changeCamButton.setVisibility(View.GONE);
            flashButton.setVisibility(View.GONE);
            currentLayout.removeAllViews();
            galleryButton.setVisibility(View.INVISIBLE);
            final View view = layoutInflater.inflate(R.layout.view_video, null);
            cameraPreview.setVisibility(View.GONE);
            videoSurfaceView.setVisibility(View.VISIBLE);
            currentLayout.addView(view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            ViewUtils.startViewAnimation(CameraActivity.this, view, R.anim.left_in);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            cameraHolder.releaseCamera();
            openCamera();
            progressDialog.dismiss();
            return null;
        }

    }

    private class GalleryThumbLoadTask extends AsyncTask<Void, Void, List<PhotoFile>> {

        /**
         * Queries the stored photos off the main thread.
         */
        @Override
        protected List<PhotoFile> doInBackground(Void... params) {
            return PhotoUtils.loadMediaStorePhotos(CameraActivity.this);
        }

        @Override
        protected void onPostExecute(List<PhotoFile> images) {
            // An empty list makes get(0) throw. The catch leaves the gallery button as it was.
            try {
                Glide.with(CameraActivity.this).load(images.get(0).getPath()).centerCrop().into(galleryButton);
                galleryButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // no saved image to show
            }
            super.onPostExecute(images);
        }
    }

    /**
     * Sets save_with_filter to true in the shared preferences file. onResume clears it again, so
     * it lasts only until the activity resumes. apply writes asynchronously.
     */
    private void saveWithFilterPreference() {
        SharedPreferences prefs = getSharedPreferences("HDcamera", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("save_with_filter", true);
        editor.apply();
    }

    /**
     * && binds tighter than ||, so the filter is replaced when none is set yet, or when newFilter
     * is non-null and of another class. A new filter of the same class is ignored even if its
     * intensity differs. Intensity is pushed only for values under 50.
     */
    private void applyGpuFilter(GPUImageFilter newFilter, int currentIntensity) {
        if (gpuImageFilter == null || newFilter != null && !gpuImageFilter.getClass().equals(newFilter.getClass())) {

            gpuImageFilter = newFilter;
            gpuImage.setFilter(gpuImageFilter);
            filterAdapter = new FilterTypes.FilterAdapter(gpuImageFilter);
            if (currentIntensity < 50) {
                if (filterAdapter != null)
                    filterAdapter.setIntensity(currentIntensity);

            }
        }
    }

    public void applyFilterItem(FilterItem filterItem) {
        // cameraPreview is visible only in photo mode, where filters run on the GPU. In video mode
        // the filter name becomes a hardware color effect on the video camera.
        if(cameraPreview.getVisibility()==View.VISIBLE){
            applyGpuFilter(FilterTypes.createFilter(this ,
                    filterItem.getType()), filterItem.getIntensity());
            filterPagerLayout.setVisibility(View.GONE);
            cameraButton.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            currentLayout.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
            ViewUtils.slideOut(filterPagerLayout, 5);
            // Shows squareLayout again only when saveFilterPending is set.
            if (saveFilterPending) {
                squareLayout.setVisibility(View.VISIBLE);
            }
        }else {
            // Parameters are read fresh, so a name with no match leaves the current effect in
            // place.
            cameraParameters =camera.getParameters();
            if (filterItem.getName().equalsIgnoreCase("filter_1977")) {
                cameraParameters.setColorEffect(Camera.Parameters.EFFECT_MONO);
            }else if (filterItem.getName().equalsIgnoreCase("balackboard")) {
                cameraParameters.setColorEffect(Camera.Parameters.EFFECT_BLACKBOARD);
            }else if (filterItem.getName().equalsIgnoreCase("White_board")) {
                cameraParameters.setColorEffect(Camera.Parameters.EFFECT_WHITEBOARD);
            }else if (filterItem.getName().equalsIgnoreCase("Negative")) {
                cameraParameters.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
            }else if (filterItem.getName().equalsIgnoreCase("None")) {
                cameraParameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
            }else if (filterItem.getName().equalsIgnoreCase("Chrome")) {
                cameraParameters.setColorEffect(Camera.Parameters.EFFECT_AQUA);
            }else if (filterItem.getName().equalsIgnoreCase("Blue")) {
                cameraParameters.setColorEffect(Camera.Parameters.EFFECT_SEPIA);
            }else if (filterItem.getName().equalsIgnoreCase("Transfer")) {
                cameraParameters.setColorEffect(Camera.Parameters.EFFECT_SOLARIZE);
            }else if (filterItem.getName().equalsIgnoreCase("Posterize")) {
                cameraParameters.setColorEffect(Camera.Parameters.EFFECT_POSTERIZE);
            }
            camera.setParameters(cameraParameters);
            filterPagerLayout.setVisibility(View.GONE);
            videoButton.setVisibility(View.VISIBLE);
            currentLayout.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
            ViewUtils.slideOut(filterPagerLayout, 5);
        }

    }


    /**
     * Shows the remaining seconds on timeIcon. On the tick that shows 1 it snapshots the sticker
     * layer and takes the photo after autofocus.
     */
    class PhotoCountdownTimer extends CountDownTimer {

        PhotoCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Cancels through the shared field, which holds this same timer.
            countdownTimer.cancel();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncating division maps each tick to whole seconds, so 3400 ms left shows 3. Values
            // above 5, or ticks that fall between cases, change no icon.
            switch ((int) (millisUntilFinished / 1000)) {
                case 5:
                    timeIcon.setImageResource(R.drawable.carema_index_icon_time_5);
                    break;
                case 4:
                    timeIcon.setImageResource(R.drawable.carema_index_icon_time_4);
                    break;
                case 3:
                    timeIcon.setImageResource(R.drawable.carema_index_icon_time_3);
                    break;
                case 2:
                    timeIcon.setImageResource(R.drawable.carema_index_icon_time_2);
                    break;
                case 1:
                    // Sized to stickerLayout. A layout that has not been measured has width 0, and
                    // createBitmap then throws IllegalArgumentException.
                    captureBitmap = Bitmap
                            .createBitmap(
                                    stickerLayout.getWidth(),
                                    stickerLayout.getHeight(),
                                    Bitmap.Config.ARGB_8888);


                    Canvas canvas = new Canvas(captureBitmap);
                    stickerLayout.draw(canvas);

                    cameraHolder.camera.autoFocus(new Camera.AutoFocusCallback() {

                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            // The vibration happens only with the sound enabled. The photo is
                            // taken whatever the setting.
                            if (prefs.getBoolean("sound_take_camera", false)) {
                                MediaPlayer mp = MediaPlayer.create(CameraActivity.this, R.raw.screen_sound);
                                if (mp != null) {
                                    mp.setOnCompletionListener(MediaPlayer::release);
                                    mp.start();
                                }
                                PhotoUtils.vibrate(CameraActivity.this);
                            }
                            takePhoto();
                        }
                    });
                    timeIcon.setImageResource(R.drawable.carema_index_icon_time_1);
                    break;
                default:
                    break;
            }

            // Keeps timeIcon visible on every tick.
            showTimerIcon(timeIcon, 6);
        }
    }


    /**
     * Makes timeIcon visible.
     */
    private void showTimerIcon(View iconView, int duration) {
        timeIcon.setVisibility(View.VISIBLE);

    }

    /**
     * The rotation is computed from the photo camera's id and the current device orientation. No
     * picture is taken when getParameters returns null.
     */
    private void takePhoto() {
        int cameraRotation = getCameraRotation(cameraHolder.cameraId);
        ImageParameters imageParameters = this.imageParameters
                .getParameters();
        if (imageParameters != null) {

            // The portrait flag is refreshed at capture time, since the device may have turned
            // since startup.
            imageParameters.portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // cameraMode, pendingCaptures and saveFilterPending are passed by value, so later
            // changes are not seen by the callback. captureBitmap is assigned only in the
            // countdown path and cleared once passed, so a capture without the timer passes null.
            cameraHolder.camera.takePicture(null, null, null,
                    new PhotoSaveCallback(getApplicationContext(),
                            gpuImage, cameraRotation,
                            galleryButton, prefs, cameraMode,
                            pendingCaptures, previewMatrix,
                            saveFilterPending, captureBitmap, pictureLayout, pictureImage));
            // takePicture returns before the JPEG arrives, so the bitmap is cleared and the dialog
            // and guard are reset at once, while the callback saves later.
            captureBitmap = null;
            progressDialog.dismiss();
            capturing = false;

        }

    }

    /**
     * Example: a back camera with sensor 90 held at 90 gives (90 + 90) % 360 = 180. A front camera
     * with sensor 270 held at 90 gives (270 - 90 + 360) % 360 = 180.
     */
    private int getCameraRotation(int cameraId) {
        int deviceOrientation = orientationListener.getOrientation();
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        // The photo camera is cameraHolder.cameraId; the video recorder's is camera 0.
        Camera.getCameraInfo(cameraId, camInfo);
        int rotation = 0;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (camInfo.orientation - deviceOrientation + 360) % 360;
        } else { // back-facing camera
            rotation = (deviceOrientation + camInfo.orientation) % 360;
        }
        return rotation;
    }

    /**
     * Snaps sensor readings to quarter turns. Readings of unknown orientation are skipped, so the
     * last good value, 0 at first, is kept.
     */
    private static class DeviceOrientationListener extends
            OrientationEventListener {
        public DeviceOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        private int orientationValue;
        private int lastOrientation;

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            orientationValue = mapOrientation(orientation);
        }

        /**
         * Buckets of 90 degrees centered on each quarter turn: 50 maps to 90 and 300 maps to 270.
         * The throw is reached only for values outside 0 to 359, which the listener does not
         * deliver.
         */
        private int mapOrientation(int orientation) {
            if (orientation > 315 || orientation <= 45) {
                return 0;
            } else if (orientation > 45 && orientation <= 135) {
                return 90;
            } else if (orientation > 135 && orientation <= 225) {
                return 180;
            } else if (orientation > 225 && orientation <= 315) {
                return 270;
            } else {
                throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
            }
        }

        public void updateOrientation() {

            lastOrientation = orientationValue;
        }

        /**
         * Copies the latest snapped value into lastOrientation and returns it.
         */
        public int getOrientation() {
            updateOrientation();
            return lastOrientation;
        }
    }

    /**
     * Reopens the photo camera, clears capture state and the save_with_filter flag, and schedules
     * a centered focus. It then sizes the zoom bar from the photo camera. In video mode
     * CameraLoadTask then releases that camera and opens camera 0. The photo camera must have
     * opened, or reading its parameters for the zoom maximum fails.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        if (cameraHolder != null) {
            cameraHolder.resumeCamera();
        }

        if (progressDialog != null) {
            capturing = false;
            progressDialog.dismiss();
        }
        SharedPreferences prefs = getSharedPreferences("HDcamera", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("save_with_filter", false);
        editor.apply();
        final Handler focusTimer = new Handler();
        // Waits 2000 ms so the preview is running and laid out before focusing.
        focusTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusCenter();
            }
        }, 2000);

        zoomSeekBar.setMax(cameraHolder.camera.getParameters().getMaxZoom());
        // Zoom goes to the photo camera when it is open and supports zoom. Otherwise it goes to
        // the video camera.
        zoomSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (cameraHolder.camera != null) {
                    if (cameraHolder.camera.getParameters().isZoomSupported()) {
                        Camera.Parameters parameters = cameraHolder.camera.getParameters();
                        parameters.setZoom(value);
                        cameraHolder.camera.setParameters(parameters);
                    }
                }else if (camera != null){
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setZoom(value);
                    camera.setParameters(parameters);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        // onPause released the video camera: video mode takes it back from the photo camera.
        if (cameraMode == 1) {
            new CameraLoadTask().execute();
        }


    }

    /**
     * Same mapping as a tap, using the screen center. Example: a 1080x1920 display with a preview
     * of the same size gives the box 440..640 by 860..1060. That maps to -186..185 across and
     * -105..104 down.
     */
    private void focusCenter() {
        DisplayMetrics information = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(information);
        int centerX = information.widthPixels / 2;
        int centerY = information.heightPixels / 2;

        Rect touchRect = new Rect(centerX - 100, centerY - 100,
                centerX + 100, centerY + 100);

        Rect focusRect = new Rect(touchRect.left * 2000
                / cameraPreview.getWidth() - 1000, touchRect.top * 2000
                / cameraPreview.getHeight() - 1000, touchRect.right * 2000
                / cameraPreview.getWidth() - 1000,
                touchRect.bottom * 2000 / cameraPreview.getHeight() - 1000);

        focusAt(focusRect);

        if (drawingEnabled) {
            drawingView.setFocusRect(true, touchRect);
            drawingView.invalidate();

            Handler timer = new Handler();
            timer.postDelayed(new Runnable() {

                @Override
                public void run() {
                    drawingView.setFocusRect(false,
                            new Rect(0, 0, 0, 0));
                    drawingView.invalidate();
                }
            }, 1000);
        }
    }


    /**
     * Owns the photo-mode camera and its id. The activity reads and clears the camera field
     * directly in onStop and in the exit dialogs.
     */
    private class CameraHolder {
        private Camera camera;
        private int cameraId = 0;

        /**
         * Opens the current id and applies the display orientation. Any exception, including a
         * failed open, is caught and shown as a toast.
         */
        public void resumeCamera() {
            CameraActivity.this.capturing = false;
            try {
                openCameraById(cameraId);
                setCameraDisplayOrientation(camera, cameraId);
            }catch (Exception ex){
                Toast.makeText(CameraActivity.this, "Something went wrong ..!! \n Please restart HD Camera App ", Toast.LENGTH_SHORT).show();
            }
        }

        public void pauseCamera() {
            releaseCamera();
        }

        /**
         * Releases before opening the next id, since the hardware allows one open camera. With two
         * cameras the id goes 0, 1, 0. Failures are not caught here.
         */
        public void switchCamera() {
            releaseCamera();
            gpuImage.deleteImage();

            cameraId = (cameraId + 1)
                    % CameraActivity.this.cameraSwitcher.getCameraCount();

            openCameraById(cameraId);

        }

        /**
         * getCameraById returns null on failure, and getParameters then throws. Sizes come from
         * findBestSize, and auto focus is set where supported. GPUImage gets the mounting
         * orientation and mirrors front cameras horizontally. The preview is restarted and handed
         * to cameraPreview.
         */
        private void openCameraById(int cameraId) {
            camera = getCameraById(cameraId);
            nextCameraParameters = camera.getParameters();
            Camera.Size previewSize;
            Camera.Size pictureSize;
            previewSize = choosePreviewSize(nextCameraParameters);
            pictureSize = choosePictureSize(nextCameraParameters);
            nextCameraParameters.setPreviewSize(previewSize.width,
                    previewSize.height);
            nextCameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            List<String> listFocusModes = nextCameraParameters.getSupportedFocusModes();
            if (listFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                nextCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(nextCameraParameters);
            // Reads the field, which every caller passes as the argument.
            int orientation = CameraActivity.this.cameraSwitcher.getCameraOrientation(CameraActivity.this, this.cameraId);
            CameraSwitcher.Info info = new CameraSwitcher.Info();
            CameraActivity.this.cameraSwitcher.fillInfo(this.cameraId, info);
            boolean flipHorizontal = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            gpuImage.setUpCamera(camera, orientation,
                    flipHorizontal, false);
            if (camera != null){
                camera.stopPreview();
            }
            camera.startPreview();
            cameraPreview.setCamera(camera);

        }

        /**
         * Returns null when opening fails, after printing the error.
         */
        private Camera getCameraById(int cameraId) {
            Camera cam = null;
            try {
                cam = CameraActivity.this.cameraSwitcher.openCamera(cameraId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return cam;
        }

        /**
         * Expects an open camera. With none open it throws NullPointerException.
         */
        private void releaseCamera() {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }

    }


}
