package buiness.readdata.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * 年度用量折线图点选时的提示框：曲线名称和数值（保留两位小数）。
 * 三条曲线依次为 同期实缴、预提、实缴。文字视图在代码中加到给定布局之上。
 */
public class MyMarkerViewLine extends MarkerView {
    private static final String[] NAMES = {"同期实缴", "预提", "实缴"};
    private TextView tvContent;
    private DecimalFormat df = new DecimalFormat("##0.00");

    public MyMarkerViewLine(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.WHITE);
        tvContent.setBackgroundColor(Color.parseColor("#B3333333"));
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        tvContent.setPadding(pad, pad / 2, pad, pad / 2);
        addView(tvContent, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String value = df.format(e.getY());
        int index = highlight == null ? -1 : highlight.getDataSetIndex();
        if (index >= 0 && index < NAMES.length) {
            tvContent.setText(NAMES[index] + "：" + value);
        } else {
            tvContent.setText(value);
        }
        super.refreshContent(e, highlight);
    }
}
