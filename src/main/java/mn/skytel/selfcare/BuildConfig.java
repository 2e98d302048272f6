package mn.skytel.selfcare;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "mn.skytel.selfcare";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 15020127;
    public static final String VERSION_NAME = "2.1.9(2)";
}
