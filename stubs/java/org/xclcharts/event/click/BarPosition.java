// Stand-in for XCL-Charts' BarPosition (org.xclcharts.event.click), which no registry here serves:
// which bar was hit, as the series index and the value index in it.
package org.xclcharts.event.click;

public class BarPosition {
    private final int dataID;
    private final int dataChildID;

    public BarPosition(int dataID, int dataChildID) {
        this.dataID = dataID;
        this.dataChildID = dataChildID;
    }

    public int getDataID() {
        return dataID;
    }

    public int getDataChildID() {
        return dataChildID;
    }
}
