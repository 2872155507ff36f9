/*
 * Applies a text colour picked from a dialog list to the magnetic value text, then dismisses the
 * dialog. The choice is recorded in magneticPanelFontColor as the item index plus one, from 1 for
 * white to 11 for magenta. Any other index falls back to white and code 1, the same result as item
 * 0.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;
import android.graphics.Color;

// Runs on a dialog item selection
final class TextColorDialogListener implements android.content.DialogInterface.OnClickListener
{
    /**
     * The activity whose magnetic text view and colour code are updated.
     */
    private Compass_Slightly_with_Maps owner;

    TextColorDialogListener(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int itemnumber)
    {// Set the panel text color accordingly
        // Indexes map to colours in this order: 0 white, 1 black, 2 blue, 3 cyan, 4 red, 5 yellow,
        // 6 green, 7 gray, 8 dark gray, 9 light gray, 10 magenta.
        switch(itemnumber)
        {case 0: owner.magneticValueText.setTextColor(Color.WHITE);
                 owner.magneticPanelFontColor = 1;
                 break;
         case 1: owner.magneticValueText.setTextColor(Color.BLACK);
                 owner.magneticPanelFontColor = 2;
                 break;
         case 2: owner.magneticValueText.setTextColor(Color.BLUE);
                 owner.magneticPanelFontColor = 3;
                 break;
         case 3: owner.magneticValueText.setTextColor(Color.CYAN);
                 owner.magneticPanelFontColor = 4;
                 break;
         case 4: owner.magneticValueText.setTextColor(Color.RED);
                 owner.magneticPanelFontColor = 5;
                 break;
         case 5: owner.magneticValueText.setTextColor(Color.YELLOW);
                 owner.magneticPanelFontColor = 6;
                 break;
         case 6: owner.magneticValueText.setTextColor(Color.GREEN);
                 owner.magneticPanelFontColor = 7;
                 break;
         case 7: owner.magneticValueText.setTextColor(Color.GRAY);
                 owner.magneticPanelFontColor = 8;
                 break;
         case 8: owner.magneticValueText.setTextColor(Color.DKGRAY);
                 owner.magneticPanelFontColor = 9;
                 break;
         case 9: owner.magneticValueText.setTextColor(Color.LTGRAY);
                 owner.magneticPanelFontColor = 10;
                 break;
         case 10: owner.magneticValueText.setTextColor(Color.MAGENTA);
                  owner.magneticPanelFontColor = 11;
                  break;
         default: owner.magneticValueText.setTextColor(Color.WHITE);
                  owner.magneticPanelFontColor = 1;
                  break;
        }
        // Reached after every case, including default, so one selection always closes the dialog.
        dialog.dismiss();
    }
}
