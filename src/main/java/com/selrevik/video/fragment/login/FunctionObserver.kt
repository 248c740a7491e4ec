/*
 * Casts each observed value to Resource and passes it to a RegisterResultHandler; any other value
 * makes the cast throw.
 */
package com.selrevik.video.fragment.login

import androidx.lifecycle.Observer
import api.response.Resource

class FunctionObserver(private val function: RegisterResultHandler) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value as Resource<*>)
    }
}
