/*
 * Runs a one-screen photo editor. It decodes an image file named in the launch intent into
 * currentBitmap and shows it in photoView. From there the user can rotate it, preview a blur,
 * apply one of 22 effects, place drawable stickers, or add a text picture returned by
 * TextDemoActivity. Header buttons all go through onClick, which shows one tool panel at a time
 * and hides sticker controls first; stickers are StickerView children of canvasFrame whose random
 * ids are kept in stickerViewIds. Saving draws canvasFrame into a bitmap, crops it to its
 * non-transparent pixels and writes a JPEG to external storage, then starts ShareSaveActivity on
 * success, while banner and interstitial ads load alongside.
 */
package galmerix.hdcamera;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import galmerix.hdcamera.TextStickerDemo.StickerAdapter;
import galmerix.hdcamera.TextStickerDemo.StickerView;
import galmerix.hdcamera.TextStickerDemo.TextDemoActivity;
import galmerix.hdcamera.TextStickerDemo.TextStickerHelper;

/**
 * The activity is its own click listener for every header, effect and sticker-category button that
 * passes this. It is also the listener for interstitial ad events, which is how a late-loading ad
 * still gets shown.
 */
public class ShowPhotoActivity extends AppCompatActivity implements OnClickListener,
        InterstitialAdListener {
    /**
     * Holds the cropped capture made by saveAndShare. Being public and static, it is reachable
     * from other classes after this activity is gone. It keeps whatever the last save produced,
     * including null when the frame had no opaque pixel.
     */
    public static Bitmap sharedBitmap;
    /**
     * Absolute path of the last JPEG written, or null after a failed write; assigned only inside
     * saveBitmapToGallery.
     */
    public static String savedImagePath;
    private ImageView effectOriginalView;
    /**
     * Top tool bar. It is hidden while a sticker category grid is open and shown again when a
     * sticker is picked or the grid's back button is pressed.
     */
    private RelativeLayout headerLayout;

    /**
     * Shows the working image. Effects are applied to this view directly, while blur and rotation
     * each hand it a newly built bitmap.
     */
    private ImageView photoView;
    private ImageView blurButton, rotateButton, textButton, effectButton,
            saveButton, closeButton,effectBackButton;
    /**
     * Strip of effect thumbnails; starts hidden and is made visible only by the effect header
     * button.
     */
    private HorizontalScrollView effectScrolls;
    /**
     * Set from the pathImageEdit extra only when fromCameraOS9 is true; otherwise it keeps this
     * initial value when onCreate decodes it.
     */
    private String imagePath = "";
    /**
     * Set to 90 on every rotate press rather than accumulated. The turn builds up only because
     * each press rotates the already rotated currentBitmap.
     */
    private int rotationAngle = 0;
    /**
     * The working image. Rotation replaces it and the blur bar reads it as its source each time,
     * while effects never touch it. A blur preview therefore always starts from the unblurred,
     * rotated picture.
     */
    private Bitmap currentBitmap;
    /**
     * Visible only in blur mode; its progress becomes the blur radius, clamped later to the range
     * the blur script accepts.
     */
    private DiscreteSeekBar blurSeekBar;
    private boolean fromCamera;
    private ImageView effectThumb1;
    private ImageView effectThumb2;
    private ImageView effectThumb3;
    private ImageView effectThumb4;
    private ImageView effectThumb5;
    private ImageView effectThumb6;
    private ImageView effectThumb7;
    private ImageView effectThumb8;
    private ImageView effectThumb9;
    private ImageView effectThumb10;
    private ImageView effectThumb11;
    private ImageView effectThumb12;
    private ImageView effectThumb13;
    private ImageView effectThumb14;
    private ImageView effectThumb15;
    private ImageView effectThumb16;
    private ImageView effectThumb17;
    private ImageView effectThumb18;
    private ImageView effectThumb19;
    private ImageView effectThumb20;
    private ImageView effectThumb21;
    private ImageView effectThumb22;

    /**
     * Drawable ids for each sticker category. Each list is rebuilt from scratch every time its
     * category is opened, and a grid position indexes straight into the list the adapter was built
     * from.
     */
    ArrayList<Integer> stickerTypeList01, stickerTypeList02, stickerTypeList03, stickerTypeList04,loveStickerList,
            monsterStickerList, candyStickerList, emojiStickerList;
    private ImageView stickerButton, stickerType01Button, stickerType02Button,
            stickerType03Button, stickerType04Button, stickerType05Button,
            stickerType06Button, stickerType07Button, stickerType08Button;
    /**
     * Looked up in initHeaderViews but not touched by any other shown method.
     */
    private HorizontalScrollView stickerScroll;
    private FrameLayout canvasFrame;
    /**
     * Replaced with a new adapter each time a category opens, so the grid always shows exactly the
     * list that its item listener reads.
     */
    private StickerAdapter stickerAdapter;
    private GridView stickerGrid;
    /**
     * Most recently created sticker. Each new one overwrites this field, while earlier ones stay
     * reachable only through canvasFrame and stickerViewIds.
     */
    private StickerView currentStickerView;
    private LinearLayout mainStickerLayout, stickerListLayout;
    /**
     * The drawable id last picked from a grid; it is written before being applied to the new
     * sticker and read nowhere else.
     */
    private Integer selectedStickerRes;
    /**
     * Ids of every sticker added to canvasFrame, in creation order. hideControlItems looks each
     * one up again, and its instanceof check skips any id that does not resolve to a StickerView.
     */
    ArrayList<Integer> stickerViewIds = new ArrayList<Integer>();
    /**
     * Starts at 2 but is overwritten with the bar's progress before the first blur is drawn, so
     * this start value never reaches the blur script.
     */
    private float blurRadius = 2f;
    /**
     * Request code sent with the text screen launch and matched in onActivityResult. Only a
     * RESULT_OK reply carrying this code adds a text sticker.
     */
    public static int textRequestCode = 100;
    /**
     * Random id given to the newest sticker; shared by all pickers and the text path, and
     * overwritten on each add.
     */
    private int stickerId;
    /**
     * Replaced with a fresh ad object on every save. onAdLoaded checks this field, so it acts on
     * whichever ad was created last.
     */
    private InterstitialAd interstitialAd;
    private Intent launchIntent;

    /**
     * Passed to each StickerView. When any sticker reports onHideControls, the controls of every
     * sticker in stickerViewIds are hidden, not only that one's.
     */
    private TextStickerHelper.StickerControlListener stickerControlListener = new TextStickerHelper.StickerControlListener() {
        @Override
        public void onHideControls() {
            hideControlItems();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        // The banner is set up first, independent of the image, so an unreadable file does not
        // stop the ad container from being sized or hidden.
        setupBannerAd();
        launchIntent = getIntent();

        // The image path is read only when this flag is true, and fromCamera is set false in that
        // same branch.
        if (launchIntent.getBooleanExtra("fromCameraOS9", false)) {
            fromCamera = false;
            imagePath = launchIntent.getStringExtra("pathImageEdit");

        }
        // Decoded here, before initHeaderViews, because that method puts currentBitmap into
        // photoView and the blur bar callback reads it. BitmapFactory.decodeFile returns null when
        // the file cannot be decoded, and photoView then shows no image.
        currentBitmap = BitmapFactory.decodeFile(imagePath);
        initHeaderViews();
        // Runs after initHeaderViews because its last step hides effectScrolls, which
        // initHeaderViews looks up.
        initEffectViews();


    }

    /**
     * Adds a 320 by 50 banner to the adView container when isNetworkAvailable reports a
     * connection, and otherwise sets the container to GONE so it takes no layout space. The check
     * runs once here, so a connection gained later does not bring the banner back until the
     * activity is created again.
     */
    private void setupBannerAd() {
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        boolean isInternetConnected = isNetworkAvailable();
        if (isInternetConnected) {
            adContainer.setVisibility(View.VISIBLE);
            // Built with the application context and the banner placement id from string
            // resources; it is attached to the container before loadAd starts the request.
            AdView adView = new AdView(getApplicationContext(), getResources().getString(R.string.fb_Banner),
                AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } else {
            // Network is not available
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when getActiveNetworkInfo gives null, meaning no active network. It returns
     * true while a network is connected or still connecting, so a connection in progress already
     * counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    private void initHeaderViews() {

        // The header holds the tool buttons; the sticker category buttons swap it with the sticker
        // grid container.
        headerLayout = (RelativeLayout) findViewById(R.id.ll_Header);
        photoView = (ImageView) findViewById(R.id.iv_image);
        photoView.setImageBitmap(currentBitmap);
        blurButton = (ImageView) findViewById(R.id.iv_Blur);
        blurButton.setOnClickListener(this);
        rotateButton = (ImageView) findViewById(R.id.iv_Rotet);
        rotateButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.iv_effact);
        effectButton.setOnClickListener(this);
        effectScrolls = (HorizontalScrollView) findViewById(R.id.HL_Effact);
        stickerButton = (ImageView) findViewById(R.id.iv_sticker);
        stickerButton.setOnClickListener(this);
        stickerScroll = (HorizontalScrollView) findViewById(R.id.HSSticker);
        stickerGrid = (GridView) findViewById(R.id.HLSticker);
        mainStickerLayout = (LinearLayout) findViewById(R.id.llMainSticker);
        stickerListLayout = (LinearLayout) findViewById(R.id.llHLSticker);
        effectBackButton = (ImageView) findViewById(R.id.HlBack);
        effectBackButton.setOnClickListener(this);
        blurSeekBar = (DiscreteSeekBar) findViewById(R.id.blurseekBar);
        // The transformer's transform callback doubles as a change hook. Each time the bar asks
        // for the number to display, blurRadius takes the current progress and photoView gets a
        // fresh blur of currentBitmap. Because the source is always currentBitmap and never the
        // shown image, blurs do not stack: moving from 10 down to 3 shows a radius 3 blur of the
        // picture, not a blur of the radius 10 result.
        blurSeekBar
                .setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                    @Override
                    public int transform(int value) {
                        // Only the display changes, and currentBitmap stays unblurred. A later
                        // rotate replaces the preview with the rotated, unblurred image, while a
                        // save captures whatever photoView shows at that moment.
                        blurRadius = blurSeekBar.getProgress();
                        photoView.setImageBitmap(blurBitmap(
                                currentBitmap, blurRadius));
                        // The value is returned unchanged, so the number the bar displays stays
                        // equal to its progress.
                        return value;
                    }
                });

        stickerType01Button = (ImageView) findViewById(R.id.sticker_type_01);
        stickerType01Button.setOnClickListener(this);
        stickerType02Button = (ImageView) findViewById(R.id.sticker_type_02);
        stickerType02Button.setOnClickListener(this);
        stickerType03Button = (ImageView) findViewById(R.id.sticker_type_03);
        stickerType03Button.setOnClickListener(this);
        stickerType04Button = (ImageView) findViewById(R.id.sticker_type_04);
        stickerType04Button.setOnClickListener(this);
        stickerType05Button = (ImageView) findViewById(R.id.sticker_type_05);
        stickerType05Button.setOnClickListener(this);
        stickerType06Button = (ImageView) findViewById(R.id.sticker_type_06);
        stickerType06Button.setOnClickListener(this);
        stickerType07Button = (ImageView) findViewById(R.id.sticker_type_07);
        stickerType07Button.setOnClickListener(this);
        stickerType08Button = (ImageView) findViewById(R.id.sticker_type_08);
        stickerType08Button.setOnClickListener(this);
        // This frame is the capture area for saving and the parent of every sticker view added
        // later.
        canvasFrame = (FrameLayout) findViewById(R.id.imageFrame);
        // A touch that reaches the frame itself hides every sticker's controls. Returning true
        // consumes the touch so the rest of that gesture also goes to this listener.
        canvasFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideControlItems();
                return true;
            }
        });
        textButton = (ImageView) findViewById(R.id.iv_Text);
        textButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.fback);
        // The close button only finishes the activity; nothing on the canvas is saved.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    // method to apply image blur on live
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap blurBitmap(Bitmap bitmap, float radius) {
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so the value is clamped.
        // Progress 0 becomes 0.1 and progress 40 becomes 25, while 12 passes through as it is.
        if (radius <= 0) {
            radius = 0.1f;
        } else if (radius > 25f) {
            radius = 25f;
        }

        // Let's create an empty bitmap with the same size of the bitmap we want
        // to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(this);

        // Create the Allocations (in/out) with the Renderscript and the in/out
        // bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        // The output allocation wraps outBitmap, a new ARGB_8888 bitmap the size of the input, so
        // the source bitmap is never written and currentBitmap survives every preview.
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));

        // Set the input and the radius of the blur
        blurScript.setInput(allIn);
        // Uses the clamped radius, so the script never receives a value outside its accepted
        // range.
        blurScript.setRadius(radius);

        // Perform the Renderscript
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        // After finishing everything, we destroy the Renderscript.
        rs.destroy();

        // Each call creates and destroys its own RenderScript context and allocates a full-size
        // output bitmap. That cost grows with image size and is paid on every bar update.
        return outBitmap;
    }

    /**
     * Wires 23 thumbnails, the original plus 22 effects, to this activity's onClick. Each
     * thumbnail is previewed by applying the same EffectFilters call that its click later applies
     * to photoView, so a thumbnail and the look it gives stay in step.
     */
    private void initEffectViews() {
        effectOriginalView = (ImageView) findViewById(R.id.ef_original);
        effectOriginalView.setOnClickListener(this);
        effectThumb1 = (ImageView) findViewById(R.id.ef1);
        effectThumb1.setOnClickListener(this);
        effectThumb2 = (ImageView) findViewById(R.id.ef2);
        effectThumb2.setOnClickListener(this);
        effectThumb3 = (ImageView) findViewById(R.id.ef3);
        effectThumb3.setOnClickListener(this);
        effectThumb4 = (ImageView) findViewById(R.id.ef4);
        effectThumb4.setOnClickListener(this);
        effectThumb5 = (ImageView) findViewById(R.id.ef5);
        effectThumb5.setOnClickListener(this);
        effectThumb6 = (ImageView) findViewById(R.id.ef6);
        effectThumb6.setOnClickListener(this);
        effectThumb7 = (ImageView) findViewById(R.id.ef7);
        effectThumb7.setOnClickListener(this);
        effectThumb8 = (ImageView) findViewById(R.id.ef8);
        effectThumb8.setOnClickListener(this);
        effectThumb9 = (ImageView) findViewById(R.id.ef9);
        effectThumb9.setOnClickListener(this);
        effectThumb10 = (ImageView) findViewById(R.id.ef10);
        effectThumb10.setOnClickListener(this);
        effectThumb11 = (ImageView) findViewById(R.id.ef11);
        effectThumb11.setOnClickListener(this);
        effectThumb12 = (ImageView) findViewById(R.id.ef12);
        effectThumb12.setOnClickListener(this);
        effectThumb13 = (ImageView) findViewById(R.id.ef13);
        effectThumb13.setOnClickListener(this);
        effectThumb14 = (ImageView) findViewById(R.id.ef14);
        effectThumb14.setOnClickListener(this);
        effectThumb15 = (ImageView) findViewById(R.id.ef15);
        effectThumb15.setOnClickListener(this);
        effectThumb16 = (ImageView) findViewById(R.id.ef16);
        effectThumb16.setOnClickListener(this);
        effectThumb17 = (ImageView) findViewById(R.id.ef17);
        effectThumb17.setOnClickListener(this);
        effectThumb18 = (ImageView) findViewById(R.id.ef18);
        effectThumb18.setOnClickListener(this);
        effectThumb19 = (ImageView) findViewById(R.id.ef19);
        effectThumb19.setOnClickListener(this);
        effectThumb20 = (ImageView) findViewById(R.id.ef20);
        effectThumb20.setOnClickListener(this);
        effectThumb21 = (ImageView) findViewById(R.id.ef21);
        effectThumb21.setOnClickListener(this);
        effectThumb22 = (ImageView) findViewById(R.id.ef22);
        effectThumb22.setOnClickListener(this);

        // Previews are applied to the thumbnail views themselves, not to photoView, so setting
        // them up leaves the main image as decoded.
        EffectFilters.applyOriginalEffect(effectOriginalView);
        EffectFilters.applyEffect1(effectThumb1);
        EffectFilters.applyEffect2(effectThumb2);
        EffectFilters.applyEffect3(effectThumb3);
        EffectFilters.applyEffect4(effectThumb4);
        EffectFilters.applyEffect5(effectThumb5);
        EffectFilters.applyEffect6(effectThumb6);
        EffectFilters.applyEffect7(effectThumb7);
        EffectFilters.applyEffect8(effectThumb8);
        EffectFilters.applyEffect9(effectThumb9);
        EffectFilters.applyEffect10(effectThumb10);
        EffectFilters.applyEffect11(effectThumb11);
        EffectFilters.applyEffect12(effectThumb12);
        EffectFilters.applyEffect13(effectThumb13);
        EffectFilters.applyEffect14(effectThumb14);
        EffectFilters.applyEffect15(effectThumb15);
        EffectFilters.applyEffect16(effectThumb16);
        EffectFilters.applyEffect17(effectThumb17);
        EffectFilters.applyEffect18(effectThumb18);
        EffectFilters.applyEffect19(effectThumb19);
        EffectFilters.applyEffect20(effectThumb20);
        EffectFilters.applyEffect21(effectThumb21);
        EffectFilters.applyEffect22(effectThumb22);

        // Hidden last, after every thumbnail is set up, so the strip stays closed until the effect
        // header button opens it.
        effectScrolls.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Tool buttons show one panel and hide the others, effect
        // thumbnails act on photoView only, and sticker category buttons swap the header for the
        // sticker grid.
        switch (v.getId()) {

            case R.id.iv_save:
                // Every panel is closed and each sticker's control items are set hidden before
                // saveAndShare draws the frame, so the frame is drawn in that state.
                effectScrolls.setVisibility(View.GONE);
                mainStickerLayout.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                hideControlItems();
                // The interstitial request starts before saving, and the save does not wait for
                // the ad.
                showInterstitialAd();
                saveAndShare();
                break;

            case R.id.ef_original:
                // Each effect case passes photoView to EffectFilters and leaves currentBitmap
                // untouched.
                EffectFilters.applyOriginalEffect(photoView);
                break;
            case R.id.ef1:
                EffectFilters.applyEffect1(photoView);
                break;
            case R.id.ef2:
                EffectFilters.applyEffect2(photoView);
                break;
            case R.id.ef3:
                EffectFilters.applyEffect3(photoView);
                break;
            case R.id.ef4:
                EffectFilters.applyEffect4(photoView);
                break;
            case R.id.ef5:
                EffectFilters.applyEffect5(photoView);
                break;
            case R.id.ef6:
                EffectFilters.applyEffect6(photoView);
                break;
            case R.id.ef7:
                EffectFilters.applyEffect7(photoView);
                break;
            case R.id.ef8:
                EffectFilters.applyEffect8(photoView);
                break;
            case R.id.ef9:
                EffectFilters.applyEffect9(photoView);
                break;
            case R.id.ef10:
                EffectFilters.applyEffect10(photoView);
                break;
            case R.id.ef11:
                EffectFilters.applyEffect11(photoView);
                break;
            case R.id.ef12:
                EffectFilters.applyEffect12(photoView);
                break;
            case R.id.ef13:
                EffectFilters.applyEffect13(photoView);
                break;
            case R.id.ef14:
                EffectFilters.applyEffect14(photoView);
                break;
            case R.id.ef15:
                EffectFilters.applyEffect15(photoView);
                break;
            case R.id.ef16:
                EffectFilters.applyEffect16(photoView);
                break;
            case R.id.ef17:
                EffectFilters.applyEffect17(photoView);
                break;
            case R.id.ef18:
                EffectFilters.applyEffect18(photoView);
                break;
            case R.id.ef19:
                EffectFilters.applyEffect19(photoView);
                break;
            case R.id.ef20:
                EffectFilters.applyEffect20(photoView);
                break;
            case R.id.ef21:
                EffectFilters.applyEffect21(photoView);
                break;
            case R.id.ef22:
                EffectFilters.applyEffect22(photoView);
                break;
            // Closes the sticker grid and brings the header back without adding a sticker;
            // controls are hidden first, as in the other tool buttons.
            case R.id.HlBack:
                hideControlItems();
                headerLayout.setVisibility(View.VISIBLE);
                stickerListLayout.setVisibility(View.GONE);
                break;

            // Every category case follows the same three steps: hide the header, show the grid
            // container, then load that category's list, adapter and item listener.
            case R.id.sticker_type_08:
                headerLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.VISIBLE);
                showEmojiPanel();

                break;
            case R.id.sticker_type_05:
                headerLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.VISIBLE);
                showLovePanel();

                break;
            case R.id.sticker_type_06:
                headerLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.VISIBLE);
                showMonsterPanel();

                break;
            case R.id.sticker_type_07:
                headerLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.VISIBLE);
                showCandyPanel();

                break;
            case R.id.sticker_type_01:
                headerLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.VISIBLE);
                showSticker01Panel();

                break;
            case R.id.sticker_type_02:
                headerLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.VISIBLE);
                showSticker02Panel();

                break;
            case R.id.sticker_type_03:
                headerLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.VISIBLE);
                showSticker03Panel();

                break;
            case R.id.sticker_type_04:
                headerLayout.setVisibility(View.GONE);
                stickerListLayout.setVisibility(View.VISIBLE);
                showSticker04Panel();

                break;
            case R.id.iv_Rotet:
                hideControlItems();
                blurSeekBar.setVisibility(View.GONE);
                effectScrolls.setVisibility(View.GONE);
                mainStickerLayout.setVisibility(View.GONE);
                // The angle is fixed at 90 per press. The result replaces currentBitmap, so the
                // next press turns the already turned image.
                rotationAngle = 90;
                // With a 4000 by 3000 currentBitmap, one press yields 3000 by 4000. Four presses
                // bring back the starting orientation, with the pixels resampled on each turn. The
                // new bitmap also replaces any blur preview on screen.
                currentBitmap = rotateBitmap(currentBitmap, rotationAngle);
                photoView.setImageBitmap(currentBitmap);
                break;

            case R.id.iv_Blur:
                hideControlItems();
                // Only shows the bar; no blur is drawn until the bar's value changes.
                blurSeekBar.setVisibility(View.VISIBLE);
                effectScrolls.setVisibility(View.GONE);
                mainStickerLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_effact:
                hideControlItems();
                blurSeekBar.setVisibility(View.GONE);
                // Opens the effect strip; picking a thumbnail there applies its effect to
                // photoView through the ef cases above.
                effectScrolls.setVisibility(View.VISIBLE);
                mainStickerLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_sticker:
                hideControlItems();
                blurSeekBar.setVisibility(View.GONE);
                effectScrolls.setVisibility(View.GONE);
                // Opens the sticker category row; a category button there then opens the grid.
                mainStickerLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_Text:
                hideControlItems();
                effectScrolls.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                mainStickerLayout.setVisibility(View.GONE);
                // Opens the text screen for a result; the returned picture arrives through
                // onActivityResult and addStickerFromResult.
                startActivityForResult(new Intent(ShowPhotoActivity.this,
                        TextDemoActivity.class), textRequestCode);
                break;

            default:
                break;

        }
    }

    /**
     * Creates a new interstitial on each call and starts loading it. The check right after loadAd
     * shows it only if the ad already reports loaded; otherwise onAdLoaded shows it once the load
     * completes.
     */
    void showInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();

        // The null test is always true here because the field was just assigned; the isAdLoaded
        // test decides.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * The order matters: capture first, then write, then start ShareSaveActivity, so both statics
     * are filled before the next screen starts. A picture that was not written is not shared.
     */
    private void saveAndShare() {
        Log.v("TAG", "saveImageInCache is called");
        // captureFrame returns null when the frame has no pixel with alpha above 0. That null is
        // still stored in the static field and handed to saveBitmapToGallery.
        ShowPhotoActivity.sharedBitmap = captureFrame();
        if (saveBitmapToGallery(ShowPhotoActivity.sharedBitmap)) {
            startActivity(new Intent(ShowPhotoActivity.this, ShareSaveActivity.class));
        }

    }


    /**
     * Writes the bitmap as a JPEG into a folder named after AppInfo.appName under the external
     * storage root, asks the media scanner to index it, and reports success as a boolean. A toast
     * tells the user which way it went.
     */
    private boolean saveBitmapToGallery(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");

        // The external storage root is the base for both the file written and the path kept in
        // savedImagePath, so the two always match.
        File root = Environment.getExternalStorageDirectory();
        File dirs = new File(root.getAbsolutePath() + "/"
                + AppInfo.appName);
        // The mkdirs result is not checked. If the folder cannot be made, FileOutputStream throws
        // and the catch below tells the user.
        dirs.mkdirs();
        // The name is the local date and time to the second, as year, month and day digits, an
        // underscore, hour, minute and second digits, then .jpeg. Two saves within the same second
        // get the same name, and the second write replaces the first file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // The file object is built from dirs, so it points into the folder made just above.
        File file = new File(dirs, timeStamp + ".jpeg");
        // pathsave and the cacheUri built from it give a file URI form of the same location, which
        // is used only in the debug log below.
        String pathsave = "file://" + root.getAbsolutePath() + "/"
                + AppInfo.appName + "/";
        String name = timeStamp + ".jpeg";
        // This is set before the write is attempted and cleared when writing then throws. It and
        // sharedBitmap are both assigned before ShareSaveActivity is started.
        ShowPhotoActivity.savedImagePath = root.getAbsolutePath() + "/"
                + AppInfo.appName + "/" + name;
        String cacheUri = pathsave + name;
        Log.d("cache uri=", cacheUri);

        // try-with-resources closes the stream on both success and failure, including when
        // compress throws.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

            // JPEG has no alpha channel, so transparency left inside the crop is not kept. Quality
            // 100 is the maximum. A null crop (nothing drawn) throws here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // Flushed before the scan request, so the bytes written are handed to the stream
            // before the media scanner is told about the file.
            fileOutputStream.flush();

            // Asks the media scanner to index the new file so it shows up in gallery apps without
            // waiting for a full rescan.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
            return true;

        } catch (Exception e) {
            // Any failure, from opening the stream to compressing a null bitmap, ends here and
            // returns false, so saveAndShare does not start the next screen.
            e.printStackTrace();
            ShowPhotoActivity.savedImagePath = null;
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Renders canvasFrame and everything it draws, including sticker children, into a new
     * ARGB_8888 bitmap of the frame's current size. The bitmap starts fully transparent, so pixels
     * the frame does not paint keep alpha 0, which is what lets cropToContent trim them. The frame
     * must be laid out, since createBitmap throws for a width or height of 0.
     */
    private Bitmap captureFrame() {
        Bitmap b = Bitmap.createBitmap(canvasFrame.getWidth(),
                canvasFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        canvasFrame.draw(c);
        return cropToContent(b);

    }

    /**
     * Finds the bounding box of all pixels whose alpha is above 0 and returns that region as a new
     * bitmap, or null when every pixel is fully transparent.
     */
    Bitmap cropToContent(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();

        // The bounds start crossed: top at height, bottom at -1, left at width and right at -1.
        // The first matching pixel sets all four, and an image with no such pixel leaves them
        // crossed.
        int top = height;
        int bottom = -1;
        int left = width;
        int right = -1;

        // getPixel is called once per pixel, so a 1080 by 1440 frame costs 1,555,200 calls, all
        // made on the main thread from the save click.
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // The shift binds tighter than the mask, so this is (pixel >> 24) & 0xff, the
                // alpha byte. 0x80FF0000 gives 0x80, which is 128 and counts as content; a pixel
                // with alpha 0 is skipped even if its color bits are set.
                if (((original.getPixel(x, y)) >> 24 & 0xff) > 0) {
                    if (x < left)
                        left = x;
                    if (x > right)
                        right = x;
                    if (y < top)
                        top = y;
                    if (y > bottom)
                        bottom = y;
                }
            }
        }

        // Crossed bounds mean no pixel matched. Otherwise the bounds are inclusive: content
        // spanning x 10 to 19 and y 5 to 8 gives a 10 by 4 crop whose corner is at (10, 5).
        if (right < left || bottom < top) {
            // No content found
            return null;
        }

        // Create bitmap of the content extents
        return Bitmap.createBitmap(original, left, top, right - left + 1,
                bottom - top + 1);

    }

    /**
     * Builds a rotated copy through a Matrix. createBitmap with a matrix sizes the result to the
     * rotated bounds, and the true flag turns on filtering. For angle 90 the turn is clockwise on
     * screen, so width and height swap, and the source bitmap is left as it was.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Looks up each stored id inside canvasFrame and hides the controls of every match. Because
     * instanceof is false for null, an id with no matching view under the frame is passed over
     * without error.
     */
    private void hideControlItems() {
        for (int i = 0; i < stickerViewIds.size(); i++) {

            View view = canvasFrame.findViewById(stickerViewIds.get(i));

            if (view instanceof StickerView) {
                ((StickerView) view).setControlItemsHidden(true);
            }

        }

    }

    /**
     * Rebuilds the category list, gives the grid a new adapter over it and replaces the grid's
     * item listener. The listener therefore always indexes the same list the adapter shows.
     */
    private void showSticker02Panel() {
        loadSticker02();
        stickerAdapter = new StickerAdapter(this, stickerTypeList02);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Each pick makes a new StickerView that shares stickerControlListener, so any
                // sticker can ask for all stickers' controls to be hidden.
                currentStickerView = new StickerView(ShowPhotoActivity.this,
                        stickerControlListener);
                // position comes from the grid built on stickerTypeList02, so it is always a valid
                // index into that list.
                selectedStickerRes = stickerTypeList02.get(position);
                currentStickerView.setImageResource(selectedStickerRes);
                Random r = new Random();
                // The random int is made non-negative: stickerId - stickerId * 2 equals
                // -stickerId, so -37 becomes 37, and positive values pass through as they are.
                stickerId = r.nextInt();
                if (stickerId < 0)
                    stickerId = stickerId - (stickerId * 2);
                // The id is both set on the view and stored, so hideControlItems can find the view
                // later with findViewById.
                currentStickerView.setId(stickerId);
                stickerViewIds.add(stickerId);
                // A tap on the sticker shows its own control items again, undoing hideControlItems
                // for that one sticker.
                currentStickerView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                // Adding it to canvasFrame puts the sticker inside the area captureFrame draws, so
                // it appears in the saved image.
                canvasFrame.addView(currentStickerView);
                // Picking a sticker closes the grid and brings back the header in one step, so the
                // grid holds one pick per opening.
                stickerListLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Same flow as showSticker02Panel over the 37 entries from loadSticker01.
     */
    private void showSticker01Panel() {
        loadSticker01();
        stickerAdapter = new StickerAdapter(this, stickerTypeList01);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                currentStickerView = new StickerView(ShowPhotoActivity.this,
                        stickerControlListener);
                // The index reads stickerTypeList01, the list this panel's adapter was built on.
                selectedStickerRes = stickerTypeList01.get(position);
                currentStickerView.setImageResource(selectedStickerRes);
                Random r = new Random();
                // Made non-negative below exactly as in the other pickers before it is used as a
                // view id.
                stickerId = r.nextInt();
                if (stickerId < 0)
                    stickerId = stickerId - (stickerId * 2);
                currentStickerView.setId(stickerId);
                stickerViewIds.add(stickerId);
                currentStickerView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                // Added on top of any earlier stickers, since each addView puts the new child last
                // in the frame's drawing order.
                canvasFrame.addView(currentStickerView);
                stickerListLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Same flow as showSticker02Panel over the 21 entries from loadSticker03.
     */
    private void showSticker03Panel() {
        loadSticker03();
        stickerAdapter = new StickerAdapter(this, stickerTypeList03);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                currentStickerView = new StickerView(ShowPhotoActivity.this,
                        stickerControlListener);
                selectedStickerRes = stickerTypeList03.get(position);
                currentStickerView.setImageResource(selectedStickerRes);
                Random r = new Random();
                // A fresh Random is created per pick, and its value becomes the id after the sign
                // step.
                stickerId = r.nextInt();
                if (stickerId < 0)
                    stickerId = stickerId - (stickerId * 2);
                currentStickerView.setId(stickerId);
                stickerViewIds.add(stickerId);
                currentStickerView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                // After this add the grid closes and the header returns, as in every category
                // picker.
                canvasFrame.addView(currentStickerView);
                stickerListLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Same flow as showSticker02Panel over the 24 entries from loadSticker04.
     */
    private void showSticker04Panel() {
        loadSticker04();
        stickerAdapter = new StickerAdapter(this, stickerTypeList04);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                currentStickerView = new StickerView(ShowPhotoActivity.this,
                        stickerControlListener);
                // Reads stickerTypeList04, which was rebuilt when this panel opened, so the grid
                // positions match its current order.
                selectedStickerRes = stickerTypeList04.get(position);
                currentStickerView.setImageResource(selectedStickerRes);
                Random r = new Random();
                stickerId = r.nextInt();
                if (stickerId < 0)
                    stickerId = stickerId - (stickerId * 2);
                currentStickerView.setId(stickerId);
                stickerViewIds.add(stickerId);
                currentStickerView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                // The new sticker joins canvasFrame and is covered by later hideControlItems calls
                // through stickerViewIds.
                canvasFrame.addView(currentStickerView);
                stickerListLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Same flow as showSticker02Panel over the 36 entries from loadLoveStickers.
     */
    private void showLovePanel() {
        loadLoveStickers();
        stickerAdapter = new StickerAdapter(this, loveStickerList);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                currentStickerView = new StickerView(ShowPhotoActivity.this,
                        stickerControlListener);
                // Reads loveStickerList, the list given to this panel's adapter.
                selectedStickerRes = loveStickerList
                        .get(position);
                currentStickerView.setImageResource(selectedStickerRes);
                Random r = new Random();
                stickerId = r.nextInt();
                if (stickerId < 0)
                    stickerId = stickerId - (stickerId * 2);
                currentStickerView.setId(stickerId);
                stickerViewIds.add(stickerId);
                currentStickerView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                // Placed in canvasFrame so both captureFrame and hideControlItems reach it.
                canvasFrame.addView(currentStickerView);
                stickerListLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Same flow as showSticker02Panel over the 28 entries from loadMonsterStickers.
     */
    private void showMonsterPanel() {
        loadMonsterStickers();
        stickerAdapter = new StickerAdapter(this, monsterStickerList);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                currentStickerView = new StickerView(ShowPhotoActivity.this,
                        stickerControlListener);
                // Reads monsterStickerList, rebuilt when this panel opened.
                selectedStickerRes = monsterStickerList.get(position);
                currentStickerView.setImageResource(selectedStickerRes);
                Random r = new Random();
                stickerId = r.nextInt();
                if (stickerId < 0)
                    stickerId = stickerId - (stickerId * 2);
                currentStickerView.setId(stickerId);
                stickerViewIds.add(stickerId);
                currentStickerView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                // Placed in canvasFrame, then the grid closes and the header returns.
                canvasFrame.addView(currentStickerView);
                stickerListLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Same flow as showSticker02Panel over the 21 entries from loadCandyStickers.
     */
    private void showCandyPanel() {
        loadCandyStickers();
        stickerAdapter = new StickerAdapter(this, candyStickerList);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                currentStickerView = new StickerView(ShowPhotoActivity.this,
                        stickerControlListener);
                // Reads candyStickerList, the list given to this panel's adapter.
                selectedStickerRes = candyStickerList.get(position);
                currentStickerView.setImageResource(selectedStickerRes);
                Random r = new Random();
                stickerId = r.nextInt();
                if (stickerId < 0)
                    stickerId = stickerId - (stickerId * 2);
                currentStickerView.setId(stickerId);
                stickerViewIds.add(stickerId);
                currentStickerView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                // Placed in canvasFrame, then the grid closes and the header returns.
                canvasFrame.addView(currentStickerView);
                stickerListLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Same flow as showSticker02Panel over the 49 entries from loadEmojiStickers.
     */
    private void showEmojiPanel() {
        loadEmojiStickers();
        stickerAdapter = new StickerAdapter(this, emojiStickerList);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                currentStickerView = new StickerView(ShowPhotoActivity.this,
                        stickerControlListener);
                // Reads emojiStickerList, the largest category at 49 entries.
                selectedStickerRes = emojiStickerList.get(position);
                currentStickerView.setImageResource(selectedStickerRes);
                Random r = new Random();
                stickerId = r.nextInt();
                if (stickerId < 0)
                    stickerId = stickerId - (stickerId * 2);
                currentStickerView.setId(stickerId);
                stickerViewIds.add(stickerId);
                currentStickerView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);

                    }
                });
                // Placed in canvasFrame, then the grid closes and the header returns.
                canvasFrame.addView(currentStickerView);
                stickerListLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Builds a new list of 21 drawable ids on each call. Grid position n maps to the nth add
     * below, so reordering these lines reorders the grid.
     */
    private void loadSticker03() {
        stickerTypeList03 = new ArrayList<Integer>();
        stickerTypeList03.add(R.drawable.sticker_type0301);
        stickerTypeList03.add(R.drawable.sticker_type0302);
        stickerTypeList03.add(R.drawable.sticker_type0303);
        stickerTypeList03.add(R.drawable.sticker_type0304);
        stickerTypeList03.add(R.drawable.sticker_type0305);
        stickerTypeList03.add(R.drawable.sticker_type0306);
        stickerTypeList03.add(R.drawable.sticker_type0307);
        stickerTypeList03.add(R.drawable.sticker_type0308);
        stickerTypeList03.add(R.drawable.sticker_type0309);
        stickerTypeList03.add(R.drawable.sticker_type0310);
        stickerTypeList03.add(R.drawable.sticker_type0311);
        stickerTypeList03.add(R.drawable.sticker_type0313);
        stickerTypeList03.add(R.drawable.sticker_type0314);
        stickerTypeList03.add(R.drawable.sticker_type0315);
        stickerTypeList03.add(R.drawable.sticker_type0316);
        stickerTypeList03.add(R.drawable.sticker_type0317);
        stickerTypeList03.add(R.drawable.sticker_type0318);
        stickerTypeList03.add(R.drawable.sticker_type0319);
        stickerTypeList03.add(R.drawable.sticker_type0320);
        stickerTypeList03.add(R.drawable.sticker_type0321);
        stickerTypeList03.add(R.drawable.sticker_type0322);


    }

    /**
     * Builds a new list of 37 drawable ids on each call; grid position follows the order of the
     * adds.
     */
    private void loadSticker01() {
        stickerTypeList01 = new ArrayList<Integer>();
        stickerTypeList01.add(R.drawable.sticker_type01);
        stickerTypeList01.add(R.drawable.sticker_type02);
        stickerTypeList01.add(R.drawable.sticker_type03);
        stickerTypeList01.add(R.drawable.sticker_type04);
        stickerTypeList01.add(R.drawable.sticker_type05);
        stickerTypeList01.add(R.drawable.sticker_type06);
        stickerTypeList01.add(R.drawable.sticker_type07);
        stickerTypeList01.add(R.drawable.sticker_type08);
        stickerTypeList01.add(R.drawable.sticker_type09);
        stickerTypeList01.add(R.drawable.sticker_type10);
        stickerTypeList01.add(R.drawable.sticker_type11);
        stickerTypeList01.add(R.drawable.sticker_type12);
        stickerTypeList01.add(R.drawable.sticker_type13);
        stickerTypeList01.add(R.drawable.sticker_type14);
        stickerTypeList01.add(R.drawable.sticker_type15);
        stickerTypeList01.add(R.drawable.sticker_type16);
        stickerTypeList01.add(R.drawable.sticker_type17);
        stickerTypeList01.add(R.drawable.sticker_type18);
        stickerTypeList01.add(R.drawable.sticker_type19);
        stickerTypeList01.add(R.drawable.sticker_type20);
        stickerTypeList01.add(R.drawable.sticker_type21);
        stickerTypeList01.add(R.drawable.sticker_type22);
        stickerTypeList01.add(R.drawable.sticker_type23);
        stickerTypeList01.add(R.drawable.sticker_type24);
        stickerTypeList01.add(R.drawable.sticker_type25);
        stickerTypeList01.add(R.drawable.sticker_type26);
        stickerTypeList01.add(R.drawable.sticker_type27);
        stickerTypeList01.add(R.drawable.sticker_type28);
        stickerTypeList01.add(R.drawable.sticker_type29);
        stickerTypeList01.add(R.drawable.sticker_type30);
        stickerTypeList01.add(R.drawable.sticker_type31);
        stickerTypeList01.add(R.drawable.sticker_type32);
        stickerTypeList01.add(R.drawable.sticker_type33);
        stickerTypeList01.add(R.drawable.sticker_type34);
        stickerTypeList01.add(R.drawable.sticker_type35);
        stickerTypeList01.add(R.drawable.sticker_type36);
        stickerTypeList01.add(R.drawable.sticker_type37);

    }

    /**
     * Builds a new list of 20 drawable ids on each call; grid position follows the order of the
     * adds.
     */
    private void loadSticker02() {
        stickerTypeList02 = new ArrayList<Integer>();

        stickerTypeList02.add(R.drawable.sticker_type0201);
        stickerTypeList02.add(R.drawable.sticker_type0202);
        stickerTypeList02.add(R.drawable.sticker_type0203);
        stickerTypeList02.add(R.drawable.sticker_type0204);
        stickerTypeList02.add(R.drawable.sticker_type0205);
        stickerTypeList02.add(R.drawable.sticker_type0206);
        stickerTypeList02.add(R.drawable.sticker_type0207);
        stickerTypeList02.add(R.drawable.sticker_type0208);
        stickerTypeList02.add(R.drawable.sticker_type0209);
        stickerTypeList02.add(R.drawable.sticker_type0210);
        stickerTypeList02.add(R.drawable.sticker_type0211);
        stickerTypeList02.add(R.drawable.sticker_type0212);
        stickerTypeList02.add(R.drawable.sticker_type0213);
        stickerTypeList02.add(R.drawable.sticker_type0214);
        stickerTypeList02.add(R.drawable.sticker_type0215);
        stickerTypeList02.add(R.drawable.sticker_type0216);
        stickerTypeList02.add(R.drawable.sticker_type0217);
        stickerTypeList02.add(R.drawable.sticker_type0218);
        stickerTypeList02.add(R.drawable.sticker_type0219);
        stickerTypeList02.add(R.drawable.sticker_type0220);


    }

    /**
     * Builds a new list of 24 drawable ids on each call; grid position follows the order of the
     * adds.
     */
    private void loadSticker04() {
        stickerTypeList04 = new ArrayList<Integer>();

        stickerTypeList04.add(R.drawable.sticker_type0401);
        stickerTypeList04.add(R.drawable.sticker_type0402);
        stickerTypeList04.add(R.drawable.sticker_type0403);
        stickerTypeList04.add(R.drawable.sticker_type0404);
        stickerTypeList04.add(R.drawable.sticker_type0405);
        stickerTypeList04.add(R.drawable.sticker_type0406);
        stickerTypeList04.add(R.drawable.sticker_type0408);
        stickerTypeList04.add(R.drawable.sticker_type0409);
        stickerTypeList04.add(R.drawable.sticker_type0410);
        stickerTypeList04.add(R.drawable.sticker_type0411);
        stickerTypeList04.add(R.drawable.sticker_type0412);
        stickerTypeList04.add(R.drawable.sticker_type0413);
        stickerTypeList04.add(R.drawable.sticker_type0414);
        stickerTypeList04.add(R.drawable.sticker_type0415);
        stickerTypeList04.add(R.drawable.sticker_type0416);
        stickerTypeList04.add(R.drawable.sticker_type0417);
        stickerTypeList04.add(R.drawable.sticker_type0418);
        stickerTypeList04.add(R.drawable.sticker_type0419);
        stickerTypeList04.add(R.drawable.sticker_type0420);
        stickerTypeList04.add(R.drawable.sticker_type0421);
        stickerTypeList04.add(R.drawable.sticker_type0422);
        stickerTypeList04.add(R.drawable.sticker_type0423);
        stickerTypeList04.add(R.drawable.sticker_type0424);
        stickerTypeList04.add(R.drawable.sticker_type0425);


    }

    /**
     * Builds a new list of 36 drawable ids on each call; grid position follows the order of the
     * adds.
     */
    private void loadLoveStickers() {
        loveStickerList = new ArrayList<Integer>();
        loveStickerList.add(R.drawable.love_1);
        loveStickerList.add(R.drawable.love_2);
        loveStickerList.add(R.drawable.love_3);
        loveStickerList.add(R.drawable.love_4);
        loveStickerList.add(R.drawable.love_5);
        loveStickerList.add(R.drawable.love_6);
        loveStickerList.add(R.drawable.love_7);
        loveStickerList.add(R.drawable.love_8);
        loveStickerList.add(R.drawable.love_9);
        loveStickerList.add(R.drawable.love_10);
        loveStickerList.add(R.drawable.love_11);
        loveStickerList.add(R.drawable.love_12);
        loveStickerList.add(R.drawable.love_13);
        loveStickerList.add(R.drawable.love_14);
        loveStickerList.add(R.drawable.love_15);
        loveStickerList.add(R.drawable.love_16);
        loveStickerList.add(R.drawable.love_17);
        loveStickerList.add(R.drawable.love_18);
        loveStickerList.add(R.drawable.love_19);
        loveStickerList.add(R.drawable.love_20);
        loveStickerList.add(R.drawable.love_21);
        loveStickerList.add(R.drawable.love_22);
        loveStickerList.add(R.drawable.love_23);
        loveStickerList.add(R.drawable.love_24);
        loveStickerList.add(R.drawable.love_25);
        loveStickerList.add(R.drawable.love_26);
        loveStickerList.add(R.drawable.love_27);
        loveStickerList.add(R.drawable.love_28);
        loveStickerList.add(R.drawable.love_29);
        loveStickerList.add(R.drawable.love_30);
        loveStickerList.add(R.drawable.love_31);
        loveStickerList.add(R.drawable.love_32);
        loveStickerList.add(R.drawable.love_33);
        loveStickerList.add(R.drawable.love_34);
        loveStickerList.add(R.drawable.love_35);
        loveStickerList.add(R.drawable.love_36);

    }

    /**
     * Builds a new list of 28 drawable ids on each call; grid position follows the order of the
     * adds.
     */
    private void loadMonsterStickers() {
        monsterStickerList = new ArrayList<Integer>();
        monsterStickerList.add(R.drawable.monster_01);
        monsterStickerList.add(R.drawable.monster_02);
        monsterStickerList.add(R.drawable.monster_03);
        monsterStickerList.add(R.drawable.monster_04);
        monsterStickerList.add(R.drawable.monster_05);
        monsterStickerList.add(R.drawable.monster_06);
        monsterStickerList.add(R.drawable.monster_07);
        monsterStickerList.add(R.drawable.monster_08);
        monsterStickerList.add(R.drawable.monster_09);
        monsterStickerList.add(R.drawable.monster_10);
        monsterStickerList.add(R.drawable.monster_11);
        monsterStickerList.add(R.drawable.monster_12);
        monsterStickerList.add(R.drawable.monster_13);
        monsterStickerList.add(R.drawable.monster_14);
        monsterStickerList.add(R.drawable.monster_15);
        monsterStickerList.add(R.drawable.monster_16);
        monsterStickerList.add(R.drawable.monster_17);
        monsterStickerList.add(R.drawable.monster_18);
        monsterStickerList.add(R.drawable.monster_19);
        monsterStickerList.add(R.drawable.monster_20);
        monsterStickerList.add(R.drawable.monster_21);
        monsterStickerList.add(R.drawable.monster_22);
        monsterStickerList.add(R.drawable.monster_23);
        monsterStickerList.add(R.drawable.monster_24);
        monsterStickerList.add(R.drawable.monster_25);
        monsterStickerList.add(R.drawable.monster_26);
        monsterStickerList.add(R.drawable.monster_27);
        monsterStickerList.add(R.drawable.monster_28);

    }

    /**
     * Builds a new list of 21 drawable ids on each call; grid position follows the order of the
     * adds.
     */
    private void loadCandyStickers() {
        candyStickerList = new ArrayList<Integer>();
        candyStickerList.add(R.drawable.candy_01);
        candyStickerList.add(R.drawable.candy_02);
        candyStickerList.add(R.drawable.candy_03);
        candyStickerList.add(R.drawable.candy_04);
        candyStickerList.add(R.drawable.candy_05);
        candyStickerList.add(R.drawable.candy_06);
        candyStickerList.add(R.drawable.candy_07);
        candyStickerList.add(R.drawable.candy_08);
        candyStickerList.add(R.drawable.candy_09);
        candyStickerList.add(R.drawable.candy_10);
        candyStickerList.add(R.drawable.candy_11);
        candyStickerList.add(R.drawable.candy_12);
        candyStickerList.add(R.drawable.candy_13);
        candyStickerList.add(R.drawable.candy_14);
        candyStickerList.add(R.drawable.candy_15);
        candyStickerList.add(R.drawable.candy_16);
        candyStickerList.add(R.drawable.candy_17);
        candyStickerList.add(R.drawable.candy_18);
        candyStickerList.add(R.drawable.candy_19);
        candyStickerList.add(R.drawable.candy_20);
        candyStickerList.add(R.drawable.candy_21);

    }

    /**
     * Builds a new list of 49 drawable ids on each call; grid position follows the order of the
     * adds.
     */
    private void loadEmojiStickers() {
        emojiStickerList = new ArrayList<Integer>();
        emojiStickerList.add(R.drawable.emoji_001);
        emojiStickerList.add(R.drawable.emoji_002);
        emojiStickerList.add(R.drawable.emoji_003);
        emojiStickerList.add(R.drawable.emoji_004);
        emojiStickerList.add(R.drawable.emoji_005);
        emojiStickerList.add(R.drawable.emoji_006);
        emojiStickerList.add(R.drawable.emoji_007);
        emojiStickerList.add(R.drawable.emoji_008);
        emojiStickerList.add(R.drawable.emoji_009);
        emojiStickerList.add(R.drawable.emoji_010);
        emojiStickerList.add(R.drawable.emoji_011);
        emojiStickerList.add(R.drawable.emoji_012);
        emojiStickerList.add(R.drawable.emoji_013);
        emojiStickerList.add(R.drawable.emoji_014);
        emojiStickerList.add(R.drawable.emoji_015);
        emojiStickerList.add(R.drawable.emoji_016);
        emojiStickerList.add(R.drawable.emoji_017);
        emojiStickerList.add(R.drawable.emoji_018);
        emojiStickerList.add(R.drawable.emoji_019);
        emojiStickerList.add(R.drawable.emoji_020);
        emojiStickerList.add(R.drawable.emoji_021);
        emojiStickerList.add(R.drawable.emoji_022);
        emojiStickerList.add(R.drawable.emoji_023);
        emojiStickerList.add(R.drawable.emoji_024);
        emojiStickerList.add(R.drawable.emoji_025);
        emojiStickerList.add(R.drawable.emoji_026);
        emojiStickerList.add(R.drawable.emoji_027);
        emojiStickerList.add(R.drawable.emoji_028);
        emojiStickerList.add(R.drawable.emoji_029);
        emojiStickerList.add(R.drawable.emoji_030);
        emojiStickerList.add(R.drawable.emoji_031);
        emojiStickerList.add(R.drawable.emoji_032);
        emojiStickerList.add(R.drawable.emoji_033);
        emojiStickerList.add(R.drawable.emoji_034);
        emojiStickerList.add(R.drawable.emoji_035);
        emojiStickerList.add(R.drawable.emoji_036);
        emojiStickerList.add(R.drawable.emoji_037);
        emojiStickerList.add(R.drawable.emoji_038);
        emojiStickerList.add(R.drawable.emoji_039);
        emojiStickerList.add(R.drawable.emoji_040);
        emojiStickerList.add(R.drawable.emoji_041);
        emojiStickerList.add(R.drawable.emoji_042);
        emojiStickerList.add(R.drawable.emoji_043);
        emojiStickerList.add(R.drawable.emoji_044);
        emojiStickerList.add(R.drawable.emoji_045);
        emojiStickerList.add(R.drawable.emoji_046);
        emojiStickerList.add(R.drawable.emoji_047);
        emojiStickerList.add(R.drawable.emoji_048);
        emojiStickerList.add(R.drawable.emoji_049);

    }

    /**
     * Only a RESULT_OK reply to textRequestCode adds a sticker. A cancelled text screen or a reply
     * to any other request is ignored after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        if (resultCode == RESULT_OK){
            if (requestCode == textRequestCode) {
                addStickerFromResult();
            }
        }

    }

    /**
     * Builds a sticker from the text screen's bitmap instead of a drawable. It uses the same
     * random id, tap-to-show-controls listener and canvasFrame placement as the category pickers,
     * but it does not change header or grid visibility.
     */
    private void addStickerFromResult() {

        currentStickerView = new StickerView(ShowPhotoActivity.this,
                stickerControlListener);
        // Read from a static field of TextDemoActivity, so that field must be set before that
        // screen returns RESULT_OK.
        Bitmap resultBitmap = TextDemoActivity.resultBitmap;
        currentStickerView.setImageBitmap(resultBitmap);
        Random r = new Random();
        stickerId = r.nextInt();
        if (stickerId < 0)
            stickerId = stickerId - (stickerId * 2);
        currentStickerView.setId(stickerId);
        stickerViewIds.add(stickerId);
        currentStickerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((StickerView) v).setControlItemsHidden(false);

            }
        });
        // Added to canvasFrame like the drawable stickers, so it is saved with them and reached by
        // hideControlItems.
        canvasFrame.addView(currentStickerView);

    }

    /**
     * Display, dismissal, error and click events need no handling here. An ad error leaves saving
     * unaffected because the save never waits for the ad.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Shows the interstitial once its load completes. This is the path that displays an ad whose
     * load finishes after showInterstitialAd has already returned.
     */
    @Override
    public void onAdLoaded(Ad ad) {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }

    }

    /**
     * Clicks need no handling; the ad library handles where a click leads.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

}
