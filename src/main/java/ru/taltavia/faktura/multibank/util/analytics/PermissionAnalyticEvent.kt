/*
 * Turns the result of a runtime permission request into analytics events, sending one
 * "request_permissions" event per requested permission. Each event carries a nested Bundle and a
 * matching HashMap keyed first by permission and then by a positive or negative click name, and
 * the inner level holds the host fragment name.
 */
package ru.taltavia.faktura.multibank.util.analytics

import android.content.pm.PackageManager
import android.os.Bundle
import java.util.HashMap

class PermissionAnalyticEvent {

    companion object {
        @JvmStatic
        fun sendPermissionEvent(permissions: Array<out String>,
                                grantResults: IntArray,
                                hostFragmentName: String) {
            // grantResults is read at the same index as permissions, so it needs at least as many
            // entries; empty arrays send no events.
            for (index in permissions.indices) {
                val permission = permissions[index]
                val isPositiveClick =
                    grantResults[index] == PackageManager.PERMISSION_GRANTED
                Analytics.sendAnalyticsEvent(
                    "request_permissions",
                    createAnalyticsBundle(permission, isPositiveClick, hostFragmentName),
                    createAnalyticsMap(permission, isPositiveClick, hostFragmentName)
                )
            }
        }

        /**
         * For example, a denied android.permission.CAMERA from ScanFragment yields
         * {android.permission.CAMERA: {NEGATIVE_CLICK value: {host_fragment: ScanFragment}}}.
         */
        private fun createAnalyticsBundle(permission: String, isPositiveClick: Boolean, hostFragmentName: String): Bundle {
            return Bundle().apply {
                putBundle(permission, Bundle().apply {
                    putBundle(
                        getClickName(isPositiveClick),
                        Bundle().apply {
                            putString("host_fragment", hostFragmentName)
                        }
                    )
                })
            }
        }

        private fun createAnalyticsMap(permission: String, isPositiveClick: Boolean, hostFragmentName: String): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put(permission, HashMap<String, Any>().apply {
                    put(getClickName(isPositiveClick), HashMap<String, Any>().apply {
                        put("host_fragment", hostFragmentName)
                    })
                })
            }
        }

        /**
         * Any grant result other than PERMISSION_GRANTED maps to the negative click name.
         */
        private fun getClickName(isPositiveClick: Boolean): String {
            return if (isPositiveClick) {
                Analytics.ACTION.POSITIVE_CLICK.value
            } else {
                Analytics.ACTION.NEGATIVE_CLICK.value
            }
        }
    }
}
