package app.login.ui;

/** An entry point of the fragment component; it declares no members. */
public interface LoginUiCallback {
}
