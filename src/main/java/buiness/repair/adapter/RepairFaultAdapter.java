/*
 * Shows one of three lists of common fault entries (symptom, reason or handling method) with their
 * usage counts; mFlag picks which list is shown. Tapping a row opens a shared HintDialog prefilled
 * with the row's title. Confirming sends the edited text back to the hosting
 * RepairFaultActivityCash through setResult. It then asks the server to bump the row's usage
 * count, bumps the count locally, saves the whole list as JSON in the "faultSp" preferences and
 * finishes the activity. The row id is stored in a field when a row is tapped, and read when the
 * dialog is confirmed.
 */
package buiness.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.repair.activity.RepairFaultActivityCash;
import buiness.repair.model.bean.RepairFaultDoMethodBean;
import buiness.repair.model.bean.RepairFaultReasonBean;
import buiness.repair.model.bean.RepairFaultmsgBean;
import buiness.repair.net.RepairHttpApi;
import buiness.system.widget.dialog.HintDialog;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.base.EWayBaseAdapter;
import com.ec.asynchttp.log.Log;
import com.calrelio.R;

import core.manager.UserManager;

/**
 * 常用故障
 * 故障现象、故障原因、处理方式适配器
 */
public class RepairFaultAdapter extends EWayBaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * mFlag selects the bean type of each row, the setData variant, the SharedPreferences key and
     * the request to send, and it is also the result code given to setResult. Only 1161, 1162 and
     * 1163 bind anything, so any other value leaves rows blank and without click handling.
     */
    private int mFlag;
    private SharedPreferences faultSp;

    /**
     * Copied unchanged into the result intent under "commonTag".
     */
    int mTag = 0;

    /**
     * Each id is set when a row of its list type is tapped and read by the matching request method
     * on confirm, so the request reports the row tapped last.
     */
    private String msgid, reasonid, methodid;

    /**
     * Created lazily on the first tap and reused for every later row; its button listeners are
     * replaced on each show.
     */
    public HintDialog mEditDialog;

    public RepairFaultAdapter(Context context, int flag, int tag) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mFlag = flag;
        mTag = tag;
        faultSp = mContext.getSharedPreferences("faultSp", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_repairfault_adapter, null);
            viewHodler = new ViewHodler(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        //故障现象
        if (mFlag == 1161) {
            viewHodler.setData((RepairFaultmsgBean) getItem(position), position);
            // viewHodler is not final, so it is copied into a final local that the anonymous
            // listener can capture.
            final ViewHodler hodler = viewHodler;
            viewHodler.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(hodler.mTvTitle, position);
                    msgid = ((RepairFaultmsgBean) getItem(position)).getMsgid();
                }
            });
        }
        //故障原因
        if (mFlag == 1162) {
            viewHodler.setData2((RepairFaultReasonBean) getItem(position), position);
            final ViewHodler hodler = viewHodler;
            viewHodler.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(hodler.mTvTitle, position);
                    reasonid = ((RepairFaultReasonBean) getItem(position)).getReasonid();
                }
            });
        }
        //处理方式
        if (mFlag == 1163) {
            viewHodler.setData3((RepairFaultDoMethodBean) getItem(position), position);
            final ViewHodler hodler = viewHodler;
            viewHodler.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(hodler.mTvTitle, position);
                    methodid = ((RepairFaultDoMethodBean) getItem(position)).getMethodid();
                }
            });
        }
        return convertView;
    }

    /**
     * Opens the dialog unless it is already showing, so another tap while it is open is ignored.
     */
    private void showDialog(TextView tv, int position) {
        if (mEditDialog != null) {
            if (!mEditDialog.isShowing()) {
                showEditDialog(tv, position);
            }
        } else {
            showEditDialog(tv, position);
        }
    }

    private void showEditDialog(final TextView tv, final int position) {
        if (mEditDialog == null) {
            mEditDialog = new HintDialog(mContext, R.style.HintDialog);
        }
        mEditDialog.show();//显示
        mEditDialog.setEdit();
        mEditDialog.setEditContent(tv.getText().toString());
        // Listeners are registered again on each show, so the captured position and text view
        // refer to the row just tapped rather than an earlier one.
        mEditDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be a RepairFaultActivityCash, or this cast throws
                // ClassCastException. The result set here reaches the caller of that activity when
                // it finishes below.
                RepairFaultActivityCash mrepair = (RepairFaultActivityCash) mContext;
                Intent intent = new Intent();
                intent.putExtra("repairFaultFillResult", mEditDialog.getEdit());
                intent.putExtra("commonTag", mTag);
                mrepair.setResult(mFlag, intent);
                mEditDialog.clearEdit();
                Log.e("EWayHttp", "===RepairFaultAdapter==发送setResult+" + mEditDialog.getEdit() + "---到-RepairFaultFillFragment--并存入faultSp本地---");

                //故障现象
                if (mFlag == 1161) {
                    //带参数请求已有数据使用次数加1
                    requestUpdatefaultmsg();
                    // Usage counts are stored as strings, so "7" becomes "8". A value that is not
                    // a decimal integer makes parseInt throw NumberFormatException. That ends this
                    // click before the cache write, dismiss and finish.
                    String str = ((RepairFaultmsgBean) getItem(position)).getUsetimes();
                    int times = Integer.parseInt(str);
                    times++;
                    ((RepairFaultmsgBean) getItem(position)).setUsetimes("" + times);
                    //SharedPreferences更新本地缓存
                    faultSp.edit().putString("apperanceSp", null).commit();
                    faultSp.edit().putString("apperanceSp", JSON.toJSONString(getDatas())).commit();
                }
                //故障原因
                if (mFlag == 1162) {
                    //带参数请求已有数据使用次数加1
                    requestUpdatefaultreason();
                    String str = ((RepairFaultReasonBean) getItem(position)).getUsetimes();
                    int times = Integer.parseInt(str);
                    times++;
                    ((RepairFaultReasonBean) getItem(position)).setUsetimes("" + times);
                    //SharedPreferences更新本地缓存
                    faultSp.edit().putString("reasonSp", null).commit();
                    faultSp.edit().putString("reasonSp", JSON.toJSONString(getDatas())).commit();

                }
                //处理方式
                if (mFlag == 1163) {
                    //带参数请求已有数据使用次数加1
                    requestUpdatedomethod();
                    String str = ((RepairFaultDoMethodBean) getItem(position)).getUsetimes();
                    int times = Integer.parseInt(str);
                    times++;
                    ((RepairFaultDoMethodBean) getItem(position)).setUsetimes("" + times);
                    //SharedPreferences更新本地缓存
                    faultSp.edit().putString("manageSp", null).commit();
                    faultSp.edit().putString("manageSp", JSON.toJSONString(getDatas())).commit();
                }
                // Dismissed before finish, so the dialog is not left attached to the finishing
                // activity's window.
                mEditDialog.dismiss();
                mrepair.finish();
            }
        });
        mEditDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns nothing to the activity and leaves the counts, the server and the
                // cache untouched.
                mEditDialog.clearEdit();
                mEditDialog.dismiss();
            }
        });

    }

    public class ViewHodler {
        private TextView mTvTitle, mTvCount;
        private RelativeLayout mRelativeLayout;

        public ViewHodler(View view) {
            mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
            mTvCount = (TextView) view.findViewById(R.id.tvCount);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.reLayout);
        }

        /**
         * Each setData variant reads the title and usage-count text from its own bean type, and
         * the count is shown as its raw string.
         */
        public void setData(RepairFaultmsgBean upkeepOrder, int position) {
            mTvTitle.setText(upkeepOrder.getMsg());
            mTvCount.setText(upkeepOrder.getUsetimes());
        }

        public void setData2(RepairFaultReasonBean mRepairFaultReasonBean, int position) {
            mTvTitle.setText(mRepairFaultReasonBean.getReasonmsg());
            mTvCount.setText(mRepairFaultReasonBean.getUsetimes());
        }

        public void setData3(RepairFaultDoMethodBean mRepairFaultDoMethodBean, int position) {
            mTvTitle.setText(mRepairFaultDoMethodBean.getMethodmsg());
            mTvCount.setText(mRepairFaultDoMethodBean.getUsetimes());
        }
    }


    /**
     * 带参数请求已有数据使用次数加1
     */
    private void requestUpdatefaultmsg() {
        // Token and login id come from the UserManager singleton, so a logged-in user is needed
        // because getUserInfo's result is dereferenced.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // Sent with a null callback, so nothing here reacts to the request's success or failure.
        RepairHttpApi.requestUpdatefaultmsg(mContext, ewayToken, loginid, msgid, null);
    }

    private void requestUpdatefaultreason() {
        // Same pattern as the symptom request, but it sends the reason id stored at tap time.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        RepairHttpApi.requestUpdatefaultreason(mContext, ewayToken, loginid, reasonid, null);
    }

    private void requestUpdatedomethod() {
        // Same pattern again, sending the handling-method id stored at tap time.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        RepairHttpApi.requestUpdatedomethod(mContext, ewayToken, loginid, methodid, null);
    }
}
