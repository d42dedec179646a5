// Stand-in for the ad SDK's logger: writes adapter messages to android.util.Log.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    fun adapter(tag: String, isDebugBuild: Boolean, message: String) = Log.i(tag, message)
}
