package com.selrevik.framework.util

/** Loads a native library by name from the app's own library folder. */
class DefaultMessageHandler : (String) -> Unit {
    override fun invoke(name: String) = System.loadLibrary(name)

    companion object {
        val instance = DefaultMessageHandler()
    }
}
