package stats

object StatisticsParams {
    /** A new parameter map for a statistics report, starting with one entry. */
    fun paramsOf(key: String, value: String): HashMap<String, String> = hashMapOf(key to value)
}
