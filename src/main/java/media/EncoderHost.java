package media;

/** Runs a media encoder: set up from its settings, asked what it can do, reset between uses. */
public interface EncoderHost {
    void reset();

    void configure(EncoderSetup setup);

    EncoderInfo createEncoderInfo(int input, int capacity);
}
