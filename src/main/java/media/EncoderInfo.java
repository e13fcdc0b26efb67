package media;

/** Marks what an encoder host reports it can do for an input and a capacity. */
public interface EncoderInfo {
}
