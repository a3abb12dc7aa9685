package ir.mimelin.android.helper

import android.content.Context
import android.os.Build
import com.jaredrummler.android.device.DeviceName

/**
 * The device's manufacturer and market name, looked up by DeviceName off the main thread; the
 * callback runs on the main thread.
 */
class DeviceInfoHelper private constructor(private val context: Context) {

    data class DeviceInfo(val manufacturer: String, val name: String)

    interface DeviceInfoCallback {
        fun onResult(info: DeviceInfo, exception: Exception?)
    }

    /** When the lookup fails, the build's manufacturer and DeviceName's offline name are given. */
    fun getDeviceInfo(callback: DeviceInfoCallback) {
        DeviceName.with(context).request { info, exception ->
            callback.onResult(DeviceInfo(info?.manufacturer ?: Build.MANUFACTURER, info?.name ?: DeviceName.getDeviceName()), exception)
        }
    }

    companion object {
        fun from(context: Context) = DeviceInfoHelper(context)
    }
}
