// Stand-in for the RangeDatePicker library (not served by the registry): a CalendarView limited to a date range; the first tap picks
// the start (start listener), a tap on or after it picks the end (range listener), a tap before it starts again. Labels are "dd MMM yyyy".
package com.andrewjapar.rangedatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public class CalendarPicker extends CalendarView {

    private final SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
    private Date start, end;
    private Function2<? super Date, ? super String, Unit> onStart;
    private Function4<? super Date, ? super Date, ? super String, ? super String, Unit> onRange;

    public CalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnDateChangeListener((view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            Date date = c.getTime();
            if (start == null || end != null || date.before(start)) {
                start = date;
                end = null;
                if (onStart != null) onStart.invoke(start, format.format(start));
            } else {
                end = date;
                if (onRange != null) onRange.invoke(start, end, format.format(start), format.format(end));
            }
        });
    }

    public void setRangeDate(Date min, Date max) {
        setMinDate(min.getTime());
        setMaxDate(max.getTime());
    }

    public void setSelectionDate(Date start, Date end) {
        this.start = start;
        this.end = end;
        setDate(start.getTime());
    }

    public void scrollToDate(Date date) {
        setDate(date.getTime());
    }

    public void setOnStartSelectedListener(Function2<? super Date, ? super String, Unit> listener) {
        onStart = listener;
    }

    public void setOnRangeSelectedListener(Function4<? super Date, ? super Date, ? super String, ? super String, Unit> listener) {
        onRange = listener;
    }
}
