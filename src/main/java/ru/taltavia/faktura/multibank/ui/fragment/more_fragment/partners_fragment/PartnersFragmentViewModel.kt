/*
 * Builds the partner links for the partners screen from the selected bank settings, the login
 * state and a remote config flag. All inputs are read once, when linksData is called, so the
 * returned LiveData carries one fixed list. A later login or settings change needs a new call. The
 * list is wrapped in a single-item Observable and turned into LiveData through a Flowable
 * publisher.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp

class PartnersFragmentViewModel(
    private val loggedInteractor: ILoggedInteractor
) : IPartnersFragmentViewModel {

    override fun linksData(): LiveData<List<PartnerLink>> =
        FakturaApp.getInstance().firebaseRemoteConfig.getBoolean("show_discounts_online").let {
            // The login state is read once here; it gates the self-employed and special offers
            // entries.
            val isLogged = loggedInteractor.value()
            // When no bank settings are selected, every settings-based entry below is null, so
            // only online discounts can remain.
            val selectedBankSettings = BanksHelper.getSelectedBankSettings()
            // listOfNotNull drops the null entries and keeps this order: cashback, online
            // discounts, discounts card, self-employed, special offers. For example, a logged-in
            // user whose settings enable only discounts, with the flag off, gets just
            // DISCOUNTS_CARD.
            Observable.just(
                listOfNotNull(
                    selectedBankSettings?.let { bankSettings ->
                        if (bankSettings.isEnableAdmitadCashBackSettings) PartnerLink.ADMITAD_CASHBACK else null
                    },
                    when {
                        FakturaApp.isAlefbank() -> null
                        FakturaApp.isRazvitistolica() -> null
                        FakturaApp.isDerzhava() -> null
                        FakturaApp.isWildBerries() -> null
                        FakturaApp.isPskb() -> null
                        FakturaApp.isMfkBank() -> null
                        // Here it is the remote flag, reached only when none of the six build
                        // checks above match.
                        it -> PartnerLink.DISCOUNTS_ONLINE
                        else -> null
                    },
                    selectedBankSettings?.let { bankSettings ->
                        if (bankSettings.isShowDiscounts) PartnerLink.DISCOUNTS_CARD else null
                    },
                    selectedBankSettings?.let { bankSettings ->
                        if (bankSettings.isNpdEnable && isLogged && !FakturaApp.isNskbl()) PartnerLink.SELF_EMPLOYED else null
                    },
                    selectedBankSettings?.let { bankSettings ->
                        bankSettings.sweetCardUrl?.let { s ->
                            if (s.isNotEmpty() && isLogged) PartnerLink.SPECIAL_OFFERS else null
                        }
                    }
                )
            )
        }.toFlowable(BackpressureStrategy.LATEST)
            .run(LiveDataReactiveStreams::fromPublisher)
}
