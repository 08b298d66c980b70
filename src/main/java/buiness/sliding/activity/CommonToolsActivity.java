/*
 * Three converters on one screen: pressure between four spinner-selected units, temperature in
 * both directions between two fields using the Celsius/Fahrenheit formula, and current from
 * voltage, power and, in three-phase mode, a power factor. onCreate finds the views first and then
 * wires each converter in turn; every handler reads the view fields that initCompant fills, so
 * that call must stay first. The temperature and current fields get their TextWatcher only while
 * they hold focus, so typing in one field rewrites the others without their own watchers firing
 * back. All results go through the shared DecimalFormat df, and the pressure handlers share the
 * parsed value and both unit indices.
 */
package buiness.sliding.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import buiness.sliding.widget.SlidingSwitch;
import buiness.system.activity.EWayBaseActivity;

import com.calrelio.R;

import java.text.DecimalFormat;

public class CommonToolsActivity extends EWayBaseActivity {

	private EditText pressure_start;
	private Spinner pre_start_unit;
	private EditText pressure_end;
	private Spinner pre_end_unit;

	private EditText temp_start;
	private EditText temp_end;
	private EditText ele_edit;
	private EditText power_num_et;
	private EditText power_factor_et;
	private TextView result_tv;
	private ImageView return_iv;

	private SlidingSwitch mSlidingSwitch;

	private PopupWindow mPopupWindow;
	private TextView msg_tv;
	private Button temp_start_unit;
	private Button temp_end_unit;

	/**
	 * True means single-phase mode; the sliding switch flips it and the current watchers read it
	 * to choose between the P/U and P/(U·cosφ·1.732) formulas.
	 */
	private boolean isSingle = true;

	/**
	 * Spinner positions 0 to 3 of the start and end pressure units; they select the row and column
	 * of the conversion switches in transUnit.
	 */
	private int sUnitPosition = 0;
	private int eUnitPosition = 0;
	/**
	 * Start pressure rounded to two decimals, or 0 while the start field is empty; the end-unit
	 * listener uses that 0 to skip recomputing.
	 */
	private double sPressure = 0;
	private double ePressure = 0;

	/**
	 * Created in onCreate before any watcher is registered, since every watcher formats through
	 * it.
	 */
	private DecimalFormat df = null;
	/**
	 * Input temperatures after rounding to two decimals through df; they are only written, never
	 * read back elsewhere.
	 */
	private double startTemp;
	private double endTemp;
	/**
	 * Kept in fields so the focus listeners pass the very same instance to add and remove;
	 * removeTextChangedListener matches by object, so a new watcher would never be detached.
	 */
	private TextWatcher startTextWatcher;
	private TextWatcher endTextWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, which is why this comes
		// ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// At most two fraction digits, no grouping and no trailing zeros: 3.14159 formats as
		// "3.14" and 5.0 as "5".
		df = new DecimalFormat("###########################################.##");

		// Must run first: the setup methods after it dereference the view fields it assigns and
		// would throw on null otherwise.
		initCompant();
		transUnit(); // 单位
		transTemp();
		transAmpere();
		responseClick();
	}

	private void responseClick() {
		return_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the previous activity.
				finish();
			}
		});
	}

	/**
	 * Wires the current calculator: the switch picks the mode, and one watcher per input field
	 * computes the current from the other fields whenever that field changes while focused.
	 */
	private void transAmpere() {
		mSlidingSwitch
				.SetOnChangedListener(new SlidingSwitch.OnChangedListener() {

					public void OnChanged(boolean CheckState) {

						// The mode flips on every change event regardless of CheckState, so
						// isSingle stays in step only as long as each change reports exactly one
						// event.
						if (isSingle) {
							isSingle = false;
							Toast.makeText(CommonToolsActivity.this, "三相",
									Toast.LENGTH_SHORT).show();
							// Loads the default voltage for the new mode and clears the power.
							// Since watchers exist only on the focused field, these setText calls
							// update result_tv only if that field currently has focus.
							ele_edit.setText("380");
							power_num_et.setText("");
						} else {
							isSingle = true;
							Toast.makeText(CommonToolsActivity.this, "单相",
									Toast.LENGTH_SHORT).show();
							ele_edit.setText("220");
							power_num_et.setText("");
						}
					}
				});
		// Watcher for the voltage field, where s is the voltage; an empty voltage clears the
		// result.
		TextWatcher aTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() <= 0) {
					result_tv.setText("");
				} else {
					if (isSingle) {
						SpannableStringBuilder spanString = new SpannableStringBuilder(
								power_num_et.getText());
						// This length test is what skips the calculation while the power field is
						// empty, leaving the old result on screen.
						boolean amBool = spanString.length() <= 0;
						// 计算
						if (power_num_et.getText() != null
								&& !"".equals(power_num_et.getText()) && !amBool) {
							Double a = Double.parseDouble(s.toString());
							Log.d("tag", a + "");

							Double b = Double.parseDouble(power_num_et
									.getText().toString());
							Log.d("tag", b + "");

							// Single phase, I = P / U: with power 2200 and voltage 220, 2200 / 220
							// = 10 and the result reads "10A".
							result_tv.setText(df.format(b / a) + "A");
						}

					} else {
						boolean amBool = new SpannableStringBuilder(
								ele_edit.getText()).length() <= 0;
						boolean bmBool = new SpannableStringBuilder(
								power_num_et.getText()).length() <= 0;
						boolean cmBool = new SpannableStringBuilder(
								power_factor_et.getText()).length() <= 0;
						// 计算
						if (!amBool && !bmBool && !cmBool) {
							Double a = Double.parseDouble(s.toString());
							Log.d("tag", a + "");

							Double b = Double.parseDouble(power_num_et
									.getText().toString());
							Log.d("tag", b + "");
							Double c = Double.parseDouble(power_factor_et
									.getText().toString());
							// Three phase, I = P / (U · cosφ · 1.732): power 10000, voltage 380
							// and factor 0.8 give 10000 / 526.528 ≈ 18.992, shown as "18.99A".
							result_tv.setText(df.format(b / (a * c * 1.732))
									+ "A");
						}
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		// Watcher for the power field; here s is the power, so the operands swap places compared
		// with the voltage watcher while the formulas stay the same.
		TextWatcher bTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() <= 0) {
					result_tv.setText("");
				} else {
					if (isSingle) {
						SpannableStringBuilder spanString = new SpannableStringBuilder(
								ele_edit.getText());
						boolean amBool = spanString.length() <= 0;
						// 计算
						if (ele_edit.getText() != null
								&& !"".equals(power_num_et.getText()) && !amBool) {
							Double a = Double.parseDouble(s.toString());
							Log.d("tag", a + "");

							Double b = Double.parseDouble(ele_edit.getText()
									.toString());
							Log.d("tag", b + "");

							// a is the power and b the voltage, so power 1100 with voltage 220
							// shows "5A".
							result_tv.setText(df.format(a / b) + "A");
						}
					} else {
						boolean amBool = new SpannableStringBuilder(
								ele_edit.getText()).length() <= 0;
						boolean bmBool = new SpannableStringBuilder(
								power_num_et.getText()).length() <= 0;
						boolean cmBool = new SpannableStringBuilder(
								power_factor_et.getText()).length() <= 0;
						// 计算
						if (!amBool && !bmBool && !cmBool) {
							Double a = Double.parseDouble(s.toString());
							Log.d("tag", a + "");

							Double b = Double.parseDouble(ele_edit.getText()
									.toString());
							Log.d("tag", b + "");
							Double c = Double.parseDouble(power_factor_et
									.getText().toString());
							result_tv.setText(df.format(a / (b * c * 1.732))
									+ "A");
						}

					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		// Watcher for the power factor; single-phase mode ignores the factor, so edits there
		// change nothing unless three-phase is selected.
		TextWatcher cTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() <= 0) {
					result_tv.setText("");
				} else {
					if (!isSingle) {
						boolean amBool = new SpannableStringBuilder(
								ele_edit.getText()).length() <= 0;
						boolean bmBool = new SpannableStringBuilder(
								power_num_et.getText()).length() <= 0;
						boolean cmBool = new SpannableStringBuilder(
								power_factor_et.getText()).length() <= 0;
						// 计算
						if (!amBool && !bmBool && !cmBool) {
							Double a = Double.parseDouble(ele_edit.getText()
									.toString());
							Double b = Double.parseDouble(power_num_et
									.getText().toString());
							Double c = Double.parseDouble(s.toString());
							result_tv.setText(df.format(b / (a * c * 1.732))
									+ "A");
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		// Each input field carries its watcher only while focused, so the field being typed into
		// is the only one that triggers a calculation, and setText on the other fields never runs
		// their watchers.
		OnFocusChangeListener mFocusChangedListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ele_edit.addTextChangedListener(aTextWatcher);
				} else {
					ele_edit.removeTextChangedListener(aTextWatcher);
				}
			}
		};
		OnFocusChangeListener nFocusChangedListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					power_num_et.addTextChangedListener(bTextWatcher);
				} else {
					power_num_et.removeTextChangedListener(bTextWatcher);
				}
			}
		};
		OnFocusChangeListener lFocusChangedListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					power_factor_et.addTextChangedListener(cTextWatcher);
				} else {
					power_factor_et.removeTextChangedListener(cTextWatcher);
				}
			}
		};

		ele_edit.setOnFocusChangeListener(mFocusChangedListener);
		power_num_et.setOnFocusChangeListener(nFocusChangedListener);
		power_factor_et.setOnFocusChangeListener(lFocusChangedListener);

	}

	/**
	 * Wires the two-way temperature conversion: the start field is converted with F = 32 + C · 1.8
	 * into the end field, and the end field is converted back with C = (F − 32) / 1.8.
	 */
	private void transTemp() {
		startTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() <= 0) {
					temp_end.setText("");
				} else {
					// The input is rounded to two decimals through df before converting, so 36.666
					// is treated as 36.67.
					startTemp = Double.parseDouble(df.format(Double
							.parseDouble(s.toString())));
					// Example: 36.6 gives 32 + 65.88 = 97.88, written as "97.88".
					temp_end.setText(df.format(32 + startTemp * 1.8));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		endTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() <= 0) {
					temp_start.setText("");
				} else {
					endTemp = Double.parseDouble(df.format(Double.parseDouble(s
							.toString())));
					// Example: 212 gives (212 − 32) / 1.8 = 100, written as "100".
					temp_start.setText(df.format((endTemp - 32) / 1.8));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		// Without this focus gating, writing temp_end from the start watcher would run the end
		// watcher, which would write temp_start back, and the two would keep rewriting each other.
		// Attaching only the focused field's watcher breaks that cycle.
		OnFocusChangeListener mFocusChangedListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					temp_start.addTextChangedListener(startTextWatcher);
				} else {
					temp_start.removeTextChangedListener(startTextWatcher);
				}
			}
		};
		OnFocusChangeListener nFocusChangedListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					temp_end.addTextChangedListener(endTextWatcher);
				} else {
					temp_end.removeTextChangedListener(endTextWatcher);
				}
			}
		};

		temp_start.setOnFocusChangeListener(mFocusChangedListener);
		temp_end.setOnFocusChangeListener(nFocusChangedListener);
	}

	/**
	 * Wires the pressure converter. Each unit position has a factor relative to position 0 (1,
	 * 0.9806, 14.69, 0.1), and every branch computes sPressure · f[end] / f[start]. The same table
	 * is repeated in all three listeners, so a factor change must be made in each of them.
	 */
	private void transUnit() {
		// Attached permanently, not on focus: pressure_end has no watcher, so writing it cannot
		// loop back into this one.
		pressure_start.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() <= 0) {
					pressure_end.setText("");
					// Resetting to 0 also tells the end-unit listener that there is nothing to
					// convert.
					sPressure = 0;
				} else {
					sPressure = Double.parseDouble(df.format(Double
							.parseDouble(s.toString())));

					switch (sUnitPosition) {
					case 0:
						switch (eUnitPosition) {
						case 0:
							// When the start and end units match, the double is concatenated
							// without df, so an input of 5 shows as "5.0" rather than "5".
							pressure_end.setText(sPressure + "");
							break;
						case 1:
							pressure_end.setText(df.format(0.9806 * sPressure));
							break;
						case 2:
							pressure_end.setText(df.format(14.69 * sPressure));
							break;
						case 3:
							pressure_end.setText(df.format(0.1 * sPressure));
							break;
						default:
							break;
						}
						break;
					case 1:
						switch (eUnitPosition) {
						case 0:
							pressure_end.setText(df.format(sPressure / 0.9806)
									+ "");
							break;
						case 1:
							pressure_end.setText(sPressure + "");
							break;
						case 2:
							// Example for start 1 and end 2: 0.9806 · 14.69 / 0.9806 = 14.69,
							// shown as "14.69".
							pressure_end.setText(df.format(sPressure * 14.69
									/ 0.9806)
									+ "");
							break;
						case 3:
							pressure_end.setText(df.format(sPressure * 0.1
									/ 0.9806)
									+ "");
							break;
						default:
							break;
						}
						break;
					case 2:
						switch (eUnitPosition) {
						case 0:
							// Example for start 2 and end 0: 29.38 / 14.69 = 2, shown as "2".
							pressure_end
									.setText(df.format(sPressure / 14.69) + "");
							break;
						case 1:
							pressure_end.setText(df.format(sPressure * 0.9806
									/ 14.69)
									+ "");
							break;
						case 2:
							pressure_end.setText(sPressure + "");
							break;
						case 3:
							pressure_end.setText(df.format(sPressure * 0.1
									/ 14.69)
									+ "");
							break;
						default:
							break;
						}
						break;
					case 3:
						switch (eUnitPosition) {
						case 0:
							pressure_end.setText(df.format(sPressure / 0.1)
									+ "");
							break;
						case 1:
							pressure_end.setText(df.format(sPressure * 0.9806
									/ 0.1)
									+ "");
							break;
						case 2:
							pressure_end.setText(df.format(sPressure * 14.69
									/ 0.1)
									+ "");
							break;
						case 3:
							pressure_end.setText(sPressure + "");
							break;
						default:
							break;
						}
						break;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// Stores the new start unit and reconverts the current sPressure into the end unit. Unlike
		// the end-unit listener there is no zero check, so with an empty start field pressure_end
		// receives a zero ("0.0" or "0").
		pre_start_unit.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				sUnitPosition = position;

				switch (sUnitPosition) {
				case 0:
					switch (eUnitPosition) {
					case 0:
						pressure_end.setText(sPressure + "");
						break;
					case 1:
						pressure_end.setText(df.format(0.9806 * sPressure));
						break;
					case 2:
						pressure_end.setText(df.format(14.69 * sPressure));
						break;
					case 3:
						pressure_end.setText(df.format(0.1 * sPressure));
						break;
					default:
						break;
					}
					break;
				case 1:
					switch (eUnitPosition) {
					case 0:
						pressure_end.setText(df.format(sPressure / 0.9806)
								+ "");
						break;
					case 1:
						pressure_end.setText(sPressure + "");
						break;
					case 2:
						pressure_end.setText(df.format(sPressure * 14.69
								/ 0.9806)
								+ "");
						break;
					case 3:
						pressure_end.setText(df.format(sPressure * 0.1 / 0.9806)
								+ "");
						break;
					default:
						break;
					}
					break;
				case 2:
					switch (eUnitPosition) {
					case 0:
						pressure_end.setText(df.format(sPressure / 14.69) + "");
						break;
					case 1:
						pressure_end.setText(df.format(sPressure * 0.9806
								/ 14.69)
								+ "");
						break;
					case 2:
						pressure_end.setText(sPressure + "");
						break;
					case 3:
						pressure_end.setText(df.format(sPressure * 0.1 / 14.69)
								+ "");
						break;
					default:
						break;
					}
					break;
				case 3:
					switch (eUnitPosition) {
					case 0:
						pressure_end.setText(df.format(sPressure / 0.1) + "");
						break;
					case 1:
						pressure_end.setText(df.format(sPressure * 0.9806 / 0.1)
								+ "");
						break;
					case 2:
						pressure_end.setText(df.format(sPressure * 14.69 / 0.1)
								+ "");
						break;
					case 3:
						pressure_end.setText(sPressure + "");
						break;
					default:
						break;
					}
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Stores the new end unit, then reconverts using the start unit that pre_start_unit last
		// recorded.
		pre_end_unit.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				eUnitPosition = position;

				// With an empty or zero start value the end field is left as it is instead of
				// being filled with a zero.
				if (sPressure != 0) {

					switch (sUnitPosition) {
					case 0:
						switch (eUnitPosition) {
						case 0:
							pressure_end.setText(sPressure + "");
							break;
						case 1:
							pressure_end.setText(df.format(0.9806 * sPressure)
									+ "");
							break;
						case 2:
							pressure_end.setText(df.format(14.69 * sPressure)
									+ "");
							break;
						case 3:
							pressure_end
									.setText(df.format(0.1 * sPressure) + "");
							break;
						default:
							break;
						}
						break;
					case 1:
						switch (eUnitPosition) {
						case 0:
							pressure_end.setText(df.format(sPressure / 0.9806)
									+ "");
							break;
						case 1:
							pressure_end.setText(sPressure + "");
							break;
						case 2:
							pressure_end.setText(df.format(sPressure * 14.69
									/ 0.9806)
									+ "");
							break;
						case 3:
							pressure_end.setText(df.format(sPressure * 0.1
									/ 0.9806)
									+ "");
							break;
						default:
							break;
						}
						break;
					case 2:
						switch (eUnitPosition) {
						case 0:
							pressure_end
									.setText(df.format(sPressure / 14.69) + "");
							break;
						case 1:
							pressure_end.setText(df.format(sPressure * 0.9806
									/ 14.69)
									+ "");
							break;
						case 2:
							pressure_end.setText(sPressure + "");
							break;
						case 3:
							pressure_end.setText(df.format(sPressure * 0.1
									/ 14.69)
									+ "");
							break;
						default:
							break;
						}
						break;
					case 3:
						switch (eUnitPosition) {
						case 0:
							pressure_end.setText(df.format(sPressure / 0.1)
									+ "");
							break;
						case 1:
							pressure_end.setText(df.format(sPressure * 0.9806
									/ 0.1)
									+ "");
							break;
						case 2:
							pressure_end.setText(df.format(sPressure * 14.69
									/ 0.1)
									+ "");
							break;
						case 3:
							pressure_end.setText(sPressure + "");
							break;
						default:
							break;
						}
						break;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initCompant() {
		// The casts assume these ids name views of exactly these types; a mismatch fails with
		// ClassCastException during onCreate.
		pressure_start = (EditText) findViewById(R.id.pressure_start);
		pre_start_unit = (Spinner) findViewById(R.id.pre_start_unit);
		pressure_end = (EditText) findViewById(R.id.pressure_end);
		pre_end_unit = (Spinner) findViewById(R.id.pre_end_unit);
		temp_start = (EditText) findViewById(R.id.temp_start);
		temp_end = (EditText) findViewById(R.id.temp_end);

		ele_edit = (EditText) findViewById(R.id.ele_edit);
		power_num_et = (EditText) findViewById(R.id.power_num_et);
		power_factor_et = (EditText) findViewById(R.id.power_factor_et);
		result_tv = (TextView) findViewById(R.id.result_tv);

		mSlidingSwitch = (SlidingSwitch) findViewById(R.id.swith_one_three);

		return_iv = (ImageView) findViewById(R.id.return_iv);
		msg_tv = (TextView) findViewById(R.id.msg_tv);

		// Sets the header title shown for this screen.
		msg_tv.setText("常用工具");
	}

	@Override
	protected int getContainerView() {
		// Layout resource for this screen; every id looked up in initCompant is expected to come
		// from it.
		return R.layout.eway_common_tools;
	}

	@Override
	protected void initViews() {
	}

}
