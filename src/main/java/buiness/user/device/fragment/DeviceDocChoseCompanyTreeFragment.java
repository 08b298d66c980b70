/*
 * Shows a company or region hierarchy, passed in as JSON, as a selectable tree with a name filter,
 * and reports the chosen ids when the user leaves. initViews parses the JSON into mData, and
 * buildTree turns its DataBean nodes into TreeNodes under root. The tree view wrapping them goes
 * into viewGroup. Each text change throws away root, treeView and the view in viewGroup and builds
 * new ones. A non-empty text shows only the matching nodes, which filterName gathers into
 * mCompanyorRegionDataList; an empty text shows the full tree again. The back button reads the
 * selection from whichever tree view was built last and posts it in a DeviceDocChoseCompanyEvent.
 */
package buiness.user.device.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.readdata.bean.CompanyNodeTreeBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.user.device.model.DeviceDocChoseCompanyEvent;
import buiness.user.device.treeview.MyDeviceDocChildNodeViewFactory;
import buiness.user.device.treeview.MyDevioceDocTreeView;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.TreeNode;

public class DeviceDocChoseCompanyTreeFragment extends EWayBaseFragment {
    /**
     * Replaced by the "objType" argument, which may be null. "0" or "2" searches company nodes
     * (areaFlag "0"); any other value, including null, searches region nodes (areaFlag "1").
     */
    private String objType="0";  //对象范围
    private String pageType; // 单位和区域树状图的不同，添加不同字段用与区分

    private CompanyNodeTreeBean mData;
    /**
     * Matches from the latest search, in depth-first order; filterName clears it at the start of
     * each search.
     */
    List<CompanyNodeTreeBean.OpjsonBean.DataBean> mCompanyorRegionDataList= new ArrayList<>();

    private MyDevioceDocTreeView treeView;
    private TreeNode root;
    private ViewGroup viewGroup;

    @Override
    protected int getContainerView() {
        return R.layout.eway_region_company_treefragment;
    }

    @Override
    protected void initViews(View rootView) {

        // Without arguments no tree is built and no text listener is attached, so mData, viewGroup
        // and treeView stay null.
        if (getArguments() != null) {
            final String json = getArguments().getString("mInstrumentCountCompanyNodeTreeBean");
            objType = getArguments().getString("objType");
            pageType= getArguments().getString("pageType");
            mData= JSON.parseObject(json,CompanyNodeTreeBean.class);
            viewGroup=(RelativeLayout) rootView.findViewById(R.id.container);
            root = TreeNode.root();
            // Level 0 with a null parent makes the top DataBean a direct child of root.
            buildTree(mData.getOpjson().getData(),0,null);
            treeView = new MyDevioceDocTreeView(root,getActivity(),new MyDeviceDocChildNodeViewFactory());
            View view = treeView.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view);
            // Only this first build is expanded; the trees rebuilt later by the text watcher and
            // filterName are not.
            treeView.expandAll();
            EditText edInput=(EditText) rootView.findViewById(R.id.edInput);
            edInput.addTextChangedListener(mTextWatcher);
            if ("0".equals(objType)||"2".equals(objType)) {
                edInput.setHint("请输入单位搜索");
            }else{
                edInput.setHint("请输入区域搜索");
            }
        }

        initHeader(rootView);
    }

    @Override
    public void initHeader(View rootView) {
        super.initHeader(rootView);
        TextView mTvBlack = (TextView) rootView.findViewById(com.ec.R.id.tvToolBarLeft);
        mTvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the screen is left, so subscribers receive the ids
                // together with objType and pageType.
                ManagedEventBus.getInstance().post(new DeviceDocChoseCompanyEvent(getSelectedNodes(),objType,pageType));
                // Pops this fragment if the back stack has entries; otherwise it closes the whole
                // activity.
                if(getFragmentManager().getBackStackEntryCount()>0){
                    getFragmentManager().popBackStackImmediate();
                }else {
                    getActivity().finish();
                }

            }
        });
    }

    public TextWatcher mTextWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit. Clearing the box takes the else branch, which repeats the
            // initial build without expandAll.
            if (!TextUtils.isEmpty(s.toString())) {
                filterName(s.toString());
            }else{
                // The old tree view must be removed first, or the new one would be stacked in the
                // container beside it.
                viewGroup.removeAllViews();
                root = TreeNode.root();
                buildTree(mData.getOpjson().getData(),0,null);
                treeView = new MyDevioceDocTreeView(root,getActivity(),new MyDeviceDocChildNodeViewFactory());
                View view = treeView.getView();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(view);
            }
        }
    };

    public void filterName(String searchName){
        // Reached only by direct callers; the text watcher already sends empty text to the
        // full-tree branch.
        if(TextUtils.isEmpty(searchName)){
            Toast.makeText(getActivity(),"请输入搜索单位名",Toast.LENGTH_SHORT).show();
        }else{
            viewGroup.removeAllViews();
            mCompanyorRegionDataList.clear();
            CompanyNodeTreeBean.OpjsonBean.DataBean tempData = mData.getOpjson().getData();
            if ("0".equals(objType)||"2".equals(objType)) {
                getAllCompanyid(tempData,searchName);
            }else{
                getAllRegionid(tempData,searchName);
            }
            root = TreeNode.root();
            // Each match becomes a top-level node carrying its whole subtree. A match nested
            // inside another match therefore shows twice. For example, searching "A" where "Plant
            // A" contains "Line A" shows "Line A" under "Plant A" and again at the top level.
            for(int i=0;i<mCompanyorRegionDataList.size();i++){
                buildTree(mCompanyorRegionDataList.get(i),0,null);
            }
            treeView = new MyDevioceDocTreeView(root,getActivity(),new MyDeviceDocChildNodeViewFactory());
            View view = treeView.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view);
        }
    }

    /**
     * Depth-first search of the whole tree. Only nodes with areaFlag "0" can match, by
     * case-sensitive substring. Nodes with any other flag are never added, but their children are
     * still searched. The search also goes on below a match, so nested matches are collected too.
     */
    public void getAllCompanyid(CompanyNodeTreeBean.OpjsonBean.DataBean tempData,String searchName){
        if ("0".equals(tempData.getAreaFlag())) {
            if (!TextUtils.isEmpty(searchName)&&tempData.getText().contains(searchName)) {
                mCompanyorRegionDataList.add(tempData);
            }
            if (tempData.getNodes()!=null&&tempData.getNodes().size()>0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    getAllCompanyid(tempData.getNodes().get(i),searchName);
                }
            }
        }else{
            if (tempData.getNodes()!=null&&tempData.getNodes().size()>0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    getAllCompanyid(tempData.getNodes().get(i),searchName);
                }
            }
        }

    }

    /**
     * Same walk as getAllCompanyid, except that only nodes with areaFlag "1" can match.
     */
    public void getAllRegionid(CompanyNodeTreeBean.OpjsonBean.DataBean tempData,String searchName){
        if ("1".equals(tempData.getAreaFlag())) {
            if (!TextUtils.isEmpty(searchName)&&tempData.getText().contains(searchName)) {
                mCompanyorRegionDataList.add(tempData);
            }
            if (tempData.getNodes()!=null&&tempData.getNodes().size()>0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    getAllRegionid(tempData.getNodes().get(i),searchName);
                }
            }
        }else{
            if (tempData.getNodes()!=null&&tempData.getNodes().size()>0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    getAllRegionid(tempData.getNodes().get(i),searchName);
                }
            }
        }
    }

    /**
     * Node values have the form text + "eway" + id, so the id is what follows the last "eway". For
     * example "Plant Aeway42" gives "42", and a text that itself contains "eway" keeps its id.
     */
    private List<String> getSelectedNodes(){
        List<TreeNode> selectedNodes = treeView.getSelectedNodes();
        List<String> chosedids=new ArrayList<String>();
        for(int i=0;i<selectedNodes.size();i++){
            String nodeValue=selectedNodes.get(i).getValue().toString();
            // If a value held no "eway", lastIndexOf would return -1 and the substring would start
            // at 3, dropping the first three characters. Values built by buildTree always contain
            // it.
            String tempToShaw=nodeValue.substring(nodeValue.lastIndexOf("eway")+"eway".length());
            chosedids.add(tempToShaw);
        }
        return chosedids;
    }

    /**
     * At level 0 the node is added to root, deeper nodes to parent. Children are attached before
     * the node itself. A node whose getNodes() is null is treated as a leaf.
     */
    private void buildTree(CompanyNodeTreeBean.OpjsonBean.DataBean tempData, int level, TreeNode parent) {
        if (level==0){
            // The text+"eway"+id form is what getSelectedNodes splits to recover the id.
            TreeNode treeNode =new TreeNode(new String(tempData.getText()+"eway"+tempData.getId()));
            treeNode.setLevel(level);
            for(int i=0;tempData.getNodes()!=null&&i<tempData.getNodes().size();i++){
                buildTree(tempData.getNodes().get(i),level+1,treeNode);
            }
            root.addChild(treeNode);
        }else {
            TreeNode treeNode =new TreeNode(new String(tempData.getText()+"eway"+tempData.getId()));
            treeNode.setLevel(level);
            for(int i=0;tempData.getNodes()!=null&&i<tempData.getNodes().size();i++){
                buildTree(tempData.getNodes().get(i),level+1,treeNode);
            }
            parent.addChild(treeNode);
        }
    }

    @Override
    public String getHeaderTitle() {
        // Only "2" gets the range-selection title; every other objType, including null, gets the
        // object-range one.
        return "2".equals(objType)?"范围选择":"对象范围";
    }

}
