/*
 * Horizontal strip of equal-width text tabs that reports taps to one listener and highlights
 * whichever tab the caller marks as selected. addTab appends a TextView whose position is its
 * index at the moment it was added. A tap passes that position and its label to the listener,
 * which is read at tap time, so it can be set before or after addTab. A tap does not change the
 * highlight; the caller calls setTabSelected for that.
 */
package belderia.tool.carbonphotolab.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belderia.tool.carbonphotolab.R;

/**
 * A row of text tabs; the selected one is drawn in the theme color.
 */
public class TabHost extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int position, String label);
    }

    private OnTabClickListener onTabClickListener;

    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(final String label) {
        // The child count before the add is this tab's index; for example, the third tab added
        // gets position 2.
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(label);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.WHITE);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClickListener.onTabClick(position, label);
            }
        });
        // Width 0 with weight 1 splits the row evenly among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setTabSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Only the tab at position gets the theme color and every other tab turns transparent,
            // so a position outside the range clears them all.
            getChildAt(i).setBackgroundColor(i == position ? getResources().getColor(R.color.theme) : Color.TRANSPARENT);
        }
    }
}
