package buiness.readdata.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 统计柱状图点选时的提示框。柱子的 data 为 "名称_数值"，例如 "本期（实）_12.34"，显示为 "本期（实）：12.34"。
 * 文字视图在代码中加到给定布局之上。
 */
public class MyMarkerViewBar extends MarkerView {
    private TextView tvContent;

    public MyMarkerViewBar(Context context, int layoutResource) {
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
        Object data = e.getData();
        if (data != null && data.toString().contains("_")) {
            String text = data.toString();
            int split = text.lastIndexOf("_");
            tvContent.setText(text.substring(0, split) + "：" + text.substring(split + 1));
        } else {
            tvContent.setText("" + e.getY());
        }
        super.refreshContent(e, highlight);
    }
}
