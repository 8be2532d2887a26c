// Stand-in for the third-party library com.jzxiang.pickerview (not served): the result callback of
// TimePickerDialog.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    /**
     * The user confirmed a time (ms since the epoch, within the dialog's min and max).
     */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
