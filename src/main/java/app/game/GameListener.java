package app.game;

/** An entry point of the fragment component; it declares no members. */
public interface GameListener {
}
