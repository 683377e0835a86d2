/*
 * Stand-in for ShareSDK (cn.sharesdk), a share/sign-in service that is not rebuilt: no
 * account and no share service stand behind it. authorize() shows the stand-in's
 * authorization page (AuthorizePage); authorize() and share() answer the listener from a
 * background thread: with an error, unless a test has set the answer with setStandInAnswer.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.authorize.AuthorizePage;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    /** What the stand-in answers: a user's data (onComplete), or null (onError). */
    private static volatile HashMap<String, Object> standInAnswer;
    private static volatile ShareParams lastShared;

    protected final Context context;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** Only a test sets this. */
    public static void setStandInAnswer(HashMap<String, Object> answer) {
        standInAnswer = answer;
    }

    public static ShareParams getLastShared() {
        return lastShared;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        Intent page = new Intent(context, AuthorizePage.class).putExtra("platform", getName());
        context.startActivity(page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        answer(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        lastShared = params;
        answer(ACTION_SHARE);
    }

    private void answer(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Thread() {
            public void run() {
                HashMap<String, Object> res = standInAnswer;
                if (res != null) {
                    l.onComplete(Platform.this, action, new HashMap<String, Object>(res));
                } else {
                    l.onError(Platform.this, action, new IllegalStateException("no " + getName() + " service"));
                }
            }
        }.start();
    }

    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String imagePath;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
