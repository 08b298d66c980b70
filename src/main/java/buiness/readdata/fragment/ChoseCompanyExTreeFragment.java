/*
 * Shows a tree of units with meter-reading exceptions for a chosen month and filter set, and opens
 * a unit's exception list when a node event arrives. initViews wires the views, the search box and
 * the right-hand sliding filter menu, registers on the event bus and opens the month picker.
 * Choosing or cancelling a month sets month and calls requestGetData, which stores the response
 * root in mNode and renders it through refreshTreeView and buildTree. Filter-menu events replace
 * the meter, fee, month and number filters and re-request. Search text rebuilds the tree from
 * matching type "0" nodes of mNode.
 */
package buiness.readdata.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import buiness.readdata.bean.InstrumentChosedClassExDataEvent;
import buiness.readdata.bean.InstrumentExTreeNode;
import buiness.readdata.bean.InstrumentUnitExceptionBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.readdata.treeviewex.MyNodeViewEXFactory;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.widget.dialog.HintDialog;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.ec.view.slidingmenu.SlidingMenu;
import com.calrelio.R;

import common.util.TimeUtil;

import core.manager.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 抄表异常的树结构
 */

public class ChoseCompanyExTreeFragment extends EWayBaseFragment implements View.OnClickListener {

    //抄表类型
    private String meterType = "";
    //费用类型
    private String feeTypeCode = "";
    //查看月份
    private String month = "";
    /**
     * Lower and upper number filters taken from the filter event; empty until one arrives. They go
     * into each request and are copied into every tree node payload.
     */
    private String beginNumber = "";
    private String endNumber = "";
    /**
     * Tapping this bar opens the sliding filter menu.
     */
    private LinearLayout llcount;
    //过滤的弹出框
    InstrumentFilterEXFragment mInstrumentFilterEXFragment;
    /**
     * Root of the tree being shown; replaced before every rebuild, because level-0 nodes from
     * buildTree are added to whatever root holds at that moment.
     */
    private TreeNode root;
    /**
     * Read once in initViews and sent with every request.
     */
    private String ewayToken;
    /**
     * Month picker; showDateChose creates a new one each time, and the cancel handler dismisses
     * whichever instance this field holds.
     */
    private DatePickDialog dialog;
    /**
     * Recreated for every render; no instance is reused.
     */
    private TreeView treeView;
    /**
     * Root of the last successful response with a non-empty id check pending; search and clearing
     * the search both rebuild from it.
     */
    private InstrumentExTreeNode mNode;
    /**
     * Host container; cleared before each new tree view is added so only one tree is shown.
     */
    private ViewGroup viewGroup;

    /**
     * Shown with the tree when data exists and hidden with it when the response has no usable
     * root.
     */
    private LinearLayout llSearch;
    private LinearLayout llNoData;
    private EditText mEdInput;//查找输入框
    private SlidingMenu mMenu;
    @Override
    protected int getContainerView() {
        return R.layout.eway_region_company_extreefragment;
    }

    @Override
    public String getHeaderTitle() {
        return "异常列表";
    }
    /**
     * Login id read once in initViews and sent with every request.
     */
    private String loginid;

    @Override
    protected void initViews(View paramView) {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // 初始化控件
        llcount = (LinearLayout) paramView.findViewById(R.id.llcount);
        llcount.setOnClickListener(this);
        viewGroup = (RelativeLayout) paramView.findViewById(R.id.container);
        llSearch = (LinearLayout) paramView.findViewById(R.id.llSearch);
        llNoData = (LinearLayout) paramView.findViewById(R.id.llNoData);
        mEdInput = (EditText) paramView.findViewById(R.id.edInput);
        // Only afterTextChanged acts; the tree is rebuilt on every edit.
        mEdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strTemp=s.toString();
                // An emptied box restores the full tree from mNode, expanded at level 0.
                if(TextUtils.isEmpty(strTemp)){
                    refreshTreeView(mNode);
                }else {
                    viewGroup.removeAllViews();
                    // Cleared before each search so matches from earlier text do not pile up.
                    mFilterList.clear();
                    filterNode(mNode,strTemp);
                    root = TreeNode.root();
                    for (int i=0;i<mFilterList.size();i++){
                        // Each match becomes its own top-level node carrying its whole subtree.
                        buildTree(mFilterList.get(i),0,null);
                    }
                    // expandLevel is not called here, unlike refreshTreeView.
                    treeView = new TreeView(root, getActivity(),new MyNodeViewEXFactory());
                    View view = treeView.getView();
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    viewGroup.addView(view);
                }
            }
        });
        initMenu();
        // Needed for both onEventMainThread handlers to receive events; undone in onDestroy.
        ManagedEventBus.getInstance().register(this);
        // No request is made until a month is chosen or the picker is cancelled.
        showDateChose();
    }
    /**
     * Matches collected by filterNode for the current search text.
     */
    private List<InstrumentExTreeNode> mFilterList=new ArrayList<InstrumentExTreeNode>();
    /**
     * Depth-first walk of the whole tree. Only nodes of type "0" whose text contains the search
     * string as a case-sensitive substring are collected; other types are never added, but their
     * children are still searched. A match's descendants are searched too, so a nested match is
     * added on its own. Example: type "0" node "AB" with type "0" child "ABC", search "B": both
     * are added, and "ABC" shows as a top-level result and again inside "AB".
     */
    private void filterNode(InstrumentExTreeNode tempData, String searchName) {
        if ("0".equals(tempData.getType())) {
            if (!TextUtils.isEmpty(searchName)) {
                if (tempData.getText().contains(searchName)) {
                    mFilterList.add(tempData);
                }
            }
            if (tempData.getNodes() != null && tempData.getNodes().size() > 0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    filterNode(tempData.getNodes().get(i), searchName);
                }
            }
        } else {
            if (tempData.getNodes() != null && tempData.getNodes().size() > 0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    filterNode(tempData.getNodes().get(i), searchName);
                }
            }
        }
    }

    /**
     * Replaces whatever is shown with the full tree built from the given node, expanded at level
     * 0.
     */
    private void refreshTreeView(InstrumentExTreeNode mNode) {
        viewGroup.removeAllViews();
        root = TreeNode.root();
        buildTree(mNode, 0, null);
        treeView = new TreeView(root, getActivity(),new MyNodeViewEXFactory());
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        treeView.expandLevel(0);
    }

    /**
     * Recursive conversion from response nodes to TreeNodes. Level 0 attaches to root and deeper
     * levels to the passed parent, so top-level calls pass null. Children are built and added
     * before the node joins its parent. getNodes() is read without a null check, so every node
     * must have a non-null child list. Each payload captures the filter fields as they are at
     * build time.
     */
    private void buildTree(InstrumentExTreeNode tempData, int level, TreeNode parent) {
        if (level == 0) {
            // Counts become strings by concatenation, so a count of 3 is stored as "3".
            ObjectToPostNode tempObjectToPostNode = new ObjectToPostNode(tempData.getText(), tempData.getId(), tempData.getExceptionCount()+"", tempData
                    .getTotalCount()+"", tempData.getType(),meterType,feeTypeCode,month,beginNumber,endNumber);
            TreeNode child = new TreeNode(tempObjectToPostNode);
            child.setLevel(level);
            for (int i = 0; i < tempData.getNodes().size(); i++) {
                buildTree(tempData.getNodes().get(i), level + 1, child);
            }
            root.addChild(child);
        } else {
            ObjectToPostNode tempObjectToPostNode = new ObjectToPostNode(tempData.getText(), tempData.getId(), tempData.getExceptionCount()+"", tempData
                    .getTotalCount()+"", tempData.getType(),meterType,feeTypeCode,month,beginNumber,endNumber);
            TreeNode child = new TreeNode(tempObjectToPostNode);
            child.setLevel(level);
            for (int i = 0; i < tempData.getNodes().size(); i++) {
                buildTree(tempData.getNodes().get(i), level + 1, child);
            }
            parent.addChild(child);
        }
    }

    /**
     * Builds and shows a fresh month picker. Both the cancel and confirm paths act only when the
     * filter fragment exists; initMenu creates it before initViews calls this.
     */
    public void showDateChose() {
        dialog = new DatePickDialog(getActivity(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInstrumentFilterEXFragment != null) {
                    /*
                        @描述          取消将默认选择筛选中的当前月
                */
                    showToast("取消将默认选择当前月份查看");
                    // Cancel falls back to the current month, pushes it to the filter panel so
                    // both agree, and requests at once.
                    month = TimeUtil.getSSNowMonthTime();
                    mInstrumentFilterEXFragment.setMonthData(month);
                    requestGetData();
                    dialog.dismiss();
                }
            }
        });

        dialog.setYearLimt(30); // 最多只展示30年

        dialog.setTitle("选择查看月份");

        dialog.setType(DateType.TYPE_YM);
        dialog.setMessageFormat("yyyy-MM");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {
                // The date is formatted as yyyy-MM and split on "-", giving the year at index 0
                // and the two-digit month at index 1.
                String timeTemp = new SimpleDateFormat("yyyy-MM").format(date);
                if (mInstrumentFilterEXFragment != null) {
                    String[] strs = timeTemp.split("-");
                    showHintMonthDialog(strs[0], strs[1]);

                }
            }
        });
        dialog.show();
    }

    /**
     * Asks the user to confirm the picked month. The left button reopens a new picker; the right
     * one commits the month and requests.
     */
    private void showHintMonthDialog(final String yearTemp, final String monthTemp) {
        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint("本次查看月份为" + yearTemp + "年" + monthTemp + "月，无误请确认选择，否则请取消重新选择");
        hintDialog.setLeftText("取消重选");
        hintDialog.setRightText("确定");
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 取消重选
                showDateChose();
                hintDialog.dismiss();
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                /*
                        @描述          确认选择
                */
                String monthchosed = yearTemp + "-" + monthTemp;
                if (mInstrumentFilterEXFragment != null) {
                    month = monthchosed;
                    mInstrumentFilterEXFragment.setMonthData(monthchosed);
                    requestGetData();
                }
                hintDialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // llcount is the only view given this listener.
        switch (v.getId()) {
            case R.id.llcount:
                mMenu.showMenu();
                break;

        }
    }

    /**
     * Creates the filter fragment, attaches a right-side sliding menu to the activity's content,
     * and puts the filter fragment into the menu_frame container through the activity's fragment
     * manager.
     */
    private void initMenu() {
        //  初始化右侧筛选布局工作
        mInstrumentFilterEXFragment = new InstrumentFilterEXFragment();

        // 配置slidingMenu
        mMenu = new SlidingMenu(getActivity());
        mMenu.setOffsetFadeDegree(0.3f);// 偏移渐变大小，范围0-1
        mMenu.setMode(SlidingMenu.RIGHT);
        mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 设置滑动的响应范围
        mMenu.setShadowWidthRes(R.dimen.shadow_width);
        mMenu.setShadowDrawable(R.drawable.shadow);
        mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);// 离右侧的距离
        mMenu.setFadeEnabled(true);
        mMenu.setFadeDegree(0.35f);// 设置划出时侧边内容渐变的比例
        mMenu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
        mMenu.setMenu(R.layout.sliding_menu_menu);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_frame, mInstrumentFilterEXFragment).commit();
    }

    /**
     * 树节点携带的数据
     */
    public static class ObjectToPostNode{
        /**
         * Payload held by each TreeNode: the display values of one unit plus the filter values
         * current when the tree was built, so a later event opens the list with those filters.
         */
        private String mText;//名称
        private String id;
        private String excount;
        private String totalcount;
        private String type;
        private String meterType;
        private String feeTypeCode;
        private String month;
        private String beginNumber;
        private String endNumber;

        public ObjectToPostNode(String mText, String id, String excount, String totalcount, String type
                ,String meterType,String feeTypeCode,String month,String beginNumber,String endNumber) {
            this.mText = mText;
            this.id = id;
            this.excount = excount;
            this.totalcount = totalcount;
            this.type = type;
            this.meterType=meterType;
            this.feeTypeCode=feeTypeCode;
            this.month=month;
            this.beginNumber=beginNumber;
            this.endNumber=endNumber;
        }

        public String getmText() {
            return mText;
        }

        public void setmText(String mText) {
            this.mText = mText;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getExcount() {
            return excount;
        }

        public void setExcount(String excount) {
            this.excount = excount;
        }

        public String getTotalcount() {
            return totalcount;
        }

        public void setTotalcount(String totalcount) {
            this.totalcount = totalcount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMeterType() {
            return meterType;
        }

        public void setMeterType(String meterType) {
            this.meterType = meterType;
        }

        public String getFeeTypeCode() {
            return feeTypeCode;
        }

        public void setFeeTypeCode(String feeTypeCode) {
            this.feeTypeCode = feeTypeCode;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getBeginNumber() {
            return beginNumber;
        }

        public void setBeginNumber(String beginNumber) {
            this.beginNumber = beginNumber;
        }

        public String getEndNumber() {
            return endNumber;
        }

        public void setEndNumber(String endNumber) {
            this.endNumber = endNumber;
        }
    }

    /**
     * 点击节点后打开该单位的异常列表
     * @param tempObjectToPostNode
     */
    public void onEventMainThread(ObjectToPostNode tempObjectToPostNode){
        // Opens the exception list for the unit in the event. The bundle carries the node's
        // captured filters, objType fixed to "0" and the node id as companyId; the fee filter goes
        // under the key "feeType".
        if (tempObjectToPostNode!=null){
            String tempName = tempObjectToPostNode.getmText();
            String tempUnitId= tempObjectToPostNode.getId();
            String excount = tempObjectToPostNode.getExcount();
            String totalcount = tempObjectToPostNode.getTotalcount();
            String type = tempObjectToPostNode.getType();
            String tempmeterType=tempObjectToPostNode.getMeterType();
            String tempfeeTypeCode=tempObjectToPostNode.getFeeTypeCode();
            String tempmonth=tempObjectToPostNode.getMonth();
            String tempBegin=tempObjectToPostNode.getBeginNumber();
            String tempEnd=tempObjectToPostNode.getEndNumber();
            Bundle tempBundle=new Bundle();
            tempBundle.putString("meterType",tempmeterType);
            tempBundle.putString("feeType",tempfeeTypeCode);
            tempBundle.putString("month",tempmonth);
            tempBundle.putString("beginNumber",tempBegin);
            tempBundle.putString("endNumber",tempEnd);
            tempBundle.putString("objType","0");
            tempBundle.putString("companyId",tempUnitId);
            CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentEXListFragment.class, true,
                    tempBundle);
        }
    }

    /**
     * 侧滑完成请求接口数据
     *
     * @param event
     */
    public void onEventMainThread(InstrumentChosedClassExDataEvent event) {
        // Applies the filter panel's choices. The menu is toggled, then each non-empty set entry
        // is sorted by length: longer than 2 characters becomes a meter type, 1 or 2 characters a
        // fee code. Example: entries {"ABC","7",""} give meterType "ABC" and feeTypeCode "7".
        // Order follows the set's iteration order.
        if (event != null) {
            mMenu.toggle();
            List<String> tempSetMeter = new ArrayList<String>();
            List<String> tempSetFee = new ArrayList<String>();
            Set<String> mConditions = event.getSet();
            Iterator tempIterator =mConditions.iterator();
            while(tempIterator.hasNext()){
                String tempva= tempIterator.next().toString();
                if (!TextUtils.isEmpty(tempva)){
                    if (tempva.length()>2){
                        tempSetMeter.add(tempva);
                    }else {
                        tempSetFee.add(tempva);
                    }
                }
            }
                StringBuilder  tempbuMeter=new StringBuilder();
                StringBuilder  tempbuFee=new StringBuilder();

                // Comma-joins without a trailing comma: ["a","b"] gives "a,b", and an empty list
                // gives "".
                for(int i=0;i<tempSetMeter.size();i++){
                    if (i==tempSetMeter.size()-1){
                        tempbuMeter.append(tempSetMeter.get(i));
                    }else {
                        tempbuMeter.append(tempSetMeter.get(i)+",");
                    }
                }

                for(int i=0;i<tempSetFee.size();i++){
                    if (i==tempSetFee.size()-1){
                        tempbuFee.append(tempSetFee.get(i));
                    }else {
                        tempbuFee.append(tempSetFee.get(i)+",");
                    }
                }

                meterType=tempbuMeter.toString();
                feeTypeCode=tempbuFee.toString();
                // Month and number range are overwritten with the event's values as they are,
                // whatever they hold.
                month = event.getMonth();
                beginNumber = event.getBeginNumber();
                endNumber = event.getEndNumber();

                requestGetData();
        }
    }

    //按当前筛选条件请求异常单位数据
    public void requestGetData() {
        // Matched by stopLoading in both the success and failure callbacks.
        showLoading();
        InstrumentSearchUpBean mSearchUpBean = new InstrumentSearchUpBean();

        mSearchUpBean.setMeterType(meterType);
        mSearchUpBean.setFeeType(feeTypeCode);
        mSearchUpBean.setMonth(month);
        mSearchUpBean.setBeginNumber(beginNumber);
        mSearchUpBean.setEndNumber(endNumber);

        // mBasecompanyid and mBaseversionname come from the base fragment; the filters go in the
        // body bean.
        Call<InstrumentUnitExceptionBean> call = ReadDataNetService.getRequestGetMeterExecptionUnitAPI()
                .getData(ewayToken, loginid,mBasecompanyid,mBaseversionname, mSearchUpBean);
        call.enqueue(new Callback<InstrumentUnitExceptionBean>() {
            @Override
            public void onResponse(Call<InstrumentUnitExceptionBean> call, Response<InstrumentUnitExceptionBean> response) {
                // 数据请求成功回调
                stopLoading();
                // A null body only stops the loading indicator; the current tree stays as it was.
                InstrumentUnitExceptionBean tempbean = response.body();
                if (tempbean != null) {
                    if (tempbean.isOptag()) {
                        LogCatUtil.ewayLog(String.valueOf(tempbean.getOpjson()));
                        mNode = tempbean.getOpjson();
                        // A root with an empty id counts as no data and shows the empty view
                        // instead of the tree.
                        if (mNode != null && !TextUtils.isEmpty(mNode.getId())) {
                            llSearch.setVisibility(View.VISIBLE);
                            viewGroup.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            refreshTreeView(mNode);
                        } else {
                            llSearch.setVisibility(View.GONE);
                            viewGroup.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a false optag the server message is shown and the tree and mNode are
                        // left as they were.
                        showToast(tempbean.getOpmsg());
                    }
                }
            }
                @Override
                public void onFailure (Call < InstrumentUnitExceptionBean > call, Throwable t){
                // 数据请求失败回调
                stopLoading();
                // Any transport failure gets the same network hint.
                showToast("请检查网络");
            }
        });
    }
        /**
         * Request body built from the fragment's filter fields; feeType holds the comma-joined fee
         * codes and meterType the comma-joined meter types.
         */
        public static class InstrumentSearchUpBean {

        //抄表类型
        private String meterType;
        //费用类型
        private String feeType;
        //查看月份
        private String month;
        private String beginNumber;
        private String endNumber;

        public InstrumentSearchUpBean() {
        }


        public String getMeterType() {
            return meterType;
        }

        public void setMeterType(String meterType) {
            this.meterType = meterType;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getBeginNumber() {
            return beginNumber;
        }

        public void setBeginNumber(String beginNumber) {
            this.beginNumber = beginNumber;
        }

        public String getEndNumber() {
            return endNumber;
        }

        public void setEndNumber(String endNumber) {
            this.endNumber = endNumber;
        }
    }

}
