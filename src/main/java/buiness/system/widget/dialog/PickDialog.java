/*
 * Shows a titled list of strings that the user picks from by tapping a row. The data comes from a
 * constructor and is handed to a PickDialogAdapter in onCreate, which runs when the dialog is
 * first shown; setDialogTitle and setOnItemListener use views found there, so call them after
 * show(). setOnItemListener also returns mType, letting one listener tell several pick dialogs
 * apart.
 */
package buiness.system.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import buiness.system.adapter.PickDialogAdapter;

import com.calrelio.R;

/**
 * 列表选择对话框
 * 
 *
 */
public class PickDialog extends Dialog {

    public ListView mList;
    
    public PickDialogAdapter mPickDialogAdapter;
    
    public Context mContext;
    
    public TextView mTvDialog;

    public String[] mDataList;//列表数据源
    
    public int mType = 0;//类型标识,设置点击事件时返回

    public PickDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PickDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public PickDialog(Context context, int theme,int type,String[] list) {
        super(context,theme);
        mContext = context;
        mType = type;
        mDataList = list;
    }
    /**
     * Wraps a single string in a one-element list and leaves mType at 0.
     */
    public PickDialog(Context context, int theme,String content) {
        super(context,theme);
        mContext = context;

        mDataList = new String[1];
        mDataList[0] = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框的内容
        setContentView(R.layout.eway_widget_pickdialog);

        mList = (ListView)findViewById (R.id.list);
        mTvDialog = (TextView)findViewById (R.id.tvDialogTitle);//标题

        // An adapter assigned to the public field before show() is kept and reused; only a missing
        // one is created.
        if (mPickDialogAdapter == null){
            mPickDialogAdapter = new PickDialogAdapter(mContext);
        }

        mPickDialogAdapter.setData(mDataList);//更新数据
        mList.setAdapter(mPickDialogAdapter);//列表绑定数据
    }

    public void setDialogTitle(String title){
        mTvDialog.setText(title);//设置标题
    }
    
    public int setOnItemListener(AdapterView.OnItemClickListener onItemClickListener){
        mList.setOnItemClickListener(onItemClickListener);//列表设置点击事件
        return mType;
    }
}
