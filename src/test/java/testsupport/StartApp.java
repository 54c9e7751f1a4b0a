package testsupport;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import main.pages.LoginActivity_;
import vision.pocketpconline.R;

/**
 * The start command, {@code mvn -B test -Dtest=StartApp}: a fresh install started from the launcher under Robolectric
 * (Application first, then LoginActivity_) with the back-office stand-in up on loopback; the window is drawn to
 * target/start-screen.png. It checks that the first-time login form shows (no database on the device yet).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppCase {

    @Test
    public void startsToTheFirstTimeLoginForm() throws Exception {
        LoginActivity_ login = App.launch();
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlServerIP).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlUsernamee).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlPassword2).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rlUsername).getVisibility());
        App.screenshot(login, "start-screen");
    }
}
