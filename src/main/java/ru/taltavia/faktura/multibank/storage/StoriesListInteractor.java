/*
 * update stores a copy of the stories, start picks one by position and turns playback on, stop
 * turns it off, and onStoryComplete asks for the next story through next only while playback is
 * on. current replays the last started story to new subscribers.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import ru.taltavia.faktura.multibank.model.Story;

/**
 * A story that ends while playback is stopped (the pager is being dragged) does not move on to
 * the next one.
 */
public class StoriesListInteractor implements IStoriesListInteractor {

    private final BehaviorSubject<List<Story>> stories = BehaviorSubject.create();
    private final BehaviorSubject<Story> current = BehaviorSubject.create();
    /**
     * Keeps no value: a completion with no subscriber at that moment is lost.
     */
    private final PublishSubject<Unit> next = PublishSubject.create();
    private boolean playing;

    @Override
    public void update(List<Story> stories) {
        this.stories.onNext(new ArrayList<>(stories));
    }

    @Override
    public Observable<List<Story>> get() {
        return stories;
    }

    @Override
    public Observable<Story> currentStory() {
        return current;
    }

    @Override
    public Observable<Unit> nextStory() {
        return next;
    }

    /**
     * A position outside the list only resumes playback.
     */
    @Override
    public void start(int position) {
        playing = true;
        List<Story> list = stories.getValue();
        // Example: with 3 stories, position 3 or -1 emits no story; before the first update the
        // list is null and nothing is emitted.
        if (list != null && position >= 0 && position < list.size()) {
            current.onNext(list.get(position));
        }
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public void onStoryComplete() {
        if (playing) {
            next.onNext(Unit.INSTANCE);
        }
    }
}
