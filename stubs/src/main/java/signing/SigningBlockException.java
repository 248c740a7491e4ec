/*
 * Stand-in for Walle's SignatureNotFoundException (Meituan Walle, not served here): thrown when an
 * APK has no APK Signing Block.
 */
package signing;

public class SigningBlockException extends Exception {
    public SigningBlockException(String message) {
        super(message);
    }
}
