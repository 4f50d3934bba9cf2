// Stand-in for the skeleton library (com.ethanhua.skeleton.SkeletonScreen), written from the app's callers.
package com.ethanhua.skeleton;

/**
 * Unlike the library's interface, this one declares no show().
 */
public interface SkeletonScreen {

    /** Takes the placeholders away and gives the view its real content back. */
    void hide();
}
