// Stand-in for the third-party library com.jzxiang.pickerview (not served): a date/time picker
// shown at the bottom of the screen as a DialogFragment, one NumberPicker per column of its Type,
// kept within the min and max time; "确定" hands the picked time to the OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shows a date and time picker at the bottom of the screen whose columns are platform NumberPicker
 * widgets, unlike the library, which draws its own wheel views, so the look differs from the
 * library's. In this stub the normal wheel colour and text size reach the picker as a whole only
 * on API 29 and later; below that, only the selected value and the unit labels are styled. The
 * Builder fills the fields and build() marks the dialog as built. createView clamps the start time
 * into the min to max range, then updateColumns narrows each column to what the earlier columns
 * allow.
 */
public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String cancelString = "取消";
    private String sureString = "确定";
    private String titleString = "";
    private String yearText = "";
    private String monthText = "";
    private String dayText = "";
    private String hourText = "";
    private String minuteText = "";
    private boolean cyclic = true;
    private long minMillseconds;
    private long maxMillseconds;
    private long currentMillseconds;
    private int themeColor = Color.parseColor("#e60012");
    private Type type = Type.ALL;
    private int wheelItemTextNormalColor = Color.parseColor("#999999");
    private int wheelItemTextSelectorColor = Color.parseColor("#404040");
    private int wheelItemTextSize = 12;
    private boolean isToday;
    private boolean built;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private Calendar startCalendar;

    public TimePickerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!built) {
            // Re-created by the system without its settings and callback: nothing to show.
            setShowsDialog(false);
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView(getActivity()));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View createView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(themeColor);
        TextView cancel = barText(context, cancelString);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = barText(context, titleString);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(context, sureString);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long millseconds = getPickedMillseconds();
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, millseconds);
                }
                dismiss();
            }
        });
        toolbar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 48)));
        toolbar.addView(title, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        toolbar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 48)));
        root.addView(toolbar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int padding = dp(context, 12);
        wheels.setPadding(padding, padding, padding, padding);

        minCalendar = calendar(minMillseconds);
        maxCalendar = calendar(Math.max(maxMillseconds, minMillseconds));
        startCalendar = calendar(Math.max(minCalendar.getTimeInMillis(), Math.min(currentMillseconds, maxCalendar.getTimeInMillis())));

        yearPicker = addColumn(context, wheels, yearText);
        monthPicker = addColumn(context, wheels, monthText);
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY) {
            dayPicker = addColumn(context, wheels, dayText);
        }
        if (type == Type.ALL) {
            hourPicker = addColumn(context, wheels, hourText);
            minutePicker = addColumn(context, wheels, minuteText);
        }
        root.addView(wheels);

        int minYear = minCalendar.get(Calendar.YEAR);
        int maxYear = maxCalendar.get(Calendar.YEAR);
        String[] years = new String[maxYear - minYear + 1 + (isToday ? 1 : 0)];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(minYear + i);
        }
        if (isToday) {
            // One entry past the last year: "至今" (up to now), which picks the max time.
            years[years.length - 1] = "至今";
        }
        setRange(yearPicker, minYear, minYear + years.length - 1, startCalendar.get(Calendar.YEAR), years);
        // Full ranges with the start values first; updateColumns then narrows them to min/max.
        setRange(monthPicker, 1, 12, startCalendar.get(Calendar.MONTH) + 1, null);
        if (dayPicker != null) {
            setRange(dayPicker, 1, 31, startCalendar.get(Calendar.DAY_OF_MONTH), null);
        }
        if (hourPicker != null) {
            setRange(hourPicker, 0, 23, startCalendar.get(Calendar.HOUR_OF_DAY), null);
            setRange(minutePicker, 0, 59, startCalendar.get(Calendar.MINUTE), null);
        }
        updateColumns();

        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateColumns();
            }
        };
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        if (dayPicker != null) {
            dayPicker.setOnValueChangedListener(listener);
        }
        if (hourPicker != null) {
            hourPicker.setOnValueChangedListener(listener);
            minutePicker.setOnValueChangedListener(listener);
        }
        return root;
    }

    /**
     * Narrows each column to what the min and max time allow given the columns before it, keeping
     * its value where possible.
     */
    private void updateColumns() {
        boolean upToNow = isUpToNow();
        monthPicker.setEnabled(!upToNow);
        if (dayPicker != null) {
            dayPicker.setEnabled(!upToNow);
        }
        if (hourPicker != null) {
            hourPicker.setEnabled(!upToNow);
            minutePicker.setEnabled(!upToNow);
        }
        int year = upToNow ? maxCalendar.get(Calendar.YEAR) : yearPicker.getValue();
        boolean atMin = year == minCalendar.get(Calendar.YEAR);
        boolean atMax = year == maxCalendar.get(Calendar.YEAR);

        int month = setRange(monthPicker,
                atMin ? minCalendar.get(Calendar.MONTH) + 1 : 1,
                atMax ? maxCalendar.get(Calendar.MONTH) + 1 : 12,
                monthPicker.getValue(), null);
        atMin = atMin && month == minCalendar.get(Calendar.MONTH) + 1;
        atMax = atMax && month == maxCalendar.get(Calendar.MONTH) + 1;
        if (dayPicker == null) {
            return;
        }

        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.clear();
        monthCalendar.set(year, month - 1, 1);
        int day = setRange(dayPicker,
                atMin ? minCalendar.get(Calendar.DAY_OF_MONTH) : 1,
                atMax ? maxCalendar.get(Calendar.DAY_OF_MONTH) : monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                dayPicker.getValue(), null);
        atMin = atMin && day == minCalendar.get(Calendar.DAY_OF_MONTH);
        atMax = atMax && day == maxCalendar.get(Calendar.DAY_OF_MONTH);
        if (hourPicker == null) {
            return;
        }

        int hour = setRange(hourPicker,
                atMin ? minCalendar.get(Calendar.HOUR_OF_DAY) : 0,
                atMax ? maxCalendar.get(Calendar.HOUR_OF_DAY) : 23,
                hourPicker.getValue(), null);
        atMin = atMin && hour == minCalendar.get(Calendar.HOUR_OF_DAY);
        atMax = atMax && hour == maxCalendar.get(Calendar.HOUR_OF_DAY);
        setRange(minutePicker,
                atMin ? minCalendar.get(Calendar.MINUTE) : 0,
                atMax ? maxCalendar.get(Calendar.MINUTE) : 59,
                minutePicker.getValue(), null);
    }

    private boolean isUpToNow() {
        return isToday && yearPicker.getValue() == yearPicker.getMaxValue();
    }

    /**
     * The picked columns over the start time (so hidden columns keep its values), within min/max.
     */
    private long getPickedMillseconds() {
        if (isUpToNow()) {
            return maxCalendar.getTimeInMillis();
        }
        Calendar picked = (Calendar) startCalendar.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(Calendar.YEAR, yearPicker.getValue());
        picked.set(Calendar.MONTH, monthPicker.getValue() - 1);
        int day = dayPicker != null ? dayPicker.getValue() : startCalendar.get(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (hourPicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            picked.set(Calendar.MINUTE, minutePicker.getValue());
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
        }
        long millis = picked.getTimeInMillis();
        return Math.max(minCalendar.getTimeInMillis(), Math.min(millis, maxCalendar.getTimeInMillis()));
    }

    /**
     * Gives the picker the range [min, max] (labels: the given ones, else two-digit numbers) and
     * the value clamped into it; returns that value.
     */
    private int setRange(NumberPicker picker, int min, int max, int value, String[] labels) {
        if (labels == null) {
            labels = new String[max - min + 1];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.format(Locale.US, "%02d", min + i);
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        int clamped = Math.max(min, Math.min(value, max));
        picker.setValue(clamped);
        picker.setWrapSelectorWheel(cyclic);
        return clamped;
    }

    private NumberPicker addColumn(Context context, LinearLayout wheels, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(wheelItemTextNormalColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, wheelItemTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                // The middle (selected) value.
                ((EditText) child).setTextColor(wheelItemTextSelectorColor);
                ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, wheelItemTextSize);
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(picker, lp);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextColor(wheelItemTextSelectorColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, wheelItemTextSize);
        label.setPadding(dp(context, 2), 0, dp(context, 6), 0);
        wheels.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    private TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(context, 16);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        /**
         * true: the year column ends with "至今" (up to now), which picks the max time.
         */
        public Builder setIsToday(boolean isToday) {
            dialog.isToday = isToday;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelString = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureString = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleString = text;
            return this;
        }

        public Builder setYearText(String text) {
            dialog.yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            dialog.hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            dialog.minuteText = text;
            return this;
        }

        /**
         * Whether a column wraps round from its last value to its first.
         */
        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        /**
         * Background colour of the title bar.
         */
        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            dialog.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.wheelItemTextSelectorColor = color;
            return this;
        }

        /**
         * Text size of the columns, in sp.
         */
        public Builder setWheelItemTextSize(int size) {
            dialog.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            dialog.built = true;
            return dialog;
        }
    }
}
