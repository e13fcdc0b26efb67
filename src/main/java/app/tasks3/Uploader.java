package app.tasks3;

/**
 * Sends what was recorded up to a time, with the configuration it holds. How it sends is the
 * implementation's.
 */
public abstract class Uploader {
    public Object config;

    public abstract void upload(long time, String first, Object config, String second);
}
