package app.game;

/** Marker type of the generated component that serves LeaderBoardFragment; the component is cast through it before FragmentHost. */
public interface LeaderBoardFragmentInjector {
}
