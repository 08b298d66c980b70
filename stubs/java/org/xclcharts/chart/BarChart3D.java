// Stand-in for XCL-Charts' BarChart3D (org.xclcharts.chart), which no registry here serves. A
// renderer, so a plain stand-in written from the project's caller (BarChart3DView): it keeps the
// series, categories and axis settings, draws vertical bars with a darker side face on the canvas it
// is given (grid lines, axis labels through the formatter, values over the bars, left axis title),
// and remembers where each bar is so that getPositionRecord finds the bar under a tap.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.BarPosition;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class BarChart3D {
    private final DataAxis dataAxis = new DataAxis();
    private final CategoryAxis categoryAxis = new CategoryAxis();
    private final AxisTitle axisTitle = new AxisTitle();
    private final PlotGrid plotGrid = new PlotGrid();
    private final Bar bar = new Bar();
    private List<BarData> dataSource = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private IFormatterDoubleCallBack itemLabelFormatter;
    private int axis3DBaseColor = Color.LTGRAY;
    private float width;
    private float height;
    private float paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean listenItemClick;
    private final List<RectF> barRects = new ArrayList<>();
    private final List<BarPosition> barPositions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart3D() {
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(20);
    }

    public static class DataAxis {
        private double axisMax = 100;
        private double axisMin = 0;
        private double axisSteps = 10;
        private IFormatterTextCallBack labelFormatter;

        public void setAxisMax(double value) {
            axisMax = value;
        }

        public void setAxisMin(double value) {
            axisMin = value;
        }

        public void setAxisSteps(double value) {
            axisSteps = value;
        }

        public void setLabelFormatter(IFormatterTextCallBack callBack) {
            labelFormatter = callBack;
        }
    }

    public static class CategoryAxis {
        private float tickLabelRotateAngle;

        public void setTickLabelRotateAngle(float angle) {
            tickLabelRotateAngle = angle;
        }
    }

    public static class AxisTitle {
        private String leftTitle;
        private String lowerTitle;

        public void setLeftTitle(String title) {
            leftTitle = title;
        }

        public void setLowerTitle(String title) {
            lowerTitle = title;
        }
    }

    public static class PlotGrid {
        private boolean horizontalLines;
        private boolean evenRowBgColor;

        public void showHorizontalLines() {
            horizontalLines = true;
        }

        public void showEvenRowBgColor() {
            evenRowBgColor = true;
        }
    }

    public static class Bar {
        private boolean itemLabelVisible;
        private final Paint itemLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public void setItemLabelVisible(boolean visible) {
            itemLabelVisible = visible;
        }

        public Paint getItemLabelPaint() {
            return itemLabelPaint;
        }
    }

    public DataAxis getDataAxis() {
        return dataAxis;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    public AxisTitle getAxisTitle() {
        return axisTitle;
    }

    public PlotGrid getPlotGrid() {
        return plotGrid;
    }

    public Bar getBar() {
        return bar;
    }

    public void setDataSource(List<BarData> dataSource) {
        this.dataSource = dataSource;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setItemLabelFormatter(IFormatterDoubleCallBack callBack) {
        itemLabelFormatter = callBack;
    }

    public void setAxis3DBaseColor(int color) {
        axis3DBaseColor = color;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Bars are always drawn vertically by the stand-in. */
    public void setChartDirection(XEnum.Direction direction) {
    }

    /** The stand-in does not pan. */
    public void setPlotPanMode(XEnum.PanMode mode) {
    }

    /** The stand-in draws no title. */
    public void setTitle(String title) {
    }

    public void addSubtitle(String subtitle) {
    }

    /** Lets getPositionRecord answer. */
    public void ActiveListenItemClick() {
        listenItemClick = true;
    }

    /** The bar under this point, or null. */
    public BarPosition getPositionRecord(float x, float y) {
        if (!listenItemClick) {
            return null;
        }
        for (int i = 0; i < barRects.size(); i++) {
            if (barRects.get(i).contains(x, y)) {
                return barPositions.get(i);
            }
        }
        return null;
    }

    private float toY(double value, float top, float bottom) {
        double range = dataAxis.axisMax - dataAxis.axisMin;
        double clamped = Math.max(dataAxis.axisMin, Math.min(dataAxis.axisMax, value));
        return (float) (bottom - (clamped - dataAxis.axisMin) / range * (bottom - top));
    }

    public boolean render(Canvas canvas) {
        float left = paddingLeft;
        float top = paddingTop;
        float right = width - paddingRight;
        float bottom = height - paddingBottom;
        if (right <= left || bottom <= top || dataAxis.axisMax <= dataAxis.axisMin) {
            return false;
        }
        // grid rows, alternating background, data axis labels
        int rows = (int) Math.max(1, Math.round((dataAxis.axisMax - dataAxis.axisMin) / dataAxis.axisSteps));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= rows; i++) {
            double value = dataAxis.axisMin + i * dataAxis.axisSteps;
            float y = toY(value, top, bottom);
            if (plotGrid.evenRowBgColor && i < rows && i % 2 == 1) {
                paint.setColor(Color.rgb(238, 238, 238));
                canvas.drawRect(left, toY(value + dataAxis.axisSteps, top, bottom), right, y, paint);
            }
            if (plotGrid.horizontalLines) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
            String label = String.valueOf(value);
            if (dataAxis.labelFormatter != null) {
                label = dataAxis.labelFormatter.textFormatter(label);
            }
            canvas.drawText(label, left - 6, y + textPaint.getTextSize() / 3, textPaint);
        }
        paint.setColor(axis3DBaseColor);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (axisTitle.leftTitle != null) {
            canvas.save();
            canvas.rotate(-90, textPaint.getTextSize(), (top + bottom) / 2);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(axisTitle.leftTitle, textPaint.getTextSize(), (top + bottom) / 2, textPaint);
            canvas.restore();
        }
        // categories and bars
        barRects.clear();
        barPositions.clear();
        int count = Math.max(1, categories.size());
        float slot = (right - left) / count;
        int series = Math.max(1, dataSource.size());
        float barWidth = slot * 0.6f / series;
        float depth = barWidth / 4;
        for (int c = 0; c < categories.size(); c++) {
            float x = left + c * slot + slot / 2;
            canvas.save();
            canvas.rotate(categoryAxis.tickLabelRotateAngle, x, bottom + textPaint.getTextSize());
            textPaint.setTextAlign(categoryAxis.tickLabelRotateAngle < 0 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            canvas.drawText(categories.get(c), x, bottom + textPaint.getTextSize() + 4, textPaint);
            canvas.restore();
        }
        for (int s = 0; s < dataSource.size(); s++) {
            BarData data = dataSource.get(s);
            List<Double> values = data.getDataSet();
            for (int i = 0; i < values.size() && i < count; i++) {
                float barLeft = left + i * slot + slot * 0.2f + s * barWidth;
                float barTop = toY(values.get(i), top, bottom);
                RectF rect = new RectF(barLeft, barTop, barLeft + barWidth, bottom);
                paint.setColor(darker(data.getColor()));
                canvas.drawRect(rect.right, rect.top - depth, rect.right + depth, rect.bottom, paint);
                paint.setColor(data.getColor());
                canvas.drawRect(rect, paint);
                barRects.add(rect);
                barPositions.add(new BarPosition(s, i));
                if (bar.itemLabelVisible) {
                    String label = itemLabelFormatter != null
                            ? itemLabelFormatter.doubleFormatter(values.get(i)) : String.valueOf(values.get(i));
                    bar.itemLabelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, rect.centerX(), rect.top - depth - 4, bar.itemLabelPaint);
                }
            }
        }
        return true;
    }

    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }
}
