package app.login;

/** An entry point of the fragment component; it declares no members. */
public interface LoginCallback {
}
