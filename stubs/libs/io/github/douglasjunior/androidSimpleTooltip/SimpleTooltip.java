/*
 * The builder keeps the anchor and content views, build wraps the content in a focusable
 * wrap-content popup, and show drops it below the anchor.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip), which no registry
 * serves: a popup below its anchor view holding a content view.
 */
public class SimpleTooltip {

    private final PopupWindow popup;
    private final View anchorView;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        popup = new PopupWindow(builder.contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show() {
        popup.showAsDropDown(anchorView);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private View anchorView;
        private View contentView;

        public Builder(Context context) {
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
