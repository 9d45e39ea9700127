/*
 * Converts dates between epoch-millisecond strings, numeric or month-name date strings, and
 * display strings whose year is moved to the Buddhist Era by adding 543 (or 43 for two-digit
 * years). It also converts such years back before parsing. Almost all logic sits in stateless
 * companion functions, and most of them build a SimpleDateFormat with Locale(language, country)
 * from the imported extensions, so day and month names follow that locale at call time. A common
 * pattern formats a Date, splits the text on ",", "/" or " ", and rebuilds the pieces with the
 * adjusted year. Parse failures are mostly caught and printed, which leaves a fallback such as the
 * current date, an empty string or null.
 */
package fwg.mdc.btc.ezprompt.util

import android.os.Build
import android.text.format.DateUtils
import android.util.Log
import com.cyrozo.ScreenUnit
import fwg.mdc.btc.ezprompt.data.ConfigData
import fwg.mdc.btc.ezprompt.extension.country
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.libs.DateTimeFormat
import fwg.mdc.btc.ezprompt.model.DateMonth
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.chrono.ThaiBuddhistChronology
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The instance side holds only a private helper and an empty method; the reusable conversions are
 * companion functions, callable without an instance.
 */
class DateTime: ScreenUnit() {

    private var TAG = "DateTime"

    /**
     * Needs at least four space-separated tokens: token 0 is skipped, and tokens 1 to 3 become
     * day, month and year, with 543 taken off the year. For example, "Fri 05 Jan 2567" becomes "05
     * Jan 2024" for ConfigData.dateMAlphaFormat. A non-numeric year throws NumberFormatException.
     * A ParseException at either parse leaves that step at Date(), the current time.
     */
    private fun getDateNew(format: String, dateTime: String): Date {
        val dateNew: Array<String> = dateTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val date = dateNew[1]+" "+dateNew[2]+" "+(dateNew[3].toInt()-543)
        val elapsedDateFmt = SimpleDateFormat(ConfigData.dateMAlphaFormat, Locale(language, country))
        var tempDate = Date()
        try {
            tempDate = elapsedDateFmt.parse(date)
        }catch (ex:ParseException){
            ex.printStackTrace()
        }
        val sdf = SimpleDateFormat(format, Locale(language, country))
        var formatedDate = Date()
        try {
            formatedDate = sdf.parse(tempDate.toString())
        }catch (e:ParseException){
            e.printStackTrace()
        }
        return formatedDate
    }

    fun converDateTimeThaiFormat(){
    }


    companion object {
        /**
         * Takes an epoch-millisecond string and chooses between relative and absolute text.
         * DateUtils gets minResolution 0, so spans under a minute can show seconds. Non-numeric
         * input makes parseLong throw NumberFormatException, which is not caught here.
         */
        fun convertToDate(_createDateString: String, _formatStr: String): String {

            var date: String
            var createDate: Date
            val AttendanceDate = java.lang.Long.parseLong(_createDateString)

            val Present = System.currentTimeMillis()


           // 86_400_000 ms is 24 × 60 × 60 × 1000, one day. A timestamp 3 hours old gives relative
           // text such as "3 hours ago". One 25 hours old, exactly now or in the future gets
           // _formatStr instead.
           if ((Present > AttendanceDate) && (Present - AttendanceDate < 86_400_000)) {

                date = DateUtils.getRelativeTimeSpanString(AttendanceDate, Present, 0).toString()
            } else {
                createDate = Date(AttendanceDate)
                date = SimpleDateFormat(_formatStr, Locale(language, country)).format(createDate)
            }

            return date
        }

        /**
         * Formats as "EEE, dd/MMM/yyyy" and splits on the comma into the day name and "
         * dd/MMM/yyyy", then splits that on "/", so the day keeps its leading space. In an English
         * locale, 5 Jan 2024 becomes "Fri, 05/Jan/2024" and returns "Fri 05  Jan  2567": the
         * literal spaces give two spaces before the month and two before the year, and 543 is
         * added to the year.
         */
        fun convetFormatTimeThai(data:Date):String{
            // `${" "}` is just a space, so the pattern is "EEE, dd/MMM/yyyy".
            val normalDateEEE =  SimpleDateFormat("EEE,${" "}dd/MMM/yyyy",Locale(language, country)).format(data)
            val dateTH: Array<String> = normalDateEEE.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Log.e("normalDateEEE",normalDateEEE)
            val dateThai: Array<String> = dateTH[1].split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return dateTH[0]+dateThai[0]+"${" "}"+" ${dateThai[1]}${"  "}${dateThai[2].toInt()+543}"
        }

        /**
         * Uses the full month name (MMMM) and returns only the middle "/" token, e.g. "January"
         * for 5 Jan 2024 in an English locale.
         */
        fun convetFormatMonth(data:Date):String{
            val normalDateEEE = SimpleDateFormat("EEE,${" "}dd/MMMM/yyyy",Locale(language, country)).format(data)
            val dateTH: Array<String> = normalDateEEE.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Log.e("normalDateEEE",dateTH[1])
            val dateThai: Array<String> = dateTH[1].split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            dateThai[2].toInt()
            return dateThai[1]
        }

        /**
         * Returns the year token as the formatter printed it, with no 543 offset;
         * toInt().toString() drops any leading zeros.
         */
        fun convetFormatYears(data:Date):String{
            val normalDateEEE = SimpleDateFormat("EEE,${" "}dd/MMMM/yyyy",Locale(language, country)).format(data)
            val dateTH: Array<String> = normalDateEEE.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Log.e("normalDateEEE",normalDateEEE)
            val dateThai: Array<String> = dateTH[1].split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return dateThai[2].toInt().toString()
        }

        /**
         * Input is ddMMyyyy with a Gregorian year, e.g. "05012024". Calendar months are
         * zero-based, hence month-1. The calendar gets the Gregorian year, and the printed year is
         * the Gregorian year plus 543.
         */
        fun convetFormatTimeSize(data:String):String{
            val simpledate = SimpleDateFormat("EEE,${" "}dd/MMMM/yyyy",Locale(language, country))
            // Needs at least eight characters, or substring throws, and each slice must be
            // numeric, or toInt throws. Calendar is lenient, so an out-of-range day or month rolls
            // into the next unit.
            val date = data.substring(0,2).toInt()
            val month = data.substring(2,4).toInt()
            val year = data.substring(4,8).toInt()
            val mydate = Calendar.getInstance()
            mydate.set(year,month-1,date)
            // substringBeforeLast("/") cuts off the year the formatter printed and keeps "EEE,
            // dd/MMMM". In an English locale, "05012024" gives "Fri, 05/January" + "/" + "2567".
            return simpledate.format(mydate.time).substringBeforeLast("/") + "/" + (year+543)
        }

        /**
         * Reads only the first four characters as hour and minute, e.g. "093015" → "09:30".
         * Nothing is validated, and fewer than four characters makes substring throw.
         */
        fun convetFormatTime(data:String):String{
            val simpledate = SimpleDateFormat("HH:mm:ss",Locale(language, country))
            val hour = data.substring(0,2)
            val minute = data.substring(2,4)
            return "${hour}:${minute}"
        }

        /**
         * The literal text "null", not a null reference, maps to "-". Any other value must be an
         * epoch-millisecond number, or toLong throws NumberFormatException.
         */
        fun convertToDateNormal(_attendanceDateString: String, _formatStr: String): String {
            var date: String = ""
            var createDate: Date
            val AttendanceDate: Long
            if(_attendanceDateString != "null"){
                 AttendanceDate = _attendanceDateString.toLong()
                 createDate = Date(AttendanceDate)
                 date = SimpleDateFormat(_formatStr, Locale(language, country)).format(createDate)
            }else{
                date = "-"
            }

            return date
        }

        /**
         * Accepts "yyyy-MM-dd" or "yyyyMMdd": dashes are stripped, so both reach the "yyyyMMdd"
         * parser, and a null input returns "". When ConfigData.isThLang is set, the parsed Date
         * goes to DateTimeFormat().getStartDate; if parsing failed, that Date is null. Otherwise
         * the date is printed as "dd MMM yyyy", e.g. "2024-01-05" → "05 Jan 2024" in an English
         * locale.
         */
        fun convertToNormalDate(_createDateString: String?): String? {

            val date: String?
            val createDate: Date
            val AttendanceDate: Long
            val AttendanceDateBusiness: String?
            if (_createDateString != null) {
                AttendanceDateBusiness = _createDateString.replace("-", "")

                val sdf = SimpleDateFormat("yyyyMMdd", Locale(language, country))
                var firstDate: Date? = null
                try {
                    firstDate = sdf.parse(AttendanceDateBusiness)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                if (ConfigData.isThLang) {
                    date = DateTimeFormat().getStartDate(firstDate)
                } else {
                    // This branch needs a successful parse: a null firstDate makes !! throw
                    // NullPointerException.
                    AttendanceDate = firstDate!!.time
                    createDate = Date(AttendanceDate)
                    date = SimpleDateFormat("dd MMM yyyy", Locale(language, country)).format(createDate)
                }
            } else {
                date = ""
            }


            return date
        }

        /**
         * Returns "years,months" elapsed from a "yyyy-MM-dd" or "yyyyMMdd" date to now, via
         * getDiffYears. If parsing fails, firstDate stays null, getCalendar puts in the current
         * time, and the result is "0,0".
         */
        fun calculatePeriodTime(_createDateString: String): String {

            val endDate: Date

            val AttendanceDateBusiness = _createDateString.replace("-", "")

            val sdf = SimpleDateFormat("yyyyMMdd",Locale(language, country))
            var firstDate: Date? = null
            endDate  = Calendar.getInstance().time

            try {
                firstDate = sdf.parse(AttendanceDateBusiness)

            } catch (e: ParseException) {
                e.printStackTrace()
            }


            return getDiffYears(firstDate, endDate)
        }

        /**
         * Returns "years,months" between two dates using only calendar year, month and day of
         * month. Time of day is ignored, and the day is compared only when both months are equal.
         * A null _start counts as now, because getCalendar replaces it.
         */
        fun getDiffYears(_start: Date?, _current: Date): String {
            val startCal = getCalendar(_start)
            val currentCal = getCalendar(_current)
            var diff_year = currentCal[Calendar.YEAR] - startCal[Calendar.YEAR]
            var diff_month = 0
            // True when the start's month and day have been reached in the current year. E.g.
            // start 15 Mar 2020 and current 10 Aug 2024: months 2 and 7 differ, so diff_month = 5
            // and the result is "4,5".
            if (startCal[Calendar.MONTH] <= currentCal[Calendar.MONTH]
                    && (currentCal[Calendar.MONTH] != startCal[Calendar.MONTH]
                            || startCal[Calendar.DAY_OF_MONTH] <= currentCal[Calendar.DAY_OF_MONTH])) {
                if (currentCal[Calendar.MONTH] > startCal[Calendar.MONTH]) {
                    diff_month = currentCal[Calendar.MONTH] - startCal[Calendar.MONTH]
                    Log.d("Diff", "current > start  start : ${startCal[Calendar.MONTH]} current : ${currentCal[Calendar.MONTH]}")
                } else if (startCal[Calendar.MONTH] == currentCal[Calendar.MONTH]) {
                    Log.d("Diff", "even  start : ${startCal[Calendar.MONTH]} current : ${currentCal[Calendar.MONTH]}")
                }
            } else {
                // The anniversary has not yet come this year, so one year is taken back and the
                // months wrap around 12. E.g. start 15 Aug 2020 and current 10 Mar 2024: 12 - (7 -
                // 2) = 7 and diff_year is 3, giving "3,7". The same month with a later start day
                // gives 12 - 0 = 12, which minOf caps at 11.
                diff_month = minOf(11, 12 - (startCal[Calendar.MONTH] - currentCal[Calendar.MONTH]))
                diff_year --
                Log.d("Diff", "start > current  start : ${startCal[Calendar.MONTH]} current : ${currentCal[Calendar.MONTH]}")
            }
           return "${diff_year.toString()},${diff_month}"
        }

        /**
         * Returns a Locale.US Calendar set to the date, or to the current time when the date is
         * null, so callers still get fields from an unparsed date.
         */
        fun getCalendar(date: Date?): Calendar {
            var cal = Calendar.getInstance(Locale.US)
            if (date != null) {
                cal = Calendar.getInstance(Locale.US)
                cal.time = date
            }
            return cal
        }

        /**
         * Accepts "dd MMM yy" or "dd MMM yyyy", or the same with "/" separators, with a Buddhist
         * Era year, and returns "dd/MM/yyyy" with a Buddhist Era year. It returns "" if parsing
         * fails. A missing third part or a non-numeric year throws instead.
         */
        fun convertAlphabetToNormalFormat(_dateStr: String): String {

            val simpleDateFormat = SimpleDateFormat("ddMMMyy", Locale(language, country))


            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale(language, country))
            val dateV: Date
            var date = ""


            val dataAry: Array<String>
            if (_dateStr.contains(" ")) {
                dataAry = _dateStr.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else {
                dataAry = _dateStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }

            // A year longer than two digits is a full Buddhist Era year and loses 543. A two-digit
            // year loses 43, e.g. 67 → 24, which stays a two-digit Gregorian year.
            val years: Int = if (dataAry[2].length > 2) {
                 dataAry[2].toInt() - 543
            } else {
                dataAry[2].toInt() - 43
            }

            val dateString = dataAry[0]+dataAry[1]+years

            try {
                // When parsing, "yy" reads a four-digit year literally and puts two digits within
                // 80 years before and 20 after now. So "05Jan2024" and "05Jan24" both give 5 Jan
                // 2024, which is printed as "05/01/2024" and then becomes "05/01/2567". Month text
                // must match the locale's short month names.
                dateV = simpleDateFormat.parse(dateString)
                date = sdf.format(dateV)

                try{
                    val dateData: Array<String> = date.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val data = dateData[2].toInt() +543
                     date = "${dateData[0]}/${dateData[1]}/$data"
                }catch (ex:ParseException){
                    ex.printStackTrace()
                }

            } catch (ex: ParseException) {
                ex.printStackTrace()
            }

            return date
        }


        fun getCurrentDate():String{
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale(language, country))
            val calendar = Calendar.getInstance()
            return sdf.format(calendar.time)
        }


        fun getCurrentDateTime():String{
            val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale(language, country))
            val calendar = Calendar.getInstance()
            return sdf.format(calendar.time)
        }
        /**
         * Accepts "d MMM yyyy" or "d MMM yy" with spaces, or "dd/MM/yyyy" or "dd/MM/yy" with
         * slashes, and returns "EEE, d MMM year". Four-digit years lose 543 only when country is
         * "TH", and two-digit years always lose 43. A null input or a ParseException falls back to
         * today. A non-numeric year throws NumberFormatException, which is not caught.
         */
        fun getDateLeave(str_date: String?): String {
            val sdf = SimpleDateFormat("EEE,${" "}d/MMM/yyyy", Locale(language, country))
            var dateData: Date
            lateinit var dataAry: Array<String>
            var year : Int
            lateinit var sdfBusiness : SimpleDateFormat
            val date = Date()

            if (str_date != null) {
            try {
                if(str_date.contains(" ")){
                    dataAry = str_date.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    year = if (dataAry[2].length > 2) {
                        if (country == "TH"){
                            dataAry[2].toInt() - 543 }
                        else{
                            dataAry[2].toInt()
                        }

                    } else {
                        dataAry[2].toInt() - 43
                    }
                     sdfBusiness = SimpleDateFormat("ddMMMyy", Locale(language, country))
                }else{
                    dataAry = str_date.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    year = if (dataAry[2].length > 2) {
                        if (country == "TH"){
                            dataAry[2].toInt() - 543 }
                        else{
                            dataAry[2].toInt()
                        }

                    } else {
                        dataAry[2].toInt() - 43
                    }
                    // The pattern width follows the year: with country "TH", "05/01/2567" becomes
                    // "05012024" for "ddMMyyyy", while "05/01/67" becomes "050124" for "ddMMyy".
                    sdfBusiness = SimpleDateFormat(if (dataAry[2].length > 2) "ddMMyyyy" else "ddMMyy", Locale(language, country))
                }



                    dateData = sdfBusiness.parse(dataAry[0]+dataAry[1]+year)

                } catch (ex: ParseException) {
                    ex.printStackTrace()
                    dateData = date
                }

            } else {
                dateData = date
            }

            // Splitting "EEE, d/MMM/yyyy" on "/" leaves the day name in the first part. So "Fri,
            // 5/Jan/2024" becomes "Fri, 5 Jan 2567" when country is "TH" and "Fri, 5 Jan 2024"
            // otherwise.
            val data = sdf.format(dateData).split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            year = if(country == "TH") {data[2].toInt() + 543 } else { data[2].toInt() }
            return "${data[0]} ${data[1]} $year"
        }

        /**
         * Parses a "dd/MM/yyyy" string and returns it as "EEE, d MMM yyyy", e.g. "05/01/2024" →
         * "Fri, 5 Jan 2024" in an English locale. The first parse sits outside the try, so an
         * unparseable string throws there. LocalDate.of also throws DateTimeException for an
         * impossible day or month.
         */
        fun getDateConvet(datestr:String):String{

            var convet:String? = null
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale(language, country))
            val sdfDate = SimpleDateFormat("EEE, d MMM yyyy", Locale(language, country))
            val locale = Locale("th", "TH")
            val myDate = datestr.split("/")
            val year = myDate[2].toInt()
            val month = myDate[1].toInt()
            val date = myDate[0].toInt()
            var tempDate = sdf.parse(datestr)

            val mydate = LocalDate.of(year,month,date)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val myFormatObj = DateTimeFormatter.ofPattern("EEE, d MMM yyyy").withChronology(ThaiBuddhistChronology.INSTANCE)
                val myThaiFormatObj = myFormatObj.format(mydate)
                Log.e("formatter dateTime", myThaiFormatObj)
            } else {
                TODO("VERSION.SDK_INT < O")
            }
            try {
                tempDate = sdf.parse(datestr)
                convet = sdfDate.format(tempDate)
            }catch (ex: ParseException){
                ex.printStackTrace()
            }
            return convet!!
        }

        /**
         * Parses "yyyy-MM-dd", formats it as "dd MMM yy", then adds 43 to the two-digit year:
         * "2024-01-05" gives "05 Jan 24" and returns "05 Jan 67". A null input or a ParseException
         * uses today instead.
         */
        fun getDateHistory(_dateStr: String?): String {
            val sdf = SimpleDateFormat("dd MMM yy", Locale(language, country))

            var dateData: Date
            val date = Date()
            if (_dateStr != null) {
                try {

                    val sdfdata = SimpleDateFormat("yyyy-MM-dd", Locale(language, country))
                    dateData = sdfdata.parse(_dateStr)
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                    dateData = date
                }

            } else {
                dateData = date
            }

            val data = sdf.format(dateData).split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val year =  data[2].toInt() + 43
            return "${data[0]} ${data[1]} $year"
        }

        /**
         * Converts "dd/MM/yyyy" to all-numeric "dd MM yy" with no era shift, e.g. "05/01/2024" →
         * "05 01 24". It returns null when parsing fails.
         */
        fun getDateHistoryCheck(_dateStr: String):String?{
            var convet:String? = null
            val sdf = SimpleDateFormat("dd MMM yy", Locale(language, country))
            val sdfData = SimpleDateFormat("dd MM yy", Locale(language, country))
            val locale = Locale("th", "TH")
            val sdfDate = SimpleDateFormat("dd/MM/yyyy", Locale(language, country))
            try {
                val tempDate = sdfDate.parse(_dateStr)
                convet = sdfData.format(tempDate)
            }catch (ex: ParseException){
                ex.printStackTrace()
            }
            return convet
        }

        /**
         * For language "th" or "TH", expects "dd MMM yyyy" with a Buddhist Era year and takes 543
         * off it before joining the parts. Other languages keep the year and only remove "/" and
         * spaces, so "05/Jan/2024" becomes "05Jan2024". Either way, the result is parsed as
         * "ddMMMyyyy" and returned as Gregorian "dd/MM/yyyy", or as "" if parsing fails.
         */
        fun convertAlphabetToRequestFormat(_dateAlphabet: String): String {
            var dateString : String
           if(language == "th" || language == "TH"){
               val dataAry = _dateAlphabet.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
               val years = dataAry[2].toInt() - 543
               dateString = dataAry[0]+dataAry[1]+years
           }else{
               dateString = _dateAlphabet.replace("/","")
               dateString = dateString.replace(" ","")
           }
            val simpleDateFormat = SimpleDateFormat("ddMMMyyyy", Locale(language, country))
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale(language, country))
            val dateV: Date
            var date = ""
            try {
                dateV = simpleDateFormat.parse(dateString)
                date = sdf.format(dateV)

            } catch (ex: ParseException) {
                ex.printStackTrace()
            }

            return date
        }

        /**
         * Returns the whole Calendar at the current instant in the default locale and time zone;
         * the caller reads the year or other fields from it.
         */
        fun getCurrentYear() :Calendar{
            return Calendar.getInstance()
        }

        /**
         * Parses _date with _format after turning its Buddhist Era year into a Gregorian one. Both
         * strings are split on spaces only when _format contains a space; otherwise the arrays
         * stay empty and indexing dateNewData throws. E.g. "dd MMM yyyy" with "05 Jan 2567" finds
         * four y's at index 2, replaces "2567" with "2024" and parses "05 Jan 2024". A
         * ParseException returns the current time.
         */
        fun getDateFromFormat(_format:String, _date:String):Date{
            var dateTime = Date()
            var dataFormat = arrayOfNulls<String>(0)
            var dateNewData = arrayOfNulls<String>(0)
            var yearsall = 0
            var indexY = 0

            if(_format.contains(" ")){
                dataFormat = _format.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                dateNewData = _date.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }


            // count the 'y' letters of the year field and remember its position
            for (i in dataFormat.indices) {
                // yearsall keeps counting across every token that contains "y", and indexY ends on
                // the last such token. More than two y's selects the 543 offset; otherwise the
                // offset is 43.
                if(dataFormat[i]!!.contains("y")){
                    for(y in 0 until dataFormat[i]!!.length){
                        if("" + dataFormat[i]!![y] == "y"){
                            yearsall ++
                        }
                    }
                    indexY = i
                }
            }

            val rangeYear = if(yearsall > 2) { 543}else{ 43}
            val dateNew = dateNewData[indexY]
            val years = dateNew!!.toInt() - rangeYear
            val dateTrans = _date.replace(dateNew!!,""+years.toString())
            val elapsedDateFmt = SimpleDateFormat(_format, Locale(language, country))

            try {
                dateTime = elapsedDateFmt.parse(dateTrans)
            }catch (ex: ParseException){
                ex.printStackTrace()
            }
            return dateTime
        }

        /**
         * Returns "days:hours:minutes" between two dates. Seconds are dropped, and a negative span
         * gives negative parts, since Long division truncates toward zero.
         */
        fun getDifferenceTime(_startDate: Date, _endDate: Date):String {


            // milliseconds
            val different = _endDate.time - _startDate.time

            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24

            var elapsedHours = different / hoursInMilli % 24

            val elapsedMinutes = different / minutesInMilli % 60

           var elapsedDays2 = different / daysInMilli

            // every 9 remaining hours count as one more day and the hours are dropped
            val day = elapsedHours/9

            // E.g. 1 day 10 h 15 min gives days 1 and hours 10; 10 / 9 = 1, so the result is
            // "2:0:15". With 18 to 23 remaining hours, two days are added, and under 9 hours they
            // stay as hours.
            if(day != 0L) {
                elapsedDays2 += day
                elapsedHours = 0L
            }


            return "$elapsedDays2:$elapsedHours:$elapsedMinutes"
        }

        /**
         * Current time as "yyyy-MM-dd HH:mm:ss" in the default time zone.
         */
        fun getCurrentDateForAPI():String {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale(language, country))
            val calendar = Calendar.getInstance()

            return sdf.format(calendar.time)

        }

        /**
         * Expects "dd/MM/yyyy" and returns only the Thai month name for the two-digit month, e.g.
         * "05/01/2024" → the name paired with "01". The month must be zero-padded to match a table
         * entry; otherwise find returns null and !! throws. A null input, a missing third part or
         * a non-numeric year also throws.
         */
        fun changeFormatDateNumbertoThaiFormat(dateFormat: String?): String {
            var dateString = dateFormat
            val month = mutableListOf<DateMonth>(
                    DateMonth("01", "มกราคม"),
                    DateMonth("02", "กุมภาพันธ์"),
                    DateMonth("03", "มีนาคม"),
                    DateMonth("04", "เมษายน"),
                    DateMonth("05", "พฤษภาคม"),
                    DateMonth("06", "มิถุนายน"),
                    DateMonth("07", "กรกฎาคม"),
                    DateMonth("08", "สิงหาคม"),
                    DateMonth("09", "กันยายน"),
                    DateMonth("10", "ตุลาคม"),
                    DateMonth("11", "พฤศจิกายน"),
                    DateMonth("12", "ธันวาคม")
            )
            val datainput = dateFormat!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val monthcheck = datainput[1]
            val dateTo2 = (datainput[2].toInt() + 543).toString()

            val nameMonth = month.find { it.number == monthcheck }!!.nameMonth

            dateString = nameMonth

            return dateString
        }


        /**
         * Parses "EEE, d/MMM/yyyy" in the current locale and keeps the day name before the comma.
         * It then rebuilds the date as "EEE, dd/MMM/yyyy" with 543 added, e.g. "Fri, 5/Jan/2024" →
         * "Fri, 05/Jan/2567". A null input or a ParseException returns "".
         */
        fun changeFormatDateNumbertoThaiFormat(dateFormat: String?,check:Int): String {
            var dateString = ""
            if(dateFormat != null) {
                val sdf = SimpleDateFormat("EEE,${" "}d/MMM/yyyy", Locale(language, country))
                var date: Date? = null
                var datafull = ""
                var day = ""
                try {
                    date = sdf.parse(dateFormat)
                    val dateFormatTemp = sdf.format(date)
                    datafull = dateFormatTemp
                    val dateTH: Array<String> = dateFormatTemp.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    day = dateTH[0]
                    val timeDay = dateTH[1]
                }catch (ex: ParseException){
                    ex.printStackTrace()
                    return dateString
                }

                val sdfNew = SimpleDateFormat("dd/MMM/yyyy", Locale(language, country))
                datafull = sdfNew.format(date)

                val datainput = datafull.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val dateTo2 = datainput[2].toInt() + 543

                dateString = day + ", " + datainput[0] + "/" +datainput[1] + "/" +dateTo2


            }

            return dateString
        }
        /**
         * Splits "dd/MM/yyyy" and returns "dd MM yyyy" with 543 added to the year, e.g.
         * "05/01/2024" → "05 01 2567". The month stays numeric, and a null input makes !! throw.
         */
        fun changeFormatDateNumbertoThaiFormatTwo(dateFormat: String?,check:Int): String {
            val dateString: String



            val dateTH: Array<String> = dateFormat!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val year = dateTH[2].toInt() + 543
            val month = dateTH[1]

            dateString = dateTH[0] +" " +month+" "+year.toString()

            return dateString
        }

        /**
         * Expects "d <Thai abbreviated month> yyyy" with single spaces and a Buddhist Era year,
         * and returns "d/MM/yyyy" with 543 taken off. E.g. day 5, the first listed abbreviation
         * and 2567 give "5/01/2024". An abbreviation outside the twelve literals returns "".
         */
        fun convetThaitoEnglish(dateFormat: String): String {
            // trim surrounding whitespace for the log output
            val chars = dateFormat.toCharArray()
            var bStartMark = false

            var i = 0
            var j = chars.size - 1
            // i moves past leading characters at or below ' ' until a visible one is found, then j
            // moves back past trailing ones. For an all-blank string, i passes j and the logged
            // text is empty.
            while (i <= j) {
                bStartMark = if (!bStartMark) {
                    if (chars[i] > ' ') {
                        true
                    } else {
                        i++
                        continue
                    }
                } else {
                    if (chars[j] > ' ') {
                        break
                    } else {
                        j--
                        continue
                    }
                }
            }
            Log.e("dateName", dateFormat.subSequence(i, j + 1).toString())
            val dateTH: Array<String> = dateFormat.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val day = dateTH[0]
            val dateFormatNew = dateTH[1]
            val year = dateTH[2].toInt() - 543

            Log.e("convetThaitoEnglish data", "$day/$dateFormatNew/${year.toString()}")


            val simpleDateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale(language, country))
            val sdf = arrayOf(
                "ม.ค.",
                "ก.พ.",
                "มี.ค.",
                "เม.ย.",
                "พ.ค.",
                "มิ.ย.",
                "ก.ค.",
                "ส.ค.",
                "ก.ย.",
                "ต.ค.",
                "พ.ย.",
                "ธ.ค."
            )
            var date = ""
            try {

                // Each branch maps one abbreviation to its zero-padded month number; the day text
                // is copied unchanged.
                if(dateFormatNew == "ม.ค."){
                    date = "$day/01/${year}"
                }else if(dateFormatNew == "ก.พ."){
                    date = "$day/02/${year}"
                }else if(dateFormatNew == "มี.ค."){
                    date = "$day/03/${year}"
                }else if(dateFormatNew == "เม.ย."){
                    date = "$day/04/${year}"
                }else if(dateFormatNew == "พ.ค."){
                    date = "$day/05/${year}"
                }else if(dateFormatNew == "มิ.ย."){
                    date = "$day/06/${year}"
                }else if(dateFormatNew == "ก.ค."){
                    date = "$day/07/${year}"
                }else if(dateFormatNew == "ส.ค."){
                    date = "$day/08/${year}"
                }else if(dateFormatNew == "ก.ย."){
                    date = "$day/09/${year}"
                }else if(dateFormatNew == "ต.ค."){
                    date = "$day/10/${year}"
                }else if(dateFormatNew == "พ.ย."){
                    date = "$day/11/${year}"
                }else if(dateFormatNew == "ธ.ค."){
                    date = "$day/12/${year}"
                }

            } catch (ex: ParseException) {
                ex.printStackTrace()
            }
            return date
        }


        /**
         * Parses "dd/MM/yyyy", reformats it as "EEE, d/MMM/yyyy" and rebuilds it with 543 added to
         * the year. The part after the comma keeps its leading space, so "05/01/2024" returns
         * "Fri, 5/Jan/2567" in an English locale. A null input or a ParseException returns "".
         */
        fun changeFormatDateNumbertoThaiYesrFormat(dateFormat: String?,notDayName:Int): String {
            var dateString :String = ""
            if(dateFormat != null) {

                val sdfTemp = SimpleDateFormat("dd/MM/yyyy", Locale(language, country))
                val sdf = SimpleDateFormat("EEE,${" "}d/MMM/yyyy", Locale(language, country))
                try {
                    var date  = sdfTemp.parse(dateFormat)

                    val dateFormatTemp = sdf.format(date)


                    val dateTH: Array<String> = dateFormatTemp.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val datePart =  dateTH[1]
                    val dayName = dateTH[0]

                    val dayArray : Array<String> = arrayOf("อา","จ.","อ","พ","ฤ","ศ","ส" )

                    val dayNewFormat: List<String> = datePart.split("/")
                    val year =  dayNewFormat[2]
                    val mouth = dayNewFormat[1]
                    val yearFormat = "/"+mouth + "/" + (year.toInt()+543).toString()

                    dateString = "${dayName},${dayNewFormat[0]}${yearFormat}"

                    return dateString
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }

            }
            return dateString
        }

        /**
         * 543 is the offset between Buddhist Era and Gregorian year numbers used throughout, e.g.
         * 2024 ↔ 2567; convertYearThaiToEng below reverses it.
         */
        fun convertYearEngToThai(_year: Int): Int {
            return _year+543
        }

        fun convertYearThaiToEng(_year: Int): Int {
            return _year-543
        }
    }
}
