/*
 * Holds state that the signed-documents fragments share through their activity: a Boolean LiveData
 * and a nullable selected PermissionType.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.model.PermissionType

class SignedDocumentsViewModel : ViewModel() {
    val needNotifyFinanceMainPage = MutableLiveData<Boolean>()
    var choosePermission: PermissionType? = null
}
