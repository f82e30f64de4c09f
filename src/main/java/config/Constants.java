package config;

/**
 * App-wide constants and the API address setting.
 */
public class Constants {
    public static final String WECHAT_ID = "mtsseem_service";
    public static final String DEFAULT_API_URL = "https://api.edu-service.example/";

    /**
     * The API address: the system property mtsseem.api.url, else the default.
     */
    public static String apiUrl() {
        // The property is read on every call, so setting it later changes later calls.
        return System.getProperty("mtsseem.api.url", DEFAULT_API_URL);
    }
}
