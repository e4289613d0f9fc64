/*
 * Runnable that starts the frame animation of the activity's progress view; that view's drawable
 * must be an AnimationDrawable or the cast throws.
 */
package com.veltafen.ui;

import android.graphics.drawable.AnimationDrawable;

class ApplicationAllAnimationStarter implements Runnable
{
  final ApplicationAllActivity activity;

  ApplicationAllAnimationStarter(ApplicationAllActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    ((AnimationDrawable)this.activity.progressView.getDrawable()).start();
  }
}
