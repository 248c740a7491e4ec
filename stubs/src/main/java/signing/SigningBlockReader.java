/*
 * Stand-in for Walle's ApkUtil (Meituan Walle, not served here): finds the APK Signing Block that
 * sits before a ZIP's central directory, and splits it into its id-value pairs.
 */
package signing;

import android.util.Pair;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SigningBlockReader {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private SigningBlockReader() {
    }

    /** The whole signing block (little-endian) and its offset in the file. */
    public static Pair<ByteBuffer, Long> findSigningBlock(FileChannel channel)
            throws IOException, SigningBlockException {
        long eocd = findEndOfCentralDirectory(channel);
        long centralDir = read(channel, eocd + 16, 4).getInt() & 0xffffffffL;
        if (centralDir < 32) {
            throw new SigningBlockException("APK too small for APK Signing Block");
        }
        ByteBuffer footer = read(channel, centralDir - 24, 24);
        long sizeInFooter = footer.getLong();
        if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI) {
            throw new SigningBlockException("No APK Signing Block before ZIP Central Directory");
        }
        long total = sizeInFooter + 8;
        long start = centralDir - total;
        if (sizeInFooter < 24 || total > Integer.MAX_VALUE || start < 0) {
            throw new SigningBlockException("APK Signing Block size out of range: " + sizeInFooter);
        }
        ByteBuffer block = read(channel, start, (int) total);
        if (block.getLong(0) != sizeInFooter) {
            throw new SigningBlockException("APK Signing Block sizes in header and footer differ");
        }
        return Pair.create(block, start);
    }

    /** The block's id-value pairs, each value a slice of the block. */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SigningBlockException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new SigningBlockException("Insufficient data to read size of APK Signing Block entry");
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new SigningBlockException("APK Signing Block entry size out of range: " + length);
            }
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            ByteBuffer value = pairs.slice();
            value.limit((int) length - 4);
            idValues.put(id, value);
            pairs.position(next);
        }
        return idValues;
    }

    private static long findEndOfCentralDirectory(FileChannel channel)
            throws IOException, SigningBlockException {
        long size = channel.size();
        // The comment after the record is at most 0xffff bytes, and its length ends the record.
        for (int comment = 0; comment <= 0xffff && size - EOCD_MIN_SIZE - comment >= 0; comment++) {
            long at = size - EOCD_MIN_SIZE - comment;
            ByteBuffer record = read(channel, at, EOCD_MIN_SIZE);
            if (record.getInt(0) == EOCD_SIGNATURE && (record.getShort(20) & 0xffff) == comment) {
                return at;
            }
        }
        throw new SigningBlockException("ZIP End of Central Directory record not found");
    }

    private static ByteBuffer read(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}
