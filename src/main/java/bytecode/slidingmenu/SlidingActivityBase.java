package bytecode.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Methods an activity exposes to control its SlidingMenu: the view behind the content, and opening
 * or closing the menu.
 */
public interface SlidingActivityBase {

    /**
     * Sets the view shown behind the content, given as a layout resource id.
     */
    void setBehindContentView(int id);


    void setBehindContentView(View view);


    /**
     * Like the view-only form, but with explicit layout params for the behind view.
     */
    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * Return the SlidingMenu associated with this SlidingActivity.
     *
     * @return The SlidingMenu
     */
    SlidingMenu getSlidingMenu();

    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    void toggle();

    /**
     * Close the SlidingMenu and show the content view.
     */
    void showContent();

    /**
     * Open the SlidingMenu and show the menu view.
     */
    void showMenu();

    /**
     * Open the SlidingMenu and show the secondary menu view.
     * Will default to the regular menu if there is only one.
     */
    void showSecondaryMenu();

    /**
     * Controls whether the ActionBar slides along with the above view.
     *
     * @param slidingActionBarEnabled true if the ActionBar should slide, false if it should not.
     */
    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
