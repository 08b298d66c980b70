package buiness.system.widget.widget.view;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {
    /**
     * getItem takes positions from 0 to this count minus one.
     */
    int getItemsCount(); //item的数量

    String getItem(int index); //获取指定位置的值

    int getMaximumLength(); //获取整个滚轮的最大宽度
}
