/*
 * Stand-in for Walle's WalleChannelReader (Meituan Walle, not served here): reads the channel that
 * Walle writes into the APK Signing Block, as JSON {"channel": ...} under the id 0x71777777.
 */
package channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import signing.SigningBlockReader;

public final class ChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private ChannelReader() {
    }

    /** The channel of the installed APK, or null when it has none or can't be read. */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer block = SigningBlockReader.findSigningBlock(file.getChannel()).first;
            ByteBuffer value = SigningBlockReader.findIdValues(block).get(CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            byte[] bytes = new byte[value.remaining()];
            value.get(bytes);
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8)).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }
}
