package app.jsbridge.api;

/**
 * Action names understood by the JavaScript bridge.
 */
public class JsActions {

    public static String CUSTOM_ACTION =  "customAction";


    public static String GET_CLIENT_ID = "getClientId";


    public static String GET_CLOUD_PROP_FILE_ATTRIBUTE = "getCloudPropFileAttribute";

    public static String GET_CLOUD_ATTRIBUTE = "getCloudAttribute";


    public static String GET_SYSTEM_INFO = "getSystemInfo";


    /**
     * Plays a video.
     */
    public static String PLAY_VIDEO = "playVideo";



    /**
     * The action to clean cache.
     * */
    public static String CLEAN_CACHE = "cleanCache";

    public static String GET_TEXT_FILE_CONTENT = "getTextFileContent";

    /**
     * The action to play audio.
     */
    public static String PLAY_AUDIO = "playAudio";
    /**
     * The action to send an email.
     */
    public static String EMAIL_TO = "emailTo";

    /**
     * The action to closePage.
     */
    public static String CLOSE_PAGE = "closePage";

    /**
     * The action to check the given app id is installed or not.
     */
    public static String CHECK_IS_INSTALLED = "checkIsInstalled";

    /**
     * The action to show Toast.
     */
    public static String SHOW_TOAST = "showToast";

    /**
     * The action to copy clip board.
     */
    public static String COPY_CLIPBOARD = "copyClipboard";

    public static String GET_VERSION_NAME = "getVersionName";

    public static String GET_VERSION_CODE = "getVersionCode";

}
