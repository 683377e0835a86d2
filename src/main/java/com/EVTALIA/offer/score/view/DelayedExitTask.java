package com.EVTALIA.offer.score.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.EVTALIA.offer.score.ScoreActivity;

class DelayedExitTask implements Runnable {
    final RetryClickListener parent;
    private final LinearLayout layout;
    private final Context context;
    DelayedExitTask(final RetryClickListener retryClickListener, final LinearLayout layout, final Context context) {
        this.parent = retryClickListener;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void run() {
        layout.removeView(parent.owner);
        ((Activity) parent.owner.getContext()).finish();
        Intent intent = new Intent(context, ScoreActivity.class);
        context.startActivity(intent);

    }
}
