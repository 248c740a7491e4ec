/*
 * Requires release and onReferenceChanged; GeneralUtils implements both as no-ops.
 */
package app.scope

import references.NavAnimations

interface ReferenceListener {

    fun release()

    fun onReferenceChanged(reference: NavAnimations)
}
