// Stand-in for the FlycoDialog library's NormalListDialog: a dialog built in code with a title bar
// and a list of the given strings; a tap on an item calls OnOperItemClickL.onOperItemClick (the
// dialog stays open unless the listener dismisses it). The chained setters apply their colours and
// sizes; the dialog can be shown again after a dismiss.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Sizes the window on every show to widthScale times the screen width, with a height that wraps
 * the list. The white, optionally rounded background is drawn by the root layout over a
 * transparent window. The adapter reads item text colour and size each time a row is drawn, which
 * is why those setters notify it. itemPressColor replaces the list's selector with one flat
 * colour.
 */
public class NormalListDialog extends Dialog {

    private final String[] items;
    private final float density;
    private final LinearLayout root;
    private final TextView titleView;
    private final ListView listView;
    private final GradientDrawable background = new GradientDrawable();
    private int itemTextColor = Color.BLACK;
    private float itemTextSize = 16;
    private float widthScale = 0.8f;
    private OnOperItemClickL listener;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        this.items = items;
        density = context.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        background.setColor(Color.WHITE);
        root.setBackground(background);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(pad, pad, pad, pad);
        listView = new ListView(context);
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) listener.onOperItemClick(parent, view, position, id);
            }
        });
        root.addView(titleView);
        root.addView(listView);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public NormalListDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public NormalListDialog isTitleShow(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public NormalListDialog titleBgColor(int color) {
        titleView.setBackgroundColor(color);
        return this;
    }

    public NormalListDialog itemPressColor(int color) {
        listView.setSelector(new ColorDrawable(color));
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        itemTextColor = color;
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        return this;
    }

    public NormalListDialog itemTextSize(float sp) {
        itemTextSize = sp;
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        return this;
    }

    public NormalListDialog cornerRadius(float dp) {
        background.setCornerRadius(dp * density);
        return this;
    }

    public NormalListDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) (12 * density);
            view.setPadding(pad, pad, pad, pad);
            view.setText(items[position]);
            view.setTextColor(itemTextColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
            return view;
        }
    }
}
