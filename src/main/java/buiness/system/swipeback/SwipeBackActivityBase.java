package buiness.system.swipeback;

/**
 * If you enable the Swipeback feature, your activity root layout has to be
 * {@link SwipeBackLayout} or a derived layout of this class. If your
 * Activities which need Swipeback's support all implements this interface, then
 * you can use {@link SwipeBackLayout} to create your first layout in you root
 * layout.
 *
 * @see SwipeBackLayout
 */
public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public abstract SwipeBackLayout getSwipeBackLayout();

    /**
     * Toggles whether a swipe can close the activity. The interface sets no default, so each
     * implementation picks its initial state.
     */
    public abstract void setSwipeBackEnable(boolean enable);

    /**
     * Scroll out contentView and finish the activity
     */
    public abstract void scrollToFinishActivity();

}
