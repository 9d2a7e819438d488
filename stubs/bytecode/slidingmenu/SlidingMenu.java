/*
 * Stand-in for the outside SlidingMenu library, which is not served under this package: a small
 * working replacement with only the members this app calls. The menu view is laid over the
 * activity's content at the side the mode names, hidden until toggle() shows it. There is no
 * dragging, so the sliding and touch settings change nothing.
 */
package bytecode.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private int mode = LEFT;
    private int behindWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void setSlidingEnabled(boolean enabled) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBehindWidthRes(int resId) {
        behindWidth = getResources().getDimensionPixelSize(resId);
    }

    /**
     * Lays the menu over the activity's content; the slide style is not used.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(behindWidth,
                ViewGroup.LayoutParams.MATCH_PARENT, mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
    }

    public void setMenu(View menu) {
        removeAllViews();
        addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the menu when it is hidden, and hides it when it is shown.
     */
    public void toggle() {
        setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
