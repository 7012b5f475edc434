/*
 * Converts and compares date strings, several of them in the compact ddMMyyyyHHmmss layout that
 * getDataHoraAtual produces. difDateInMinute reads the current time through getDataHoraAtual and
 * slices both strings at fixed positions. formatDataBySubstring turns that same layout into the
 * dd/MM/yyyy HH:mm:ss text that stringToDate parses. The methods share no state, and most of them
 * catch their own errors and return a default (0, the input, an empty string or null) instead of
 * throwing.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class DataUtils {

    /**
     * Within this class these are only keys that converteData compares with equals to choose the
     * output layout; no date parser receives them here.
     */
    public static final String DT_USA = "yyyy-mm-dd";
    public static final String DT_BR = "dd/mm/yyyy";

    /**
     * Returns 0 for null or for text that is not a whole number within long range, so a result of
     * 0 cannot be told apart from a real zero.
     */
    public static long StringToLong(String span) {
        try {
            return Long.parseLong(span);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Strips slashes and dashes and only acts when exactly 8 characters remain; any other length
     * returns the input unchanged. DT_USA reads the digits as DDMMYYYY and writes YYYY-MM-DD,
     * while DT_BR reads them as YYYYMMDD and writes DD/MM/YYYY, so each one turns the other layout
     * into its own.
     */
    public static String converteData(String data, String tipo) {
        String dtEx = data;

        try {
            /*Retorna data sem barras e traços*/
            String dtRet = data.replaceAll("/", "").replaceAll("-", "");

            if (dtRet.length() == 8) {
                /*Data no formato USA*/
                if (tipo.equals(DT_USA)) {
                    dtEx = String.format("%s-%s-%s", dtRet.substring(4, 8), dtRet.substring(2, 4), dtRet.substring(0, 2));
                }
                /*Data no formato BR*/
                else if (tipo.equals(DT_BR)) {
                    dtEx = String.format("%s/%s/%s", dtRet.substring(6, 8), dtRet.substring(4, 6), dtRet.substring(0, 4));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dtEx;
    }

    /**
     * Returns the minutes from dtHora until now, positive when dtHora is in the past. Both strings
     * are sliced as ddMMyyyyHHmm, so seconds are ignored, and both are built in the default time
     * zone; a short or non-numeric dtHora makes the method return 0.
     */
    public static int difDateInMinute(String dtHora) {
        int minutos = 0;
        try {
            String strDt = getDataHoraAtual();

            DateTime dtInicio = new DateTime(
                    Integer.parseInt(strDt.substring(4, 8)),
                    Integer.parseInt(strDt.substring(2, 4)),
                    Integer.parseInt(strDt.substring(0, 2)),
                    Integer.parseInt(strDt.substring(8, 10)),
                    Integer.parseInt(strDt.substring(10, 12)));

            DateTime dtFim = new DateTime(
                    Integer.parseInt(dtHora.substring(4, 8)),
                    Integer.parseInt(dtHora.substring(2, 4)),
                    Integer.parseInt(dtHora.substring(0, 2)),
                    Integer.parseInt(dtHora.substring(8, 10)),
                    Integer.parseInt(dtHora.substring(10, 12)));

            // The argument order is start = dtFim and end = dtInicio, so the result is now minus
            // dtHora.
            Minutes min = Minutes.minutesBetween(dtFim, dtInicio);
            BigDecimal minB = new BigDecimal(min.getMinutes());

            minutos = minB.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return minutos;
    }

    /**
     * Expects exactly 14 characters in ddMMyyyyHHmmss; DDMMYYYYhhmmss becomes DD/MM/YYYY hh:mm:ss,
     * and any other length gives an empty string.
     */
    public static String formatDataBySubstring(String dataHoraMov) {
        String dataHora = "";
        if (dataHoraMov.length() == 14) {
            dataHora = dataHoraMov.substring(0, 2) + "/";
            dataHora += dataHoraMov.substring(2, 4) + "/";
            dataHora += dataHoraMov.substring(4, 8) + " ";
            dataHora += dataHoraMov.substring(8, 10) + ":";
            dataHora += dataHoraMov.substring(10, 12) + ":";
            dataHora += dataHoraMov.substring(12, 14);
        }

        return dataHora;
    }

    /*====================================*/
 /*getDataHoraAtual*/
 /*====================================*/
    /*Retorna data atual no formato ddMMyyyyHHmmss*/
    public static String getDataHoraAtual() {
        return getDataHoraAtual("ddMMyyyyHHmmss");
    }

    /*Retorna data atual no formatao informado*/
    @SuppressLint("SimpleDateFormat")
    public static String getDataHoraAtual(String dateFormat) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        return dateFormatter.format(new Date());
    }

    /*====================================*/
 /*getTimestampToDate*/
 /*====================================*/
    public static String getTimestampToDate(String time) {
        return getTimestampToDate(time, "dd/MM/yy HH:mm");
    }

    /**
     * time is epoch seconds as text and is multiplied by 1000 to get milliseconds. Null, empty or
     * non-numeric input returns an empty string. Formatting uses the default time zone and locale.
     */
    public static String getTimestampToDate(String time, String formato) {
        String date = "";
        if (time != null && !time.equals("")) {
            try {
                Calendar cal = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
                SimpleDateFormat sdf = new SimpleDateFormat(formato, Locale.getDefault());
                Date d = new Date(Long.parseLong(time) * 1000);
                date = sdf.format(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date stringToDate(String dateInString) {
        Date date = null;

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over. Any failure returns null, so callers have to check for it.
        formatter.setLenient(false);

        try {
            date = formatter.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

}
