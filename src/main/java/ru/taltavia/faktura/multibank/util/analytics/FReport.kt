/*
 * Sends a record of a user action to the FReport service off the main thread and retries sends
 * that fail. logEvent flattens fixed fields and string parameters into one string map, then hands
 * it to a fresh FReportInstance, whose counter limits the attempts for that event alone.
 */
package ru.taltavia.faktura.multibank.util.analytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.TimeUtils
import java.util.Date

class FReport {
    companion object {
        private const val MAX_COUNT_REPEAT_REQUEST = 3

        /**
         * Отправляет в FReport сообщение о действии пользователя.
         * Всегда передаются date, actionCode и applicationCode,
         * а regNumber и absClientId, если они известны.
         * Из [parameters] добавляются только строковые значения.
         */
        fun logEvent(eventName: String, parameters: Map<String, Any>) {
            val defaultParams = mutableMapOf<String, String>().apply {
                put("date", TimeUtils.formatCallsTime(Date()))
                put("actionCode", eventName)
                put("applicationCode", FakturaApp.getApplicationCode())
                User.REG_NUMBER?.let { put("regNumber", it) }
                User.ABS_CLIENT_ID?.let { put("absClientId", it) }

                // Runs after the defaults, so a String parameter whose key matches a default, such
                // as "date", replaces it; values that are not Strings are dropped.
                for (key in parameters.keys) {
                    if (parameters[key] is String) {
                        put(key, parameters[key] as String)
                    }
                }

            }
            FReportInstance().sendRequest(defaultParams)
        }
    }

    private class FReportInstance {
        /**
         * Starts at -1 so that the first sendRequest makes it 0; attempts run at 0, 1 and 2, and
         * the call that raises it to 3 returns before sending, so at most three requests go out.
         */
        private var repeatCount = -1

        fun sendRequest(parameters: Map<String, String>) {
            repeatCount++

            GlobalScope.launch(Dispatchers.IO) {
                try {
                    if (repeatCount >= MAX_COUNT_REPEAT_REQUEST) {
                        return@launch
                    }

                    val api = ApiProvider.fReportInstance
                    val result = api.sendFReportData(parameters)

                    // A nonzero resultCode counts as a failure, the same as any exception caught
                    // below.
                    if (result.resultCode != 0 && repeatCount < MAX_COUNT_REPEAT_REQUEST) {
                        sendRequest(parameters)
                    }
                } catch (e: Exception) {
                    if (repeatCount < MAX_COUNT_REPEAT_REQUEST) {
                        sendRequest(parameters)
                    }
                }
            }
        }
    }
}
