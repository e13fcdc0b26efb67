package app.contacts;

/** An entry point of the fragment component; it declares no members. */
public interface ContactsCallback {
}
