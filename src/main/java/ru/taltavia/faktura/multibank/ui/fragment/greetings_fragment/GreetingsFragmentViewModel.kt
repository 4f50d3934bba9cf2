/*
 * Drives the greetings screen. linksData first publishes a Progress state that carries the product
 * link list built from local resources. It then fetches RBI information on an IO coroutine and
 * posts Success or Error with the same list. The fragment subscribes through
 * observeGreetingsLiveData. Each new linksData call cancels the previous request, so only the
 * latest one reports. updateState records this screen in the two interactors.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Link
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp

class GreetingsFragmentViewModel(
    private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
    private val loggedInteractor: ILoggedInteractor) : ViewModel(), IGreetingsFragmentViewModel {

    /**
     * Single stream of states for the fragment, set directly on the calling thread and through
     * postValue from the coroutine.
     */
    private val liveData = MutableLiveData<LoadListOfNewProducts>()

    /**
     * Handle of the running request, kept so that a repeated call can cancel it.
     */
    private var job: Job? = null

    override fun observeGreetingsLiveData(owner: LifecycleOwner,
                                               observer: Observer<LoadListOfNewProducts>) {
        liveData.observe(owner, observer)
    }

    override fun linksData() {

        // Set synchronously so the list and the loading state show before the network call;
        // assigning value requires the main thread.
        liveData.value = LoadListOfNewProducts.Progress(listOfLinks)

        // Cancels any earlier request so that a stale response cannot overwrite newer state.
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = ApiProvider.get().getRbiInformation(FakturaApp.applicationCode)
                val otkrytieSysteme = request.`object`
                // Success needs both resultCode 0 and a non-null object, so resultCode 0 with a
                // null object still yields Error.
                if (request.resultCode == 0 && otkrytieSysteme != null) {
                    liveData.postValue(LoadListOfNewProducts.Success(listOfLinks, otkrytieSysteme))
                } else {
                    liveData.postValue(LoadListOfNewProducts.Error(listOfLinks,
                        IllegalStateException("Unexpected response, resultCode=${request.resultCode}")))
                }
            } catch (throwable: Exception) {
                // Cancellation comes from job?.cancel() in a later call, so it is not shown as an
                // error.
                if (throwable !is CancellationException) {
                    liveData.postValue(LoadListOfNewProducts.Error(listOfLinks, throwable))
                }
            }
        }
    }

    /**
     * Rebuilt from resources on every read, pairing names and links by index, e.g. names [A, B]
     * and links [x, y] give Link(A, x), Link(B, y).
     */
    private val listOfLinks: List<Link>
        get() {
            val names = FakturaApp.getContext().resources.getStringArray(R.array.new_products_name)
            val links = FakturaApp.getContext().resources.getStringArray(R.array.new_products_link)
            val linkList: MutableList<Link> = ArrayList()
            for (i in names.indices) {
                linkList.add(Link(names[i], links[i]))
            }
            return linkList
        }

    /**
     * Marks this screen as the current one and sets the logged flag to false.
     */
    override fun updateState() {
        currentScreenTagInteractor.update("GreetingsFragment")
        loggedInteractor.update(false)
    }
}
