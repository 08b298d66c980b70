/*
 * Drives a list of cart parts, one row per part. Each row has an editable quantity, plus and minus
 * buttons, an include checkbox and a pair of "0"/"1" charge toggles. Quantity text is cached per
 * position in etTextAry and copied into each bean's needcount, and positions the user unchecked
 * are kept as strings in unchekclist. Row actions change the bean, write total() into the external
 * btAll button and usually call notifyDataSetChanged, which rebinds every row from the beans,
 * etTextAry and unchekclist. One shared TextWatcher serves all rows and writes to the position
 * last touched, recorded in etFocusPos.
 */
package buiness.device.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.device.model.DevicePartBean;

import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecycleCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity activity;

    private List<DevicePartBean> mDevicePartBeanList;
    /**
     * Positions of unchecked rows, stored as decimal strings such as "3". At bind, any position
     * not in this list is shown checked, so every row starts checked.
     */
    private List<String> unchekclist = new ArrayList<String>();

    /**
     * Quantity text per adapter position, as shown in each row's EditText. Bind reads it instead
     * of the bean, so typed or stepped values survive view recycling. The constructor, the watcher
     * and the plus and minus buttons write to it.
     */
    private SparseArray<String> etTextAry = new SparseArray<String>();
    private LayoutInflater mLayoutInflater;
    /**
     * After every count, check or charge change, this button gets "合计：" followed by total().
     */
    private Button btAll;
    private DisplayImageOptions mDisplayImageOptions;

    public List<DevicePartBean> getmDevicePartBeanList() {
        return mDevicePartBeanList;
    }

    /**
     * Replaces the list reference only. etTextAry and unchekclist keep their entries by position,
     * and no refresh is triggered.
     */
    public void setmDevicePartBeanList(List<DevicePartBean> mDevicePartBeanList) {
        this.mDevicePartBeanList = mDevicePartBeanList;
    }

    /**
     * External images that reBackSate resets to the normal checkbox drawable after a single row's
     * charge toggle is tapped.
     */
    private ImageView wcbNO;
    private ImageView wcbYes;
    /**
     * Copied from the first bean's getIsShowPrice. "1" shows the per-row price and adds the money
     * part to total(); it stays null for an empty list.
     */
    private String isShawMoney;

    //焦点的位置
    int etFocusPos = -1;
    private InputMethodManager inputMethodManager;

    public RecycleCartAdapter(FragmentActivity activity, Button btAll,
                              ImageView cbYes, ImageView cbNO, final List<DevicePartBean> mDevicePartBeanList, DisplayImageOptions mDisplayImageOptions) {
        this.activity = activity;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //刷新列表，如果进行了数量修改，进行对应
        if (mDevicePartBeanList != null) {
            for (int i = 0; i < mDevicePartBeanList.size(); i++) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");

                // Each needcount must parse as a float here. It is seeded as two-decimal text, so
                // "3" is stored as "3.00".
                float numf = Float.parseFloat(mDevicePartBeanList.get(i).getNeedcount());
                String numstr = decimalFormat.format(numf);

                etTextAry.put(i, numstr);
            }
        }

        // One watcher is shared by every row's EditText and cannot tell which one fired, so it
        // writes to etFocusPos. That field is set by the touch listener in onBindViewHolder.
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 最多保留两位小数
                String str = s.toString().trim();
                int posDot = str.indexOf(".");
                if (posDot != -1) {
                    // Example: "1.234" has posDot 1 and length 5, and 5-1-1 = 3 digits after the
                    // dot, so delete(4, 5) gives "1.23". The delete fires this method again, which
                    // then finds two digits and stops.
                    if (str.length() - posDot - 1 > 2) {

                        s.delete(posDot + 3, posDot + 4);
                    }
                }


                // This runs before the -1 check, so text changes with no touched row go under key
                // -1, which no bound position reads.
                etTextAry.put(etFocusPos, s.toString().trim());

                if (etFocusPos != -1) {
                    // 数字存入model中
                    if (mDevicePartBeanList.size() > etFocusPos) {
                        // Updates the model so total() sees typed counts. The watcher itself does
                        // not refresh btAll.
                        mDevicePartBeanList.get(etFocusPos).setNeedcount(s.toString().trim());
                    }
                }
            }
        };


        this.mLayoutInflater = LayoutInflater.from(activity);
        this.btAll = btAll;
        this.mDevicePartBeanList = mDevicePartBeanList;
        this.mDisplayImageOptions = mDisplayImageOptions;

        this.wcbNO = cbNO;
        this.wcbYes = cbYes;


        //需要显示钱
        if (mDevicePartBeanList.size() > 0) {
            isShawMoney = mDevicePartBeanList.get(0).getIsShowPrice();
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated from the activity's inflater, not the mLayoutInflater field.
        View itemLayout = LayoutInflater.from(activity).inflate(R.layout.eway_adapter_item_cartpart, parent, false);
        return new ItemHolder(itemLayout);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ItemHolder viewHolder = (ItemHolder) holder;
        // Detaches the shared watcher so the next bind's setText on this recycled EditText does
        // not write into etTextAry at the focused position.
        viewHolder.tvShow.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final int position = i;
        final ItemHolder viewHolder = (ItemHolder) holder;
        // The listeners below capture this bean and position, and every bind replaces them, so a
        // reused holder acts on its current row.
        final DevicePartBean bean = mDevicePartBeanList.get(i);

        viewHolder.tvUnit.setText(bean.getUnittypename());
        viewHolder.tvPartName.setText(bean.getPartsname() + "/" + bean.getModel() + "/" + bean.getBrand());
        viewHolder.tvShow.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The image URL is the logged-in user's file server prefix followed by the bean's picture
        // path.
        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + bean.getPictureurl(), viewHolder.imgPart, mDisplayImageOptions);
        viewHolder.tvShow.setText(etTextAry.get(position));

        // This listener is set before setChecked runs further down. When the bind-time state
        // differs, it also updates the bean flag, unchekclist and btAll.
        viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    //从集合中删除选中项
                    for (int j = 0; j < unchekclist.size(); j++) {
                        if ((position + "").equals(unchekclist.get(j))) {
                            unchekclist.remove(j);
                        }
                    }
                    bean.setFlag(true);
                    btAll.setText("合计：" + total());
                } else {
                    if (!unchekclist.contains(position + "")) {
                        unchekclist.add(position + "");
                    }
                    bean.setFlag(false);
                    btAll.setText("合计：" + total());
                }
            }
        });

        viewHolder.cbYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of "1" makes bind show the line price and lets total() count this part's
                // money. The rebind redraws both toggles, and reBackSate clears the external
                // all-charge and all-free images.
                bean.setPcastflag("1");
                btAll.setText("合计：" + total());
                //改变
                notifyDataSetChanged();

                reBackSate();
            }
        });

        viewHolder.cbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of "0" hides the line price and removes this part's money from total().
                bean.setPcastflag("0");
                btAll.setText("合计：" + total());
                //改变
                notifyDataSetChanged();

                reBackSate();
            }
        });

        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the visible text; a tap on an unparseable field is ignored. Example: "1.50"
                // becomes "2.50".
                Float num;
                try {
                    num = Float.parseFloat(viewHolder.tvShow.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                num = num + 1;

                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String tempstr = decimalFormat.format(num);
                // Bean and etTextAry are updated together so total() and the rebind show the same
                // count.
                bean.setNeedcount("" + tempstr);

                etTextAry.put(position, "" + tempstr);

                btAll.setText("合计：" + total());
                //改变
                notifyDataSetChanged();

                LogCatUtil.ewayLog("------zeng------------");
            }
        });

        viewHolder.ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Float num;
                try {
                    num = Float.parseFloat(viewHolder.tvShow.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // The count is decremented only if the result stays above zero. "1.50" becomes
                // "0.50", while "1.00" or "0.80" shows the toast and changes nothing.
                if ((num - 1) > 0) {
                    num = num - 1;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String tempstr = decimalFormat.format(num);
                    bean.setNeedcount("" + tempstr);

                    etTextAry.put(position, "" + tempstr);


                    btAll.setText("合计：" + total());
                    //改变
                    notifyDataSetChanged();

                    LogCatUtil.ewayLog("---------jian---------");

                } else {
                    Toast.makeText(activity, "不能再减少，可手动输入，如不需要此配件可在左侧取消选中", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Three display states: "0" selects No, "1" selects Yes and shows the price, and any other
        // value, including null, selects neither.
        if ("0".equals(bean.getPcastflag())) {
            viewHolder.cbYes.setImageResource(R.drawable.eway_checkbox_normal);
            viewHolder.cbNo.setImageResource(R.drawable.eway_checkbox_pressed);
            viewHolder.tvShawPartsMonTwo.setText("");
        } else if ("1".equals(bean.getPcastflag())) {
            viewHolder.cbYes.setImageResource(R.drawable.eway_checkbox_pressed);
            viewHolder.cbNo.setImageResource(R.drawable.eway_checkbox_normal);
            // The line price is unit price times the displayed count, e.g. 12.5 × 2.00 shows
            // "¥25.00". An unparseable price or count falls back to 0.
            float num = 0;
            try {
                num = Float.parseFloat(viewHolder.tvShow.getText().toString());
            } catch (NumberFormatException e) {
                LogCatUtil.ewayLog("=======转换数字异常用默认值========");
            }

            Float floatNum = Float.valueOf(0);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            try {
                floatNum = Float.parseFloat(bean.getPrice());
            } catch (Exception e) {
                LogCatUtil.ewayLog("=======转换数字异常用默认值========");
            }


            viewHolder.tvShawPartsMonTwo.setText("¥" + decimalFormat.format(floatNum * num));
            // The price is blanked when the type id is empty or the price string is exactly
            // "0.00". A price of "0" still shows "¥0.00".
            if (TextUtils.isEmpty(bean.getTypeid())
                    || "0.00".equals(bean.getPrice())) {
                viewHolder.tvShawPartsMonTwo.setText("");
            }

        } else {
            viewHolder.cbNo.setImageResource(R.drawable.eway_checkbox_normal);
            viewHolder.cbYes.setImageResource(R.drawable.eway_checkbox_normal);
            viewHolder.tvShawPartsMonTwo.setText("");
        }

        // Only the first bean's setting, captured in the constructor, decides visibility for all
        // rows.
        if ("1".equals(isShawMoney)) {
            viewHolder.tvShawPartsMonTwo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvShawPartsMonTwo.setVisibility(View.GONE);
        }

        //判断条目复用时，是否需要显示被选中状态
        if (unchekclist.contains(position + "")) {
            Log.e("EWayHttp", "unchekclist的" + unchekclist.toString());
            Log.e("EWayHttp", "unchekclist包含此位置===" + position + "====将不显示被选中");
            viewHolder.cb.setChecked(false);
        } else {
            Log.e("tag", "unchekclist不包含此位置====" + position + "===将显示被选中");
            Log.e("tag", "unchekclist的" + unchekclist.toString());
            viewHolder.cb.setChecked(true);
        }

        //避引标识
        if ("1".equals(bean.getBaflag())) {
            viewHolder.tvBaFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvBaFlag.setVisibility(View.GONE);
        }

        //解决数据页滚动冲突 editText滚动到底部，增加光标
        if (etFocusPos == position) {
            viewHolder.tvShow.requestFocus();
            viewHolder.tvShow.setSelection(viewHolder.tvShow.getText().length());
        }

        // The watcher is attached after setText above, so filling a freshly recycled holder does
        // not trigger it.
        viewHolder.tvShow.addTextChangedListener(textWatcher);

        viewHolder.tvShow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Records the row on finger release. Returning false lets the EditText handle the
                // touch itself and take focus.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    etFocusPos = position;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemCount does not throw.
        return mDevicePartBeanList == null ? 0 : mDevicePartBeanList.size();
    }


    private TextWatcher textWatcher;

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Hides the soft keyboard when the row being edited scrolls off screen.
        if (etFocusPos == holder.getAdapterPosition()) {
            inputMethodManager.hideSoftInputFromWindow(((ItemHolder) holder).tvShow.getWindowToken(), 0);
        }
    }



    public void reBackSate() {
        wcbYes.setImageResource(R.drawable.eway_checkbox_normal);
        wcbNO.setImageResource(R.drawable.eway_checkbox_normal);
    }

    /**
     * Marks every part "0", refreshes the total and rebinds so each row shows No and no price.
     */
    public void setAllPartsFree() {
        for (int i = 0; i < mDevicePartBeanList.size(); i++) {
            mDevicePartBeanList.get(i).setPcastflag("0");
        }
        btAll.setText("合计：" + total());
        //改变
        notifyDataSetChanged();
    }

    /**
     * Marks every part "1", so total() adds price times count for each checked row when prices are
     * shown.
     */
    public void setAllPartCharge() {
        for (int i = 0; i < mDevicePartBeanList.size(); i++) {
            mDevicePartBeanList.get(i).setPcastflag("1");
        }
        btAll.setText("合计：" + total());
        //改变
        notifyDataSetChanged();
    }

    /**
     * Unchecks every row in both the beans and unchekclist. btAll is not set here, but rebinding
     * visible rows whose checkbox changes fires their listener, which updates it.
     */
    public void putAllInUnSelectList() {
        unchekclist.clear();
        for (int i = 0; i < mDevicePartBeanList.size(); i++) {
            mDevicePartBeanList.get(i).setFlag(false);
            unchekclist.add("" + i);
        }

        notifyDataSetChanged();
    }

    /**
     * Rechecks every row and empties unchekclist; visible rows that change state refresh btAll
     * through their checkbox listener.
     */
    public void clearAllInUnSelectList() {
        for (int i = 0; i < mDevicePartBeanList.size(); i++) {
            mDevicePartBeanList.get(i).setFlag(true);
        }
        unchekclist.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row, looked up once per inflated layout.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvUnit;
        public TextView tvPartName;
        public TextView tvShawPartsMonTwo;
        public TextView tvBaFlag;
        public ImageView imgPart;
        public ImageView ivAdd;
        public ImageView ivSubtract;
        public ImageView cbYes;
        public ImageView cbNo;
        public EditText tvShow;
        public CheckBox cb;

        public LinearLayout llbootomleft;


        public ItemHolder(View itemView) {
            super(itemView);
            tvUnit = (TextView) itemView.findViewById(R.id.tvUnit);
            tvPartName = (TextView) itemView.findViewById(R.id.tvPartName);
            tvShawPartsMonTwo = (TextView) itemView.findViewById(R.id.tvShawPartsMonTwo);
            tvBaFlag = (TextView) itemView.findViewById(R.id.tvBaFlag);
            imgPart = (ImageView) itemView.findViewById(R.id.imgPart);
            ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
            ivSubtract = (ImageView) itemView.findViewById(R.id.ivSubtract);
            cbYes = (ImageView) itemView.findViewById(R.id.cbYes);
            cbNo = (ImageView) itemView.findViewById(R.id.cbNo);
            tvShow = (EditText) itemView.findViewById(R.id.tvShow);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
            llbootomleft = (LinearLayout) itemView.findViewById(R.id.llbootomleft);
        }
    }

    //合计
    public String total() {
        // total() sums needcount over checked beans, skipping counts that do not parse. When
        // isShawMoney is "1", it also sums price times count for beans marked "1", using price 0
        // if parsing fails. Example: checked "2.00" at price "12.5" marked "1" plus checked "1.00"
        // marked "0" gives "3.00（¥25.00）".
        Float total = (float) 0.0;
        Float totalMoney = (float) 0.0;//如果需要显示钱
        for (int i = 0; i < mDevicePartBeanList.size(); i++) {
            //最前面的是否选择打勾
            if (mDevicePartBeanList.get(i).getFlag() && mDevicePartBeanList.get(i).getNeedcount() != null) {
                Float tempNum;
                try {
                    tempNum = Float.parseFloat(mDevicePartBeanList.get(i).getNeedcount());
                } catch (NumberFormatException e) {
                    continue;
                }
                total = total + tempNum;

                //如果需要显示钱
                if ("1".equals(isShawMoney)) {
                    if ("1".equals(mDevicePartBeanList.get(i).getPcastflag())) {

                        Float floatNum = Float.valueOf(0);
                        try {
                            floatNum = Float.parseFloat(mDevicePartBeanList.get(i).getPrice());
                        } catch (Exception e) {
                            LogCatUtil.ewayLog("=======转换数字异常========");
                        }

                        totalMoney = totalMoney + (floatNum) * (tempNum);
                    }
                }


            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
        //给合计模块显示赋值

        if ("1".equals(isShawMoney)) {
            // When the money total formats as "0.00", only the quantity is returned, for example
            // "3.00".
            if ("0.00".equals("" + decimalFormat.format(totalMoney))) {

                return "" + decimalFormat.format(total);
            }

            return decimalFormat.format(total) + "（¥" + decimalFormat.format(totalMoney) + "）";
        } else {
            return "" + decimalFormat.format(total);
        }


    }

}
