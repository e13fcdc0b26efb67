package barcode;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * A Data Matrix encoding in progress: the message, where it is, the codewords, the next mode and
 * the smallest symbol that holds the codewords so far.
 */
public final class EncoderState {
    public final String message;
    public final StringBuilder codewords = new StringBuilder();
    public int position;
    /** The mode to switch to after this character, or -1 to stay. */
    public int newMode = -1;
    /** Null until a count is asked for, and again when a mode must look the symbol up anew. */
    public SymbolInfo symbolInfo;

    public EncoderState(String message) {
        this.message = message;
    }

    public char currentChar() {
        return message.charAt(position);
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    public boolean hasMoreCharacters() {
        return position < message.length();
    }

    /** Picks a larger symbol once the codewords no longer fit the one picked before. */
    public void updateSymbolInfo(int codewordCount) {
        if (symbolInfo == null || codewordCount > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(codewordCount);
        }
    }
}
