/*
 * Closes CreateMenuActivity by calling its finish method when the cancel button is clicked.
 */
package com.veltafen.ui.create;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    final CreateMenuActivity activity;

    CancelClickListener(CreateMenuActivity createmenuactivity)
    {
        activity = createmenuactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
