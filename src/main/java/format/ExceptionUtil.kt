package format

import java.util.Locale

/** Formats byte counts for display. */
object ExceptionUtil {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** A size in bytes with one decimal in the largest unit under 1024, e.g. 1536 gives "1.5KB". */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        var value = bytes.coerceAtLeast(0).toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.lastIndex) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "${value.toLong()}B" else String.format(Locale.US, "%.1f%s", value, units[unit])
    }
}
