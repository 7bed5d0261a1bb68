// Stand-in for com.tooltip.Tooltip (the "tooltip" library), which no registry serves: a popup with
// the text, shown just below its anchor view. Only the members the app calls.
package com.tooltip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    private final PopupWindow popup;

    private Tooltip(Builder builder) {
        TextView text = new TextView(builder.anchor.getContext());
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setPadding(24, 16, 24, 16);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius);
        text.setBackground(background);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(builder.cancelable);
        if (builder.dismissOnClick) {
            text.setOnClickListener(v -> dismiss());
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final View anchor;
        private CharSequence text = "";
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;
        private float cornerRadius;
        private boolean cancelable;
        private boolean dismissOnClick;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        /**
         * The style resource is ignored in this stub, unlike the tooltip library, which takes the
         * tooltip's colors and other attributes from that style.
         */
        public Builder(View anchor, int styleRes) {
            this(anchor);
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setCornerRadius(float radius) {
            this.cornerRadius = radius;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.popup.showAsDropDown(anchor);
            return tooltip;
        }
    }
}
