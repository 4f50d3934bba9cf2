package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import android.app.Application
import android.os.FileObserver
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.ui.dialog.PickAvatarDialog
import ru.taltavia.faktura.multibank.util.FakturaApp

/**
 * The user's own profile look, shared by the screens of one activity: the name the user gave,
 * kept in the preferences, and a signal each time the avatar file is written or deleted.
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    private val userName = MutableLiveData(FakturaApp.getPrefs().getString(USER_NAME_KEY, "") ?: "")
    private val avatarFile = PickAvatarDialog.getAvatarSmallFile(application)
    private val userAvatar = MutableLiveData(avatarFile.lastModified())

    @Suppress("DEPRECATION")
    private val avatarObserver = object : FileObserver(avatarFile.parent!!, CLOSE_WRITE or DELETE or MOVED_TO) {
        override fun onEvent(event: Int, path: String?) {
            if (path == avatarFile.name) userAvatar.postValue(avatarFile.lastModified())
        }
    }

    init {
        avatarObserver.startWatching()
    }

    fun getUserNameLiveData(): LiveData<String> = userName

    /**
     * The last change time of the avatar file, 0 when there is none.
     */
    fun getUserAvatarLiveData(): LiveData<Long> = userAvatar

    fun setUserName(name: String) {
        FakturaApp.getPrefs().edit().putString(USER_NAME_KEY, name).apply()
        userName.value = name
    }

    override fun onCleared() {
        avatarObserver.stopWatching()
    }

    companion object {
        private const val USER_NAME_KEY = "profile_user_name"
    }
}
