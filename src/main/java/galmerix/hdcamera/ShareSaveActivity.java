/*
 * Takes both its picture and its share path from static fields of ShowPhotoActivity, not from the
 * intent. It shows whatever those fields hold when it is created.
 */
package galmerix.hdcamera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the picture the editor has just saved, with a button to share it.
 */
public class ShareSaveActivity extends Activity {
    Button shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(ShowPhotoActivity.sharedBitmap);
        // Height 0 with weight 1 lets the image fill the space above the share button.
        layout.addView(imageView, new LinearLayout.LayoutParams(-1, 0, 1));

        shareButton = new Button(this);
        shareButton.setText("Share");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.shareImage(ShowPhotoActivity.savedImagePath, ShareSaveActivity.this);
            }
        });
        layout.addView(shareButton);
        setContentView(layout);
    }
}
