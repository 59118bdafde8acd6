/*
 * Each call makes a fresh Mac, so no state is shared between calls; the result is the 32-byte tag.
 */
package crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Request signing: HMAC-SHA256 of the data with the key. */
public final class Builders {
    public static byte[] sign(byte[] data, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked failures become unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
