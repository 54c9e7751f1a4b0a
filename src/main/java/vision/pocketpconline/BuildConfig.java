package vision.pocketpconline;

public final class BuildConfig {

    /** On in a debug build: LoginActivity then starts no GPS tracker. */
    public static final Boolean DEBUG_MODE = Boolean.FALSE;

    private BuildConfig() {
    }
}
