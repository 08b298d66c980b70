/*
 * Shows a company or region tree, parsed from a JSON argument, in a TreeView, and lets the user
 * filter it by name and send back the ticked nodes. initViews parses the bundle into mData, builds
 * the full tree and installs the search box listener. Every rebuild first replaces the root field,
 * because buildTree attaches top-level nodes to whatever root holds at that moment. Typing runs
 * filterName, which collects matching nodes into mCompanyorRegionDataList and rebuilds the tree
 * from them; clearing the box rebuilds the full tree. The back button reads the selection through
 * setSelectedNodes, posts it as an event on the managed event bus and then closes the screen.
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

import buiness.readdata.bean.CompanyNodeTreeBean;
import buiness.readdata.bean.InstrumentChosedCompanyOrRegionEvent;
import buiness.readdata.treeview.MyNodeViewFactory;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

public class ChoseCompanyTreeFragment extends EWayBaseFragment {

    /**
     * Chooses which kind of node a search tests: "0" or "2" test nodes whose areaFlag is "0", and
     * any other value tests areaFlag "1" nodes. The value is read from the arguments and also
     * travels in the posted event.
     */
    private String objType = "0";

    private TreeView treeView;
    private ViewGroup viewGroup;
    private TreeNode root;
    private CompanyNodeTreeBean mData;
    /**
     * Holds the hits found by getAllCompanyid or getAllRegionid. filterName clears it before each
     * search, so hits never pile up across keystrokes.
     */
    List<CompanyNodeTreeBean.OpjsonBean.DataBean> mCompanyorRegionDataList = new ArrayList<>();
    private String pageType;

    @Override
    protected int getContainerView() {
        return R.layout.eway_region_company_treefragment;
    }

    @Override
    protected void initViews(View rootView) {
        // Without arguments no tree is built and the search box gets no listener; only the header
        // is set up.
        if (getArguments() != null) {
            String json = getArguments().getString("mInstrumentCountCompanyNodeTreeBean");
            objType = getArguments().getString("objType");
            pageType = getArguments().getString("pageType");
            // The tree JSON arrives as a string and is parsed with fastjson; getOpjson().getData()
            // of the result is the single top-level node.
            mData = JSON.parseObject(json, CompanyNodeTreeBean.class);
            viewGroup = (RelativeLayout) rootView.findViewById(R.id.container);

            // root must be fresh before buildTree runs, because level-0 nodes are added to this
            // field.
            root = TreeNode.root();
            buildTree(mData.getOpjson().getData(), 0, null);
            treeView = new TreeView(root, getActivity(), new MyNodeViewFactory());
            View view = treeView.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view);


            EditText edInput = (EditText) rootView.findViewById(R.id.edInput);
            // The listener is attached only inside this branch, so afterTextChanged can rely on
            // mData already being parsed.
            edInput.addTextChangedListener(mTextWatcher);
            if ("0".equals(objType) || "2".equals(objType))
                edInput.setHint("请输入单位搜索");
            else
                edInput.setHint("请输入区域搜索");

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
                // Refreshes chosedids and chosednames from the tree's current selection before
                // they go into the event.
                setSelectedNodes();
                InstrumentChosedCompanyOrRegionEvent tempevent = new InstrumentChosedCompanyOrRegionEvent(chosedids, objType, pageType);
                //如果是单位选择，并且是单选，则要传过去一个单位名称
                if (("0".endsWith(objType) && chosedids.size() == 1)) {
                    tempevent.setmCompanyName(chosednames.get(0));
                }
                ManagedEventBus.getInstance().post(tempevent);


                // Leaves the screen by popping this fragment when the back stack has entries, and
                // otherwise by finishing the host activity.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 过滤单位/区域名字
     *
     * @param str
     */
    public void filterName(String str) {


        // In this file filterName is only called with non-empty text. A direct call with empty
        // text shows a toast and leaves the tree unchanged.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(getActivity(), "请输入搜索单位名", Toast.LENGTH_SHORT).show();
            return;
        }


        // The old TreeView and any earlier hits are dropped first, so the result reflects only the
        // current text.
        viewGroup.removeAllViews();
        mCompanyorRegionDataList.clear();

        //1表示区域 0表示单位
        CompanyNodeTreeBean.OpjsonBean.DataBean tempData = mData.getOpjson().getData();
        if ("0".equals(objType) || "2".equals(objType)) {
            getAllCompanyid(tempData, str);
        } else {
            getAllRegionid(tempData, str);
        }

        // Each hit becomes its own top-level node with its full subtree. For example, two matching
        // companies under different regions show as two roots.
        root = TreeNode.root();
        for (int i = 0; i < mCompanyorRegionDataList.size(); i++) {
            buildTree(mCompanyorRegionDataList.get(i), 0, null);
        }

        treeView = new TreeView(root, getActivity(), new MyNodeViewFactory());
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);

    }

    /**
     * 得到名称匹配的全部单位
     */
    public void getAllCompanyid(CompanyNodeTreeBean.OpjsonBean.DataBean tempData, String str) {

        // Only nodes whose areaFlag is "0" are tested, with a case-sensitive substring match.
        // Children are searched either way, so a match nested under a region is still found.
        // Because a hit's children are also searched, a matching descendant is listed again as a
        // top-level entry of its own.
        if ("0".equals(tempData.getAreaFlag())) {
            if (!TextUtils.isEmpty(str)) {
                if (tempData.getText().contains(str)) {
                    mCompanyorRegionDataList.add(tempData);
                }
            }

            if (tempData.getNodes() != null && tempData.getNodes().size() > 0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    getAllCompanyid(tempData.getNodes().get(i), str);
                }
            }

        } else {
            if (tempData.getNodes() != null && tempData.getNodes().size() > 0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    getAllCompanyid(tempData.getNodes().get(i), str);
                }
            }
        }

    }

    /**
     * 得到名称匹配的全部区域
     */
    public void getAllRegionid(CompanyNodeTreeBean.OpjsonBean.DataBean tempData, String str) {

        // Mirrors getAllCompanyid for areaFlag "1" nodes. For example, the text "East" adds a
        // region "East Zone" and also any region beneath it whose text contains "East".
        if ("1".equals(tempData.getAreaFlag())) {
            if (!TextUtils.isEmpty(str)) {
                if (tempData.getText().contains(str)) {
                    mCompanyorRegionDataList.add(tempData);
                }
            }

            if (tempData.getNodes() != null && tempData.getNodes().size() > 0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    getAllRegionid(tempData.getNodes().get(i), str);
                }
            }
        } else {
            if (tempData.getNodes() != null && tempData.getNodes().size() > 0) {
                for (int i = 0; i < tempData.getNodes().size(); i++) {
                    getAllRegionid(tempData.getNodes().get(i), str);
                }
            }
        }

    }

    /**
     * Every edit builds a new TreeView from new nodes, so ticks made before typing are not kept.
     */
    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString()))
                filterName(s.toString());
            else {
                // Empty text restores the full tree from mData, again resetting root before
                // buildTree runs.
                viewGroup.removeAllViews();
                root = TreeNode.root();
                buildTree(mData.getOpjson().getData(), 0, null);
                treeView = new TreeView(root, getActivity(), new MyNodeViewFactory());
                View view = treeView.getView();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(view);
            }
        }
    };
    /**
     * Both lists are filled by setSelectedNodes on each back press, and ids and names share
     * indexes.
     */
    List<String> chosedids = new ArrayList<>();
    List<String> chosednames = new ArrayList<>();

    private void setSelectedNodes() {
        chosedids.clear();
        chosednames.clear();
        // The selection comes from the TreeView currently shown, so after a search only nodes in
        // the filtered tree count.
        List<TreeNode> selectedNodes = treeView.getSelectedNodes();
        for (int i = 0; i < selectedNodes.size(); i++) {
            // Splits the value built in buildTree back apart at its last "eway": "Aeway12" gives
            // ["A", "12"], so index 1 is the id and index 0 is the name.
            String tempValue = selectedNodes.get(i).getValue().toString();
            int sep = tempValue.lastIndexOf("eway");
            String[] tempValues = {tempValue.substring(0, sep), tempValue.substring(sep + "eway".length())};

            String tempToId = tempValues[1];
            String tempToName = tempValues[0];

            chosedids.add(tempToId);
            chosednames.add(tempToName);

        }
    }

    /**
     * Nodes with a level of 0 attach to the tree root and deeper ones to the given parent, so
     * callers pass 0 and null. A node whose getNodes() is null is treated as a leaf.
     * Each value is text + "eway" + id, e.g. text "A", id "12" gives "Aeway12".
     */
    private void buildTree(CompanyNodeTreeBean.OpjsonBean.DataBean tempData, int level, TreeNode parent) {
        // The two branches differ only in where the finished node is attached. Children are built
        // depth-first before their node is attached, and parent is not read at level 0.
        if (level == 0) {
            TreeNode treeNode = new TreeNode(new String(tempData.getText() + "eway" + tempData.getId()));
            treeNode.setLevel(level);
            for (int i = 0; tempData.getNodes() != null && i < tempData.getNodes().size(); i++) {
                buildTree(tempData.getNodes().get(i), level + 1, treeNode);
            }
            root.addChild(treeNode);
        } else {
            TreeNode treeNode = new TreeNode(new String(tempData.getText() + "eway" + tempData.getId()));
            treeNode.setLevel(level);
            for (int i = 0; tempData.getNodes() != null && i < tempData.getNodes().size(); i++) {
                buildTree(tempData.getNodes().get(i), level + 1, treeNode);
            }
            parent.addChild(treeNode);
        }
    }


    @Override
    public String getHeaderTitle() {
        // objType "2" gets its own title; every other value shares the second one.
        return "2".equals(objType) ? "范围选择" : "对象范围";
    }
}
