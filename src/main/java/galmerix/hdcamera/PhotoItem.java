package galmerix.hdcamera;

/**
 * A sticker image under the APK's assets.
 */
public class PhotoItem {
    private String assetPath;

    public PhotoItem(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
