/*
 * Single-method callback interface that hands one untyped value to accept, so it can be written as
 * a lambda.
 */
package app.callback

fun interface ValueCallback2<T> { fun accept(view: Any?) }
