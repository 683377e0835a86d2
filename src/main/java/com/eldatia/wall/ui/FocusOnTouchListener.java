/*
 * Gives the touched view focus on press and release whenever it has none.
 */
package com.eldatia.wall.ui;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener
{
  FocusOnTouchListener(CustomWebView view)
  {
    this.view = view;
  }

  final CustomWebView view;

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_UP:

      if (!v.hasFocus())
      {

        v.requestFocus();
      }
      break;


    }
    // Returning false leaves the event unconsumed, so the view still handles the touch itself.
    return false;
  }

}
