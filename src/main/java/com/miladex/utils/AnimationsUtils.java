package com.miladex.utils;

import android.view.View;

public class AnimationsUtils {

    private AnimationsUtils() {

    }

    /**
     * Fades the view from one alpha to the other over duration milliseconds. The view keeps the
     * final alpha; its visibility is left to the caller.
     */
    public static void alpha(float from, float to, int duration, View view) {
        view.setAlpha(from);
        view.animate().alpha(to).setDuration(duration).start();
    }
}
