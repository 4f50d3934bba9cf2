/*
 * Adapts two storage interactors to the LiveData the profile screen observes. The documents to
 * sign are reduced to their count and bridged from RxJava to LiveData. The unread flag is passed
 * on as the interactor gives it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;

import io.reactivex.BackpressureStrategy;

import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor;
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor;

public class ProfileFragmentViewModel implements IProfileFragmentViewModel {

    private final IDocToSignListInteractor docToSignListInteractor;
    private final IHaveUnreadNotificationsInteractor haveUnreadNotificationsInteractor;

    public ProfileFragmentViewModel(IDocToSignListInteractor docToSignListInteractor,
                                    IHaveUnreadNotificationsInteractor haveUnreadNotificationsInteractor) {
        this.docToSignListInteractor = docToSignListInteractor;
        this.haveUnreadNotificationsInteractor = haveUnreadNotificationsInteractor;
    }

    @Override
    public LiveData<Integer> numberDocumentsToSignData() {
        // Each call builds a new LiveData from the documents stream, mapping each emitted list to
        // its size. LATEST keeps only the newest count when the consumer falls behind, so a burst
        // of updates yields the last number.
        return LiveDataReactiveStreams.fromPublisher(docToSignListInteractor.get()
                .map(documents -> documents.size())
                .toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public LiveData<Boolean> getHaveUnread() {
        return haveUnreadNotificationsInteractor.get();
    }
}
