package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor

/**
 * Used in autonomous mode; adds nothing of its own, so every behaviour comes from
 * LoginFragmentViewModel.
 */
class LoginFragmentMockViewModel(loginResponseInteractor: ILoginResponseInteractor) :
    LoginFragmentViewModel(loginResponseInteractor)
