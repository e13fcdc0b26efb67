/*
 * Callback with one no-argument method for asking a list to reload.
 */
package app.listing;

public interface ReloadListener {
    void reload();
}
