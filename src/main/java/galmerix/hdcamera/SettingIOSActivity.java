/*
 * Shows two switches in a code-built layout. Each displays the stored value and writes any change
 * at once through SharedPreferences apply. Both use the "HDcamera" file: the shutter switch writes
 * it directly, the tap switch through Prefs.
 */
package galmerix.hdcamera;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * The camera's settings: the shutter sound and tap-to-capture, each saved as soon as it changes.
 */
public class SettingIOSActivity extends Activity {
    Switch soundSwitch;
    Switch tapToCaptureSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = getSharedPreferences("HDcamera", Context.MODE_PRIVATE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);

        soundSwitch = new Switch(this);
        soundSwitch.setText("Shutter sound");
        // The stored value is set before the listener is attached, so loading it does not trigger
        // a write back. Both settings default to off.
        soundSwitch.setChecked(prefs.getBoolean("sound_take_camera", false));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // apply saves in the background, so the toggle never waits on disk.
                prefs.edit().putBoolean("sound_take_camera", checked).apply();
            }
        });
        layout.addView(soundSwitch);

        tapToCaptureSwitch = new Switch(this);
        tapToCaptureSwitch.setText("Tap the preview to take a photo");
        tapToCaptureSwitch.setChecked(Prefs.isTapToCapture(this));
        tapToCaptureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                Prefs.setTapToCapture(SettingIOSActivity.this, checked);
            }
        });
        layout.addView(tapToCaptureSwitch);
        setContentView(layout);
    }
}
