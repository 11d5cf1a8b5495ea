/*
 * The gallery builds its layout in code: an empty-state label, a ViewPager taking the remaining
 * height and a row of three equal buttons. The list from PhotoUtils.loadCameraPhotos feeds both
 * the pager and the buttons. Each click acts on the pager's current position, and a delete removes
 * that entry and rebuilds the pager through showPages.
 */
package galmerix.hdcamera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The gallery: one page per photo or video in DCIM/Camera, with share, delete and edit.
 */
public class ScreenSlideImageActivity extends FragmentActivity implements View.OnClickListener {
    ViewPager pager;
    TextView emptyText;
    Button shareButton, deleteButton, editButton;
    /**
     * Null or empty means there is nothing to show; showPages and the adapter both treat null as
     * empty.
     */
    List<PhotoFile> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emptyText = new TextView(this);
        emptyText.setText("No photos or videos yet");
        layout.addView(emptyText);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        // Width MATCH_PARENT with height 0 and weight 1, so the pager takes whatever height the
        // label and button row leave.
        layout.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        shareButton = addButton(buttons, "Share");
        deleteButton = addButton(buttons, "Delete");
        editButton = addButton(buttons, "Edit");
        layout.addView(buttons);
        setContentView(layout);

        photos = PhotoUtils.loadCameraPhotos(this);
        showPages(0);
    }

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        // Width 0 with weight 1 gives each of the three buttons a third of the row.
        parent.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        return button;
    }

    /**
     * Disabling the buttons on an empty list keeps onClick from indexing into it. A fresh adapter
     * is set each time so the pager rebuilds every page instead of keeping the view of a removed
     * photo.
     */
    private void showPages(int current) {
        boolean empty = photos == null || photos.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        shareButton.setEnabled(!empty);
        deleteButton.setEnabled(!empty);
        editButton.setEnabled(!empty);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.setCurrentItem(current);
    }

    @Override
    public void onClick(View v) {
        int current = pager.getCurrentItem();
        PhotoFile photo = photos.get(current);
        if (v == shareButton) {
            PhotoUtils.shareImage(photo.getPath(), this);
        } else if (v == deleteButton) {
            PhotoUtils.deleteAndRescan(this, photo.getPath());
            photos.remove(current);
            // Stays on the same index, which now holds the next photo, or steps back one if the
            // last photo was removed. With 3 photos, deleting index 2 shows index 1.
            showPages(Math.min(current, photos.size() - 1));
        } else if (v == editButton && photo.isImage()) {
            Intent intent = new Intent(this, ShowPhotoActivity.class);
            intent.putExtra("fromCameraOS9", true);
            intent.putExtra("pathImageEdit", photo.getPath());
            startActivity(intent);
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Glide loads the file asynchronously and scales it to fit. The ImageView itself is
         * returned as the page key, which isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ScreenSlideImageActivity.this);
            Glide.with(ScreenSlideImageActivity.this).load(photos.get(position).getPath())
                    .fitCenter().into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
