/*
 * Reports the outcome of a self-registration attempt as one "self_registration" analytics event.
 * sendEvent turns the numeric form type into its analytic name through
 * RegistrationFormFragment.RegistrationTypeMode. It then builds a nested Bundle and a matching
 * HashMap, keyed first by success or failure and then by that name.
 */
package ru.taltavia.faktura.multibank.util.analytics

import android.os.Bundle
import ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment.RegistrationFormFragment
import java.util.HashMap

class SelfRegistrationAnalyticEvent {
    companion object {

        @JvmStatic
        fun sendEvent(registrationFormType: Int, isSuccess: Boolean, exceptionsMessage: String?) {
            val registrationTypeName =
                RegistrationFormFragment.RegistrationTypeMode.getAnalyticName(
                    registrationFormType
                )
            Analytics.sendAnalyticsEvent(
                "self_registration",
                createAnalyticsBundle(registrationTypeName, isSuccess, exceptionsMessage),
                createAnalyticsMap(registrationTypeName, isSuccess, exceptionsMessage)
            )
        }

        /**
         * For example, a successful attempt gives {SUCCESS value: {type name: empty}}, while a
         * failure with the message "timeout" gives {FAILURE value: {type name: {message:
         * timeout}}}.
         */
        private fun createAnalyticsBundle(registrationType: String, isSuccess: Boolean, exceptionsMessage: String?): Bundle {
            return Bundle().apply {
                putBundle(
                    getClickName(isSuccess), Bundle().apply {
                        putBundle(
                            registrationType, Bundle().apply {
                                // A null or empty message is left out and the registration-type
                                // bundle stays empty, so a failure without a message is still
                                // recorded through the outcome and type keys alone.
                                if (!exceptionsMessage.isNullOrEmpty()) {
                                    putString("message", exceptionsMessage)
                                }
                            }
                        )
                    }
                )
            }
        }

        private fun createAnalyticsMap(registrationType: String, isSuccess: Boolean, exceptionsMessage: String?): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put(getClickName(isSuccess), HashMap<String, Any>().apply {
                    put(registrationType, HashMap<String, Any>().apply {
                        // Applies the same rule as the Bundle, so both payloads stay identical.
                        if (!exceptionsMessage.isNullOrEmpty()) {
                            put("message", exceptionsMessage)
                        }
                    })
                })
            }
        }

        private fun getClickName(isSuccess: Boolean): String {
            return if (isSuccess) {
                Analytics.ACTION.SUCCESS.value
            } else {
                Analytics.ACTION.FAILURE.value
            }
        }
    }
}
