// Stand-in for XCL-Charts' BarData (org.xclcharts.chart), which no registry here serves: one bar
// series, its key, values and colour.
package org.xclcharts.chart;

import java.util.List;

public class BarData {
    private final String key;
    private final List<Double> dataSet;
    private final int color;

    public BarData(String key, List<Double> dataSet, int color) {
        this.key = key;
        this.dataSet = dataSet;
        this.color = color;
    }

    public List<Double> getDataSet() {
        return dataSet;
    }

    public int getColor() {
        return color;
    }
}
