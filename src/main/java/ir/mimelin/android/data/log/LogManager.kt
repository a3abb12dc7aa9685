/*
 * Keeps one lazily created LogManager and sends each log call made through the companion's log
 * function on to that instance's appendLog. The companion also builds a logs folder path under
 * external storage and a log file name.
 */
package ir.mimelin.android.data.log

import android.os.Environment
import java.io.File

class LogManager {

    companion object {

        private var instance: LogManager? = null
        private val storageDirectory =
            "${Environment.getExternalStorageDirectory().toString() + File.separator}7030/"
        private val logsDirectory = "${storageDirectory}Logs"
        private const val logFileName = "logs.txt"

        @JvmStatic
        val getInstance: LogManager
            get() {
                // The first check skips the lock once the instance exists. The second check,
                // inside the lock, makes sure two threads that both passed the first check create
                // only one instance.
                if (LogManager.instance === null) {
                    synchronized(LogManager::class.java) {
                        if (LogManager.instance === null) {
                            LogManager.instance = LogManager()
                        }
                    }
                }
                return LogManager.instance!!
            }

        fun log(data: String, isDebug: Boolean) {
            LogManager.getInstance.appendLog(data, isDebug)

        }
    }


    // Intentionally empty: nothing is written.
    private fun appendLog(s: String, isDebug: Boolean) {
    }


    private val port = 12356

}
