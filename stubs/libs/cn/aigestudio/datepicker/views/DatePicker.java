// Stand-in for the aigestudio DatePicker library's DatePicker: a month calendar built in code
// (a header with the month and buttons to the previous / next month, a weekday row and a grid of
// days). setDate(year, month) shows that month (month 1-12); in DPMode.SINGLE a tap on a day calls
// OnDatePickedListener.onDatePicked with the date as "yyyy-M-d" (no leading zeros).
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import cn.aigestudio.datepicker.cons.DPMode;

/**
 * Builds each month from plain child views and rebuilds the day grid on every setDate. When the
 * 1st is a Wednesday, the offset is 4 minus 1, so 3 blank cells open the first row; a 31-day month
 * then leaves the last row one cell short, and that cell is padded blank. The weekday row takes
 * the default locale's short names and always starts on Sunday.
 */
public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final TextView monthView;
    private final LinearLayout grid;
    private int year;
    private int month;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
            }
        });
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
            }
        });
        monthView = new TextView(context);
        monthView.setGravity(Gravity.CENTER);
        monthView.setTextSize(18);
        header.addView(previous);
        header.addView(monthView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        LinearLayout weekdays = new LinearLayout(context);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            weekdays.addView(cell(names[d]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekdays);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        monthView.setText(year + "-" + month);
        grid.removeAllViews();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < offset + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            final int day = i - offset + 1;
            TextView view = cell(day > 0 ? String.valueOf(day) : "");
            if (day > 0) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This stub's DPMode has only SINGLE, so the check fails only if setMode
                        // was given null. The library also has a MULTIPLE mode for picking several
                        // days.
                        if (mode == DPMode.SINGLE && listener != null) {
                            listener.onDatePicked(DatePicker.this.year + "-" + DatePicker.this.month + "-" + day);
                        }
                    }
                });
            }
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (int i = (offset + days) % 7; i > 0 && i < 7; i++) {
            row.addView(cell(""), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }
}
