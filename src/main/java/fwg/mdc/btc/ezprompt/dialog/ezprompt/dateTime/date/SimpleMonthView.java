/*
 * Draws each day cell of the picker's month grid by overriding the library's drawMonthDay. For
 * each day it may first draw a circle behind the selected day or a dot under a highlighted day,
 * then picks the number's typeface and colour and draws the number. Typeface and colour are set on
 * the shared mMonthNumPaint on every call, so one day's style never carries over to the next.
 */
package fwg.mdc.btc.ezprompt.dialog.ezprompt.dateTime.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.wdullaer.materialdatetimepicker.date.DatePickerController;
import com.wdullaer.materialdatetimepicker.date.MonthView;

public class SimpleMonthView extends MonthView {

    public SimpleMonthView(Context context, AttributeSet attr, DatePickerController controller) {
        super(context, attr, controller);
    }

    @Override
    public void drawMonthDay(Canvas canvas, int year, int month, int day,
                             int x, int y, int startX, int stopX, int startY, int stopY) {
        if (mSelectedDay == day) {
            canvas.drawCircle(x, y - (MINI_DAY_NUMBER_TEXT_SIZE / 3), DAY_SELECTED_CIRCLE_SIZE,
                    mSelectedCirclePaint);
        }

        // The highlight dot is skipped for the selected day and sits below the number, at y plus
        // the text size minus the margin.
        if (isHighlighted(year, month, day) && mSelectedDay != day) {
            canvas.drawCircle(x, y + MINI_DAY_NUMBER_TEXT_SIZE - DAY_HIGHLIGHT_CIRCLE_MARGIN, DAY_HIGHLIGHT_CIRCLE_SIZE,
                    mSelectedCirclePaint);
            mMonthNumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        } else
            mMonthNumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // Colour precedence is out of range, then selected (which also forces bold), then today,
        // then highlighted, then plain, so an out-of-range selected day keeps the disabled colour.
        if (mController.isOutOfRange(year, month, day))
            mMonthNumPaint.setColor(mDisabledDayTextColor);
        else if (mSelectedDay == day) {
            mMonthNumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            mMonthNumPaint.setColor(mSelectedDayTextColor);

        } else if (mHasToday && mToday == day)
            mMonthNumPaint.setColor(mTodayNumberColor);

        else
            mMonthNumPaint.setColor(isHighlighted(year, month, day) ? mHighlightedDayTextColor : mDayTextColor);

        // The day is formatted with the controller's locale, so its digits follow that locale.
        canvas.drawText(String.format(mController.getLocale(),"%d",day), x, y, mMonthNumPaint);
    }
}
