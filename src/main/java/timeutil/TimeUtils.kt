package timeutil

object TimeUtils {

    /**
     * UPnP time "H+:MM:SS[.F+]" to milliseconds, e.g. "01:02:05" gives 3725000. Text with no ':'
     * (empty, "NOT_IMPLEMENTED") gives 0; a malformed time throws NumberFormatException.
     */
    @JvmStatic
    fun parseTime(time: String): Int {
        if (!time.contains(':')) return 0
        var seconds = 0.0
        for (part in time.trim().split(':')) seconds = seconds * 60 + part.toDouble()
        return (seconds * 1000).toInt()
    }
}
