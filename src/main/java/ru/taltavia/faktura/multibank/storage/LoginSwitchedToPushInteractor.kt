package ru.taltavia.faktura.multibank.storage

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class LoginSwitchedToPushInteractor {

    private var item: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Stores whether login was switched to push;
     * [get] emits the stored value once and then resets it to false
     */
    fun update(switchedToPush: Boolean) {
        item.onNext(switchedToPush)
    }

    /**
     * The subject starts with false, so false is yielded when nothing was ever stored; the reset
     * runs after success or error.
     */
    fun get(): Single<Boolean> = item
            .first(false)
            .doAfterTerminate {
                item.onNext(false)
            }
}
