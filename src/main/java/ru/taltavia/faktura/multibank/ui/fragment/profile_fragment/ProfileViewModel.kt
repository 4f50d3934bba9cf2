/*
 * Holds two LiveData values filled at construction: the user name from the preferences and the
 * avatar file's change time. setUserName writes the preferences before it publishes the name.
 * avatarChanged reads the file time again, so observers get a new value after each write or delete
 * of the file.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.ui.dialog.PickAvatarDialog
import ru.taltavia.faktura.multibank.util.FakturaApp

/**
 * The user's own profile look, shared by the screens of one activity: the name the user gave,
 * kept in the preferences, and a signal each time the avatar dialog writes or deletes the avatar file.
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A missing name reads as an empty string, never null.
     */
    private val userName = MutableLiveData(FakturaApp.getPrefs().getString(USER_NAME_KEY, "") ?: "")
    private val avatarFile = PickAvatarDialog.getAvatarSmallFile(application)
    /**
     * Read once here; later changes reach observers only through avatarChanged.
     */
    private val userAvatar = MutableLiveData(avatarFile.lastModified())

    fun getUserNameLiveData(): LiveData<String> = userName

    /**
     * The last change time of the avatar file, 0 when there is none.
     */
    fun getUserAvatarLiveData(): LiveData<Long> = userAvatar

    fun setUserName(name: String) {
        FakturaApp.getPrefs().edit().putString(USER_NAME_KEY, name).apply()
        // Set through value, so this must be called on the main thread.
        userName.value = name
    }

    /**
     * Told by the avatar dialog each time it writes or deletes the avatar file.
     */
    fun avatarChanged() {
        userAvatar.value = avatarFile.lastModified()
    }

    companion object {
        private const val USER_NAME_KEY = "profile_user_name"
    }
}
