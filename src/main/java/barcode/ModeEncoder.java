package barcode;

/**
 * Encodes from the state's position in one Data Matrix mode: a character (ASCII), or characters until
 * another mode is cheaper (C40, Text).
 */
public interface ModeEncoder {
    void encodeCharacter(EncoderState context);
}
