/*
 * Holds the application's display name in a public static field that any code can read or
 * reassign.
 */
package galmerix.hdcamera;

public class AppInfo {
    public static String appName = "HD Camera Editor";
}
