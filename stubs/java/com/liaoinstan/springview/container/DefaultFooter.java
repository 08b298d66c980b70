// Stand-in for SpringView's DefaultFooter (com.liaoinstan.springview.container), which no registry
// here serves: a footer built in code, a line of text that follows the drag and the load.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DefaultFooter extends BaseFooter {
    private final Context context;
    private TextView textView;

    public DefaultFooter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Both arguments are ignored here, and the footer is a single line of text; the library's
        // footer inflates its layout, which also holds a progress indicator, into the given
        // parent.
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("查看更多");
        return textView;
    }

    @Override
    public void onPreDrag(View rootView) {
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        textView.setText(upORdown ? "松开载入更多" : "查看更多");
    }

    @Override
    public void onStartAnim() {
        textView.setText("正在加载...");
    }

    @Override
    public void onFinishAnim() {
        textView.setText("查看更多");
    }
}
