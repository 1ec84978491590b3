/*
 * Stand-in for the weekdays picker widget library: a row of the seven days (numbered as
 * Calendar.DAY_OF_WEEK, Sunday 1 to Saturday 7); a tap toggles one day and tells the listener.
 */
package com.dpro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WeekdaysPicker extends LinearLayout {
    public interface OnWeekdaysChangeListener {
        void onChange(View view, int clickedDayOfWeek, List<Integer> selectedDays);
    }

    public OnWeekdaysChangeListener listener;

    public WeekdaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub always puts Sunday first and uses fixed colours, reading nothing from attrs,
        // whereas the library takes its highlight colour and first day of the week from its XML
        // attributes.
        String[] names = {"S", "M", "T", "W", "T", "F", "S"};
        for (int day = 1; day <= 7; day++) {
            TextView dayView = new TextView(context);
            dayView.setText(names[day - 1]);
            dayView.setTag(day);
            dayView.setGravity(Gravity.CENTER);
            dayView.setTextColor(Color.WHITE);
            dayView.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                paint(v);
                if (listener != null) listener.onChange(this, (Integer) v.getTag(), getSelectedDays());
            });
            addView(dayView, new LayoutParams(0, 96, 1));
            paint(dayView);
        }
    }

    public void setOnWeekdaysChangeListener(OnWeekdaysChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedDays(List<Integer> days) {
        for (int i = 0; i < 7; i++) {
            getChildAt(i).setSelected(days.contains(i + 1));
            paint(getChildAt(i));
        }
    }

    public List<Integer> getSelectedDays() {
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (getChildAt(i).isSelected()) days.add(i + 1);
        }
        return days;
    }

    private static void paint(View dayView) {
        dayView.setBackgroundColor(dayView.isSelected() ? 0xFF1565C0 : 0xFF757575);
    }
}
