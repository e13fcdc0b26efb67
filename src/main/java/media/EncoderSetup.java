package media;

/** Marks the settings an encoder host is configured with. */
public interface EncoderSetup {
}
