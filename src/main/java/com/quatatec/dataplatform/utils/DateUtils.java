/*
 * Date helpers built on SimpleDateFormat and Calendar. They give day differences that ignore the
 * time of day, move a date by whole days, format dates, and give month differences from the year
 * and month fields only. The String overloads parse with a pattern given by the caller and
 * delegate to the Date overloads.
 */
package com.quatatec.dataplatform.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang.StringUtils;

public class DateUtils {
	 /*获取日期之间的天数
	 * 其中前面的日期减后面的日期，得到的天数为负
	 * */
	public static long getIntervalDays(Date fDate, Date oDate){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try{
			// Formatting to "yyyy-MM-dd" and parsing back truncates both dates to local midnight,
			// so 23:59 on 1 May to 00:01 on 2 May counts as 1 day.
			Date firstDate = format.parse(format.format(fDate));
			Date oneDate = format.parse(format.format(oDate));
			return Math.round((oneDate.getTime() - firstDate.getTime())/86400000D); //24*60*60*1000，四舍五入以免夏令时切换日少算一天
		}catch(Exception e){
			// Long.MAX_VALUE signals that formatting or parsing failed.
			return Long.MAX_VALUE;
		}
	}

	/*获取日期之间的天数
	 * return long, -2代表参数为空，-3代表格式错误
	 * */
	public static long getIntervalDays(String dateStr1, String dateStr2, String pattern){
		if(StringUtils.isBlank(dateStr1) || StringUtils.isBlank(dateStr2) || StringUtils.isBlank(pattern)){
			return -2L;
		}
		// Rejects strings whose length differs from the pattern's, for example "2020-1-5" against
		// "yyyy-MM-dd".
		if(pattern.length() != dateStr1.length() || pattern.length() != dateStr2.length()){
			return -3L;
		}
		Date fDate = null;
		Date oDate = null;
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		try{
			fDate = df.parse(dateStr1);
			oDate = df.parse(dateStr2);
		}catch(Exception e){
			return -3L;
		}
		return DateUtils.getIntervalDays(fDate, oDate);
	}

	/*自然日期
	 * 按天数前后移动日期
	 * */
	public static Date natureDayOperation(Date now, int diff){
		if(now == null){
			return null;
		}
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(now);
		// A negative diff moves backwards, and the move rolls across month and year ends; for
		// example, 31 Jan plus 1 gives 1 Feb.
		calendar.add(GregorianCalendar.DAY_OF_MONTH, diff);
		return calendar.getTime();
	}

	public static String getFormatDateString(Date date, String format){
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}

	/*获取日期月份间隔
	 * 当两个日期月份一样时，间隔为0
	 * 当第二个日期月份比第一个日期月份早一个月时，间隔是-1
	 * */
	public static int getMonthSpace(Date date1, Date date2){
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(date1);
		c2.setTime(date2);
		// Calendar months are zero-based and the day is ignored; for example, 2023-11-30 to
		// 2024-01-01 gives 1*12 + 0 - 10 = 2.
		return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR))*12 + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
	}

	/*获取日期月份间隔
	 * 当两个日期月份一样时，间隔为0
	 * 当第二个日期月份比第一个日期月份早一个月时，间隔是-1
	 * */
	public static int getMonthSpace(String date1Str, String date2Str, String pattern) throws ParseException{
		// Unlike getIntervalDays, parse errors are thrown to the caller.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date d1 = sdf.parse(date1Str);
		Date d2 = sdf.parse(date2Str);
		return getMonthSpace(d1, d2);
	}
}
