// Stands for florent37's AnimationListener (not served): told when an animation ends.
package com.github.florent37.viewanimator;

public class AnimationListener {

    public interface Stop {
        void onStop();
    }
}
