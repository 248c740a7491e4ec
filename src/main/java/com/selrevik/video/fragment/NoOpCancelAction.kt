/*
 * Callback that does nothing; passed as the option sheet's cancel action.
 */
package com.selrevik.video.fragment

internal object NoOpCancelAction : Function0<Unit> {
    override fun invoke() {}
}
