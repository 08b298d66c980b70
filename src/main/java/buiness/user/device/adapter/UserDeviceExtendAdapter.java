/*
 * Shows a device's extension parameters from a caller-supplied list of DeviceExtendBean and lets
 * users whose type is 1402 edit them. For each row, getView chooses the layout by valuetype:
 * "0503" shows a min/max pair, while "0501", "0502" and "0504" show a single value; stored values
 * are URL-decoded for display. A tap on the row goes through MyOnClickListener to showDialog. A
 * confirmed edit URL-encodes the input into the same bean, updates the row's text views and sends
 * a message with what=1 carrying the whole list to the caller's handler. The constructor keeps the
 * caller's list reference, so edits land in that list directly.
 */
package buiness.user.device.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.system.widget.dialog.PickDialog;
import buiness.user.device.model.DeviceExtendBean;
import buiness.user.device.model.UserDeviceEditParamDialog;

import com.calrelio.R;

import core.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserDeviceExtendAdapter extends BaseAdapter {
    private List<DeviceExtendBean> mExtendlist;
    private LayoutInflater mLayoutInflater;
    private Context context;
    private Handler handler;

    /**
     * Leaves every field null; getCount then returns 0.
     */
    public UserDeviceExtendAdapter() {
        super();

    }

    public UserDeviceExtendAdapter(Context context, List<DeviceExtendBean> mExtendlist, Handler handler) {
        super();
        this.mExtendlist = mExtendlist;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null or empty list both give a count of 0.
        return mExtendlist == null || mExtendlist.size() == 0 ? 0 : mExtendlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mExtendlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_user_device_extendsvalue, null);
            mViewHolder = new ViewHolder();

            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            mViewHolder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);
            mViewHolder.edValueUnit = (TextView) convertView.findViewById(R.id.tvValueUnit);
            mViewHolder.edValueMax = (TextView) convertView.findViewById(R.id.tvValueMax);
            mViewHolder.edValueMin = (TextView) convertView.findViewById(R.id.tvValueMin);
            mViewHolder.lllayout = (LinearLayout) convertView.findViewById(R.id.lllayout);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The name is followed by a full-width colon before the value views.
        mViewHolder.tvName.setText(mExtendlist.get(position).getExtendname() + "：");
        final String valuetype = mExtendlist.get(position).getValuetype();

        // Only "0503" is compared ignoring case; the other type codes must match exactly.
        if ("0503".equalsIgnoreCase(valuetype)) {
            mViewHolder.tvValue.setVisibility(View.GONE);
            mViewHolder.edValueMin.setVisibility(View.VISIBLE);
            mViewHolder.edValueMax.setVisibility(View.VISIBLE);

            // Only the minimum gets the "至" suffix. For example, stored min "1.5" and max "3" show
            // as "1.5至" and "3".
            mViewHolder.edValueMin.setText(decodeValue(mExtendlist.get(position).getMinvalue()) + "至");
            mViewHolder.edValueMax.setText(decodeValue(mExtendlist.get(position).getMaxvalue()));
            mViewHolder.edValueUnit.setText(mExtendlist.get(position).getUnittype());
            // The click handler is attached only when the current user's type is 1402. For a range
            // row, tvValue is passed as null because editing writes only the min and max views.
            if (1402 == UserManager.getInstance().getUserInfo().getUsertype()) {
                mViewHolder.lllayout.setOnClickListener(new MyOnClickListener(position, null, mViewHolder.edValueMax, mViewHolder.edValueMin));
            }
        } else if ("0501".equals(valuetype)) {
            mViewHolder.tvValue.setVisibility(View.VISIBLE);
            mViewHolder.edValueMin.setVisibility(View.GONE);
            mViewHolder.edValueMax.setVisibility(View.GONE);
            mViewHolder.tvValue.setText(decodeValue(mExtendlist.get(position).getDefaultvalue()));
            mViewHolder.edValueUnit.setText(mExtendlist.get(position).getUnittype());
            if (1402 == UserManager.getInstance().getUserInfo().getUsertype()) {
                // Single-value rows pass their value view and null for both range views.
                mViewHolder.lllayout.setOnClickListener(new MyOnClickListener(position, mViewHolder.tvValue, null, null));
            }
        } else if ("0502".equals(valuetype)) {
            mViewHolder.tvValue.setVisibility(View.VISIBLE);
            mViewHolder.edValueMin.setVisibility(View.GONE);
            mViewHolder.edValueMax.setVisibility(View.GONE);
            mViewHolder.tvValue.setText(decodeValue(mExtendlist.get(position).getDefaultvalue()));
            mViewHolder.edValueUnit.setText(mExtendlist.get(position).getUnittype());
            if (1402 == UserManager.getInstance().getUserInfo().getUsertype()) {
                mViewHolder.lllayout.setOnClickListener(new MyOnClickListener(position, mViewHolder.tvValue, null, null));
            }
        } else if ("0504".equals(valuetype)) {
            mViewHolder.tvValue.setVisibility(View.VISIBLE);
            mViewHolder.edValueMin.setVisibility(View.GONE);
            mViewHolder.edValueMax.setVisibility(View.GONE);
            mViewHolder.tvValue.setText(decodeValue(mExtendlist.get(position).getDefaultvalue()));
            mViewHolder.edValueUnit.setText(mExtendlist.get(position).getUnittype());
            if (1402 == UserManager.getInstance().getUserInfo().getUsertype()) {
                mViewHolder.lllayout.setOnClickListener(new MyOnClickListener(position, mViewHolder.tvValue, null, null));
            }
        }
        return convertView;
    }

    /**
     * A null value passes through as null. A malformed escape makes URLDecoder throw, and the raw
     * text is shown instead. For example, "a%20b" and "a+b" both decode to "a b".
     */
    private static String decodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    static class ViewHolder {
        public TextView tvName;
        public TextView tvValue;
        /**
         * Despite the "ed" prefix, these holder fields are plain TextViews looked up from the
         * tvValue* ids.
         */
        public TextView edValueUnit;
        public TextView edValueMax;
        public TextView edValueMin;
        public LinearLayout lllayout;
    }

    /**
     * Opens the two-choice picker for the captured position and writes the choice into the
     * captured value view.
     */
    class MyOnClickListener1 implements View.OnClickListener {

        private int position;
        private TextView tvValue;

        public MyOnClickListener1(int position, TextView tvValue) {
            super();
            this.position = position;
            this.tvValue = tvValue;

        }

        @Override
        public void onClick(View v) {
            showPickOpenDialog(position, tvValue);

        }
    }

    /**
     * Captures the position and views at bind time, so the dialog edits the bean and views of the
     * row that was tapped.
     */
    class MyOnClickListener implements View.OnClickListener {

        private int position;
        private TextView tvValue;
        private TextView edValueMax;
        private TextView edValueMin;

        public MyOnClickListener(int position, TextView tvValue, TextView edValueMax, TextView edValueMin) {
            super();
            this.position = position;
            this.tvValue = tvValue;
            this.edValueMax = edValueMax;
            this.edValueMin = edValueMin;
        }

        @Override
        public void onClick(View v) {
            showDialog(position, tvValue, edValueMax, edValueMin);

        }
    }

    private void showPickOpenDialog(final int mposition, final TextView tvValue) {

        // The index picked in the dialog selects a label from this array and decides the stored
        // value.
        final String[] list = { "是", "否" };
        final PickDialog pickDialog = new PickDialog(context, R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("是或否？");
        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first choice stores "1" and the second stores "0"; the chosen label is
                // written straight into the value view.
                if (position == 0) {
                    mExtendlist.get(mposition).setDefaultvalue("1");
                    tvValue.setText(list[position]);
                } else {
                    mExtendlist.get(mposition).setDefaultvalue("0");
                    tvValue.setText(list[position]);
                }

                // The message carries the live list rather than a copy, so the handler sees every
                // edit made so far.
                Message mmess = new Message();
                mmess.what = 1;
                mmess.obj = mExtendlist;
                handler.sendMessage(mmess);
                pickDialog.dismiss();
            }
        });
    }

    private void showDialog(final int position, final TextView tvValue, final TextView edValueMax, final TextView edValueMin) {
        // The dialog and the edit logic below work on the same bean taken from the list at this
        // position.
        final UserDeviceEditParamDialog mUserDeviceEditParamDialog = new UserDeviceEditParamDialog(context, R.style.HintDialog, mExtendlist.get(position));
        final DeviceExtendBean extendBean = mExtendlist.get(position);
        mUserDeviceEditParamDialog.show();
        // Input type is set only for "0502", "0504" and "0503"; a "0501" value opens with the
        // dialog's default input.
        if ("0502".equals(extendBean.getValuetype())) {
            mUserDeviceEditParamDialog.setInputType("0502");
        } else if ("0504".equals(extendBean.getValuetype())) {
            mUserDeviceEditParamDialog.setInputType("0504");
        } else if ("0503".equals(extendBean.getValuetype())) {
            mUserDeviceEditParamDialog.setInputType("0503");
        }

        // After 200 ms the task calls showEdit once on the Timer's own thread. Cancelling the
        // timer inside the task then ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mUserDeviceEditParamDialog.showEdit();
                timer.cancel();
            }
        }, 200);
        // The left button closes the dialog without touching the bean, the views or the handler.
        mUserDeviceEditParamDialog.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUserDeviceEditParamDialog.cancel();

            }
        });
        mUserDeviceEditParamDialog.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both fields are read for every type. Single-value types take their entry from
                // the minimum field, as the else branch below shows.
                String maxvalue = mUserDeviceEditParamDialog.getMaxValue();
                String minvalue = mUserDeviceEditParamDialog.getMinValue();
                if ("0503".equals(extendBean.getValuetype())) {
                    // A range needs both ends filled in; an empty end only shows a toast and
                    // leaves the dialog open.
                    if (maxvalue == null || "".equals(maxvalue) || minvalue == null || "".equals(minvalue)) {
                        Toast.makeText(context, "所填参数不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        // On min > max the method returns before the bean or views are updated, the
                        // handler is notified or the dialog is closed, so the user can correct it.
                        // A non-numeric entry only shows a toast; the values are still shown, sent
                        // and the dialog closed.
                        try {
                            Double doublemax = Double.parseDouble(maxvalue);
                            Double doublemin = Double.parseDouble(minvalue);

                            // For example, min "5" and max "3" parse to 5.0 and 3.0, so this check
                            // rejects them.
                            if (doublemin > doublemax) {
                                Toast.makeText(context, "最小值不能大于最大值，请重新填入！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "所填数据不能被转换为数值，请重试！", Toast.LENGTH_SHORT).show();

                        }

                        try {
                            // The value is stored URL-encoded so decodeValue reverses it on the
                            // next bind; for example, "1 2" is stored as "1+2". If encoding
                            // throws, the bean keeps its old value while the views below still
                            // show the new text.
                            mExtendlist.get(position).setMaxvalue(URLEncoder.encode(maxvalue, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {

                            e.printStackTrace();
                        }
                        try {
                            mExtendlist.get(position).setMinvalue(URLEncoder.encode(minvalue, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {

                            e.printStackTrace();
                        }

                        // The views show the raw input, not the encoded form stored in the bean.
                        edValueMin.setText(minvalue + "至");
                        edValueMax.setText(maxvalue);

                        Message mmess = new Message();
                        mmess.what = 1;
                        mmess.obj = mExtendlist;
                        handler.sendMessage(mmess);
                        mUserDeviceEditParamDialog.cancel();
                    }
                } else {
                    // Single-value types check only the minimum field, which holds their one
                    // entry.
                    if (minvalue == null || "".equals(minvalue)) {
                        Toast.makeText(context, "所填参数不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // The entry replaces the bean's default value, encoded the same way as
                            // the range values.
                            mExtendlist.get(position).setDefaultvalue(URLEncoder.encode(minvalue, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {

                            e.printStackTrace();
                        }
                        tvValue.setText(minvalue);
                        Message mmess = new Message();
                        mmess.what = 1;
                        mmess.obj = mExtendlist;
                        handler.sendMessage(mmess);
                        mUserDeviceEditParamDialog.cancel();
                    }
                }
            }
        });
    }
}
