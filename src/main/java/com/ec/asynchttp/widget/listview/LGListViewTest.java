/*
 * A subclass adding nothing to LGListView; its three constructors only pass through, so it behaves
 * exactly like LGListView under a separate type name.
 */
package com.ec.asynchttp.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 LGListView 相同的分页列表(下拉刷新、加载更多)，供选择数据的页面使用。
 */
public class LGListViewTest extends LGListView {

    public LGListViewTest(Context context) {
        super(context);
    }

    public LGListViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LGListViewTest(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
