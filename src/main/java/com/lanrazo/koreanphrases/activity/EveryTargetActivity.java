/*
 * Lets the user pick a daily time target from four fixed durations of 10, 15, 20 and 30 minutes,
 * stored in milliseconds. On create, the value from sp.getDayPlTime() is turned into a row index.
 * The inner TargetAdapter shows four labels and colours the row at that index green. A tapped row
 * goes through OnTargetItemClickListener back to the activity, which updates the index, redraws
 * the list, writes the matching millisecond value and calls ClockInTracker. Closing the screen
 * posts a DatePickerEvent on the default EventBus.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.DatePickerEvent;

import java.util.ArrayList;
import java.util.List;

public class EveryTargetActivity extends BaseActivity {

    /**
     * Each constant is minutes × 60 × 1000, e.g. 10 × 60 × 1000 = 600000 ms; the four constants
     * are in the same order as the labels, so list position and duration line up.
     */
    public long tenMinuteMillis = 10 * 60 * 1000;
    public long fifteenMinuteMillis = 15 * 60 * 1000;
    public long twentyMinuteMillis = 20 * 60 * 1000;
    public long thirtyMinuteMillis = 30 * 60 * 1000;

    public TargetAdapter adapter;

    /**
     * Label order must match the constant order, because the click handler maps a position
     * straight to a constant.
     */
    public List labels;
    /**
     * TargetAdapter is an inner class and reads this field directly when binding, so the field
     * alone decides which row is green.
     */
    public int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_target);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.target);
        findViewById(R.id.rl_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Matching uses exact equality, so any stored value that is not one of the four constants
        // falls through to the 15-minute row (index 1).
        if (sp.getDayPlTime() == tenMinuteMillis) {
            selectedIndex = 0;
        } else if (sp.getDayPlTime() == fifteenMinuteMillis) {
            selectedIndex = 1;
        } else if (sp.getDayPlTime() == twentyMinuteMillis) {
            selectedIndex = 2;
        } else if (sp.getDayPlTime() == thirtyMinuteMillis) {
            selectedIndex = 3;
        } else {
            selectedIndex = 1;
        }
        RecyclerView recyclerView = findViewById(R.id.every_target_list);
        labels = new ArrayList();
        labels.add(getString(R.string.ten_minute_per_day));
        labels.add(getString(R.string.fifteen_minute_per_day));
        labels.add(getString(R.string.twenty_minute_per_day));
        labels.add(getString(R.string.thirty_minute_per_day));
        // setLabels must run before the list lays out, because getItemCount calls labels.size()
        // without a null check.
        adapter = new TargetAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setLabels(labels);
        adapter.setOnItemClickListener(new OnTargetItemClickListener() {
            @Override
            public void onItemClick(int position, int code) {
                // The position is the adapter position captured at bind time, always 0 to 3 here
                // since there are four labels.
                selectedIndex = position;
                // Rebinds every row so the previous row loses its green colour and the new one
                // gains it.
                adapter.notifyDataSetChanged();
                switch (selectedIndex) {
                    case 0:
                        sp.setDayPlTime(tenMinuteMillis);
                        break;
                    case 1:
                        sp.setDayPlTime(fifteenMinuteMillis);
                        break;
                    case 2:
                        sp.setDayPlTime(twentyMinuteMillis);
                        break;
                    case 3:
                        sp.setDayPlTime(thirtyMinuteMillis);
                        break;
                }
                // Runs after every tap, even when the same row is tapped again, passing zeros for
                // both numeric arguments.
                ClockInTracker clockInTracker = new ClockInTracker();
                clockInTracker.recordStudyDuration(EveryTargetActivity.this, 0, 0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether through the back arrow or the system.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DatePickerEvent("1111"));
    }


    /**
     * Not static, so bindItem can read the activity's selectedIndex and getResources().
     */
    public class TargetAdapter extends RecyclerView.Adapter {

        public List labels;
        public OnTargetItemClickListener onItemClickListener;
        public LayoutInflater inflater;


        public TargetAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TargetViewHolder(inflater.inflate(R.layout.everyday_target_item, parent, false));
        }

        public void setLabels(List labels) {
            this.labels = labels;
        }

        @Override
        public int getItemCount() {
            return this.labels.size();
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindItem((TargetViewHolder) holder, position);
        }

        /**
         * Tapping the third row calls onItemClick(2, 0); the second argument is always 0 from this
         * adapter.
         */
        public void bindItem(TargetViewHolder holder, final int position) {
            holder.textView.setText((CharSequence) labels.get(position));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, 0);
                    }
                }
            });
            if (position == selectedIndex) {
                holder.textView.setTextColor(getResources().getColor(R.color.colorRightGreen));
            } else {
                holder.textView.setTextColor(getResources().getColor(R.color.colorPrimaryDark15));
            }
        }

        public void setOnItemClickListener(OnTargetItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }

    /**
     * Implemented by the activity; position is the row index and code is always 0 as sent by
     * TargetAdapter.
     */
    public interface OnTargetItemClickListener {
        void onItemClick(int position, int code);
    }

    public class TargetViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public TargetViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.text_target);
        }
    }
}
