// Stands in for the media player interface of the player library that the SDK's session replay
// plays clips with; ControllerBase's player role implements it.
package media;

public interface Player {
}
