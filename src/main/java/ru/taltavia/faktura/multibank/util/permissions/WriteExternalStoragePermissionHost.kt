/*
 * Adapts a fragment, a refusal text and a callback to PermissionUtils.Host.
 * PermissionUtils.safeCalledAction can then run the callback once WRITE_EXTERNAL_STORAGE is
 * granted, provided the fragment passes its permission answers to
 * PermissionUtils.onRequestPermissionsResult.
 */
package ru.taltavia.faktura.multibank.util.permissions

import android.Manifest
import androidx.fragment.app.Fragment

/**
 * Runs an action that writes to shared storage once the write permission is granted.
 */
class WriteExternalStoragePermissionHost(
    private val fragment: Fragment,
    private val deniedText: Int,
    private val onGranted: () -> Unit
) : PermissionUtils.Host {

    override fun getPermission(): String = Manifest.permission.WRITE_EXTERNAL_STORAGE

    override fun getDeniedText(): Int = deniedText

    override fun action() = onGranted()

    override fun getFragment(): Fragment = fragment
}
