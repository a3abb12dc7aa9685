package util.text.cipher;

/**
 * Stand-in for the string-hiding runtime that the card SDK's PaymentApi2 calls to decode its
 * endpoint (util.text.cipher.StringCipher, outside code that is not in the tree). It decodes
 * nothing, on purpose: the hidden strings stay hidden, so every call refuses.
 */
public final class StringCipher {
    private StringCipher() {
    }

    public static char[] decode(long key, char[] data) {
        throw new UnsupportedOperationException("StringCipher stand-in: the string stays hidden (nothing is decoded)");
    }
}
