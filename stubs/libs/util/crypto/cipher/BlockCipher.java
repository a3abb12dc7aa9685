package util.crypto.cipher;

/**
 * Stand-in for the string-hiding runtime that the card SDK's PaymentApi3 calls to decode its
 * endpoint (util.crypto.cipher.BlockCipher, outside code that is not in the tree). It decodes
 * nothing, on purpose: the hidden strings stay hidden, so every call refuses.
 */
public final class BlockCipher {
    private BlockCipher() {
    }

    public static void transform(char[] block, int[] key, boolean mode) {
        throw new UnsupportedOperationException("BlockCipher stand-in: the string stays hidden (nothing is decoded)");
    }
}
