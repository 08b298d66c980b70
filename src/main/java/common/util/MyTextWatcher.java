/*
 * TextWatcher that enforces a maximum length after each edit by trimming the Editable in place,
 * moving the cursor to the end and showing a toast.
 */
package common.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 限制输入框的最大字数：超出部分被截掉，光标放到末尾，并提示最多可输入的字数。
 */
public class MyTextWatcher implements TextWatcher {

	private Activity activity;
	private EditText editText;
	private int maxLen;

	public MyTextWatcher(Activity activity, EditText editText, int maxLen) {
		this.activity = activity;
		this.editText = editText;
		this.maxLen = maxLen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: with maxLen 10, a paste that makes 15 characters has characters 10 to 14
		// removed.
		if (s.length() > maxLen) {
			// 截断会再次触发本方法，那时长度已不超限
			s.delete(maxLen, s.length());
			editText.setSelection(s.length());
			// The toast appears once per truncation, because the follow-up callback is already
			// within the limit.
			Toast.makeText(activity, "最多只能输入" + maxLen + "个字符", Toast.LENGTH_SHORT).show();
		}
	}
}
