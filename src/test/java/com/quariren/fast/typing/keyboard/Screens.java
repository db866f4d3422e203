package com.quariren.fast.typing.keyboard;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/** Test helper: taps a button on an activity's screen by its label. */
final class Screens {
    static void click(Activity activity, int labelId) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(labelId),
                View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match, so a label shown twice taps whichever is found first. No match
        // throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }
}
