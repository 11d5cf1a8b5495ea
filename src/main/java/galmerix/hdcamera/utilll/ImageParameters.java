package galmerix.hdcamera.utilll;

/**
 * How the preview and the saved image are turned for the current display.
 */
public class ImageParameters {
    public boolean portrait;
    public int displayOrientation;
    public int rotation;

    public ImageParameters getParameters() {
        ImageParameters copy = new ImageParameters();
        copy.portrait = portrait;
        copy.displayOrientation = displayOrientation;
        copy.rotation = rotation;
        return copy;
    }
}
