package galmerix.hdcamera;

/**
 * The caption that PhotoUtils.shareImage sends with every shared file.
 */
public class ShareInfo {
    public static String text = "Made with " + AppInfo.appName;
}
