package com.prinevia.Compass_Slightly_with_Maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

// The main compass and the tiny one on the map: a dial turned by the azimuth, its letters in the font color
final class CompassView extends View
{
    // Font colors 1 to 11, white to magenta, in the numbering of TextColorDialogListener
    static final int[] FONT_COLORS = {Color.WHITE, Color.BLACK, Color.BLUE, Color.CYAN, Color.RED, Color.YELLOW, Color.GREEN, Color.GRAY, Color.DKGRAY, Color.LTGRAY, Color.MAGENTA};
    private static final String[] LETTERS = {"N", "E", "S", "W"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable dial;
    int dialResource;
    int fontColor = 1;
    float azimuth;

    CompassView(Context context, int dialResource)
    {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        setDial(dialResource);
    }

    final void setDial(int resource)
    {
        dialResource = resource;
        dial = getResources().getDrawable(resource);
        invalidate();
    }

    final void setAzimuth(float degrees)
    {
        azimuth = degrees;
        invalidate();
    }

    final void setFontColor(int color)
    {
        fontColor = color;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.save();
        canvas.rotate(azimuth, centerX, centerY);
        dial.setBounds((int) centerX - radius, (int) centerY - radius, (int) centerX + radius, (int) centerY + radius);
        dial.draw(canvas);
        paint.setColor(FONT_COLORS[fontColor - 1]);
        paint.setTextSize(radius / 3f);
        // Each letter is drawn at the top, then the dial turns a quarter for the next one
        for(String letter : LETTERS)
        {
            canvas.drawText(letter, centerX, centerY - radius * 0.6f, paint);
            canvas.rotate(90f, centerX, centerY);
        }
        canvas.restore();
    }
}
