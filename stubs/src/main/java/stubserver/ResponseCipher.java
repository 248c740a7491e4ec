// Part of the stand-in for the app's backend: the response encoding the app's
// com.selrevik.video.util.ContentCipher reads.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Base64 of a random 16-byte IV and the AES/CBC/PKCS5 cipher text; the key is MD5 of the content key. */
final class ResponseCipher {
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    ResponseCipher() {
        try {
            key = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest("CONTENT_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8)), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String encrypt(String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
