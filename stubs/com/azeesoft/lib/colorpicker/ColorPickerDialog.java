/*
 * Builds a dialog whose red, green and blue bars all start at 255, so confirming without moving
 * them gives opaque white, 0xFFFFFFFF with hex "#FFFFFF". The swatch is repainted from the bars on
 * each change, and the hex string drops the alpha byte.
 */
package com.azeesoft.lib.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Replacement for the ColorPicker library's dialog, with the members that the app calls: a dark
 * dialog with a swatch and red, green and blue bars. Once the user confirms, the listener gets the
 * colour and its hex string.
 */
public class ColorPickerDialog extends AlertDialog {
    public static final int DARK_THEME = android.R.style.Theme_DeviceDefault_Dialog_Alert;

    public interface OnColorPickedListener {
        void onColorPicked(int color, String hexVal);
    }

    private final SeekBar[] mBars = new SeekBar[3];
    private OnColorPickedListener mListener = null;

    private ColorPickerDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final View swatch = new View(context);
        swatch.setBackgroundColor(Color.WHITE);
        content.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < mBars.length; i++) {
            mBars[i] = new SeekBar(context);
            mBars[i].setMax(255);
            mBars[i].setProgress(255);
            mBars[i].setProgressTintList(ColorStateList.valueOf(tints[i]));
            mBars[i].setThumbTintList(ColorStateList.valueOf(tints[i]));
            mBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    swatch.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            content.addView(mBars[i]);
        }
        setView(content);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (mListener != null) {
                int color = getColor();
                mListener.onColorPicked(color, String.format("#%06X", 0xFFFFFF & color));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> { });
    }

    public static ColorPickerDialog createColorPickerDialog(Context context, int theme) {
        return new ColorPickerDialog(context, theme);
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        mListener = listener;
    }

    private int getColor() {
        return Color.rgb(mBars[0].getProgress(), mBars[1].getProgress(), mBars[2].getProgress());
    }
}
