/*
 * update feeds the story list, start picks one by position and begins playback, stop pauses it,
 * and onStoryComplete, called by the player, leads to nextStory only while playback runs.
 */
package ru.taltavia.faktura.multibank.storage;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;

import ru.taltavia.faktura.multibank.model.Story;

/**
 * Holds the stories and which of them is playing.
 */
public interface IStoriesListInteractor {

    void update(List<Story> stories);

    Observable<List<Story>> get();

    /**
     * The story started last by start().
     */
    Observable<Story> currentStory();

    /**
     * Emits when the playing story has ended and the next one should be shown.
     */
    Observable<Unit> nextStory();

    void start(int position);

    void stop();

    void onStoryComplete();
}
