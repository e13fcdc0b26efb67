package barcode;

/** A Data Matrix encoding in progress: the message, where it is, the codewords and the next mode. */
public final class EncoderState {
    public final String message;
    public final StringBuilder codewords = new StringBuilder();
    public int position;
    /** The mode to switch to after this character, or -1 to stay. */
    public int newMode = -1;

    public EncoderState(String message) {
        this.message = message;
    }

    public char currentChar() {
        return message.charAt(position);
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }
}
