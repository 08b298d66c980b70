/*
 * Collects the registrant's name, ID number, sex, birth date and email on the second registration
 * step, prefilling each field from the "EwayRegisterInfo" preferences. All clicks go through
 * onClick: the sex row opens a two-choice picker, the birth field opens a date picker, and the
 * next button validates the fields. Validation checks the fields in a fixed order and stops at the
 * first failure with a toast. When every check passes, all five values are written back to the
 * same preferences and the hosting RegisterActivity loads RegiserApproveFragment. The keys read in
 * initViews must match the keys written in onClick for the prefill to work.
 */
package buiness.system.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.system.activity.RegisterActivity;
import buiness.system.widget.dialog.PickDialog;

import com.calrelio.R;

import common.util.RegexUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegiserUserInfoFragment extends EWayBaseFragment  implements View.OnClickListener{
	private Button mBtnNext;
	private RelativeLayout mRlSex;
	private TextView mTvSex;
	/**
	 * Same preferences file that RegisterPhoneFragment uses, so draft values from every step share
	 * one store.
	 */
	private SharedPreferences mEwayRegisterInfo;
	private EditText etName;
	private EditText etNum;
	/**
	 * A click target rather than a typed field; it holds the yyyy-MM-dd text set by the date
	 * picker.
	 */
	private TextView etAge;
	private EditText etEmail;
	
	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_register_userinfo;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		mBtnNext = (Button) paramView.findViewById(R.id.btnUserInfoNext);
		mRlSex = (RelativeLayout) paramView.findViewById(R.id.rlSex);
		etName = (EditText) paramView.findViewById(R.id.etName);
		etNum = (EditText) paramView.findViewById(R.id.etNum);
		etAge = (TextView) paramView.findViewById(R.id.etAge);
		etEmail = (EditText) paramView.findViewById(R.id.etEmail);
		mTvSex = (TextView) paramView.findViewById(R.id.tvSex);
		mBtnNext.setOnClickListener(this);
		mRlSex.setOnClickListener(this);
		etAge.setOnClickListener(this);
		mEwayRegisterInfo = getApplicationContext().getSharedPreferences("EwayRegisterInfo", Context.MODE_PRIVATE);
		String cachename = mEwayRegisterInfo.getString("username", "");
		String cacheidentid = mEwayRegisterInfo.getString("identid", "");
		String cachesex = mEwayRegisterInfo.getString("sex", "");
		String cacheborn = mEwayRegisterInfo.getString("borndate", "");
		String cacheemall = mEwayRegisterInfo.getString("email", "");
		// The empty default means the key was never saved, so the layout's own text or hint is
		// kept.
		if(cachename != null && !"".equals(cachename))
			etName.setText(cachename);
		if(cacheidentid != null && !"".equals(cacheidentid))
			etNum.setText(cacheidentid);
		if(cachesex != null && !"".equals(cachesex))
			mTvSex.setText(cachesex);
		if(cacheborn != null && !"".equals(cacheborn))
			etAge.setText(cacheborn);
		if(cacheemall != null && !"".equals(cacheemall))
			etEmail.setText(cacheemall);
	}
	@Override
	public String getHeaderTitle() {
		return "注册(2/3)";
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlSex:
			showPickDialog();
			break;
		case R.id.etAge:
			// The picker opens at 1 January 1990 each time, because Calendar months are zero-based
			// and MONTH 0 is January; the listener overwrites this captured Calendar with the
			// chosen date.
			final Calendar cd = Calendar.getInstance();
			cd.set(Calendar.YEAR, 1990);
			cd.set(Calendar.MONTH, 0);
			cd.set(Calendar.DAY_OF_MONTH, 1);
			new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					cd.set(Calendar.YEAR, year);
					// monthOfYear is zero-based like Calendar.MONTH, so it passes through
					// unchanged: picking March gives 2, which formats as "03".
					cd.set(Calendar.MONTH, monthOfYear+1-1);
					cd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// This text, for example "1990-03-05", is what the next button checks for
					// emptiness and stores under "borndate".
					etAge.setText(sdf.format(cd.getTime()));
				}
			}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();
			
			break;
		case R.id.btnUserInfoNext:
			String username = etName.getText().toString().trim();
			String userid = etNum.getText().toString().trim();
			String sextype = mTvSex.getText().toString().trim();
			String borndate = etAge.getText().toString().trim();
			String email = etEmail.getText().toString().trim();
			// The checks run in this order: name, ID number (present, then RegexUtil.isChinaID),
			// sex, birth date, email (present, then isEmail); any failure shows a toast and breaks
			// out of the switch, so nothing is saved.
			if(username != null && !"".equals(username)){
				if(userid != null && !"".equals(userid)){
					if(!RegexUtil.isChinaID(userid)){
						showToast("请输入正确的证件号码！");
						break;
					}
					if(sextype != null && !"".equals(sextype)){
						if(borndate != null && !"".equals(borndate)){
							if(email != null && !"".equals(email)){
								if(!isEmail(email)){
									showToast("请输入正确的邮箱格式！");
									break;
								}
								// Each value is committed through its own editor, and the next
								// step loads only after all five have been written.
								mEwayRegisterInfo.edit().putString("username", username).commit();
								mEwayRegisterInfo.edit().putString("identid", userid).commit();
								mEwayRegisterInfo.edit().putString("sex", sextype).commit();
								mEwayRegisterInfo.edit().putString("borndate", borndate).commit();
								mEwayRegisterInfo.edit().putString("email", email).commit();
								getRegisterActivity().loadFragment(new RegiserApproveFragment(), null, true);
							}else{
								showToast("请输入邮箱！");
								break;
							}
						}else{
							showToast("请输入生日！");
							break;
						}
					}else{
						showToast("请输入性别！");
						break;
					}
				}else{
					showToast("请输入证件号码！");
					break;
				}
			}else{
				showToast("请输入姓名！");
				break;
			}
			break;
		default:
			break;
		}
	}

	private void showPickDialog(){
		// The picker position indexes this array, so the stored sex text is one of these two
		// labels.
		final String[] list = {"男","女"};
		final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog,
				R.style.HintDialog, list);
		pickDialog.show();
		pickDialog.setDialogTitle("选择性别");
		pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mTvSex.setText(list[position]);
				pickDialog.dismiss();
			}
		});
	}
	
	public RegisterActivity getRegisterActivity() {
		// The cast throws ClassCastException if the host is not a RegisterActivity.
		return ((RegisterActivity) getActivity());
	}

	public Boolean isEmail(String email) {
		// Matches optional surrounding whitespace, a local part of word characters with dot- or
		// hyphen-joined segments, and a domain of alphanumeric labels joined by '-' or '.' that
		// ends in a dot and letters; for example "a.b@x-y.com" matches and "a@b" does not.
		String regex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$"; 
		Pattern p = Pattern.compile(regex); 
		Matcher m = p.matcher(email); 
		// matches() requires the whole string to fit the pattern, not just a substring.
		if (m.matches()) 
			return true; 
		else 
			return false; 
	}
}
