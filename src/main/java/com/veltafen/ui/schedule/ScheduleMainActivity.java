package com.veltafen.ui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.form.CalendarAdapter;
import com.veltafen.form.ScheduleListAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Schedule;
import com.veltafen.model.Schedule.ScheduleMonth;
import com.veltafen.net.HttpConnector;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Month calendar grid with a list below it showing the schedule briefs of one day, loaded from the
 * server.
 */
public class ScheduleMainActivity extends BaseFinishActivity {
    TextView titleView;
    private TextView rightTabView;
    private ImageView homeButton;
    private ImageView backButton;
    private String todayString = "";
    GridView calendarGrid;
    private ListView dayListView;
    int currentYear = 0;
    int currentMonth = 0;
    int currentDay = 0;
    int viewYear = 0;
    int viewMonth = 0;
    GestureDetector gestureDetector = null;
    CalendarAdapter calendar = null;
    private ScheduleListAdapter dayAdapter = null;

    List<ScheduleMonth> monthList = new ArrayList<>();
    List<Schedule.ScheduleBrief> dayBriefs = null;
    String selectedDate = null;

    private void initViews() {
        this.titleView = this.findViewById(R.id.tv_tab_middle);
        this.rightTabView = this.findViewById(R.id.tv_tab_right);
        this.homeButton = this.findViewById(R.id.iv_home);
        this.backButton = this.findViewById(R.id.iv_back);
        this.calendarGrid = this.findViewById(R.id.gv_calendar);
        this.dayListView = this.findViewById(R.id.lv_list);
    }

    void showMonthTitle(TextView textView) {
        StringBuffer sb = new StringBuffer();
        // For example, year 2024 and month 3 give "2024年3月" followed by a tab.
        sb.append(calendar.getYear()).append("年").append(calendar.getMonth()).append("月").append("\t");
        textView.setText(sb);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Returns null when monthList is empty or no entry has this date; the first matching entry
     * wins.
     */
    private List<Schedule.ScheduleBrief> getBriefsForDate(String dateString) {
        if (monthList.size() > 0) {
            Iterator<ScheduleMonth> iter = monthList.iterator();
            while (iter.hasNext()) {
                ScheduleMonth month = iter.next();
                if (dateString.equals(month.getDate())) {
                    List<Schedule.ScheduleBrief> briefs = new ArrayList<>();
                    // 日程之间以 #r# 分隔，字段之间以 #c# 分隔
                    String[] temp = month.getData().split("#r#");
                    for (int i = 0; i < temp.length; i++) {
                        Schedule.ScheduleBrief brief = new Schedule().new ScheduleBrief();
                        // Each record needs at least five fields: title, type, start, end, id.
                        // Fewer throws, and the caller's catch handles it.
                        String[] items = temp[i].split("#c#");
                        brief.setTitle(items[0]);
                        brief.setType(items[1]);
                        // Removes the date itself so only the rest remains. With dateString
                        // "2024-3-9", "2024-3-9 10:00" becomes "10:00".
                        brief.setStartDate(items[2].replace(dateString, "").trim());
                        brief.setEndDate(items[3].replace(dateString, "").trim());
                        brief.setId(items[4]);
                        briefs.add(brief);
                    }
                    return briefs;
                }
            }
        }
        return null;
    }

    private View.OnClickListener clickListener = new MainActivityClickListener(this);

    private void initHeader() {
        Date currentDate = new Date();
        // No zero padding. For example, "2024-3-9" splits into 2024, 3 and 9.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
        todayString = formatter.format(currentDate);
        currentYear = Integer.parseInt(todayString.split("-")[0]);
        currentMonth = Integer.parseInt(todayString.split("-")[1]);
        currentDay = Integer.parseInt(todayString.split("-")[2]);

        // gestureDetector is handed to MainMonthSwipeListener, which turns swipes into month
        // changes.
        gestureDetector = new GestureDetector(new MainMonthSwipeListener(this));

        titleView.setVisibility(View.VISIBLE);

        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        rightTabView.setText("新建");
        rightTabView.setOnClickListener(clickListener);
        dayListView.setOnItemClickListener(new MainScheduleItemClickListener(this));
    }

    final void initGridListeners() {
        calendarGrid.setOnTouchListener(new MainRecyclerTouchListener(this));
        calendarGrid.setOnItemClickListener(new MainDayItemClickListener(this));
    }

    final void loadNetData() {
        try {
            ActionDef action = new ActionDef();
            action.setName("c6dc6203faac432ca797c2a99dc7a1d6");
            // With no selectedDate, the request carries no fields.
            if (selectedDate != null) {
                List<ViewConfig> fields = new ArrayList<>();
                ViewConfig field = new ViewConfig();
                field.setIcon("dateOfMonthStr");
                field.setPattern(selectedDate);
                fields.add(field);
                action.setFields(fields);
            }
            HttpConnector connector = new HttpConnector(action, this);
            EnvConfig envConfig = EnvConfig.getInstance();
            SharedPreferences sPref = this.getSharedPreferences("env_info", MODE_PRIVATE);
            // EnvConfig is a single shared instance. These calls overwrite its settings from
            // env_info before the request starts, and missing preferences become "".
            envConfig.setDeviceId("as/agentServer/agentService.action");
            envConfig.setServerUrl(sPref.getString("serverUrl", ""));
            envConfig.setChunnelCode(sPref.getString("chunnelCode", ""));
            envConfig.setSessionId(sPref.getString("sessionId", ""));
            envConfig.setJessionId(sPref.getString("jessionId", ""));
            connector.startServerRequest(new MainScheduleLoadCallback(this),
                    new LoadingDialog(this, "数据加载中..."));
        } catch (Exception e) {
            Log.e("ScheduleMainActivity", "getNetData" + e.toString());
        }
    }

    protected void refreshDayList(String selecteDate) {
        try {
            // The same list instance is cleared and refilled because the adapter holds it.
            // notifyDataSetChanged only reflects changes to that instance.
            if (this.dayBriefs == null) {
                this.dayBriefs = new ArrayList<>();
            } else {
                this.dayBriefs.clear();
            }
            if (selectedDate == null) {
                List<Schedule.ScheduleBrief> briefs = getBriefsForDate(selecteDate);
                if (briefs != null && briefs.size() > 0)
                    this.dayBriefs.addAll(briefs);
            } else {
                // Briefs are shown only when the first seven characters of both dates match. A
                // date shorter than seven characters throws and is logged.
                if (selectedDate.substring(0, 7).equals(selecteDate.subSequence(0, 7))) {
                    List<Schedule.ScheduleBrief> briefs = getBriefsForDate(selecteDate);
                    if (briefs != null && briefs.size() > 0)
                        this.dayBriefs.addAll(briefs);
                }
            }

            if (this.dayAdapter == null) {
                dayAdapter = new ScheduleListAdapter(this, dayBriefs);
                dayListView.setAdapter(dayAdapter);
            } else {
                dayAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("ScheduleMainActivity", "initDayList" + e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // Reloads only when the finished screen returned RESULT_OK with isrefresh set to
                // true.
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getBooleanExtra("isrefresh", false)) {
                        loadNetData();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_main);

        // Views must be found before initHeader attaches listeners to them.
        initViews();
        initHeader();
        loadNetData();
    }
}
