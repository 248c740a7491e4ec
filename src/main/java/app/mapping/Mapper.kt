/*
 * Generic interface over type parameters P and Q that declares no members.
 */
package app.mapping

interface Mapper<P, Q> {
}
