/*
 * Shows a one-month calendar in a seven-column grid and marks the days on which stored clock-in
 * records fall, next to study totals and the daily target read from sp. On each resume, initData
 * resets the shown month to today's and loads all clock-ins on a worker thread. It keeps those
 * whose duration exceeds their getReserve1 value and posts a message whose handler rebuilds the
 * grid on the main thread. buildMonthGrids turns a "yyyy-MM-dd" date into a Sunday-first list of
 * cells, padded with days of the neighbouring months, sets the month label and hands the cells to
 * DayAdapter. The arrow buttons move selectedDate by one month and rebuild the same way, and the
 * adapter colours each cell by comparing it with today, its clock-in mark and the month label.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.ClockInModel;
import com.lanrazo.koreanphrases.model.DatePickerEvent;

import app.lesson.data.ClockInDao;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class CalendarActivity extends BaseActivity {

    public int index = 0;
    public ClockInDao clockInDao;
    /**
     * Holds the filtered ClockInModel records that buildMonthGrids reads; it starts empty and is
     * replaced by the worker thread in initData, so a grid built before that thread finishes shows
     * no clocked days.
     */
    public List clockIns;
    public RecyclerView calendarView;
    public DayAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Takes the unfiltered list in initData, but the filtering then clears and refills that same
     * object in place, so it ends up holding only the kept records too.
     */
    public List<ClockInModel> allClockIns = new ArrayList<>();
    /**
     * Date in "yyyy-MM-dd" that the arrow buttons step from month by month; initData resets it to
     * today on every resume.
     */
    public String selectedDate;
    /**
     * Today's date as "yyyy-MM-dd", used by the handler to rebuild the current month and by
     * bindDay to highlight today's cell.
     */
    public  String today;

    public long todayZeroTime;

    /**
     * Created during field initialization on the main thread, so the no-argument constructor binds
     * it to the main looper and handleMessage runs there. The worker thread in initData can
     * therefore trigger view updates by sending a message instead of touching the grid. Any
     * message rebuilds today's month, whatever its contents.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            buildMonthGrids(today);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Daily targets in milliseconds, compared with sp.getDayPlTime in onResume: 600000 / 60000 =
     * 10 minutes, and likewise 15, 20 and 30 minutes.
     */
    public long target10Ms = 600000;
    public long target15Ms = 900000;
    public long target20Ms = 1200000;
    public long target30Ms = 1800000;

    /**
     * Sticky subscription, so EventBus delivers the most recent DatePickerEvent on the main thread
     * as soon as onCreate registers the activity; the event is only logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDateMsg(DatePickerEvent msg) {
        Log.i("2222222222",msg.getmMsg());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // EventBus throws if the same subscriber is registered twice, hence the check; onDestroy
        // unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        clockInDao = AppDataBase.getInstance(this).clockInDao();
        clockIns = new ArrayList<>();


        RelativeLayout backRelative = findViewById(R.id.rl_nav_back);
        backRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView targetSettings = findViewById(R.id.target_settings);
        targetSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarActivity.this, EveryTargetActivity.class);
                startActivity(intent);

            }
        });


        calendarView = findViewById(R.id.calendar_rv);
        // Seven columns, one per weekday from Sunday to Saturday, matching the order in which
        // getMonthDays pads each month.
        layoutManager = new GridLayoutManager(this, 7);
        calendarView.setLayoutManager(layoutManager);


        adapter = new DayAdapter();

        calendarView.setAdapter(adapter);
        ImageView previousMonthButton = findViewById(R.id.pre_ca_left);
        ImageView nextMonthButton = findViewById(R.id.af_ca_right);
        previousMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add clamps the day to the shorter month, so stepping back from
                // 2024-03-31 gives 2024-02-29 rather than rolling over into March.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(sdf.parse(selectedDate));
                    cal.add(Calendar.MONTH, -1);
                    Date firstDate = cal.getTime();
                    selectedDate = sdf.format(firstDate);
                    buildMonthGrids(sdf.format(firstDate));
                    calendarView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("curDayZeroTime 日历增加2",String.valueOf(sp.getDayPlTime()));
                // Same steps as the previous-month button with one month added; a selectedDate
                // that fails to parse leaves the grid unchanged and only prints the stack trace.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(sdf.parse(selectedDate));
                    cal.add(Calendar.MONTH, 1);
                    Date firstDate = cal.getTime();
                    selectedDate = sdf.format(firstDate);
                    buildMonthGrids(sdf.format(firstDate));
                    calendarView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // initData resets selectedDate to today and starts the reload, so coming back from another
        // screen, such as the target settings, shows the current month once the worker thread
        // finishes.
        initData();
        TextView timeLearn = findViewById(R.id.time_learn);
        // sp.getPlCount is treated as milliseconds and turned into minutes, rounded half-up to one
        // decimal, then cut to a whole number: 754000 ms gives 12.566…, rounded 12.6, shown as 12,
        // while 599999 ms gives 9.99998, rounded 10.0, shown as 10.
        float studyMin = sp.getPlCount()/1000f/60f;
        BigDecimal b = new BigDecimal(studyMin);
        studyMin = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        timeLearn.setText(""+(int)(studyMin));

        TextView totalLearn = findViewById(R.id.total_learn);
        totalLearn.setText(""+sp.getAccumulatedStudyTime());

        TextView accumulativeLearn = findViewById(R.id.accumulative_learn);
        accumulativeLearn.setText(""+(int)sp.getContinuousStudyTime());

        TextView everyTarget = findViewById(R.id.every_target);
        // "/15" is the fallback shown when the stored daily time matches none of the four targets.
        String target = "/15";
        if (sp.getDayPlTime() == target10Ms){
            target = "/10";
        }else if (sp.getDayPlTime() == target15Ms){
            target = "/15";
        }else if (sp.getDayPlTime() == target20Ms){
            target = "/20";
        }else if (sp.getDayPlTime() == target30Ms){
            target = "/30";
        }
        everyTarget.setText(""+target);

        // Redraws the cells against the current today value; the rebuilt grid itself arrives later
        // through the handler.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the "yyyy-MM" part of defaultDate counts. Callers still need notifyDataSetChanged after
     * the cells are handed to the adapter. The result holds one list of cells per month from
     * getMonthsBetween, which here is always a single month because start and end are the same
     * date.
     */
    public final List buildMonthGrids(String defaultDate) {
        //初始化日历格子
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        formatter.format(calendar.getTime());
        List monthList = getMonthsBetween(defaultDate, defaultDate);
        List mDays = new ArrayList();
        for (int i = 0; i < monthList.size(); i++) {
            // Each month string is "yyyy-MM", so the first four characters are the year and the
            // rest the month, e.g. "2024-03" gives 2024 and 3.
            List mMonthDays = getMonthDays(Integer.parseInt(((String) monthList.get(i)).substring(0, 4)),
                    Integer.parseInt(((String) monthList.get(i)).substring(5)));
            mDays.add(mMonthDays);
        }
        List<List<CalendarDay>> mMonthGrids = new ArrayList<>();
        for (int i = 0; i < mDays.size(); i++) {
            List<CalendarDay> calendarDays = new ArrayList<>();
            List mMonthDayList = (List<String>) mDays.get(i);
            for (String day : (List<String>) mMonthDayList) {
                CalendarDay calendarDay = new CalendarDay();
                calendarDay.setDate(day);

                for (int j= 0; j<clockIns.size(); j++){
                    // A clock-in's id is read as epoch milliseconds and formatted to a local date;
                    // the first record on the same date marks the cell and ends the search.
                    String dd = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((ClockInModel)clockIns.get(j)).getId()));

                    if (dd.equals(day)){
                        Log.i("sd1sd1--------",dd);
                        calendarDay.setClockedDate(day);
                        break;
                    }
                }

                // The label keeps the full "yyyy-MM-dd" date; its first seven characters name the
                // month.
                calendarDay.setMonthLabel(day);
                calendarDays.add(calendarDay);
            }
            mMonthGrids.add(calendarDays);
        }
        updateAdapter(mMonthGrids.get(0));
        TextView ca_month = findViewById(R.id.ca_month);
        // Cell 10 always lies inside the shown month. At most six leading cells come from the
        // previous month, when the month starts on a Saturday, so index 10 is at least the 5th;
        // for a month starting on Sunday it is the 11th. The resulting "yyyy-MM" text is what
        // bindDay matches to tell the month's own days from padding.
        ca_month.setText(""+CalendarDay.getMonthLabel(mMonthGrids.get(0).get(10)).substring(0, 7));
        return mMonthGrids;
    }

    public Map startWeekByMonth = new HashMap();

    /**
     * Weekday names are stored Sunday first and indexed by Calendar.DAY_OF_WEEK minus one, which
     * runs from 1 for Sunday to 7 for Saturday; getMonthDays maps the names back to 0 to 6.
     */
    public static String getWeekdayName(Date date) {
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return weekDaysName[day - 1 >= 0 ? day - 1 : 0];
    }


    /**
     * Returns every date of the month as "yyyy-MM-dd" in whole seven-day rows. Before the 1st come
     * the previous month's days back to the Sunday, and after the last day come the next month's
     * days up to the Saturday. March 2024 starts on a Friday and ends on a Sunday, so its list is
     * 25 to 29 February, the 31 days of March and 1 to 6 April: 42 cells.
     */
    public List<String> getMonthDays(int year, int month) {
        Date mDate = new Date();
        Date dDate = new Date();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        List<String> days = new ArrayList(32);
        // '0' + String concatenates as text, so month 3 becomes "03", the two-digit month the date
        // pattern reads.
        String monthString = (month < 10) ? ('0' + String.valueOf(month)) : String.valueOf(month);
        int startWeek = 0;
        int endWeek = -1;
        try {
            mDate = simpleDateFormat.parse(year + "-" + monthString.replaceAll("-010", "10") + "-01");
            String startString = getWeekdayName(mDate);
            Log.i("SimpleDateFormat", startString);
            Log.i("SimpleDateFormat", year + "-" + monthString + "-01");

            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.YEAR,year);
            // Setting day 1 before getActualMaximum makes the maximum come from the target month;
            // otherwise today's day of month, say the 31st, would carry February over into March.
            calendar1.set(Calendar.MONTH, month- 1);
            calendar1.set(Calendar.DAY_OF_MONTH, 1);
            Log.i("SimpleDateFormat", String.valueOf(calendar1.getActualMaximum(Calendar.DAY_OF_MONTH)));
            int maxDay = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);

            String maxDayString = (maxDay< 10) ? ('0' + String.valueOf(maxDay)) : String.valueOf(maxDay);


            dDate = simpleDateFormat.parse(year + "-" + monthString + "-" +maxDayString.replaceAll("-010", "10") );
            String endString = getWeekdayName(dDate);
            // Sunday maps to 0 through Saturday to 6, which is both the column of the 1st and the
            // number of previous-month days needed before it. If parsing fails, startWeek stays 0
            // and endWeek stays -1, so no padding is added on either side.
            switch (startString) {
                case "星期一":
                    startWeek = 1;
                    break;
                case "星期二":
                    startWeek = 2;
                    break;
                case "星期三":
                    startWeek = 3;
                    break;
                case "星期四":
                    startWeek = 4;
                    break;
                case "星期五":
                    startWeek = 5;
                    break;
                case "星期六":
                    startWeek = 6;
                    break;
                case "星期日":
                    startWeek = 0;
                    break;
            }
            Log.i("startWeek", String.valueOf(year + "-" + monthString));
            Log.i("startWeek", String.valueOf( startWeek));
            // Records that leading offset under the month's "yyyy-MM" key.
            startWeekByMonth.put(year + "-" + monthString, startWeek);
            // endWeek is the column of the last day; 6 - endWeek next-month days complete the row,
            // and none are added when the month ends on Saturday.
            switch (endString) {
                case "星期一":
                    endWeek = 1;
                    break;
                case "星期二":
                    endWeek = 2;
                    break;
                case "星期三":
                    endWeek = 3;
                    break;
                case "星期四":
                    endWeek = 4;
                    break;
                case "星期五":
                    endWeek = 5;
                    break;
                case "星期六":
                    endWeek = 6;
                    break;
                case "星期日":
                    endWeek = 0;
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // days of the previous month before the 1st
        if (startWeek >= 1)
            for (int i = startWeek; i >= 1; i--) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(mDate);
                // The lenient Calendar rolls a day below 1 into the previous month: from 1 March
                // 2024 with i = 4, day -3 becomes 26 February. Counting i down keeps these dates
                // ascending.
                calendar1.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH) - i);
                days.add(simpleDateFormat.format(calendar1.getTime()));
            }
        // clear resets every field, including the time of day, so only year, month and day 1
        // decide the first date formatted in the loop.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDay; i++) {
            days.add(simpleDateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // days of the next month that fill the last row up to Saturday
        if (endWeek >= 0 && endWeek < 6)
            for (int j = 1; j <= 6 - endWeek; j++) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(dDate);
                // A day past the month's end likewise rolls over, so the last day plus j gives the
                // j-th of the next month.
                calendar1.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH) + j);
                days.add(simpleDateFormat.format(calendar1.getTime()));
            }
        return days;
    }


    /**
     * Computes todayZeroTime, the local midnight of today in milliseconds, and resets today and
     * selectedDate to the current date. It then reloads the clock-ins on a new thread and signals
     * the handler once the field holds the filtered list.
     */
    public final void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date date = calendar.getTime();
        todayZeroTime = date.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date(System.currentTimeMillis());
        today = sdf.format(date2);
        selectedDate = sdf.format(date2);

        ClockInManager clockInManager = new ClockInManager();
        clockInManager.loadTodayClockIns(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled in a list of its own and handed to the field once filtered, so the main
                // thread never reads a list that is being changed.
                List clockIns = clockInDao.getAll();
                List<ClockInModel> clockIns2 = new ArrayList<>();
                // This assignment happens before filtering, yet clear and addAll below change the
                // same list object, so allClockIns sees the filtered contents as well.
                allClockIns = clockIns;
                if (clockIns!=null){
                    for (ClockInModel clockInModel: (List<ClockInModel>) clockIns){
                        // Duration and reserve are stored as numeric text, and only records whose
                        // duration is strictly greater are kept. Text that isn't a number throws
                        // NumberFormatException, ending the thread before the message is sent, so
                        // the grid is not rebuilt.
                        if (Long.parseLong(clockInModel.getDuration()) > Long.parseLong(clockInModel.getReserve1())){
                            clockIns2.add(clockInModel);
                        }
                    }
                    clockIns.clear();
                    clockIns.addAll(clockIns2);
                }
                CalendarActivity.this.clockIns = clockIns;

                // The what value is never read; sending the message only schedules
                // buildMonthGrids(today) and a refresh on the main thread.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);

            }
        }).start();



    }

    /**
     * Only replaces the list held by the adapter; the caller must still notify it.
     */
    public void updateAdapter(List<CalendarDay> changedDays) {
        adapter.setDays(changedDays);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public class DayAdapter extends RecyclerView.Adapter {

        public List<CalendarDay> days = new ArrayList<>();

        /**
         * Today's cell gets the date_bg background. Other cells have their background cleared,
         * because a recycled view may still carry today's highlight. Their text colour depends on
         * whether the date is clocked and whether it contains the month label in ca_month: clocked
         * month days colorRightGreen, clocked padding colorOrange1, other month days
         * colorPrimaryDark15, other padding gray83.
         */
        public void bindDay(final DayViewHolder holder, int position) {

            Log.i("position1", String.valueOf(position));
            if (days.get(position).getDate().equals(today)){
                holder.dayText.setBackgroundResource(R.drawable.date_bg);
                holder.dayText.setTextColor(getResources().getColor(R.color.color_bg_a));
            } else {
                holder.dayText.setBackgroundResource(0);
                TextView ca_month = findViewById(R.id.ca_month);
                if (days.get(position).getClockedDate()!=null){
                    // clockedDate is only ever set to the cell's own date in buildMonthGrids, so
                    // the first test holds whenever it is non-null and the month test alone picks
                    // the colour.
                    if (days.get(position).getClockedDate().equals(days.get(position).getDate()) && days.get(position).getDate().contains(ca_month.getText().toString())){
                        holder.dayText.setTextColor(getResources().getColor(R.color.colorRightGreen));
                    } else {
                        holder.dayText.setTextColor(getResources().getColor(R.color.colorOrange1));
                    }
                }else {
                    if (days.get(position).getDate().contains(ca_month.getText().toString())){
                        holder.dayText.setTextColor(getResources().getColor(R.color.colorPrimaryDark15));
                    }else {
                        holder.dayText.setTextColor(getResources().getColor(R.color.gray83));
                        Log.i("position1", String.valueOf(days.get(position).getDate()));
                    }

                }
            }

            // The last two characters of "yyyy-MM-dd" are the day, and a leading zero is dropped:
            // "2024-03-05" shows as "5", "2024-03-15" as "15".
            String dayDigits = days.get(position).getDate().substring(days.get(position).getDate().length()-2);
            String dayLabel;
            if (dayDigits.charAt(0) == '0'){
                dayLabel = dayDigits.substring(1);
            } else {
                dayLabel = dayDigits;
            }

            holder.dayText.setText(dayLabel);


            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // no listener is ever set, so day clicks do nothing
                }
            });

        }

        public void setDays(List<CalendarDay> days) {
            this.days = days;
        }

        @Override
        public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself; parent is
            // still passed so the item's layout parameters are resolved against it.
            View rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.calendar_item_inner, parent, false);
            return new DayViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDay((DayViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // days is replaced wholesale by setDays, so a null list counts as no cells.
            if (days == null) {
                return 0;
            } else {
                return days.size();
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
        }

        public class DayViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public TextView dayText;
            public TextView dayImage;
            public TextView countText;
            public RelativeLayout themeLayout;

            public DayViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                dayText = itemView.findViewById(R.id.calender_name1);
                dayImage = itemView.findViewById(R.id.calender_img1);
                countText = itemView.findViewById(R.id.calender_count);
                themeLayout = itemView.findViewById(R.id.calender_theme_rl1);
            }
        }
    }

    public interface OnItemClickListener {
    }

    /**
     * One grid cell: date and monthLabel hold the same "yyyy-MM-dd" string, and clockedDate is
     * that date when a kept clock-in falls on it, otherwise null.
     */
    public static class CalendarDay {
        public String date;
        public String clockedDate;
        public String monthLabel;

        public static String getMonthLabel(CalendarDay calendarDay) {
            return calendarDay.monthLabel;
        }

        public String getDate() {
            return date;
        }

        public String getClockedDate() {
            return clockedDate;
        }

        public void setDate(String date) {
            this.date = date;
        }
        public void setClockedDate(String clockedDate) {
            this.clockedDate = clockedDate;
        }


        public void setMonthLabel(String monthLabel) {
            this.monthLabel = monthLabel;
        }
    }

    /**
     * Lists each month from startTime to endTime as "yyyy-MM", newest first. Only the leading
     * "yyyy-MM" of each argument is parsed, since DateFormat.parse ignores text after what the
     * pattern matches, so "2024-03-15" reads as March 2024.
     */
    public static List getMonthsBetween(String startTime, String endTime) {
        List monthsTimeInterval = new ArrayList();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Calendar s = Calendar.getInstance();
            Calendar e = Calendar.getInstance();
            s.setTime(sdf.parse(startTime));
            s.set(Calendar.YEAR, s.get(Calendar.YEAR));
            s.set(Calendar.MONTH, s.get(Calendar.MONTH));
            s.set(Calendar.DAY_OF_MONTH, 1);
            e.setTime(sdf.parse(endTime));
            e.set(Calendar.YEAR, e.get(Calendar.YEAR));
            e.set(Calendar.MONTH, e.get(Calendar.MONTH));
            // With the end on day 2 and the start on day 1, the start is strictly earlier within
            // the same month, so the end month is included and equal arguments yield exactly one
            // entry.
            e.set(Calendar.DAY_OF_MONTH, 2);
            while (s.before(e)) {
                monthsTimeInterval.add(sdf.format(s.getTime()));
                s.add(Calendar.MONTH, 1);
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Reversal puts the latest month first; for a single month it changes nothing.
        Collections.reverse(monthsTimeInterval);
        return monthsTimeInterval;
    }
}
