/*
 * Modal dialog that shows a device parameter's current value and collects a replacement typed by
 * the user. The constructor only stores the DeviceExtendBean; onCreate inflates the layout, binds
 * the views and then fills them from the bean, using a min-to-max pair for range type "0503" and a
 * single field otherwise. Callers attach button listeners and read the trimmed inputs, all through
 * views that exist only after onCreate has run.
 */
package buiness.user.device.model;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calrelio.R;

import java.net.URLDecoder;

public class UserDeviceEditParamDialog extends Dialog {

    private TextView mTvDialogLeft;
    private TextView mTvDialogRight;
    private TextView tvOldParam;
    private EditText edMin;
    private EditText edMax;
    private TextView tvRangeUnit;
    private Context context;
    private TextView tvDot;

    /**
     * May be null, in which case initData leaves every view with its layout defaults.
     */
    private DeviceExtendBean mDeviceExtendBean;

    public UserDeviceEditParamDialog(Context context, int theme, DeviceExtendBean mDeviceExtendBean) {
        super(context, theme);
        this.mDeviceExtendBean = mDeviceExtendBean;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.eway_edituser_device_diaglog);
		 mTvDialogLeft = (TextView)findViewById(R.id.tvDialogLeft);
		 mTvDialogRight = (TextView)findViewById(R.id.tvDialogRight);
		 tvOldParam = (TextView)findViewById(R.id.tvOldParam);
		 edMin = (EditText)findViewById(R.id.edMin);
		 edMax = (EditText)findViewById(R.id.edMax);
		 tvRangeUnit = (TextView)findViewById(R.id.tvRangeUnit);
		 tvDot = (TextView)findViewById(R.id.tvDot);
		 initData();
	}
    
    /**
     * The button views are bound in onCreate, so these setters must be called after the dialog has
     * been created or shown.
     */
    public void setLeftOnClickListener(View.OnClickListener onClickListener) {
        mTvDialogLeft.setOnClickListener(onClickListener);
    }

    public void setRightOnClickListener(View.OnClickListener onClickListener) {
        mTvDialogRight.setOnClickListener(onClickListener);
    }

    private void initData(){

        if(mDeviceExtendBean != null){
        	String paramtype = mDeviceExtendBean.getValuetype();
        	String unitype = mDeviceExtendBean.getUnittype();
        	tvRangeUnit.setText(unitype);
        	// "0503": value range, shown as min and max
        	if("0503".equalsIgnoreCase(paramtype)){
        		// For min "10", max "20" and unit "kg" this shows "10至20kg".
        		tvOldParam.setText(decode(mDeviceExtendBean.getMinvalue())+"至"+decode(mDeviceExtendBean.getMaxvalue())+unitype);
        		tvDot.setVisibility(View.VISIBLE);
        	}else{
        		tvOldParam.setText(decode(mDeviceExtendBean.getDefaultvalue()) + unitype);
        		// Single-value types reuse edMin as the only input and hide edMax, so getMaxValue
        		// then returns an empty string.
        		edMin.setHint("新值");
        		tvDot.setVisibility(View.GONE);
        		edMax.setVisibility(View.GONE);
        	}
        }
    }

    /**
     * Edited values are stored URL-encoded, so they are decoded for display, e.g. "1+5" shows "1 5".
     */
    private static String decode(String value) {
        try {
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public String getMaxValue(){
    	return edMax.getText().toString().trim();
    }
    
    public String getMinValue(){
    	return edMin.getText().toString().trim();
    }
    public void showEdit(){
    	edMin.requestFocus();
		InputMethodManager imm = (InputMethodManager)edMin.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles rather than forces the keyboard, so a second call while it is visible hides
		// it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	} 
	
	/**
	 * "0502" makes edMin free text; "0503" and "0504" limit both fields to digits, minus and
	 * point, which filters characters without checking number form; other types keep the layout's
	 * settings.
	 */
	public void setInputType(String type){
		if("0502".equals(type)){
			edMin.setInputType(InputType.TYPE_CLASS_TEXT); 
		}else if("0503".equals(type)
				||"0504".equals(type)){
			edMin.setKeyListener(DigitsKeyListener.getInstance("0123456789-."));
			edMax.setKeyListener(DigitsKeyListener.getInstance("0123456789-."));
		}
	}
}
