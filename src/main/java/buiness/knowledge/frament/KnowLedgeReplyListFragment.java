/*
 * Lists the replies to one knowledge comment as a paged list that starts with the comment itself,
 * and lets the user reply to or copy any row. The "commentid", "writer", "fileurl" and "content"
 * arguments fill knowledgeRelyBean, which is put at the front of page one. Tapping a row records
 * the replied-to writer (mfirstwriter) and the user's own nickname (mwriter), then opens a popup.
 * Choosing reply shows the reply bar and detaches the item listener; cancel or send attaches it
 * again. Sending posts the reply with those two writers and reloads from page one, so the new
 * reply shows up.
 */
package buiness.knowledge.frament;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import buiness.knowledge.adapter.KnowLedgeReplyAdapter;
import buiness.knowledge.model.bean.KnowledgeRelyBean;
import buiness.knowledge.model.bean.KnowledgeReplyListBean;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.log.Log;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

public class KnowLedgeReplyListFragment extends EWayProgressFragment implements View.OnClickListener{

    /**
     * Id of the comment whose replies are listed; it is sent both when loading pages and when
     * posting a reply.
     */
    private		String					commentid	=	"";
    private		String					writer;
    private		String					fileurl;
    private		String					content;
    private		LGListView				mLGListView;
    private		EditText				mEtReplyBox;
    private		Button					mBtnRecancel,addReply;
    private		LinearLayout			mLLreply;
    private		KnowLedgeReplyAdapter	mKnowLedgeReplyAdapter;
    private		String					mfirstwriter	=	"";
    private		String					mwriter	=	"";
    private		List<KnowledgeRelyBean>	mList	=	new ArrayList<KnowledgeRelyBean>();

    /**
     * Synthetic first row for the original comment; only its text, writer and fileurl are set,
     * from the arguments.
     */
    private		KnowledgeRelyBean		knowledgeRelyBean = new KnowledgeRelyBean();

    @Override
    protected int getContainerView() {

        return R.layout.eway_knowledge_reply_list;
    }

    @Override
    protected void initViews(View paramView) {
        // The arguments bundle is required here, because getArguments() is dereferenced without a
        // check.
        commentid=getArguments().getString("commentid");
        writer=getArguments().getString("writer");
        fileurl=getArguments().getString("fileurl");
        content=getArguments().getString("content");
        knowledgeRelyBean.setDescstr(content);
        knowledgeRelyBean.setWriter(writer);
        knowledgeRelyBean.setFileurl(fileurl);
        if (mKnowLedgeReplyAdapter==null) mKnowLedgeReplyAdapter= new KnowLedgeReplyAdapter(getActivity());
        mBtnRecancel=(Button) paramView.findViewById(R.id.mBtnRecancel);
        addReply=(Button) paramView.findViewById(R.id.addReply);
        mEtReplyBox=(EditText) paramView.findViewById(R.id.mEtReplyBox);
        mLLreply=(LinearLayout) paramView.findViewById(R.id.mLLreply);
        mLGListView = (LGListView)paramView.findViewById(R.id.lgListView);
        mLGListView.setPullLoadEnable(true);
        // Pull-to-refresh is off, so page one is only reloaded through requestFristPage: on open
        // and after a successful reply.
        mLGListView.setPullRefreshEnable(false);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        mLGListView.setOnItemClickListener(mOnItemClickListener);
        mBtnRecancel.setOnClickListener(this);
        addReply.setOnClickListener(this);
        mLGListView.requestFristPage();
    }

    private AdapterView.OnItemClickListener		mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // position-1 skips the list header; mList index 0 is the original comment row, so
            // tapping it replies to the comment's own writer.
            mfirstwriter=mList.get(position-1).getWriter(); //被回复人
            mwriter=UserManager.getInstance().getUserInfo().getNickname(); //自己
            final  String str=mList.get(position-1).getDescstr();
            showPopupWindow(view,position-1,str);
        }
    };

    private LGListView.OnLGListViewListener mOnLGListViewListener=new LGListView.OnLGListViewListener() {

        // Token and login id are captured once, when this listener field is initialized with the
        // fragment, and every later page reuses them; user info must therefore already exist at
        // construction.
        String	ewayToken	=	UserManager.getInstance().getUserToken();
        String	loginid		=	UserManager.getInstance().getUserInfo().getLoginid();

        @Override
        public void onRequest(final int pageIndex, int pageSize, boolean isLoadMore) {
            EWayCommonHttpApi.requestGetknowledgereply(getActivity(), ewayToken, loginid,
                    pageIndex + "", commentid, new OnCommonCallBack<KnowledgeReplyListBean>() {

                        @Override
                        public void onSuccess(int statusCode, String msg,
                                              KnowledgeReplyListBean t) {

                            if (!isAdded() || getActivity().isFinishing())
                            {
                                return;
                            }

                            // A null or empty page toasts and stops load-more. On page 1 this
                            // means the original comment row is not shown either: 没有数据 shows.
                            if(t.getOpjson()!=null && t.getOpjson().size()>0){
                                showContent();
                                if(pageIndex==1){
                                    List<KnowledgeRelyBean> temp=t.getOpjson();
                                    // The comment row is put at index 0 of the server's page-one
                                    // list, e.g. 3 replies give 4 rows, so the comment always
                                    // leads after a reload.
                                    temp.add(0,knowledgeRelyBean);
                                    mLGListView.refreshListDatas(temp,mKnowLedgeReplyAdapter);
                                    Log.e("EWayTag", "temp--"+temp.toString());
                                }else{
                                    mLGListView.refreshListDatas(t.getOpjson(),mKnowLedgeReplyAdapter);
                                    Log.e("EWayTag", "t.getOpjson()--"+t.getOpjson().toString());
                                }
                                // mList follows the list view's merged data so that the position-1
                                // lookups in item clicks stay valid.
                                mList = mLGListView.getData();
                            }else{
                                showToast("已无更多回复！");
                                // Stops the load-more spinner, since onFinsh below does nothing.
                                mLGListView.stopLoadMore();
                                if (pageIndex == 1) showError("没有数据");
                            }
                        }

                        @Override
                        public void onFinsh() {
                        }

                        @Override
                        public void onFail(int statusCode, String msg) {
                            showToast(msg);
                            mLGListView.stopLoadMore();
                            // On page 1 a failure replaces the content with the error view; on
                            // later pages only the toast and the stopped spinner show.
                            if (pageIndex == 1) showError(msg);

                        }
                    });
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {

        }
    };

    /**
     * Builds a popup with reply and copy actions anchored to the tapped row; str is the row's text
     * used by copy.
     */
    public void showPopupWindow(View view,int groupPosition,final String str){

        LayoutInflater mLayoutInflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewPopWindow = mLayoutInflater.inflate(R.layout.eway_remark_replay, null);//填充内容布局文件

        TextView tvReply = (TextView) viewPopWindow.findViewById(R.id.tvReply); //回复
        TextView tvSelect=(TextView) viewPopWindow.findViewById(R.id.tvSelect); //复制

        // The last argument makes the popup focusable, so it takes touches and keys while open.
        final PopupWindow popupWindow = new PopupWindow(viewPopWindow, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);//初始化弹出窗
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);//响应点击外面关闭点击
        BitmapDrawable bd = new BitmapDrawable();// 要为popWindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(bd);//设置弹出窗口背景

        // 设置好参数之后再show
        popupWindow.showAsDropDown(view, 280, -140); //在指定View下方

        tvReply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLLreply.setVisibility(View.VISIBLE);
                mEtReplyBox.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager)mEtReplyBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggling the soft keyboard here brings it up for the reply box that just took
                // focus.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mEtReplyBox.setHint("回复："+mfirstwriter); //设置hint
                // Item clicks are turned off while the reply bar is open, so mfirstwriter cannot
                // change before the reply is sent or cancelled.
                mLGListView.setOnItemClickListener(null);
                popupWindow.dismiss();
            }
        });


        tvSelect.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // android.text.ClipboardManager is the deprecated text-only clipboard API; setText
                // copies str as plain text.
                ClipboardManager cm = (ClipboardManager)KnowLedgeReplyListFragment.this.getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                cm.setText(str);
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public String getHeaderTitle() {

        return "全部回复";
    }

    /**
     * 添加回复
     */
    private void requestReplyRemark(final String commentid,String firstwriter,final String writer){

        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // The reply text is read again at call time; onClick has already rejected empty input.
        String desstr = mEtReplyBox.getText().toString().trim();
        String fileurl = ""; //图片暂时为空
        EWayCommonHttpApi.requestKnowledgeReplyRemark(getActivity(), ewayToken, loginid, commentid, desstr, firstwriter, writer,fileurl, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                // On success the box is cleared, the bar is hidden and page one is reloaded so the
                // new reply is listed.
                mEtReplyBox.setText("");
                mLLreply.setVisibility(View.GONE);
                mLGListView.setPullLoadEnable(true);
                mLGListView.requestFristPage();
                showToast("回复成功！");
            }

            @Override
            public void onFinsh() {

            }

            @Override
            public void onFail(int statusCode, String msg) {
                // On failure the bar stays open with the typed text, so the user can send again.
                showToast(msg);
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch(v.getId()){

            case R.id.mBtnRecancel:
                //取消
                mLGListView.setOnItemClickListener(mOnItemClickListener);
                // Cancel hides the bar without clearing the text, so the draft stays for the next
                // reply.
                mLLreply.setVisibility(View.GONE);
                break;
            case R.id.addReply:
                //添加回复
                String text = mEtReplyBox.getText().toString().trim();
                // Whitespace-only input is trimmed to "" and is rejected with a toast.
                if(text==null || "".equals(text)){
                    showToast("输入不能为空！");
                }else{
                    // The item listener is attached again before the request is sent, whatever its
                    // outcome.
                    mLGListView.setOnItemClickListener(mOnItemClickListener);
                    requestReplyRemark(commentid,mfirstwriter,mwriter);
                }
                break;
        }
    }



}
