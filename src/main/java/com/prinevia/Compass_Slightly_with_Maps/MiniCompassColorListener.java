/*
 * Applies a font color picked from a list dialog to the tiny map compass and records it in
 * miniCompassFontColor, which onPause saves. Item positions 0 to 10 become color numbers 1 to 11,
 * the 1-based indexes of CompassView.FONT_COLORS.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;

// Runs on a dialog item selection
final class MiniCompassColorListener implements android.content.DialogInterface.OnClickListener
{
    private Compass_Slightly_with_Maps owner;

    MiniCompassColorListener(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int itemnumber)
    {// Apply the chosen item to the mini-compass
        // Each case sets the view and the field to the position plus one; for example, item 4
        // gives 5, which is red. The view redraws at once, and the field holds the value that gets
        // saved, so both must change together.
        switch(itemnumber)
        {case 0: owner.miniCompassView.setFontColor(1);
                 owner.miniCompassFontColor = 1;
                 break;
         case 1: owner.miniCompassView.setFontColor(2);
                 owner.miniCompassFontColor = 2;
                 break;
         case 2: owner.miniCompassView.setFontColor(3);
                 owner.miniCompassFontColor = 3;
                 break;
         case 3: owner.miniCompassView.setFontColor(4);
                 owner.miniCompassFontColor = 4;
                 break;
         case 4: owner.miniCompassView.setFontColor(5);
                 owner.miniCompassFontColor = 5;
                 break;
         case 5: owner.miniCompassView.setFontColor(6);
                 owner.miniCompassFontColor = 6;
                 break;
         case 6: owner.miniCompassView.setFontColor(7);
                 owner.miniCompassFontColor = 7;
                 break;
         case 7: owner.miniCompassView.setFontColor(8);
                 owner.miniCompassFontColor = 8;
                 break;
         case 8: owner.miniCompassView.setFontColor(9);
                 owner.miniCompassFontColor = 9;
                 break;
         case 9: owner.miniCompassView.setFontColor(10);
                 owner.miniCompassFontColor = 10;
                 break;
         case 10: owner.miniCompassView.setFontColor(11);
                  owner.miniCompassFontColor = 11;
                  break;
         // Any position outside 0 to 10 falls back to 1, white, so the stored number always stays
         // within FONT_COLORS.
         default: owner.miniCompassView.setFontColor(1);
                  owner.miniCompassFontColor = 1;
                  break;
        }
        // Closes the dialog after a single pick, so no confirm button is needed.
        dialog.dismiss();
    }
}
