package vision.classes;

import android.content.Context;
import android.graphics.Typeface;

import com.telnoria.library.AppendLog;

import java.lang.reflect.Field;

/**
 * Replaces one of the platform's default typefaces (e.g. "monospace") with a font from the assets,
 * so views that ask for that family get the app font. Failures are logged.
 */
public class TypefaceUtil {

    public static void overrideFont(Context context, String defaultFontName, String assetFontPath) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), assetFontPath);
            Field field = Typeface.class.getDeclaredField(defaultFontName.toUpperCase(java.util.Locale.US));
            field.setAccessible(true);
            field.set(null, font);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }
}
