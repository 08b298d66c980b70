/*
 * Lets the user choose a province, city and district through three cascading spinners. initViews
 * binds the views and sends a level-1 request with an empty parent id. Each successful reply for a
 * level fills that level's spinner, and a selection there requests the next level with the chosen
 * item's id. listP, listCi and listCo keep the last reply for each level, so a spinner position
 * can be mapped back to its bean. Failures show the returned message as a toast.
 */
package buiness.system.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import buiness.system.model.bean.CityChoseBean;
import buiness.system.model.bean.CityChoseListBean;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.util.ResUtils;
import com.calrelio.R;

import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在城市Acitivity
 */
public class CityChoseActivity extends EWayBaseActivity implements View.OnClickListener {

	/**
	 * Spinner1, Spinner2 and Spinner3 show levels 1, 2 and 3 in turn.
	 */
	private Spinner Spinner1;
	private Spinner Spinner2;
	private Spinner Spinner3;
	private Button	mButton;
	/**
	 * Each name list is built in the same order as its bean list below, so adapter position i
	 * matches bean i.
	 */
	private List<String> listProvince = new ArrayList<String>();
	private List<String> listCity = new ArrayList<String>();
	private List<String> listCountry = new ArrayList<String>();
	private List<CityChoseBean> listP = new ArrayList<CityChoseBean>();
	private List<CityChoseBean> listCi = new ArrayList<CityChoseBean>();
	private List<CityChoseBean> listCo = new ArrayList<CityChoseBean>();

	@Override
	protected int getContainerView() {
		return R.layout.eway_city_chose_fragment;
	}

	@Override
	protected void initViews() {
		initHeader();

		Spinner1 = (Spinner)findViewById(R.id.Spinner1);
		Spinner2 = (Spinner)findViewById(R.id.Spinner2);
		Spinner3 = (Spinner)findViewById(R.id.Spinner3);
		mButton = (Button)findViewById(R.id.btnReport);
		mButton.setOnClickListener(this);
		
		initData();
	}

	private void initData() {
		// Level 1 with an empty parent id asks for the top-level list.
		int type = 1;
		String supcityid = "";
		requestData(type,supcityid);
	}

	/**
	 * 按级别请求城市列表：1 省，2 市，3 区县
	 */
	private void requestData(final int type,String supcityid) {

		// The type is captured by the callback, so each reply fills the spinner of the level that
		// was requested. Selecting an item requests the next level using that item's own getCityid.
		EWayCommonHttpApi.requestGetcitylist(this, "YOUR_ACCOUNT", "YOUR_PASSWORD",supcityid, new OnCommonCallBack<CityChoseListBean>() {
			@Override
			public void onSuccess(final int statusCode, final String msg, final CityChoseListBean listBean) {

				switch (type){
					case 1:
						// A null or empty reply leaves that spinner unchanged and attaches no
						// listener.
						if(listBean != null && listBean.getOpjson() != null && listBean.getOpjson().size() > 0){
							listP = listBean.getOpjson();
							for (int i = 0; i < listBean.getOpjson().size(); i++) {
								// Level 1 is requested only from initData, so this list is filled
								// once for each creation of the activity.
								listProvince.add(listBean.getOpjson().get(i).getCityname());
							}
							// The adapter is built from an array copy of the names.
							String[] array = listProvince.toArray(new String[listProvince.size()]);

							ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(CityChoseActivity.this,android.R.layout.simple_spinner_item,array);
							adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							Spinner1.setAdapter(adapter1);
							// A Spinner reports its initial selection after layout, so the first
							// province's cities are requested without user action, and the cascade
							// continues the same way to level 3.
							Spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

								@Override
								public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
									// pos is valid in listP because the adapter was built from it
									// in the same order.
									String cityid = listP.get(pos).getCityid();
									int nexttype = 2;
									requestData(nexttype,cityid);
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {

								}
							});
						}
						break;
					case 2:
						if(listBean != null && listBean.getOpjson() != null && listBean.getOpjson().size() > 0){
							// Replacing listCi keeps positions aligned with the new adapter when a
							// different province is chosen.
							listCi = listBean.getOpjson();
							// Cleared so a new province's cities replace the old ones instead of
							// being appended.
							listCity.clear();
							for (int i = 0; i < listBean.getOpjson().size(); i++) {
								listCity.add(listBean.getOpjson().get(i).getCityname());
							}
							String[] array = listCity.toArray(new String[listCity.size()]);

							ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(CityChoseActivity.this,android.R.layout.simple_spinner_item,array);
							adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							// A new adapter replaces the old one each time; selecting a city then
							// requests level 3.
							Spinner2.setAdapter(adapter2);
							Spinner2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

								@Override
								public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
									String cityid = listCi.get(pos).getCityid();
									int nexttype = 3;
									requestData(nexttype,cityid);
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {

								}
							});
						}
						break;
					case 3:
						if(listBean != null && listBean.getOpjson() != null && listBean.getOpjson().size() > 0){
							listCo = listBean.getOpjson();
							// Cleared for the same reason as listCity, when a different city is
							// chosen.
							listCountry.clear();
							for (int i = 0; i < listBean.getOpjson().size(); i++) {
								listCountry.add(listBean.getOpjson().get(i).getCityname());
							}
							String[] array = listCountry.toArray(new String[listCountry.size()]);

							ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(CityChoseActivity.this,android.R.layout.simple_spinner_item,array);
							adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							Spinner3.setAdapter(adapter3);
							Spinner3.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

								@Override
								public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
									String cityid = listCo.get(pos).getSupcityid();
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {

								}
							});
						}
						break;
				}
			}

			@Override
			public void onFinsh() {

			}

			@Override
			public void onFail(final int statusCode, final String msg) {
				// The failure message is shown as given, with no retry.
				showToast(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		}
	}

	public void initHeader() {
		// Toolbar views are looked up by resource name through ResUtils.
		TextView mTvTitle = (TextView) findViewById(ResUtils.getIdResIDByName(getApplicationContext(),"tvToolBarTitle"));
		TextView mTvBlack = (TextView) findViewById(ResUtils.getIdResIDByName(getApplicationContext(),"tvToolBarLeft"));
		// Each view is null-checked, so a layout without these ids skips the title or the back
		// handler.
		if (mTvTitle != null) {
			mTvTitle.setText("所在城市");
		}
		if (mTvBlack != null) {
			mTvBlack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish also dismisses any loading dialog, through EWayBaseActivity.finish.
					CityChoseActivity.this.finish();
				}
			});
		}
	}
}
