/*
 * parseKey pulls the Base64 Modulus and Exponent out of the key text. encrypt builds an RSA public
 * key from those two strings and returns the ciphertext of the text's UTF-8 bytes as single-line
 * Base64.
 */
package ir.normebex.mpl.pecpayment.network.util;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Encrypts the card data for the gateway under the session's public key (PublicTransKey, an
 * &lt;RSAKeyValue&gt; with Base64 Modulus and Exponent): RSA with PKCS#1 v1.5 padding, Base64 out.
 */
public final class RsaHelper {

    public static AbstractMap parseKey(String key) {
        HashMap<String, String> params = new HashMap<>();
        for (String name : new String[]{"Modulus", "Exponent"}) {
            // A lazy match with the surrounding whitespace trimmed takes the first pair of tags; a
            // missing tag leaves its name out of the map.
            Matcher m = Pattern.compile("<" + name + ">\\s*(.*?)\\s*</" + name + ">").matcher(key);
            if (m.find()) {
                params.put(name, m.group(1));
            }
        }
        return params;
    }

    public static String encrypt(String text, String modulus, String exponent) {
        try {
            // Signum 1 reads the decoded bytes as an unsigned positive number, so a leading byte
            // at or above 0x80 does not make the modulus negative.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(1, Base64.decode(modulus, Base64.DEFAULT)),
                    new BigInteger(1, Base64.decode(exponent, Base64.DEFAULT))));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, from bad Base64 to a text too long for the key, comes out as an
            // unchecked IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }
}
