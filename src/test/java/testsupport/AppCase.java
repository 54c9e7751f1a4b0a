package testsupport;

import org.junit.After;

/** A test of the app: after each test it waits for the app's background tasks (see {@link App#settle()}). */
public abstract class AppCase {

    @After
    public void settle() {
        App.settle();
    }
}
