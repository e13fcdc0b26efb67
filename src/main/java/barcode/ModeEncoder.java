package barcode;

/** Encodes the character at the state's position in one Data Matrix mode. */
public interface ModeEncoder {
    void encodeCharacter(EncoderState context);
}
