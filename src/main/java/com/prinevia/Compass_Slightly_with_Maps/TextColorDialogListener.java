package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;

// Runs on a dialog item selection
final class TextColorDialogListener implements android.content.DialogInterface.OnClickListener
{
    private Compass_Slightly_with_Maps owner;

    TextColorDialogListener(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int itemnumber)
    {// Set the panel text color accordingly
        switch(itemnumber)
        {case 0: owner.magneticValueText.setTextColor(0xFFFFFFFF);
                 owner.magneticPanelFontColor = 1;
                 break;
         case 1: owner.magneticValueText.setTextColor(0xFF000000);
                 owner.magneticPanelFontColor = 2;
                 break;
         case 2: owner.magneticValueText.setTextColor(0xFF0000FF);
                 owner.magneticPanelFontColor = 3;
                 break;
         case 3: owner.magneticValueText.setTextColor(0xFF00FFFF);
                 owner.magneticPanelFontColor = 4;
                 break;
         case 4: owner.magneticValueText.setTextColor(0xFFFF0000);
                 owner.magneticPanelFontColor = 5;
                 break;
         case 5: owner.magneticValueText.setTextColor(0xFFFFFF00);
                 owner.magneticPanelFontColor = 6;
                 break;
         case 6: owner.magneticValueText.setTextColor(0xFF00FF00);
                 owner.magneticPanelFontColor = 7;
                 break;
         case 7: owner.magneticValueText.setTextColor(0xFF888888);
                 owner.magneticPanelFontColor = 8;
                 break;
         case 8: owner.magneticValueText.setTextColor(0xFF444444);
                 owner.magneticPanelFontColor = 9;
                 break;
         case 9: owner.magneticValueText.setTextColor(0xFFCCCCCC);
                 owner.magneticPanelFontColor = 10;
                 break;
         case 10: owner.magneticValueText.setTextColor(0xFFFF00FF);
                  owner.magneticPanelFontColor = 11;
                  break;
         default: owner.magneticValueText.setTextColor(0xFFFFFFFF);
                  owner.magneticPanelFontColor = 1;
                  break;
        }
        // Closes the dialog after a single pick.
        dialog.dismiss();
    }
}
