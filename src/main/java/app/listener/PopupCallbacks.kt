/*
 * Declares two no-argument callbacks, onShown and onHidden.
 */
package app.listener

interface PopupCallbacks {

    fun onShown()

    fun onHidden()

}
