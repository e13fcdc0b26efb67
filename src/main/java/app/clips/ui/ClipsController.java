package app.clips.ui;

/** An entry point of the fragment component; it declares no members. */
public interface ClipsController {
}
