/*
 * Shows a formatted score in the wall activity and stores it in the static score.
 */
package com.valderen.wall;

import com.valderen.wall.utils.AdUtils;

final class ScoreUpdater implements Runnable {
    private ValdeRenActivity activity;

    private final int scoreValue;

    ScoreUpdater(ValdeRenActivity activity, int score) {
        this.activity = activity;
        scoreValue = score;
    }

    @Override
    public final void run() {
        // Touches a view, so it must be run on the UI thread.
        activity.score_tv.setText(AdUtils.formatCount(scoreValue));
        ValdeRenActivity.score = scoreValue;
    }
}
