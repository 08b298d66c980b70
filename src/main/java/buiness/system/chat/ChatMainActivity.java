/*
 * Runs a chat between the logged-in user and one other user, named by the intent extras touserId
 * and jobid. History is fetched by page: page 1 replaces mDataArrays, and each pull-to-refresh
 * fetches the next page and inserts it at the top. A successful send appends the text locally as a
 * sent message. mDataArrays is the same list the ChatMsgViewAdapter shows, and an
 * OnEventChatRefesh switches the screen to another conversation.
 */
package buiness.system.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import buiness.system.activity.EWayBaseActivity;
import buiness.system.chat.xlistview.MsgListView;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.log.Log;
import com.ec.asynchttp.widget.ProgressLayout;
import com.ec.asynchttp.widget.listview.LGListViewFooter;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ChatMainActivity 
 * @Description: 三方沟通去聊天窗口
 *
 */
public class ChatMainActivity extends EWayBaseActivity implements View.OnClickListener, MsgListView.IXListViewListener {
	
	private EditText mEtInput;
	
	private Button mBtnSend;
	
	private TextView mTvLeft;
	
	private MsgListView mListView;
	
	private ChatMsgViewAdapter mAdapter;
	
	private LGListViewFooter mFooterView;
	
	private String mJobid = null;

	private String mTouserId = null;
	
    public ProgressLayout mProgressLayout;
	
	/**
	 * Highest history page requested; reset to 1 when a refresh event switches conversation.
	 */
	private int mPagenum = 1;
	
	private List<ChatMsgBean> mDataArrays = new ArrayList<ChatMsgBean>();
	
	@Override
	protected int getContainerView() {
		return R.layout.eway_activity_chatmain;
	}

	@Override
	protected void initViews() {
	    mTvLeft = (TextView)findViewById(R.id.tvLeft);
	    mEtInput = (EditText)findViewById(R.id.etChatMsg);
	    mBtnSend = (Button)findViewById(R.id.btnSend);
	    mListView = (MsgListView)findViewById(R.id.listView);
	    mProgressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
	    mProgressLayout.showProgress();  
	    mListView.setPullLoadEnable(false);
	    mListView.setXListViewListener(this);
	    mTouserId = getIntent().getStringExtra("touserId");
	    mJobid = getIntent().getStringExtra("jobid");
	    // Without a recipient id this returns before loading history, before wiring the input,
	    // send and back listeners, and before registering for events.
	    if(mTouserId == null || "".equals(mTouserId)) {
	    	showToast("获取对象ID失败");
	    	return;
	    }
	    Log.d("test", "order:"+ mTouserId);
	    requestReportMsg(mJobid, 1, true, mTouserId);
	    mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEND) {
					send();
				}
				return false;
			}
		});
	    
	    mEtInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Send is enabled only while the input holds text, so clearing it after a send
				// disables it again.
				if(s.length() > 0) {
					mBtnSend.setEnabled(true);
				} else {
					mBtnSend.setEnabled(false);
				}
			}
		});
	    
	    
	    mTvLeft.setOnClickListener(this);
	    mBtnSend.setOnClickListener(this);
	    // Needed for onEventMainThread to receive refresh events; onDestroy unregisters.
	    ManagedEventBus.getInstance().register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvLeft:
			finish();
			break;
		case R.id.btnSend:
			send();
			break;
		default:
			break;
		}
	}
	
	//发送
	private void send() {
		String contString = mEtInput.getText().toString();
		if(contString.length()>0){
			if(mTouserId == null || mTouserId.equals("")) {
				showToast("获取工单ID失败,请重试");
				return;
			}
			requestSendMsg(contString);
		}
		
	}
	
	//发送聊天
	private void requestSendMsg(final String content) {
		final String ewayToken = UserManager.getInstance().getUserToken();
		final String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		// Disabled while the request runs. The send callbacks never re-enable it, so it comes back
		// when the input text changes or a history request finishes.
		mBtnSend.setEnabled(false);
		EWayCommonHttpApi.requestSendChatMsg(ChatMainActivity.this, 
					ewayToken, loginid, mJobid, mTouserId, content, new OnCommonCallBack<BaseBeans>() {

						@Override
						public void onSuccess(int statusCode, String msg,
								BaseBeans t) {
							mProgressLayout.showContent();
							ChatMsgBean entity = new ChatMsgBean();
							entity.setMsg(content);
							// Marked as sent ("1") so the adapter draws it with the right-hand
							// layout and the user's own picture.
							entity.setIssend("1");
							entity.setPictureurl(UserManager.getInstance().getUserInfo().getPictureurl());
							mDataArrays.add(entity);
							// A message sent before any history has loaded creates the adapter
							// here.
							if(mAdapter == null) {
								mAdapter = new ChatMsgViewAdapter(ChatMainActivity.this, mDataArrays);
								mListView.setAdapter(mAdapter);
							}
							mAdapter.notifyDataSetChanged();
			
							mEtInput.setText("");
							mListView.setSelection(mListView.getCount()-1);
						}

						@Override
						public void onFail(int statusCode, String msg) {
							showToast(msg);
						}

						@Override
						public void onFinsh() {
						}
				
		});

	}
	
	//拉取聊天记录
	private void requestReportMsg(String jobid, final int pagenum, final boolean isSend, final String touserid) {
		final String ewayToken = UserManager.getInstance().getUserToken();
		final String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestReportChatMsg(ChatMainActivity.this, ewayToken, loginid, 
					jobid, pagenum, touserid, new OnCommonCallBack<ChatMsgListBean>() {

						@Override
						public void onSuccess(int statusCode, String msg,
								ChatMsgListBean t) {
							// When optag is false, its opmsg is shown the same way as for an empty
							// page.
							if(t.isOptag()) {
								if(t.getOpjson().size() == 0) {
									if(pagenum == 1) {
										mProgressLayout.showErrorText(t.getOpmsg());
									} else {
										showToast(t.getOpmsg());
									}
									return;
								}
								if(isSend) {
									mDataArrays.clear();
								}
								// Inserting at index 0 keeps the order oldest first: with [m3, m4]
								// shown and page 2 returning [m1, m2], the list becomes [m1, m2,
								// m3, m4].
								mDataArrays.addAll(0,t.getOpjson());
								if(mDataArrays.size()>0){
									if(mAdapter == null) {
										mAdapter = new ChatMsgViewAdapter(ChatMainActivity.this, mDataArrays);
									}
									mListView.setAdapter(mAdapter);
									if(isSend)
										mListView.setSelection(mAdapter.getCount()-1);
									mProgressLayout.showContent();
									//获取发送人id做为touserid
									if("0".equals(mDataArrays.get(0).getIssend())) 
										mTouserId = mDataArrays.get(0).getSendman();
									else
										mTouserId = mDataArrays.get(0).getTouserid();
									// The recipient was just taken from the oldest loaded message:
									// its sender if it was received (issend "0"), else its
									// touserid. The job id likewise becomes that message's
									// classno, which later sends and refreshes use.
									mJobid = mDataArrays.get(0).getClassno();//classno大类
									Log.d("test", "request:"+ mTouserId);
								} else {
									if(pagenum == 1) {
										mProgressLayout.showErrorText(t.getOpmsg());
									} else {
										showToast(t.getOpmsg());
									}
								}
							} else {
								if(pagenum == 1) {
									mProgressLayout.showErrorText(t.getOpmsg());
								} else {
									showToast(t.getOpmsg());
								}
							}
						}

						@Override
						public void onFinsh() {
							// The only place a history request stops the pull indicator or
							// re-enables send.
							mListView.stopRefresh();
							mBtnSend.setEnabled(true);
						}

						@Override
						public void onFail(int statusCode, String msg) {
							// Undoes the increment from onRefresh only for a pull whose page is
							// still the latest. If page 3 fails while mPagenum is 3, it drops to 2
							// and the next pull retries page 3.
							if(!isSend && pagenum == mPagenum) {
								mPagenum--;
							}
							showToast(msg);
						}
				
		});

	}
	
	/**
	 * ManagedEventBus calls this on the main thread with an OnEventChatRefesh; the event's job and
	 * recipient ids replace the current ones and page 1 reloads.
	 */
	public void onEventMainThread(OnEventChatRefesh event) {
		if(event != null) {
			mJobid = event.getJobid();
			mTouserId = event.getTouserid();
			mPagenum = 1;
			requestReportMsg(event.getJobid(), 1, true, event.getTouserid());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ManagedEventBus.getInstance().unregister(this);
	}

	@Override
	public void onRefresh() {
		// The page number advances before the request; a failed request moves it back.
		mPagenum++;
		requestReportMsg(mJobid, mPagenum, false, mTouserId);
	}

	@Override
	public void onLoadMore() {
		
	}

}
