package galmerix.hdcamera;

/**
 * A photo or video file on the device, as PhotoUtils lists it.
 */
public class PhotoFile {
    private String path;
    private String name;
    private boolean isImage;

    public PhotoFile(String path, String name, boolean isImage) {
        this.path = path;
        this.name = name;
        this.isImage = isImage;
    }

    public String getPath() {
        return path;
    }

    public boolean isImage() {
        return isImage;
    }
}
