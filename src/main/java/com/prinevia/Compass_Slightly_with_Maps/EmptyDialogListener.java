package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;

// Runs on any button press on a dialog
final class EmptyDialogListener implements android.content.DialogInterface.OnClickListener
{
    EmptyDialogListener(Compass_Slightly_with_Maps targetActivity)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
    }
}
