/*
 * Shows a company or region tree, chosen by objType, in which the user can select nodes and which
 * can be filtered by name; leaving the screen reports the selected ids. initViews parses the JSON
 * tree argument into mData once. buildTree turns that data into TreeNode objects under a fresh
 * root, and every rebuild (start-up, each search, clearing the search) replaces root and treeView
 * together. Searching walks mData with getAllCompanyid or getAllRegionid and makes each match a
 * top-level node. The back button posts the selected ids with objType and pageType, then leaves.
 */
package buiness.readdata.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.readdata.bean.InstrumentChosedCompanyOrRegionEvent;
import buiness.readdata.bean.InstrumentCountCompanyNodeTreeBean;
import buiness.readdata.treeview.MyNodeViewFactory;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

/**
 *
 * 名称：抄表单位选择页面
 *
 */

public class InstrumentChoseCompanyTreeFragment extends EWayBaseFragment {

    private ViewGroup viewGroup;
    private TreeView treeView;
    private TreeNode root;
    /**
     * Set once in initViews and never modified. Every rebuild, filtered or full, reads from it.
     */
    private InstrumentCountCompanyNodeTreeBean mData;
    
    /**
     * Picks the areaFlag the search matches and the hint shown: "0" means company nodes; anything
     * else means region nodes with areaFlag "1".
     */
    private String objType = "0";//区域类型 0,1
    private String pageType;//页面类型

    @Override
    protected int getContainerView() {
        return R.layout.eway_region_company_treefragment;
    }

    @Override
    protected void initViews(View paramView) {
        // 获取传过来的参数
        if(getArguments() != null){
            String json = getArguments().getString("mInstrumentCountCompanyNodeTreeBean");
            // A missing argument makes objType null. Because only "0".equals(...) selects the
            // company side, null falls into the region branches here and in filterName.
            objType = getArguments().getString("objType");
            pageType = getArguments().getString("pageType");
            mData = JSON.parseObject(json, InstrumentCountCompanyNodeTreeBean.class);

            viewGroup = (RelativeLayout) paramView.findViewById(R.id.container);

            root = TreeNode.root();
            buildTree(mData.getOpjson().getData(),0,null);

            treeView = new TreeView(root, getActivity(), new MyNodeViewFactory());

            View view1 = treeView.getView();
            view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view1);

            final EditText edInput = (EditText) paramView.findViewById(R.id.edInput);
            // The listener is attached only when arguments exist, so the rebuilds it triggers
            // always find mData and viewGroup set.
            edInput.addTextChangedListener(mTextWatcher);
            if("0".equals(objType)){
                edInput.setHint("请输入单位搜索");
            }else{
                edInput.setHint("请输入区域搜索");
            }
        }
        initHeader(paramView);
    }

    @Override
    public void initHeader(View paramView) {
        super.initHeader(paramView);
        TextView mTvBlack = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarLeft);

        mTvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are read from the tree currently shown. After a search or clearing it, that
                // tree is built from new TreeNode objects, so selections made on an earlier tree
                // are not reported.
                ManagedEventBus.getInstance().post(new InstrumentChosedCompanyOrRegionEvent(getSelectedNodes(),objType,pageType));
                // Pops this fragment when it is on the back stack; otherwise it closes the whole
                // activity.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                }else {
                    getActivity().finish();
                }
            }
        });
    }


    @Override
    public String getHeaderTitle() {
        return "对象范围";
    }


    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each text change rebuilds the view: non-empty text shows only matches, and empty
            // text restores the full tree from mData.
            if (!TextUtils.isEmpty(s.toString())) {
                filterName(s.toString());
            } else {
                 //还原默认的树形结构
                 viewGroup.removeAllViews();
        
                 // A new root is required because buildTree attaches level-0 nodes to this field.
                 // Keeping the old root would add the full tree beside the nodes left from the
                 // last search.
                 root = TreeNode.root();
                 buildTree(mData.getOpjson().getData(),0,null);
                
                 treeView = new TreeView(root, getActivity(), new MyNodeViewFactory());
                 View view1 = treeView.getView();
                 view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                 viewGroup.addView(view1);
            }
        }
    };
    
    
    public void filterName(String searchName) {
        if (TextUtils.isEmpty(searchName)) {
            Toast.makeText(getActivity(), "请输入搜索单位名", Toast.LENGTH_SHORT).show();
        } else {
            viewGroup.removeAllViews();
            //清空列表
            mCompanyorRegionDataList.clear();

            //过滤
            InstrumentCountCompanyNodeTreeBean.OpjsonBean.DataBean tempData = mData.getOpjson().getData();
            if("0".equals(objType)){
                getAllCompanyid(tempData,searchName);
            }else{
                getAllRegionid(tempData,searchName);
            }
    
            root = TreeNode.root();
            // Each match becomes its own level-0 node carrying its entire subtree, including
            // children that did not match.
            for(int i=0; i< mCompanyorRegionDataList.size();i++){
                buildTree(mCompanyorRegionDataList.get(i),0,null);
            }

            treeView = new TreeView(root, getActivity(), new MyNodeViewFactory());
            View view1 = treeView.getView();
            view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view1);
        }
    }

    //存储所有符合条件的单位或区域节点
    List<InstrumentCountCompanyNodeTreeBean.OpjsonBean.DataBean> mCompanyorRegionDataList = new ArrayList<InstrumentCountCompanyNodeTreeBean.OpjsonBean.DataBean>();
    public void getAllCompanyid(InstrumentCountCompanyNodeTreeBean.OpjsonBean.DataBean tempData,String searchName){
        // Matches nodes with areaFlag "0" whose text contains the query. The walk also descends
        // below a match, so for "A公司" with child "A公司一部", the query "A公司" gives two entries. The
        // child then shows both inside the first tree and as a top-level tree.
        if("0".equals(tempData.getAreaFlag())){
            //单位树形结构
            if(!TextUtils.isEmpty(searchName)){
                //关键字不为空
                if(tempData.getText().contains(searchName)){
                    //含有search关键字
                    //存储下这个
                    mCompanyorRegionDataList.add(tempData);
                }
            }
            if(tempData.getNodes() != null && tempData.getNodes().size() > 0){
                //还有子节点，递归获取所有的数据
                for(int i=0; i< tempData.getNodes().size();i++){
                    getAllCompanyid(tempData.getNodes().get(i) , searchName);
                }
            }
        }else{
            //不是单位的树形结构
            if(tempData.getNodes() != null && tempData.getNodes().size() > 0){
                //还有子节点，递归获取所有的数据
                for(int i=0; i< tempData.getNodes().size();i++){
                    getAllCompanyid(tempData.getNodes().get(i),searchName);
                }
            }
        }
    }

    public void getAllRegionid(InstrumentCountCompanyNodeTreeBean.OpjsonBean.DataBean tempData,String searchName){
        // Same walk as getAllCompanyid but matching areaFlag "1". Non-region nodes are still
        // descended, so regions nested under other nodes are found.
        if("1".equals(tempData.getAreaFlag())){
            //区域树形结构
            if(!TextUtils.isEmpty(searchName)){
                //关键字不为空
                if(tempData.getText().contains(searchName)){
                    //含有search关键字
                    //存储下这个
                    mCompanyorRegionDataList.add(tempData);
                }
            }
            
            if(tempData.getNodes() != null && tempData.getNodes().size() > 0){
                //还有子节点，递归获取所有的数据
                for(int i=0; i< tempData.getNodes().size();i++){
                    getAllRegionid(tempData.getNodes().get(i),searchName);
                }
            }
        }else{
            //不是区域的树形结构
            if(tempData.getNodes() != null && tempData.getNodes().size() > 0){
                //还有子节点，递归获取所有的数据
                for(int i=0; i< tempData.getNodes().size();i++){
                    getAllRegionid(tempData.getNodes().get(i),searchName);
                }
            }
        }
    }

    private List<String> getSelectedNodes() {
        List<String> chosedids = new ArrayList<String>();
        if (treeView == null) {
            // No tree is built without arguments, so the back button then reports an empty list.
            return chosedids;
        }
        List<TreeNode> selectedNodes = treeView.getSelectedNodes();
        for (int i = 0; i < selectedNodes.size(); i++) {
            // 节点值格式为 "名称eway id"，取出id部分
            String nodeValue = selectedNodes.get(i).getValue().toString();
            // Values are built as text + "eway" + id, so "北区eway12" yields "12". lastIndexOf keeps
            // this working when the text contains "eway", provided the id does not.
            String tempToShaw = nodeValue.substring(nodeValue.lastIndexOf("eway") + "eway".length());
            chosedids.add(tempToShaw);
        }
        return chosedids;
    }
    
    /**
     * Works depth-first: children are built and attached before the node itself joins its parent,
     * or joins root at level 0. Level records the depth, with 0 for top nodes.
     */
    private void buildTree(InstrumentCountCompanyNodeTreeBean.OpjsonBean.DataBean tempData,int level,TreeNode parent) {
        if(level ==0){
            TreeNode treeNode = new TreeNode(new String(tempData.getText() + "eway" + tempData.getId()));
            treeNode.setLevel(level);
            // getNodes() must be non-null here, even for leaves, since size() is called without
            // the null check used in the search methods.
            for(int i=0; i< tempData.getNodes().size(); i++){
                buildTree(tempData.getNodes().get(i),level+1,treeNode);
            }
            root.addChild(treeNode);
        }else{
            TreeNode treeNode = new TreeNode(new String(tempData.getText() + "eway" + tempData.getId()));
            treeNode.setLevel(level);
            
            for(int i=0; i< tempData.getNodes().size(); i++){
                buildTree(tempData.getNodes().get(i),level+1,treeNode);
            }
            parent.addChild(treeNode);
        }
    }
}
