/*
 * Holds shared integer constants and a fixed version string for the app.
 */
package hold;

public class AppConstants {
    public static final int SKH_1 = 1;
    public static final int SKH_2 = 2;
    public static final int SKH_3 = 3;
    public static final String VISION_VERSION = "2.0.1016";
}
