/*
 * Builds the moment a revival is scheduled for, held in finalDate, and hands it to the host
 * activity. The quick-add buttons start finalDate at the current local time on first use, add one
 * period and redraw the labels. That first use also wires the date and time labels to material
 * pickers, whose callbacks write back into finalDate. timeString carries the last picked time into
 * date parsing. Next passes finalDate to the activity, while surprise passes null.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miladex.AppConfig;
import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.CreateRevivalActivity;
import com.miladex.utils.DateUtils;
import com.miladex.utils.StringUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class CreateRevivalDateFragment extends CreateRevivalCommonFragment implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    @Bind(R.id.next) Button send;
    @Bind(R.id.surprise) Button surprise;
    @Bind(R.id.plus_day) LinearLayout plusDay;
    @Bind(R.id.plus_week) LinearLayout plusWeek;
    @Bind(R.id.plus_month) LinearLayout plusMonth;
    @Bind(R.id.plus_year) LinearLayout plusYear;
    @Bind(R.id.date_info) TextView dateInfo;
    @Bind(R.id.date_info_time) TextView timeInfo;
    @Bind(R.id.date_title_info) TextView titleDateInfo;
    /**
     * Last picked date as zero-padded year-month-day text, combined with timeString before
     * parsing.
     */
    private String dateString;
    /**
     * Time of day as HH:mm:ss; it is reset to midnight in setupLayout and replaced by onTimeSet.
     */
    private String timeString;
    private Date date;
    private Date time;
    /**
     * Scheduled moment shared by the buttons, the pickers and next(); it is null until the first
     * quick-add or picker tap, and again after surprise.
     */
    private Calendar finalDate;
    private SessionManager sessionManager;
    /**
     * Copied into the session in next(); in this class only unCheckFacebook assigns it.
     */
    private boolean showPostOnFacebook;
    private CreateRevivalActivity activity;

    @Override public int contentView() {
        return R.layout.fragment_create_revival_date;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(getActivity());
        // The host must be a CreateRevivalActivity, or this cast throws ClassCastException.
        activity = (CreateRevivalActivity)getActivity();
    }

    @Override protected void setupLayout() {
        super.setupLayout();

        // Until a time is picked, onDateSet parses the chosen day at midnight.
        timeString = "00:00:00";
        sessionManager = new SessionManager(getActivity());
        // The session flag is reset here and written again from the fragment's field when next()
        // runs.
        sessionManager.setShowPostOnFacebook(false);
        titleInfo.setText(getString(R.string.create_revival_date_title));
        subtitleInfo.setText(getString(R.string.create_revival_date_subtitle));
    }

    @OnClick(R.id.next) public void onCLick() {
        next();
    }

    @OnClick(R.id.surprise) public void onCLickSurprise() {
        // Clearing the date makes the activity receive null instead of any date built so far.
        finalDate = null;
        next();
    }

    /**
     * Records the analytics event and the time spent on screen, then passes the same finalDate to
     * the activity both as the share date and to finish.
     */
    private void next() {
        AnalyticsManager.createSchedule("calendar");
        sessionManager.storeTimerForAnalytic("schedule",timerManager.getSecondsInScreen());
        sessionManager.setShowPostOnFacebook(showPostOnFacebook);
        activity.setShareRevivalDate(finalDate);
        activity.finishRevival(finalDate);
    }

    /**
     * The first tap, with an empty label, starts from now, so it yields tomorrow at the current
     * time; every later tap adds to the date already held.
     */
    @OnClick(R.id.plus_day) public void clickDay() {
        manageDate();
        finalDate.add(Calendar.DAY_OF_YEAR, 1);
        addDate();
    }

    @OnClick(R.id.plus_week) public void clickWeek() {
        manageDate();
        finalDate.add(Calendar.WEEK_OF_YEAR, 1);
        addDate();
    }

    /**
     * Calendar.add clamps the day at the end of the month, so the 31st plus one month lands on the
     * last day of a shorter month.
     */
    @OnClick(R.id.plus_month) public void clickMonth() {
        manageDate();
        finalDate.add(Calendar.MONTH, 1);
        addDate();
    }

    @OnClick(R.id.plus_year) public void clickYear() {
        manageDate();
        finalDate.add(Calendar.YEAR, 1);
        addDate();
    }

    /**
     * An empty date label marks first use: finalDate is set to now, the hidden views are shown and
     * the picker listeners are attached. addDate then fills the label, so later calls skip all of
     * this.
     */
    private void manageDate() {
        if(isInfoDateEmpty()) {
            dateInfo.setVisibility(View.VISIBLE);
            finalDate = DateUtils.getTodayLocalTime();
            subtitleInfo.setVisibility(View.INVISIBLE);
            send.setVisibility(View.VISIBLE);
            titleDateInfo.setVisibility(View.VISIBLE);
            dateInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If finalDate was cleared, the picker opens at now, moved half an hour ahead
                    // on PRO builds.
                    if(finalDate == null) {
                        finalDate = DateUtils.getTodayLocalTime();

                        // On PRO builds a new date starts half an hour ahead, as for the time label.
                        if (AppConfig.type.equals(AppConfig.Type.PRO)) {
                            finalDate.add(Calendar.MINUTE, 30);
                        }
                    }

                    DatePickerDialog dpd = DatePickerDialog.newInstance(CreateRevivalDateFragment.this, finalDate.get(Calendar.YEAR), finalDate.get(Calendar.MONTH), finalDate.get(Calendar.DAY_OF_MONTH));
                    // Today is the earliest selectable day.
                    dpd.setMinDate(DateUtils.getTodayLocalTime());
                    dpd.vibrate(true);
                    dpd.show(getFragmentManager(), "Datepickerdialog");
                }
            });

            timeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finalDate == null) {
                        finalDate = DateUtils.getTodayLocalTime();

                        if (AppConfig.type.equals(AppConfig.Type.PRO)) {
                            finalDate.add(Calendar.MINUTE, 30);
                        }
                    }
                    // The picker follows the device's 12- or 24-hour setting.
                    TimePickerDialog tpd = TimePickerDialog.newInstance(CreateRevivalDateFragment.this, finalDate.get(Calendar.HOUR_OF_DAY), finalDate.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity));
                    // When finalDate is today, its own time becomes the earliest selectable time,
                    // for example now plus 30 minutes on PRO.
                    if(DateUtils.isSameDay(finalDate, DateUtils.getTodayLocalTime())){
                        int hours = finalDate.get(Calendar.HOUR_OF_DAY);
                        int minutes = finalDate.get(Calendar.MINUTE);
                        int seconds =  finalDate.get(Calendar.SECOND);
                        tpd.setMinTime(hours, minutes, seconds);
                    }
                    tpd.vibrate(true);
                    tpd.show(getFragmentManager(), "Timepickerdialog");
                }
            });
        }
    }

    /**
     * Redraws both labels from finalDate, which also leaves dateInfo non-empty for
     * isInfoDateEmpty.
     */
    private void addDate() {
        dateInfo.setText(DateUtils.getDateFormat(finalDate.getTime(), getActivity()));
        timeInfo.setText(DateUtils.formatTime(finalDate.getTime(), getActivity()));
    }

    private boolean isInfoDateEmpty(){
        return StringUtils.isNullOrEmpty(dateInfo.getText().toString());
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String month;
        String day;
        // The picker's month is zero-based; for example, month index 2 with day 5 becomes "03" and
        // "05".
        monthOfYear = monthOfYear + 1;
        if (monthOfYear < 10) {
            month = "0" + monthOfYear;
        } else {
            month = "" + monthOfYear;
        }
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = "" + dayOfMonth;
        }

        dateString = year + "-" + month + "-" + day;
        date = DateUtils.formatDateAndHourFromString(dateString+" "+  timeString);

        // A picked moment earlier than now, such as today at the default midnight, is replaced by
        // now, plus 30 minutes on PRO.
        if(date.before(DateUtils.getTodayLocalTime().getTime())){
            finalDate = DateUtils.getTodayLocalTime();

            if (AppConfig.type.equals(AppConfig.Type.PRO)) {
                finalDate.add(Calendar.MINUTE, 30);
            }

            int hours = finalDate.get(Calendar.HOUR_OF_DAY);
            int minutes = finalDate.get(Calendar.MINUTE);
            String hourString;
            String minuteString;
            if (hours < 10) {
                hourString = "0" + hours;
            } else {
                hourString = "" + hours;
            }
            if (minutes < 10) {
                minuteString = "0" + minutes;
            } else {
                minuteString = "" + minutes;
            }
            if(!StringUtils.isNullOrEmpty( dateInfo.getText().toString())) {
                dateInfo.setText(hourString + ":" + minuteString);
            }
        } else {
            // Otherwise finalDate takes the picked day together with the time held in timeString.
            finalDate.setTime(date);
        }

        // Whichever branch ran, both labels end up showing finalDate.
        addDate();
    }

    /**
     * Each part is padded to two digits, so 9, 5, 0 becomes "09:05:00" for later date parsing, and
     * the same values are set on finalDate without changing its day.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        String hourString;
        String minuteString;
        String secondString;
        if (hourOfDay < 10)
            hourString = "0" + hourOfDay;
        else
            hourString = "" + hourOfDay;
        if (minute < 10)
            minuteString = "0" + minute;
        else
            minuteString = "" + minute;
        if (second < 10)
            secondString = "0" + second;
        else
            secondString = "" + second;
        timeString = hourString + ":" + minuteString + ":" + secondString;

        finalDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
        finalDate.set(Calendar.MINUTE, Integer.parseInt(minuteString));
        finalDate.set(Calendar.SECOND, Integer.parseInt(secondString));

        addDate();
    }

    /**
     * Writes the flag inherited from the common fragment.
     */
    public void setAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    /**
     * The start and timing events fire on every resume, not only the first.
     */
    @Override public void onResume() {
        super.onResume();
        AnalyticsManager.createRevivalDateStart();
        AnalyticsManager.createScheduleTimeEvent();
    }

    public void unCheckFacebook() {
        showPostOnFacebook = false;
    }
}
