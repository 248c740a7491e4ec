/*
 * Callback that does nothing; passed as the option sheet's dismiss action.
 */
package com.selrevik.video.fragment

internal object NoOpDismissAction : Function0<Unit> {
    override fun invoke() {}
}
