package stubserver

/**
 * For tests only: pays a trade code on the stub server, as a payment page would, granting the
 * VIP days the server's data names. The server itself never marks a code paid.
 */
object TradePayments {
    fun markPaid(server: ApiServer, codeId: String): Boolean = synchronized(server.store) {
        val store = server.store
        val trade = store.trades[codeId] ?: return false
        if (trade.status == 0) {
            trade.status = 1
            val account = store.users[trade.userId]!!
            val days = store.data.getAsJsonObject("vip").get("days").asLong
            account.vipUntil = maxOf(account.vipUntil, System.currentTimeMillis()) + days * 86_400_000L
            server.log("trade $codeId paid by a test: user ${account.userId}")
        }
        true
    }
}
