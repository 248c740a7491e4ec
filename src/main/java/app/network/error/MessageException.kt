/*
 * Exception carrying only a message; code is always 0.
 */
package app.network.error

class MessageException(message: String) : Exception(message) {
    private val code = 0
}
