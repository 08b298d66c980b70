// Stand-in for MagicIndicator's IPagerTitleView, which no registry here serves: a title view that
// shows whether its page is the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
