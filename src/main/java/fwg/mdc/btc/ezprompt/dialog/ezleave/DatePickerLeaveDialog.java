/*
 * Lets the user pick the start or end of a leave request as a date, a time or both, and sends the
 * result either into two EditTexts or to start and end listeners. onCreateDialog reads the date
 * shown in dateEdt and opens a DatePickerDialog on it, bounded by minDate and maxDate; for a timed
 * end pick it goes straight to the time picker instead. onDateSet then routes by mintype: "Y" and
 * "X" report to the listeners, while "D", "H" and "M" write date-only text to both fields or open
 * createTimePickerDialog. The time callbacks append HH:mm to the field text, and a picked start
 * time also fills the end field with the start plus the minimum duration set by mintype and
 * mintake. The dateTime field carries the chosen date from onDateSet into the start-time callback,
 * so that callback relies on a date having been set first.
 */
package fwg.mdc.btc.ezprompt.dialog.ezleave;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import fwg.mdc.btc.ezprompt.data.ConfigData;
import fwg.mdc.btc.ezprompt.extension.ExtensionKt;
import fwg.mdc.btc.ezprompt.libs.DateTimeFormat;
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener;
import fwg.mdc.btc.ezprompt.util.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * dateEdt is the start field and endDate the end field; isEndDate chooses which one a pick
 * targets, and onCreateDialog always seeds the picker from dateEdt.
 */
public class DatePickerLeaveDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    EditText dateEdt;
    EditText endDate;
    Calendar calendar;
    /**
     * Hold the picker bounds last computed by onCreateDialog; they are rebuilt on every dialog
     * creation.
     */
    Calendar calendarMin;
    Calendar calendarMax;

    String TAG = "DatePickerLeaveDialog";
    /**
     * Empty by default, and when either stays empty onCreateDialog sets only a lower bound of the
     * current moment and no upper bound.
     */
    String minDate = "";
    String maxDate = "";

    String dateTimeStart;
    String dateTimeEnd;
    Context context;

    SimpleListListener.OnStartDateTimeSelectListener onStartDateTimeSelectListener;
    SimpleListListener.OnEndDateTimeSelectListener onEndDateTimeSelectListener;
    /**
     * alldayCheck chooses whole-day entry (date only) over timed entry; onDateSet treats a null
     * value as its own case.
     */
    Boolean alldayCheck;
    Boolean isEndDate = false;
    /**
     * mintype selects both the branch in onDateSet and the unit of mintake in
     * createTimePickerDialog ("H" hours, "M" minutes); mintake is that amount as decimal text.
     */
    String mintype,mintake;

 public DatePickerLeaveDialog(android.content.Context context, android.widget.EditText dateEdt) {
        this.dateEdt = dateEdt;
        this.context = context;
    }

    /**
     * Full form used for a start/end pair: both fields, both bounds, both listeners and the
     * minimum-duration settings.
     */
    public DatePickerLeaveDialog(Context context, EditText dateEdt, EditText endDate, String minDate, String maxDate, Boolean alldayCheck,
                                 Boolean isEndDate, SimpleListListener.OnStartDateTimeSelectListener onStartDateTimeSelectListener, SimpleListListener.OnEndDateTimeSelectListener onEndDateTimeSelectListener, String mintake, String mintype) {
        this.onStartDateTimeSelectListener = onStartDateTimeSelectListener;
        this.onEndDateTimeSelectListener = onEndDateTimeSelectListener;
        this.dateEdt = dateEdt;
        this.endDate = endDate;
        this.context = context;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.alldayCheck = alldayCheck;
        this.isEndDate = isEndDate;
        this.mintake = mintake;
        this.mintype = mintype;

        Log.e("DatePickerDialog", "minDate: " + minDate);
        Log.e("DatePickerDialog", "maxDate: " + maxDate);
    }

    /**
     * Start-only form: endDate, isEndDate's override and mintype stay unset, and the end listener
     * keeps its prior (null) value.
     */
    public DatePickerLeaveDialog(Context context, EditText dateEdt, String minDate, String maxDate, Boolean alldayCheck,
                                 SimpleListListener.OnStartDateTimeSelectListener onStartDateTimeSelectListener) {
        this.onStartDateTimeSelectListener = onStartDateTimeSelectListener;
        this.onEndDateTimeSelectListener = onEndDateTimeSelectListener;
        this.dateEdt = dateEdt;
        this.context = context;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.alldayCheck = alldayCheck;

        Log.e("DatePickerDialog", "minDate: " + minDate);
        Log.e("DatePickerDialog", "maxDate: " + maxDate);
    }

    /**
     * Only the listeners are stored; dateEdt, bounds and settings stay unset.
     */
    public DatePickerLeaveDialog(SimpleListListener.OnStartDateTimeSelectListener onStartDateTimeSelectListener, SimpleListListener.OnEndDateTimeSelectListener onEndDateTimeSelectListener) {
        this.onStartDateTimeSelectListener = onStartDateTimeSelectListener;
        this.onEndDateTimeSelectListener = onEndDateTimeSelectListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        calendar = Calendar.getInstance();
        ConfigData configData = ConfigData.INSTANCE;

        // The field must hold "<day> <d> <month> <year> ..." text, with a Buddhist-era year in
        // Thai; fewer than four space-separated tokens or a non-numeric year throws before any
        // dialog is built. The picker opens on that date.
        Date date = getDateNew(configData.getDateFormat(), dateEdt.getText().toString().trim());

        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                DatePickerLeaveDialog.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        timePickerDialog.setCanceledOnTouchOutside(true);

        // Bounds apply only when both minDate and maxDate are non-empty.
        DatePicker datePicker = datePickerDialog.getDatePicker();
        if (!minDate.equals("") && !maxDate.equals("")) {
            // With the configured no-limit marker, the upper bound is 31 December of minDate's
            // year, e.g. minDate "15/3/2024" gives "31/12/2024"; getEndYear splits only on '/', so
            // minDate must be slash-separated here.
            if (maxDate.equals(configData.getNoLimit())) {
                calendarMax = Calendar.getInstance();
                calendarMax.setTime(DatePickerLeaveDialog.getDate(configData.getDateFormat(), new DateTimeFormat().getInterFormat(getEndYear(minDate))));
                datePicker.setMaxDate(calendarMax.getTimeInMillis());

                // An end picker's earliest day is minDate itself, while a start picker's earliest
                // is 1 January of minDate's year, e.g. "1/1/2024".
                if (isEndDate) {
                    calendarMin = Calendar.getInstance();
                    calendarMin.setTime(DatePickerLeaveDialog.getDate(configData.getDateFormat(), new DateTimeFormat().getInterFormat(splitMonth(minDate))));
                    datePicker.setMinDate(calendarMin.getTimeInMillis());
                } else {
                    calendarMin = Calendar.getInstance();
                    calendarMin.setTime(DatePickerLeaveDialog.getDate(configData.getDateFormat(), new DateTimeFormat().getInterFormat(getStartYear(minDate))));
                    datePicker.setMinDate(calendarMin.getTimeInMillis());
                }


                // date1, date2 and these logs only report the computed values; the picker's bounds
                // are not changed here.
                Date date1 = new Date();
                Date date2 = DatePickerLeaveDialog.getDate(configData.getDateFormat(), new DateTimeFormat().getInterFormat(splitMonth(minDate)));
                Log.d(TAG, calendarMin + "");
                Log.d(TAG, "mindate :" + minDate);
                Log.d(TAG, "split m :" + splitMonth(minDate));
                Log.d(TAG, "getInter : " + new DateTimeFormat().getInterFormat(splitMonth(minDate)));
                Log.d(TAG, "getDate : " + date2);

            } else {
                // With a concrete maxDate the range runs from minDate to maxDate, each passed
                // through getInterFormat and then parsed with the configured date format.
                calendarMax = Calendar.getInstance();
                calendarMax.setTime(DatePickerLeaveDialog.getDate(configData.getDateFormat(), new DateTimeFormat().getInterFormat(maxDate)));
                datePicker.setMaxDate(calendarMax.getTimeInMillis());


                calendarMin = Calendar.getInstance();
                calendarMin.setTime(DatePickerLeaveDialog.getDate(configData.getDateFormat(), new DateTimeFormat().getInterFormat(splitMonth(minDate))));
                datePicker.setMinDate(calendarMin.getTimeInMillis());
                Log.d(TAG, calendarMin + "");
            }
        } else {
            // Without both bounds, the earliest selectable moment is now and no maximum is set.
            calendarMin = Calendar.getInstance();
            datePicker.setMinDate(calendarMin.getTimeInMillis());
            Log.d(TAG, calendarMin + "");
        }
        // A timed end pick (isEndDate with alldayCheck false) skips the date step and returns the
        // time picker; every other case returns the date picker.
        return isEndDate && !alldayCheck ? createTimePickerDialog() : datePickerDialog;

    }

    // Parses a date string with the given format
    public static Date getDate(String format, String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, new Locale(ExtensionKt.getLanguage(), ExtensionKt.getCountry()));

        Date dateGet = new Date();
        try {
            dateGet = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateGet;

    }


    // Parses a Buddhist-era date text ("<day> <d> <month> <year> ...") into a Date
    private Date getDateNew(String format, String dateStr) {

        String[] str = dateStr.split(" ");

        int year = Integer.parseInt(str[3]);
        // Thai text carries the Buddhist-era year, converted to the Gregorian one: 2567 - 543 =
        // 2024. Other languages show the Gregorian year, kept as is. Token 0 (the weekday) is
        // dropped, and only tokens 1 to 3 are parsed.
        if (ExtensionKt.getLanguage().equals("TH")) year -= 543;
        String dateString = str[1] + " " + str[2] + " " + year;

        // The rebuilt "<d> <month> <year>" text is parsed with the config's alphabetic-month
        // pattern in the app locale; a failure leaves dateGet at the current time.
        SimpleDateFormat sdf2 = new SimpleDateFormat(ConfigData.INSTANCE.getDateMAlphaFormat(), new Locale(ExtensionKt.getLanguage(), ExtensionKt.getCountry()));

        Date dateGet = new Date();
        try {
            dateGet = sdf2.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Formatting and then reparsing with the caller's format truncates the Date to the fields
        // that format keeps, e.g. a date-only format drops the time of day.
        SimpleDateFormat sdf = new SimpleDateFormat(format, new Locale(ExtensionKt.getLanguage(), ExtensionKt.getCountry()));

        Date dateOut = new Date();
        try {
            dateOut = sdf.parse(sdf.format(dateGet));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateOut;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // getInstance() carries the current time of day and set(year, month, day) changes only the
        // date, so the chosen Date keeps now's hours and minutes; month is zero-based as
        // DatePicker delivers it.
        Calendar dateChose = Calendar.getInstance();
        dateChose.set(year, month, dayOfMonth);

        Log.d("Teeboq", "day :" + dateChose.get(Calendar.DAY_OF_WEEK));

        Date date = new Date(dateChose.getTimeInMillis());

        // Types "Y" and "X" report through the listeners, and "D", "H" and "M" write the text
        // fields directly. A null mintype does neither.
        if ("Y".equals(mintype) || "X".equals(mintype)) {

            // The listeners receive both the Date and its "dd/MM/yyyy" text formatted in the app
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale(ExtensionKt.getLanguage(), ExtensionKt.getCountry()));
            String targetDate = sdf.format(date);
            Log.e("data targetdatevalue ", targetDate);

            // Stored on the instance so a later time pick can rebuild the field text from the
            // chosen date.
            dateTime = new DateTimeFormat().getDateTimeFormat(date, ConfigData.INSTANCE.isThLang());
            if (alldayCheck != null) {
                if (alldayCheck) {
                    // For an all-day start pick, the end moves along only when both fields showed
                    // identical text, so a one-day range stays one day; otherwise just the start
                    // is reported, and an all-day end pick reports only the end.
                    if (!isEndDate) {
                        if (dateEdt.getText().toString().equals(endDate.getText().toString())) {
                            onStartDateTimeSelectListener.onStartDateTimeSelectListener(date, targetDate);
                            onEndDateTimeSelectListener.onEndDateTimeSelectListener(date, targetDate);
                        } else {
                            onStartDateTimeSelectListener.onStartDateTimeSelectListener(date, targetDate);
                        }

                    } else {

                        onEndDateTimeSelectListener.onEndDateTimeSelectListener(date, targetDate);
                    }
                } else {
                    // A timed entry reports the same date as both start and end; a null
                    // alldayCheck reports nothing.
                    onStartDateTimeSelectListener.onStartDateTimeSelectListener(date, targetDate);
                    onEndDateTimeSelectListener.onEndDateTimeSelectListener(date, targetDate);
                }
            }
        }

        // All-day or null alldayCheck writes the same date-only text to both fields; a timed entry
        // opens the time picker, whose callback completes the fields.
        if ("D".equals(mintype) || "H".equals(mintype) || "M".equals(mintype)) {

            dateTime = new DateTimeFormat().getDateTimeFormat(date, ConfigData.INSTANCE.isThLang());
            if (alldayCheck != null) {
                if (alldayCheck) {
                    dateEdt.setText(DateTime.Companion.getDateLeave(dateTime));
                    endDate.setText(DateTime.Companion.getDateLeave(dateTime));

                } else {

                    // createTimePickerDialog shows its own dialog, so its returned Dialog is not
                    // needed here.
                    createTimePickerDialog();
                }
            } else {

                dateEdt.setText(DateTime.Companion.getDateLeave(dateTime));
                endDate.setText(DateTime.Companion.getDateLeave(dateTime));

            }

        }


    }

    /**
     * Normalises "d/m/yyyy" or "d m yyyy" to "d/m/yyyy"; the month is parsed as an int, so a
     * leading zero is dropped ("05/03/2024" gives "05/3/2024"), while the day token is kept as
     * text. Fewer than three tokens or a non-numeric month or year throws.
     */
    public String splitMonth(String minDate) {
        String[] str;
        String t = "";
        StringBuilder sb = new StringBuilder();
        if (minDate.contains("/")) {
            str = minDate.split("/");
        } else {
            str = minDate.split(" ");
        }
        int year = Integer.parseInt(str[2]);

        int m = Integer.parseInt(str[1]);
        if (m < 10) {
            t = "0" + m;
            sb.append(t);
        } else {
            sb.append(m);
        }

        String d = str[0];

        return d + "/" + m + "/" + year;
    }

    /**
     * Same day and month one year later, month without a leading zero: "15/03/2024" gives
     * "15/3/2025".
     */
    public String calMaxDate(String maxDate) {
        String[] str = maxDate.split("/");

        int year = Integer.parseInt(str[2]);
        int h = +1;
        year += h;

        int m = Integer.parseInt(str[1]);

        return str[0] + "/" + m + "/" + year;
    }

    /**
     * Returns 31 December of the year in the third '/'-separated token: "15/3/2024" gives
     * "31/12/2024".
     */
    public String getEndYear(String minDate) {

        String[] str = minDate.split("/");
        int year = Integer.parseInt(str[2]);

        return "31/12" + "/" + year;
    }

    /**
     * Returns 1 January of the year in the third '/'-separated token: "15/3/2024" gives
     * "1/1/2024".
     */
    public String getStartYear(String minDate) {

        String[] str = minDate.split("/");
        int year = Integer.parseInt(str[2]);

        return "1/1" + "/" + year;
    }



    /**
     * Set in onDateSet and read by the start-time callbacks through getDateLeave before the time
     * is appended.
     */
    String dateTime;

    /**
     * Builds and shows a time picker seeded from the fifth token of the start field, or of the end
     * field for an end pick, where that end time also becomes the picker's minimum through setMin.
     */
    public Dialog createTimePickerDialog() {
        Integer min_hour = 0;
        Integer min_minute = 0;
        Integer min_mintake = 0;
        // Every branch below overwrites l with the minimum duration in milliseconds: mintake "2"
        // with type "H" gives 2 × 3,600,000 = 7,200,000, with "M" gives 2 × 60,000 = 120,000, and
        // any other type gives 0.
        long l = System.currentTimeMillis();
        // Minimum leave duration in milliseconds
        if(mintype.equals("H")){
            long dH = 3600000;
            int min = Integer.parseInt(mintake);
            min_mintake=min;
            long d = min_mintake*dH;
            l = d;
        }else if(mintype.equals("M")){
            long dM = 60000;
            int min = Integer.parseInt(mintake);
            min_mintake=min;
            long d = min_mintake*dM;
            l = d;
        }else{
            l = 0;
        }

        // Field text is split on spaces with the HH:mm time as token 4, e.g. "<day> <d> <month>
        // <year> 09:30"; fewer than five tokens throws ArrayIndexOutOfBoundsException.
        String[] getDate = dateEdt.getText().toString().split(" ");
        String[] getDate2 = endDate.getText().toString().split(" ");

        String getTime = "";
        if (!isEndDate) {
            getTime = getDate[4]; //Set Start Time
        } else {
            getTime = getDate2[4];//Set End Time
            // For an end pick, the current end time becomes the lower bound: "17:00" gives
            // min_hour 17 and min_minute 0.
            String[] getMinTime = getTime.split(":");
            min_hour = Integer.valueOf(getMinTime[0]);
            min_minute = Integer.valueOf(getMinTime[1]);
        }
        String[] getTimeDialog = getTime.split(":");

        Integer hour = Integer.valueOf(getTimeDialog[0]);

        Integer minute = Integer.valueOf(getTimeDialog[1]);

        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm", new Locale(ExtensionKt.getLanguage(), ExtensionKt.getCountry()));
        Date date = null;
        try {
            date = formatter.parse(getTime);
        } catch (ParseException ignore) { }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        long finalL = l;
        // finalL copies l because the anonymous listener can capture only an effectively final
        // local.
        fwg.mdc.btc.ezprompt.dialog.ezleave.TimePickerDialogNew timePickerDialogNew = new fwg.mdc.btc.ezprompt.dialog.ezleave.TimePickerDialogNew(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                String pattern = "EEE, d MMM yyyy HH:mm";

                String minuteString = minutes + "";
                String hourString = hourOfDay + "";
                // Both parts are zero-padded to two digits, so 9 and 5 become "09:05".
                if (minuteString.length() < 2) {
                    minuteString = "0" + minuteString;
                }
                if (hourString.length() < 2) {
                    hourString = "0" + hourString;
                }

                // An end pick keeps the first four tokens (the date) of the start field and
                // appends the new time, so the end text always shares the start's date.
                if (isEndDate) {
                    String[] a = dateEdt.getText().toString().split(" ");
                    dateTime = a[0] + " " + a[1] + " " + a[2] + " " + a[3] + " " + hourString + ":" + minuteString;
                    endDate.setText(dateTime);

                } else {
                    // The start text is the stored date text plus the time; it is parsed with the
                    // pattern above, and on failure d1 stays at the current time.
                    dateTime = DateTime.Companion.getDateLeave(dateTime) + " " + hourString + ":" + minuteString;
                    dateEdt.setText(dateTime);

                    String start = dateTime;
                    String[] startend = start.split(" ");
                    Log.e("dateEdt start", start);
                    //get start date and time
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, new Locale(ExtensionKt.getLanguage(), ExtensionKt.getCountry()));
                    Date d1 = new Date();
                    try {
                        d1 = simpleDateFormat.parse(dateTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long milliseconds = d1.getTime();



                    //add minimum leave duration
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern, new Locale(ExtensionKt.getLanguage(), ExtensionKt.getCountry()));
                    String dateString = sdf.format(milliseconds);

                    // The end is the start shifted by the minimum duration, e.g. 09:00 plus two
                    // hours gives 11:00 on the same day; a shift past midnight changes the day
                    // token.
                    long date1_result = milliseconds + finalL;

                    SimpleDateFormat newDatePatternAdd = new SimpleDateFormat(pattern, new Locale(ExtensionKt.getLanguage(), ExtensionKt.getCountry()));
                    String dateNewValue = newDatePatternAdd.format(date1_result);


                    String end = dateNewValue;
                    // Tokens follow the pattern: 0 the weekday with its comma, 1 the day, 2 the
                    // month, 3 the year, 4 HH:mm.
                    String[] endend = end.split(" ");

                    // The day, month, year and time come from the shifted value. The weekday is the
                    // start's while the shifted value stays on the start's day, else the shifted one's.
                    endDate.setText((endend[1].equals(startend[1]) ? startend[0] : endend[0]) + " " + endend[1] + " " + endend[2] + " " + endend[3] + " " + endend[4]);
                    Log.e("dateEdt end", end);


                }
            }
        }, hour, minute, true);
        // For a start pick min_hour and min_minute stay 0, so the minimum passed is 00:00.
        timePickerDialogNew.setMin(min_hour, min_minute);
        // The dialog is shown here as well as returned, so callers that only need it displayed can
        // ignore the result.
        timePickerDialogNew.show();
        return timePickerDialogNew;

    }

    /**
     * Opens at 07:00 with a 07:00 minimum and an 18:00 maximum; a start pick writes the same
     * date-and-time text to both fields, and an end pick copies the start field's date with the
     * new time into the end field.
     */
    public Dialog createTimePickerHalfDialog() {
        String getTime = "07:00";

        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm", new Locale(ExtensionKt.getLanguage(), ExtensionKt.getCountry()));
        Date date = null;
        try {
            date = formatter.parse(getTime);
        } catch (ParseException ignore) {
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        TimePickerDialogNew timePickerDialogNew = new TimePickerDialogNew(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                int minute = minutes;
                int hour = hourOfDay;

                String minuteString = minute + "";
                String hourString = hour + "";
                if (minuteString.length() < 2) {
                    minuteString = "0" + minuteString;
                }
                if (hourString.length() < 2) {
                    hourString = "0" + hourString;
                }
                if (isEndDate) {
                    String[] a = dateEdt.getText().toString().split(" ");
                    dateTime = a[0] + " " + a[1] + " " + a[2] + " " + a[3] + " " + hourString + ":" + minuteString;
                    endDate.setText(dateTime);
                } else {
                    dateTime = DateTime.Companion.getDateLeave(dateTime) + " " + hourString + ":" + minuteString;
                    dateEdt.setText(dateTime);
                    Log.e("dateEdt start", dateTime);
                    endDate.setText(dateTime);
                    Log.e("dateEdt end", dateTime);
                }
            }
        }, 7, 0, true);
        timePickerDialogNew.setMax(18, 0);
        timePickerDialogNew.setMin(7, 0);
        timePickerDialogNew.show();
        return timePickerDialogNew;

    }


}
