/*
 * Wraps any cause under the localized network_error string from Framework.context.
 */
package app.network.error

import com.selrevik.video.olcs.R
import framework.Framework

class NetworkException(cause: Throwable) :
    Exception(Framework.context.getString(R.string.network_error), cause)
