/*
 * Converts a Gregorian java.util.Date to a Persian solar date and formats it as year/MM/dd. A
 * second helper turns an epoch-millisecond string into Gregorian year-month-day text. The static
 * formatters build a throwaway DateConverter because SolarCalendar is an inner class and needs an
 * enclosing instance. Its constructor runs calcSolarCalendar, which fills the year, month and date
 * fields that the formatters then read. Month and day are padded with Locale.US so the digits stay
 * ASCII, and the year is not padded.
 */
package net.teltator.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateConverter {


    public static String getCurrentShamsidate(Date currentdate){
        DateConverter mDateConverter =new DateConverter();
     SolarCalendar mSolarCalendar =mDateConverter.new SolarCalendar(currentdate);
        return String.valueOf(mSolarCalendar.year)+"/"+String.format(Locale.US, "%02d", mSolarCalendar.month)+"/"+String.format(Locale.US, "%02d",mSolarCalendar.date);
    }

    /**
     * Parses the string as epoch milliseconds, so non-numeric text throws NumberFormatException.
     * The date is read in the default time zone. Calendar.MONTH is zero-based, hence the +1, and
     * no part is zero-padded, giving for example 2023-4-5.
     */
    public static String convertLongdateToShortDate(String longDate){
        Calendar cal = Calendar.getInstance(Locale.US);

        cal.setTimeInMillis(Long.parseLong(longDate));
        return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);

    }
    public static String getCurrentShamsidate(){
        DateConverter mDateConverter =new DateConverter();
        SolarCalendar mSolarCalendar =mDateConverter.new SolarCalendar();
        return String.valueOf(mSolarCalendar.year)+"/"+String.format(Locale.US, "%02d", mSolarCalendar.month)+"/"+String.format(Locale.US, "%02d",mSolarCalendar.date);
    }

    public class SolarCalendar {
        int year, date, month;

        public SolarCalendar(){
            calcSolarCalendar(new Date());
        }
        public SolarCalendar(Date date){

            calcSolarCalendar(date);

        }

        /**
         * Reads the deprecated Date getters, which use the default time zone. The locals year,
         * month and date shadow the fields, which is why results are written through this. The
         * date field first holds the day of the Gregorian year and is then reduced to the day of
         * the solar month.
         */
        public void calcSolarCalendar(Date georgeDate){
            int Div=31;
            int DivPlus=79;
            int YearRemain=186;
            int remain=30;
            int remainPlus=186;
            int remainderPlus3 = 6;
            int remainderPlus11=9;
            int remainderPlus10=10;
            int  hasDecimal=7;
            int LastYearDivOne =1;
            int lastYearToGorgianYear=621;
            int leapYear=1996;
            int Div4 =4;

            int year = georgeDate.getYear() + 1900 ;
            int month = georgeDate.getMonth()+1;
            int date = georgeDate.getDate() ;
            georgeDate.getDay();


            //روزهای سپری شده از سال میلادی تا ابتدای هر ماه
            int julianDays1[] = {0,31,59,90,120,151,181,212,243,273,304,334};
            int julianDays2[] = {0,31,60,91,121,152,182,213,244,274,305,335};
            if(year % Div4 !=0){
                // Example: 15 April 2023 gives 90+15=105, which is past 79, leaving 26: month 1,
                // day 26, year 1402.
                this.date = julianDays1[month-1] + date;
                if(this.date > DivPlus){
                    this.date = this.date - DivPlus;
                    if(this.date <= YearRemain){
                        if(this.date % Div == 0){
                            // An exact multiple of 31 is the last day of the earlier month, so 31
                            // gives month 1, day 31, and not month 2, day 0.
                            this.month = this.date / Div ;
                            this.date = Div;
                        }else{
                            this.month = this.date / Div + 1 ;
                            this.date = this.date % Div;
                        }
                        this.year = year - lastYearToGorgianYear;
                    }else{
                        // Days beyond the first six 31-day months fall into 30-day months from
                        // month 7. Example: 15 October 2023 gives 288-79=209 and 209-186=23, which
                        // is month 7, day 23.
                        this.date = this.date - remainPlus;
                        if(this.date % remain == 0){
                            this.month = this.date / remain + remainderPlus3 ;
                            this.date = remain;
                        }else{
                            this.month = this.date / remain + hasDecimal ;
                            this.date = this.date % remain;
                        }
                        this.year = year -lastYearToGorgianYear;
                    }
                }else{
                    // ماه‌های دی تا اسفند سال قبل

                    if(year >leapYear && year % Div4 == LastYearDivOne)
                        this.date = this.date + 11;
                    else
                        this.date = this.date + 10;
                    // Days before the cutoff belong to months 10 to 12 of the earlier solar year,
                    // hence year minus 622. Example: 10 January 2023 gives 10+10=20, which is
                    // month 10, day 20, year 1401.
                    if(this.date% remain == 0){
                        this.month = this.date / remain + remainderPlus11 ;
                        this.date = remain;
                    }else{
                        this.month = this.date / remain + remainderPlus10 ;
                        this.date = this.date % remain;
                    }
                    this.year = year - 622;
                }

                // سال کبیسه
            }else{
                // Leap Gregorian years use the second table, which counts 29 February. Example: 20
                // March 2024 gives 60+20=80, one past 79, which is day 1 of month 1, year 1403.
                this.date = julianDays2[month-1] + date;
                if(year <leapYear)
                    DivPlus = DivPlus + 1;
                if(this.date > DivPlus){
                    this.date = this.date - DivPlus;
                    //شش ماه اول سال
                    if(this.date <= YearRemain){
                        if(this.date % Div == 0){
                            this.month = this.date / Div ;
                            this.date = Div;
                        }else{
                            this.month = this.date / Div + 1 ;
                            this.date = this.date % Div;
                        }
                        this.year = year - 621;

                    }else{
                        this.date = this.date - remainPlus;
                        if(this.date % remain == 0){
                            this.month = this.date / remain + remainderPlus3 ;
                            this.date = remain;
                        }else{
                            this.month = this.date / remain + hasDecimal ;
                            this.date = this.date % remain;
                        }

                        this.year = year - 621;


                    }

                }else{
                    this.date = this.date + 10 ;
                    if(this.date% remain == 0){
                        this.month = this.date / remain + remainderPlus11 ;
                        this.date = remain;
                    }else{
                        this.month = this.date / remain + remainderPlus10;
                        this.date = this.date % remain;
                    }
                    this.year = year - 622;
                }
            }


        }


    }
}
