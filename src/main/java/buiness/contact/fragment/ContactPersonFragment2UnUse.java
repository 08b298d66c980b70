/*
 * Shows the signed-in user's contact groups in an expandable list, with pull-to-refresh, a local
 * search, a badge counting pending friend requests, and dialogs to manage groups, delete a contact
 * or move one to another group. falist is the one list the adapter shows: requestContactGroupList
 * refills it from the server, reFreshGroupData swaps one group's persons, and filterLocalData
 * prunes it in place. Before pruning, filterLocalData saves a snapshot in temlist and
 * temCommlists, which mTextWatcher puts back when the search box is emptied. Event-bus messages
 * drive the per-group reload, delete and move flows; the fragment registers in initViews and
 * unregisters in onDestroy.
 */
package buiness.contact.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.contact.adapter.ContactListAdapter;
import buiness.contact.bean.ContacGroupInfoBean;
import buiness.contact.bean.ContactEventDelete;
import buiness.contact.bean.ContactEventRemove;
import buiness.contact.bean.ContactGroupInfo;
import buiness.contact.bean.ContactGroupInfoReFreshBean;
import buiness.contact.bean.ContactPersonInfo;
import buiness.contact.bean.EventCallBackGroup;
import buiness.device.event.FreshEvent;
import buiness.sliding.fragment.ContactGroupManageFragment;
import buiness.sliding.fragment.ContactNewFriendFragment;
import buiness.sliding.model.AcceptInfoListBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;

import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.BadgeView;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录分组信息
 */
public class ContactPersonFragment2UnUse extends EWayBaseFragment {
	// 刷新控件
	private XRefreshView refreshView;
	// 列表控件
	private ExpandableListView exListview;
	// 搜索框
	private EditText edSearchBox;
	// 搜索按钮
	private ImageView ivSerch;
	// 适配器
	private ContactListAdapter mAddpter;
	// 列表项界面管理按钮
	private Button btManage;
	// 列表项界面关闭按钮
	private Button btCancel;
	// 新的朋友
	private LinearLayout tvNewFriend;
	// 未读待接受好友
	private TextView tvFriend;
	// 未读的小点
	private BadgeView bv;
	// token
	private String ewaytoken;
	// loginid
	private String loginid;
	// 查询关键字
	private String searchname = "";
	private UserInfo mUserInfo;
	/**
	 * The move-to-group dialog. Its item listener dismisses through this field, so it is assigned
	 * right after create and before any item can be tapped.
	 */
	public Dialog nDialog;
	// 分组名称
	private String[] groups;
	// 分组id
	private String[] groupids;
	// 分组来源
	private String[] orgins;
	// 用对象集合保存分组信息
	private List<ContactGroupInfo> falist = new ArrayList<ContactGroupInfo>();
	/**
	 * Empty while no search is active; the first filterLocalData call fills it with the groups as
	 * they were before filtering.
	 */
	List<ContactGroupInfo> temlist = new ArrayList<ContactGroupInfo>();
	// 快照时各分组原有的联系人列表
	private List<List<ContactPersonInfo>> temCommlists = new ArrayList<List<ContactPersonInfo>>();

	@Override
	protected int getContainerView() {
		return R.layout.eway_contact_personmain;
	}

	@Override
	protected void initViews(View paramView) {
		// getUserInfo must return a user here, since its token and login id are read at once and
		// reused by every request in this fragment.
		mUserInfo = UserManager.getInstance().getUserInfo();
		ewaytoken = mUserInfo.getEwaytoken();
		loginid = mUserInfo.getLoginid();
		exListview = (ExpandableListView) paramView
				.findViewById(R.id.exListview);
		tvNewFriend = (LinearLayout) paramView.findViewById(R.id.tvNewFriend);
		edSearchBox = (EditText) paramView.findViewById(R.id.edSearchBox);
		ivSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
		tvFriend = (TextView) paramView.findViewById(R.id.tvFriend);
		// The badge sits on tvFriend; initFriendData shows it and tapping the new-friends row
		// hides it.
		bv = new BadgeView(getActivity(), tvFriend);

		// Long-presses on the list now reach onCreateContextMenu.
		registerForContextMenu(exListview);
		exListview.setCacheColorHint(0);
		exListview.setGroupIndicator(getResources().getDrawable(
				R.drawable.expander_group));
		// The adapter is handed falist itself, so edits to falist appear after
		// notifyDataSetChanged; later setmList calls pass the same list again.
		mAddpter = new ContactListAdapter(getActivity(), falist);
		exListview.setAdapter(mAddpter);
		// Without this registration none of the onEventMainThread handlers below receive events;
		// it is paired with the unregister in onDestroy.
		ManagedEventBus.getInstance().register(this);

		refreshView = (XRefreshView) paramView.findViewById(R.id.custom_view);
		refreshView.setCustomHeaderView(new MyHeader(getActivity()));
		refreshView.setCustomFooterView(new MyFooter(getActivity()));
		refreshView.setPullRefreshEnable(true);
		// 是否开启上拉加载功能
		refreshView.setPullLoadEnable(false);
		refreshView.setMoveHeadWhenDisablePullRefresh(true);
		// With auto refresh on, the listener below loads the group list without the user pulling.
		refreshView.setAutoRefresh(true);
		refreshView.setMoveForHorizontal(true);
		refreshView
				.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
					@Override
					public void onRefresh(boolean isPullDown) {
						// initData empties the search box first, so a pull during a search
						// restores the full list before reloading.
						initData();
					}
				});
		initFriendData();
		initClick();
		exListview
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// groupPosition indexes falist as currently shown; reFreshGroupData later
						// finds the group again by its id, so the list may change between tap
						// and reply.
						ManagedEventBus.getInstance().post(
								new EventCallBackGroup(falist
										.get(groupPosition).getGroupid(),
										groupPosition));
						// Returning false keeps the normal expand and collapse of the tapped
						// group.
						return false;
					}
				});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		// Only group rows open the dialog; a long-press on a person does nothing here, and no menu
		// items are added.
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			showDialogGroupChange();
		}
	}

	public void showDialogGroupChange() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.eway_chose_contact, null);
		// These locals shadow the fields with the same names, which stay unset.
		final Button btManage = (Button) view.findViewById(R.id.btManage);
		final Button btCancel = (Button) view.findViewById(R.id.btCancel);

		builder.setView(view);
		builder.setCancelable(true);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		// The dialog spans the screen width taken from EMainActivity and is pinned to the bottom
		// edge.
		alertDialog.getWindow().setLayout(EMainActivity.screen_w,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		alertDialog.getWindow().setGravity(Gravity.BOTTOM);
		btManage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				// The cast relies on falist being an ArrayList; it passes the list as currently
				// shown, so only the matching groups while a search is active.
				mBundle.putSerializable("ContactGroupInfo",
						(Serializable) falist);
				CommonFragmentActivity.startCommonActivity(getActivity(),
						ContactGroupManageFragment.class, true, mBundle);
				alertDialog.dismiss();
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * 请求新朋友列表
	 */
	private void initFriendData() {
		EWayCommonHttpApi.requestAcceptList(getActivity(), ewaytoken, loginid,
				searchname, new OnCommonCallBack<AcceptInfoListBean>() {
					@Override
					public void onSuccess(int statusCode, String msg,
							AcceptInfoListBean t) {
						// The badge shows the count only when the server flags success and returns
						// at least one entry; otherwise it is left as it was.
						if (t != null && t.isOptag()) {
							if (t.getOpjson().size() > 0) {
								bv.setText(t.getOpjson().size() + "");
								bv.setTextColor(Color.WHITE);
								bv.setTextSize(12);
								bv.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
								bv.show();
							}
						}
					}

					@Override
					public void onFinsh() {

					}

					@Override
					public void onFail(int statusCode, String msg) {

					}
				});
	}

	/**
	 * 控件的点击设置
	 */
	private void initClick() {
		// 搜索点击事件
		ivSerch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterLocalData();
			}
		});
		// 搜索按下键盘事件
		edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Searches on editor action id 4 or on an Enter key event; returning false lets
				// the default handling continue.
				if ((actionId == 4)
						|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					filterLocalData();
				}
				return false;
			}
		});
		edSearchBox.addTextChangedListener(mTextWatcher);

		// 点击新朋友事件
		tvNewFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bv.hide();
				CommonFragmentActivity.startCommonActivity(getActivity(),
						ContactNewFriendFragment.class, true, null);
			}
		});
	}

	/**
	 * Filters falist in place by the box text. A group whose name contains the text stays whole;
	 * otherwise only persons whose names contain it remain, and the group is dropped if none do.
	 * Example: "Work" [Ann, Bob] and "Home" [Cid] with text "Bo" leave "Work" [Bob]. Empty text
	 * matches every name, so nothing is removed. A second search narrows the already filtered list
	 * while the first snapshot is kept.
	 */
	private void filterLocalData() {
		String str = edSearchBox.getText().toString().trim();
		int j = 0;
		boolean isContain = false;
		if (falist != null && falist.size() > 0) {
			// Snapshot of the groups before the first filtering; mTextWatcher copies it back into
			// falist when the search box is emptied.
			if (temlist.isEmpty()) {
				temlist.addAll(falist);
				temCommlists.clear();
				// temCommlists entry i pairs with temlist entry i, and mTextWatcher relies on that
				// order when restoring.
				for (int i = 0; i < falist.size(); i++) {
					temCommlists.add(falist.get(i).getCommlist());
				}
			}
			// Each group gets a copy of its person list, so the removals below leave the lists
			// saved in temCommlists intact.
			for (int i = 0; i < falist.size(); i++) {
				if (falist.get(i).getCommlist() != null) {
					falist.get(i).setCommlist(new ArrayList<ContactPersonInfo>(
							falist.get(i).getCommlist()));
				}
			}
			for (int i = 0; i < falist.size(); i++) {
				String groupname = falist.get(i).getGroupname();
				// Group and person names must be non-null, since contains is called on them.
				if (groupname.contains(str)) {
					isContain = true;
				} else {
					if (falist.get(i).getCommlist() != null
							&& falist.get(i).getCommlist().size() > 0) {
						for (j = 0; j < falist.get(i).getCommlist().size(); j++) {
							String personname = falist.get(i).getCommlist()
									.get(j).getPersonname();
							if (personname.contains(str)) {
								isContain = true;
							} else {
								falist.get(i).getCommlist().remove(j);
								// Stepping back after a removal makes the loop check the element
								// that slid into position j instead of skipping it.
								j--;
							}
						}
					}
				}
				if (!isContain) {
					// The same step-back keeps the next group from being skipped after one is
					// removed.
					falist.remove(i);
					i--;
				}
				// Reset for each group, so one match does not keep the groups after it.
				isContain = false;
			}
			mAddpter.setmList(falist);
			mAddpter.notifyDataSetChanged();
			for (int i = 0; i < falist.size(); i++) {
				// Every remaining group is expanded so the matches are visible without tapping.
				exListview.expandGroup(i);
			}
			// While filtered, group taps no longer post EventCallBackGroup, so no per-group reload
			// replaces a filtered group's persons; mTextWatcher puts the posting listener back.
			exListview
					.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent,
								View v, int groupPosition, long id) {
							return false;
						}
					});
		}
	}

	// 初始化请求通讯录数
	private void initData() {
		// setText("") fires mTextWatcher first, which restores and drops any snapshot, so the next
		// search snapshots the freshly loaded data.
		edSearchBox.setText("");
		requestContactGroupList();
	}

	@Override
	public String getHeaderTitle() {
		return "联系人";
	}

	
	/**
	 * 请求通讯录总信息
	 */
	public void requestContactGroupList() {
		// The full group list is always requested with an empty keyword; searching happens only
		// locally.
		this.searchname = "";
		EWayCommonHttpApi.requestContactGroupList(getActivity(), ewaytoken,
				loginid, searchname, new OnCommonCallBack<ContacGroupInfoBean>() {
					@Override
					public void onSuccess(int statusCode, String msg,
							ContacGroupInfoBean t) {
						// 显示所有通讯录数据
						falist.clear();
						// A null or empty response leaves falist empty, which clears the list on
						// screen.
						if (t != null && t.getOpjson() != null && t.getOpjson().size() > 0) {
							falist.addAll(t.getOpjson());
						}
						mAddpter.setmList(falist);
						mAddpter.notifyDataSetChanged();
					}

					@Override
					public void onFinsh() {
						refreshView.setVisibility(View.VISIBLE);
						// onFinsh stops the refresh header after a 100 ms delay, after success and
						// failure alike.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								refreshView.stopRefresh();
							}
						}, 100);
					}

					@Override
					public void onFail(int statusCode, String msg) {
						showToast(msg);
					}
				});
	}

	// 删除弹框
	public void showDeleteDialog(final String employeeid) {
		final Dialog alertDialog = new AlertDialog.Builder(getActivity())
				.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// 设置窗口里面的内容
		window.setContentView(R.layout.eway_dialog_theme);
		TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
		title.setText("提示");
		TextView message = (TextView) window
				.findViewById(R.id.tv_dialog_message);
		message.setText("您确定删除该联系人吗？                           ");
		Button btCancle = (Button) window.findViewById(R.id.btCancle);
		Button btOK = (Button) window.findViewById(R.id.btOK);
		btCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		btOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list reloads only if the delete response body is non-null; a failure just
				// shows the message.
				requestDeleContactPerson(employeeid);
				alertDialog.dismiss();
			}
		});

	}

	/**
	 * 删除该联系人
	 * 
	 */
	private void requestDeleContactPerson(String employeeid) {
		EWayCommonHttpApi.requestDeleContactPerson(getActivity(), ewaytoken,
				loginid, employeeid, new OnCommonCallBack<BaseBeans>() {
					@Override
					public void onSuccess(int statusCode, String msg,
							BaseBeans t) {
						if (t != null) {
							showToast(t.getOpmsg());
							initData();
						}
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

	/**
	 * 编辑该联系人
	 * 
	 */
	private void requestEditContactPerson(String listid, String employeeid,
			String personname, String groupID) {
		// onFinsh reloads the list whether the move succeeded or failed, and neither outcome shows
		// a message.
		EWayCommonHttpApi.requestEditContactPerson(getActivity(), ewaytoken,
				loginid, listid, groupID,
				personname, employeeid,
				new OnCommonCallBack<BaseBeans>() {
					@Override
					public void onSuccess(int statusCode, String msg,
							BaseBeans t) {
					}

					@Override
					public void onFail(int statusCode, String msg) {
					}

					@Override
					public void onFinsh() {
						initData();
					}
				});
	}

	// 收到刷新通讯录分组的事件
	public void onEventMainThread(FreshEvent mFreshEvent) {
		// Only this message reloads the list; other FreshEvent messages are ignored.
		if ("RefreshContactGroup".equals(mFreshEvent.getMsg())) {
			initData();
		}
	}

	public void onEventMainThread(final ContactEventDelete apEvent) {
		if (apEvent != null) {
			showDeleteDialog(apEvent.getEmployeeid());
		}
	}

	public void onEventMainThread(final ContactEventRemove apEvent) {
		if (apEvent != null) {
			// The person's name, employee id and list id travel with the event into the move
			// dialog and on to requestEditContactPerson.
			createMoveContactDialog(apEvent.getPresonname(), apEvent.getEmployeeID(), apEvent.getListid());
		}
	}

	public void onEventMainThread(final EventCallBackGroup apEvent) {
		if (apEvent != null) {
			reFreshGroupData(apEvent.getGroupposition(), apEvent.getGroupid());
		}
	}

	/**
	 * groupposition is not used. If no group with the id is still shown when the reply arrives,
	 * the reply is dropped.
	 */
	public void reFreshGroupData(final int groupposition, String groupidt) {
		final String groupid = groupidt;
		EWayCommonHttpApi.requestContactGroupRefreshList(getActivity(),
				ewaytoken, loginid, groupidt,
				new OnCommonCallBack<ContactGroupInfoReFreshBean>() {
					@Override
					public void onSuccess(int statusCode, String msg,
							ContactGroupInfoReFreshBean contactGroupInfoReFreshBean) {
						if (contactGroupInfoReFreshBean != null) {
							List<ContactPersonInfo> temp = contactGroupInfoReFreshBean
									.getOpjson();
							ContactGroupInfo group = null;
							for (int i = 0; i < falist.size(); i++) {
								if (groupid != null && groupid.equals(falist.get(i).getGroupid())) {
									group = falist.get(i);
									break;
								}
							}
							if (group == null) {
								return;
							}
							// An empty reply gives the group a new empty list; getOpjson must be
							// non-null here.
							if (temp.size() == 0) {
								group.setCommlist(
										new ArrayList<ContactPersonInfo>());
							} else {
								// Replaces the persons of the group with the tapped id.
								group.getCommlist().clear();
								group.setCommlist(temp);
							}
							mAddpter.setmList(falist);
							mAddpter.notifyDataSetChanged();
						}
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

	private TextWatcher mTextWatcher = new TextWatcher() {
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
			// Runs only when the box becomes completely empty after a search; typing other text
			// does not filter until search is pressed.
			if ("".equals(s.toString()) && !temlist.isEmpty()) {
				searchname = "";
				// Puts back each group's original person list, since filtering gave the groups
				// copies.
				for (int i = 0; i < temlist.size(); i++) {
					temlist.get(i).setCommlist(temCommlists.get(i));
				}
				falist.clear();
				falist.addAll(temlist);
				// Clearing both snapshots marks that no search is active, so the next
				// filterLocalData takes a new one.
				temlist.clear();
				temCommlists.clear();
				mAddpter.setmList(falist);
				mAddpter.notifyDataSetChanged();
				// Restores tap-to-reload for groups, which filterLocalData turned off.
				exListview
						.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
							@Override
							public boolean onGroupClick(
									ExpandableListView parent, View v,
									int groupPosition, long id) {
								ManagedEventBus.getInstance().post(
										new EventCallBackGroup(falist.get(
												groupPosition).getGroupid(),
												groupPosition));
								return false;
							}
						});
			}
		}
	};

	@Override
	public void onDestroy() {
		// Without this the bus would keep delivering events to a destroyed fragment.
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	// 弹出选择移动联系人至那个分组中去
	private void createMoveContactDialog(final String presonname,
			final String employeeID, final String listid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The arrays are rebuilt from falist each time the dialog opens, so which indexes the
		// groups as shown at that moment, only the matching ones during a search.
		int size = falist.size();
		this.groups = new String[size];
		this.groupids = new String[size];
		this.orgins = new String[size];
		for (int i = 0; i < size; i++) {
			this.groups[i] = falist.get(i).getGroupname();
			this.groupids[i] = falist.get(i).getGroupid();
			this.orgins[i] = falist.get(i).getOrigin();
		}
		builder.setTitle(null);
		builder.setSingleChoiceItems(this.groups, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only groups with origin "0" accept a move; any other choice shows a
						// toast, and the dialog closes in both cases.
						if("0".equals(orgins[which])){
							requestEditContactPerson(listid, employeeID,
									presonname, groupids[which]);
							nDialog.dismiss();
						}else{
							showToast("不能移动到客服分组或单位联系人分组中去");
							nDialog.dismiss();
						}
					}
				});
		nDialog = builder.create();
		nDialog.show();
	}
}
