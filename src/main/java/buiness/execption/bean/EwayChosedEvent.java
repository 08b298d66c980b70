/*
 * Mutable holder for a chosen UndoassessmentBean, a chosen UndoresultBean and an int flag, all
 * optional.
 */
package buiness.execption.bean;

public class EwayChosedEvent {


    private EWayNoHandleItemBean.UndoassessmentBean mData;

    /**
     * Starts null like mData; either or both may be left unset, and nothing here links them to
     * mFlag.
     */
    private EWayNoHandleItemBean.UndoresultBean mData1;

    /**
     * Defaults to 0 until set; its meaning is not defined in this class.
     */
    private int mFlag;


    public EWayNoHandleItemBean.UndoassessmentBean getmData() {
        return mData;
    }

    public void setmData(EWayNoHandleItemBean.UndoassessmentBean mData) {
        this.mData = mData;
    }

    public EWayNoHandleItemBean.UndoresultBean getmData1() {
        return mData1;
    }

    public void setmData1(EWayNoHandleItemBean.UndoresultBean mData1) {
        this.mData1 = mData1;
    }

    public int getmFlag() {
        return mFlag;
    }

    public void setmFlag(int mFlag) {
        this.mFlag = mFlag;
    }
}
