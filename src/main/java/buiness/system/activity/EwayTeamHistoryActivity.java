/*
 * Shows the paged group chat history for the job id passed in the intent. initViews builds the
 * adapter over mList and mEmojiMap, requests page 1 and fills the emoji map from an asset file.
 * Each pull-down refresh asks for the next page. For each page that arrives, requestHistoryInfo
 * starts background downloads for attachments that are missing on external storage. It also makes
 * sure every sender has a "name==avatar" entry in the mEwayTeamHistorySp preferences, fetching
 * user info through UserService when any is missing. Only then are the page's rows reversed and
 * put above the rows already shown.
 */
package buiness.system.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import buiness.repair.model.bean.EwayTeamHistoryBean;
import buiness.repair.model.bean.EwayTeamHistoryListBean;
import buiness.repair.net.RepairHttpApi;
import buiness.system.adapter.EwayTeamHistoryActivityAdapter;
import buiness.system.chat.xlistview.MsgListView;
import buiness.system.model.bean.EwayEmojiBean;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.widget.ProgressLayout;
import com.calrelio.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import common.util.DownLoadService;

import core.manager.UserManager;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.EncodingUtils;

/**
 * 群聊天记录
 */

public class EwayTeamHistoryActivity extends EWayBaseActivity implements View.OnClickListener, MsgListView.IXListViewListener {

    /**
     * Page number sent to the server. It starts at 1 and only onRefresh raises it, and only page 1
     * scrolls the list to its last row.
     */
    private int mPagenum = 1;

    /**
     * Job id read from the intent; when it is null or empty no history request is made.
     */
    private String jobid = "";
    /**
     * Cache of sender details keyed by account, holding "name==avatar". A sender counts as known
     * only when its entry is non-empty.
     */
    private SharedPreferences mEwayTeamHistorySp;
    private EwayTeamHistoryActivityAdapter mEwayTeamHistoryActivityAdapter;
    private MsgListView mListView;
    private TextView tvToolBarLeft;
    private TextView tvToolBarTitle;

    /**
     * Rows shown by the adapter; every page is inserted at index 0, ahead of the rows already
     * there.
     */
    private List<EwayTeamHistoryBean> mList = new ArrayList<>();
    /**
     * Maps each emoji tag to its file name; a tag that appears twice in the asset keeps the later
     * file.
     */
    private Map<String, String> mEmojiMap = new HashMap<>();

    private List<EwayEmojiBean> mEmojiBeanList;
    private String emojijson;

    public ProgressLayout mProgressLayout;

    @Override
    protected int getContainerView() {
        return R.layout.eway_team_history_mess_activity;
    }

    @Override
    protected void initViews() {
        jobid = getIntent().getStringExtra("jobid");
        mEwayTeamHistorySp = getSharedPreferences("mEwayTeamHistorySp", Context.MODE_PRIVATE);
        mEwayTeamHistoryActivityAdapter = new EwayTeamHistoryActivityAdapter(this, mList, mEmojiMap);

        mListView = (MsgListView) findViewById(R.id.listView);
        tvToolBarLeft = (TextView) findViewById(com.ec.R.id.tvToolBarLeft);
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvToolBarTitle = (TextView) findViewById(com.ec.R.id.tvToolBarTitle);
        tvToolBarTitle.setText("聊天记录");

        mProgressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
        mProgressLayout.showProgress();

        // Loading at the bottom is off and onLoadMore is empty, so further pages come only through
        // pull-down refresh.
        mListView.setPullLoadEnable(false);//上啦到底部不加载更多
        mListView.setXListViewListener(this);
        mListView.setAdapter(mEwayTeamHistoryActivityAdapter);

        if (TextUtils.isEmpty(jobid)) {
            showToast("单号为空，无法查询历史记录");
        } else {
            requestHistoryInfo();
        }

        emojijson = getFromAssets("emojijson.json");
        // Each parsed EwayEmojiBean adds one getMytag to getMyfile entry to the map given to the
        // adapter.
        mEmojiBeanList = JSON.parseArray(emojijson, EwayEmojiBean.class);
        for (int i = 0; i < mEmojiBeanList.size(); i++) {
            mEmojiMap.put(mEmojiBeanList.get(i).getMytag(), mEmojiBeanList.get(i).getMyfile());
        }
    }

    /**
     * Sizes the buffer from available() and fills it with one read. It returns "" when the asset
     * can't be opened or read, because the catch keeps the initial value.
     */
    public String getFromAssets(String fileName) {
        String result = "";
        try {
            InputStream in = getResources().getAssets().open(fileName);
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "encoding");
            if (in != null) in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each call starts its own thread, so downloads run off the UI thread and several can run at
     * once; filename is the bare name that onSuccess checks under the ewaycloud folder.
     */
    private void downLoadFile(final String url, final String filename) {
        new Thread() {
            public void run() {
                DownLoadService.downLoad(url, filename);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // The page number goes up before the request, so the first pull after the initial load
        // asks for page 2, the next for page 3.
        mPagenum++;
        requestHistoryInfo();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 获取历史聊天记录
     */
    private void requestHistoryInfo() {
        // The page number is sent as a string, together with the user token, the login id and the
        // job id.
        RepairHttpApi.requestTeamNIMHistoryMess(this, UserManager.getInstance().getUserToken(),
                UserManager.getInstance().getLoginid(), jobid, mPagenum + "", new OnCommonCallBack<EwayTeamHistoryListBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, final EwayTeamHistoryListBean ewayTeamHistoryListBean) {
                        // The content view replaces the progress view on any success, even when
                        // the page turns out empty.
                        mProgressLayout.showContent();
                        if (ewayTeamHistoryListBean != null && ewayTeamHistoryListBean.getOpjson().size() > 0) {
                            // The set removes repeated senders, so 20 messages from 3 accounts
                            // give 3 accounts to check and fetch.
                            Set<String> tempset = new HashSet<String>();
                            for (int i = 0; i < ewayTeamHistoryListBean.getOpjson().size(); i++) {
                                EwayTeamHistoryBean temphisbean = ewayTeamHistoryListBean.getOpjson().get(i);
                                tempset.add(temphisbean.getSendman());

                                // For type "2" the local name is md5 + dur + "." + ext, e.g. md5
                                // "m", dur "7", ext "e" gives "m7.e". The file is downloaded only
                                // when it does not already exist.
                                if ("2".equals(temphisbean.getMsgtype())) {
                                    String path = Environment.getExternalStorageDirectory().getPath() + "/ewaycloud/" + temphisbean.getAttach().getMd5() + temphisbean.getAttach().getDur() + "." + temphisbean.getAttach().getExt();
                                    File tempfile = new File(path);
                                    if (!tempfile.exists()) {
                                        downLoadFile(temphisbean.getAttach().getUrl(), temphisbean.getAttach().getMd5() + temphisbean.getAttach().getDur() + "." + temphisbean.getAttach().getExt());
                                    }
                                }

                                // For type "1" the local name is md5 followed directly by the
                                // attachment name, with no separator.
                                if ("1".equals(temphisbean.getMsgtype())) {
                                    String path = Environment.getExternalStorageDirectory().getPath() + "/ewaycloud/" + temphisbean.getAttach().getMd5() + temphisbean.getAttach().getName();
                                    File tempfile = new File(path);
                                    if (!tempfile.exists()) {
                                        downLoadFile(temphisbean.getAttach().getUrl(), temphisbean.getAttach().getMd5() + temphisbean.getAttach().getName());
                                    }
                                }

                            }
                            if (tempset != null && tempset.size() > 0) {
                                List<String> tempaccouts = new ArrayList<String>();
                                Iterator<String> iterator = tempset.iterator();
                                while (iterator.hasNext()) {
                                    tempaccouts.add(iterator.next());
                                }

                                // flag stays true only when every sender has a cached entry; a
                                // single missing one sends the whole account list to
                                // fetchUserInfo.
                                boolean flag = true;
                                for (int i = 0; i < tempaccouts.size(); i++) {
                                    String tempmessinfo = mEwayTeamHistorySp.getString(tempaccouts.get(i), null);
                                    if (tempmessinfo == null || tempmessinfo.length() == 0) {
                                        flag = false;
                                    }
                                }
                                if (!flag) {
                                    NIMClient.getService(UserService.class).fetchUserInfo(tempaccouts).setCallback(new RequestCallback<List<NimUserInfo>>() {

                                        @Override
                                        public void onSuccess(List<NimUserInfo> nimUserInfos) {
                                            // Each returned user overwrites its cache entry with
                                            // name + "==" + avatar; commit writes synchronously
                                            // before the rows are shown.
                                            for (int i = 0; i < nimUserInfos.size(); i++) {
                                                String tempkey = nimUserInfos.get(i).getAccount();
                                                mEwayTeamHistorySp.edit().putString(tempkey, nimUserInfos.get(i).getName() + "==" + nimUserInfos.get(i).getAvatar()).commit();
                                            }

                                            if (ewayTeamHistoryListBean != null && ewayTeamHistoryListBean.getOpjson().size() > 0) {
                                                List<EwayTeamHistoryBean> opjson = ewayTeamHistoryListBean.getOpjson();
                                                // The page's own list is reversed in place and then
                                                // inserted at the top. The page ends up in the
                                                // opposite order to how it arrived, placed above the
                                                // existing rows.
                                                Collections.reverse(opjson);
                                                mList.addAll(0, opjson);
                                                mEwayTeamHistoryActivityAdapter.notifyDataSetChanged();
                                                // Only the first page jumps to the last row; later
                                                // pages are inserted without moving the selection.
                                                if (mPagenum == 1) {
                                                    mListView.setSelection(mListView.getCount() - 1);
                                                }
                                            } else {
                                                Toast.makeText(EwayTeamHistoryActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(int i) {
                                            // A failed or thrown lookup still shows the page, by
                                            // running the success path with an empty list, which
                                            // leaves the cache unchanged.
                                            onSuccess(new ArrayList<NimUserInfo>());
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                            onSuccess(new ArrayList<NimUserInfo>());
                                        }
                                    });
                                } else {
                                    // Every sender is already cached, so the page is shown
                                    // straight away without a user lookup.
                                    if (ewayTeamHistoryListBean != null && ewayTeamHistoryListBean.getOpjson().size() > 0) {
                                        List<EwayTeamHistoryBean> opjson = ewayTeamHistoryListBean.getOpjson();
                                        Collections.reverse(opjson);
                                        mList.addAll(0, opjson);
                                        mEwayTeamHistoryActivityAdapter.notifyDataSetChanged();
                                        if (mPagenum == 1) {
                                            mListView.setSelection(mListView.getCount() - 1);
                                        }
                                    } else {
                                        Toast.makeText(EwayTeamHistoryActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }


                        } else {
                            Toast.makeText(EwayTeamHistoryActivity.this, "没有数据！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onFinsh() {
                        // Ends the pull-to-refresh state and the loading indicator once the
                        // request completes.
                        mListView.stopRefresh();
                        stopLoading();
                    }
                });
    }

}
