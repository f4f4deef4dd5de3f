// Stand-in for the ACProgressFlower library (cc.cloudist.acplibrary): a plain progress dialog built
// in code, a spinning indicator with the Builder's text under it. themeColor colours the text,
// fadeColor tints the spinner, bgColor is the box background; direction is accepted, but the plain
// spinner always turns the platform's way.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(builder.bgColor);
        ProgressBar spinner = new ProgressBar(builder.context);
        spinner.setIndeterminate(true);
        spinner.getIndeterminateDrawable().setColorFilter(builder.fadeColor, PorterDuff.Mode.SRC_IN);
        box.addView(spinner);
        TextView text = new TextView(builder.context);
        text.setText(builder.text);
        text.setTextColor(builder.themeColor);
        text.setGravity(Gravity.CENTER);
        if (builder.text == null || builder.text.isEmpty()) text.setVisibility(TextView.GONE);
        box.addView(text);
        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private int bgColor = Color.BLACK;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        /** The plain spinner has one turning direction, so this changes nothing. */
        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public Builder bgColor(int color) {
            bgColor = color;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
