/*
 * Publishes two dynamic launcher shortcuts that open MainActivity with a custom action and a
 * deep-link URI. Both intents are built first and then pinned to the app's package and
 * MainActivity's class name. They are then wrapped in ShortcutInfo objects whose labels and
 * disabled message come from getStringFromRemote. Assigning dynamicShortcuts replaces the app's
 * whole dynamic set with these two, so calling setUp again rebuilds the same pair.
 */
package ru.taltavia.faktura.multibank.util.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import androidx.core.content.ContextCompat
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.util.getStringFromRemote

object Shortcuts  {

    /**
     * Fixed IDs, so a rebuilt shortcut keeps the same identity across calls to setUp.
     */
    private const val shortcutFpsId = "fps_shortcut"
    private const val shortcutPhoneId = "phone_shortcut"

    fun setUp(context:Context) {
        // May be null when the service is unavailable. The shortcuts are then still built but
        // never published (see the let at the end).
        val mShortcutManager = ContextCompat.getSystemService(context, ShortcutManager::class.java)
        val fpsShortcutIntent = Intent("shortcut_deep_link")
            .also {
                it.data = Uri.parse("http://lp.bankapp.example/linksPage/otherOtherBankByPhone")
            }
        val phoneShortcutIntent = Intent("shortcut_deep_link")
            .also {
                it.data = Uri.parse("http://lp.bankapp.example/linksPage/transferByPhone")
            }
        // Returns before any shortcut is created if MainActivity has no canonical name.
        val canonicalName = MainActivity::class.java.canonicalName ?: return
        // An explicit class name makes the launcher start MainActivity directly rather than
        // resolving the custom action.
        fpsShortcutIntent.setClassName(context.packageName, canonicalName)
        phoneShortcutIntent.setClassName(context.packageName, canonicalName)
        val fpsShortcut = ShortcutInfo.Builder(context, shortcutFpsId)
            .setShortLabel(getStringFromRemote(R.string.compose_shortcut_short_label_fps))
            .setLongLabel(getStringFromRemote(R.string.compose_shortcut_long_label_fps))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_fps))
            .setDisabledMessage(getStringFromRemote(R.string.compose_disabled_message1))
            .setIntent(fpsShortcutIntent)
            .setCategories(setOf("android.shortcut.conversation"))
            .build()
        val phoneShortcut = ShortcutInfo.Builder(context, shortcutPhoneId)
            .setShortLabel(getStringFromRemote(R.string.compose_shortcut_short_label_phone))
            .setLongLabel(getStringFromRemote(R.string.compose_shortcut_long_label_phone))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_phone))
            .setDisabledMessage(getStringFromRemote(R.string.compose_disabled_message1))
            .setIntent(phoneShortcutIntent)
            .setCategories(setOf("android.shortcut.conversation"))
            .build()
        // Skipped silently when the manager is null; no error is raised.
        mShortcutManager?.let {
            it.dynamicShortcuts = listOf(fpsShortcut, phoneShortcut)
        }
    }
}
