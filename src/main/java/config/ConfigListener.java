package config;

/**
 * Answers with the SDK's configured app token and whether the configured feature is on.
 */
public interface ConfigListener {
    String getAppToken();

    boolean isEnabled();
}
