/*
 * Two observable streams: the number of documents awaiting signature, and whether unread
 * notifications exist.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment;

import androidx.lifecycle.LiveData;

/**
 * Profile screen state.
 */
public interface IProfileFragmentViewModel {

    LiveData<Integer> numberDocumentsToSignData();

    LiveData<Boolean> getHaveUnread();
}
