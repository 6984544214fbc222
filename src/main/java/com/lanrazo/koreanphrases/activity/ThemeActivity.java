/*
 * Lets the user pick how the app's day/night theme is stored: a switch that, when checked, hides
 * the two-row list and records position 2, or a list choosing normal (0) or dark (1). The choice
 * lives in the fields dnStatus and selectedPosition, which the switch, list taps and onResume
 * update, and the adapter reads selectedPosition to draw the check mark. Nothing is written to the
 * "korean" preferences until the finish label is tapped. Then the choice is saved and the screen
 * closed, closed unsaved, or confirmed in a dialog that saves, broadcasts and closes.
 */
package com.lanrazo.koreanphrases.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.DayNightInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseActivity {
    public boolean dnStatus;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int selectedPosition = 0;
    /**
     * Stays 3 only when the stored position was 2 on opening, since onCreate sets 5 otherwise; the
     * finish handler uses this to close without a dialog when position 2 is kept.
     */
    public int initialMode = 3;

    /**
     * Masks the night bits of the current uiMode; only UI_MODE_NIGHT_YES gives true, so NO and
     * UNDEFINED both count as not dark.
     */
    public static boolean getDarkModeStatus(Context context) {
        int flag = context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        return flag == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ListView listView = findViewById(R.id.listView1);
        Switch hide_DNmode = findViewById(R.id.theme_hide_DNmode);
        LinearLayout themeModeListLl = findViewById(R.id.theme_mode_list_ll);
        TextView textView = findViewById(R.id.tv_title);
        TextView finishTv = findViewById(R.id.tv_title_setting_finish);
        textView.setText(R.string.main_theme_text);
        ImageView backIv = findViewById(R.id.ig_nav_back);
        List<DayNightInfoModel> dnList = new ArrayList<>();
        dnList.add(0, new DayNightInfoModel(getString(R.string.norma_mode), R.drawable.correct_green));//normal mode
        dnList.add(1, new DayNightInfoModel(getString(R.string.dark_mode), R.drawable.correct_green));//dark mode
        prefs = getSharedPreferences("korean", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Both keys fall back when absent, to dnStatus false and position 0. On a first run,
        // tapping finish with normal mode therefore fails the first check (dnStatus false) and
        // reaches the confirm dialog.
        dnStatus = prefs.getBoolean("dnstatus", false);
        selectedPosition = prefs.getInt("position", 0);
        // Only a stored 2 checks the switch and hides the list; 0, 1 or any other value leaves the
        // switch off and the list shown.
        if (selectedPosition == 1) {
            initialMode = 5;
            // The switch is set before its listener is attached below, so these calls do not run
            // the listener and the loaded fields stay as read.
            hide_DNmode.setChecked(false);
            themeModeListLl.setVisibility(View.VISIBLE);
        } else if (selectedPosition == 2) {
            hide_DNmode.setChecked(true);
            themeModeListLl.setVisibility(View.GONE);
        } else {
            initialMode = 5;
            hide_DNmode.setChecked(false);
            themeModeListLl.setVisibility(View.VISIBLE);
        }
        final DayNightAdapter adapter = new DayNightAdapter(this, R.layout.dn_item, dnList);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        hide_DNmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dnStatus = false;
                    selectedPosition = 2;
                    themeModeListLl.setVisibility(View.GONE);
                } else {
                    // Turning the switch off picks the row matching the system's current night
                    // state, e.g. position 1 while the device is in dark mode.
                    if (!getDarkModeStatus(ThemeActivity.this)) {
                        selectedPosition = 0;
                    } else {
                        selectedPosition = 1;
                    }
                    dnStatus = true;
                    themeModeListLl.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // Redraws the rows so getView moves the check mark to the new selectedPosition.
                adapter.notifyDataSetChanged();
                // The list holds only these two rows, so any tap sets dnStatus true.
                if (position == 0 || position == 1) {
                    dnStatus = true;
                }
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without writing anything, so unsaved choices are dropped.
                finish();
            }
        });
        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition == 0 && dnStatus && !getDarkModeStatus(ThemeActivity.this)) { //当前没有处于夜间模式，选择正常模式，就不需要重启，直接完成
                    prefsEditor.putBoolean("dnstatus", dnStatus);
                    prefsEditor.putInt("position", selectedPosition);
                    prefsEditor.apply();
                    finish();
                } else if (selectedPosition == 1 && dnStatus && getDarkModeStatus(ThemeActivity.this)) { //当前处于夜间模式，选择夜间模式，也不需要重启，直接完成
                    prefsEditor.putBoolean("dnstatus", dnStatus);
                    prefsEditor.putInt("position", selectedPosition);
                    prefsEditor.apply();
                    finish();
                } else {
                    // Closes without saving; positions 0 and 1 never match here and go on to the
                    // dialog branch.
                    if (selectedPosition == 2 && dnStatus) {//不需要重启
                        finish();
                    } else {
                        // initialMode 3 means the screen opened with stored position 2, so keeping
                        // 2 needs no save.
                        if (initialMode == 3 && selectedPosition == 2) { //不需要重启，直接完成
                            finish();
                        } else {
                            // Any other case, e.g. dark chosen while the system is light (position
                            // 1, night check false), asks to confirm before anything is saved.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ThemeActivity.this);
                            builder.setMessage(R.string.restart_app_take_effect);
                            builder.setPositiveButton(R.string.dark_mode_determine, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    prefsEditor.putBoolean("dnstatus", dnStatus);
                                    prefsEditor.putInt("position", selectedPosition);
                                    prefsEditor.apply();
                                    // Saving comes before the broadcast and the 200 ms delayed
                                    // finish, so the preferences already hold the new values when
                                    // the broadcast goes out.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 200);
                                    getApplication().sendBroadcast(new Intent("ACTION_LANGUAGE_CAHNGE"));
                                }
                            });
                            // Cancel only dismisses the dialog; the fields keep their values and
                            // nothing is saved.
                            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored position whenever the screen comes to the foreground, replacing any
        // unsaved selection; the list is not redrawn here.
        selectedPosition = prefs.getInt("position", 0);
    }

    /**
     * Draws each theme row, showing the row's check image only at the activity's current
     * selectedPosition, so with position 2 no row shows it.
     */
    public class DayNightAdapter extends ArrayAdapter {
        public int layoutResId;

        public DayNightAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
            layoutResId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayNightInfoModel dayNightInfoModel = (DayNightInfoModel) getItem(position);
            // Recycled rows reuse the ViewHolder kept in the view tag; only new rows are inflated
            // and have their views looked up.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.image = convertView.findViewById(R.id.dn_image);
                viewHolder.name = convertView.findViewById(R.id.dn_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.image.setImageResource(dayNightInfoModel.getImageId());
            if (position == selectedPosition) {
                viewHolder.image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }
            viewHolder.name.setText(dayNightInfoModel.getName());
            return convertView;
        }

        /**
         * Caches a row's image and name views so findViewById runs once per inflated row.
         */
        public class ViewHolder {
            public ImageView image;
            public TextView name;
        }
    }
}
