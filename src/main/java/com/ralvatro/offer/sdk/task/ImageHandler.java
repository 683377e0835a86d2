/*
 * Applies a loaded bitmap to its ImageView on the thread whose Looper the handler was created on.
 * It drops results for views that have since been bound to another url.
 */
package com.ralvatro.offer.sdk.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler {
  private final String url;

  private final ImageView view;

  final RemoteImageLoader manager;

  ImageHandler(RemoteImageLoader manager, ImageView view, String url) {
    this.manager = manager;
    this.view = view;
    this.url = url;
  }

  public void handleMessage(Message message) {
    // The views map holds each view's latest requested url. A missing or different tag means this
    // result is stale and is discarded.
    String tag = (String) this.manager.views.get(this.view);
    if ((tag != null) && (tag.equals(this.url))) {
      if (message.obj != null)
        this.view.setImageBitmap((Bitmap) message.obj);
      else
        this.view.setImageBitmap(this.manager.defaultBitmap);
    }
  }
}
