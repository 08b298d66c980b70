/*
 * Shows a single-choice tree for picking either a classification ("type" "0") or a branch ("type"
 * "1"). initData parses the "data" JSON list and wraps it under a synthetic top node with id
 * "total" and text "请选择". It builds TreeNodes recursively under the shared root and hands that
 * root, fully expanded, to MyMeterAddOrEditTreeView. Each node value is the node's text, then
 * "eway", then its id. The fragment is registered on ManagedEventBus from initViews until
 * onDestroy, and either selection event closes the host activity 100 ms later.
 */
package buiness.readdata.fragment;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import buiness.readdata.bean.MeterBranchBean;
import buiness.readdata.bean.MeterGroupCountBean;
import buiness.readdata.bean.OnEvenCountClassBean;
import buiness.readdata.bean.OnEventChosedBranchBean;
import buiness.readdata.treeview.MyMeterAddOrEditTreeView;
import buiness.readdata.treeviewtwo.MyMeterAddOrEditNodeViewFactory;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.TreeNode;

/**
 * 新增抄表计划
 * 树的单项选择
 */
public class MeterAddOrEditTreeChoseFragment extends EWayBaseFragment {
    private MyMeterAddOrEditTreeView treeView;
    private ViewGroup viewGroup;
    /**
     * Created in initViews before initData, because the level-0 call of buildTree0 or buildTree1
     * adds the top node straight to it.
     */
    private TreeNode root;
    private String type;//0代表分项分类，1代表分支
    private List<MeterGroupCountBean.DataBean> mCountTypeList = new ArrayList<>();//组织数据
    private List<MeterBranchBean.DataBean> mBranchData = new ArrayList<>();//组织数据

    @Override
    protected int getContainerView() {
        return R.layout.eway_addoredit_meter_tree_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        viewGroup = (RelativeLayout) paramView.findViewById(R.id.container);
        root = TreeNode.root();
        // Registration comes before the tree is built so the two onEventMainThread handlers
        // receive selection events; onDestroy unregisters.
        ManagedEventBus.getInstance().register(this);
        initData();

    }

    void initData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // With no arguments, or a type other than "0" or "1", no tree is built and the
            // container stays empty.
            if ("0".equals(type)) {//以分类为例
                String dataTemp = getArguments().getString("data");
                mCountTypeList.addAll(JSON.parseArray(dataTemp, MeterGroupCountBean.DataBean.class));
                MeterGroupCountBean.DataBean tempDataBean = new MeterGroupCountBean.DataBean();
                tempDataBean.setId("total");//顶级
                tempDataBean.setNodes(mCountTypeList);
                // The synthetic top node exists only to hold the parsed list as children; its
                // parent id "toptotal" is set but not read in these builders.
                tempDataBean.setParentId("toptotal");//父级
                tempDataBean.setText("请选择");
                // Level 0 attaches the top node to root; every deeper node attaches to the node
                // built one level above it.
                buildTree0(tempDataBean, 0, null);

                //树
                treeView = new MyMeterAddOrEditTreeView(root, getActivity(), new MyMeterAddOrEditNodeViewFactory(), type);
                View view = treeView.getView();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(view);
                // The view is created only after root is fully built, and every level is shown
                // opened.
                treeView.expandAll();
            } else if ("1".equals(type)) {
                String dataTemp = getArguments().getString("data");
                mBranchData.addAll(JSON.parseArray(dataTemp, MeterBranchBean.DataBean.class));
                MeterBranchBean.DataBean tempDataBean = new MeterBranchBean.DataBean();
                tempDataBean.setId("total");//顶级
                tempDataBean.setNodes(mBranchData);
                tempDataBean.setParentId("toptotal");//父级
                tempDataBean.setText("请选择");
                buildTree1(tempDataBean, 0, null);

                //树
                treeView = new MyMeterAddOrEditTreeView(root, getActivity(), new MyMeterAddOrEditNodeViewFactory(), type);
                View view = treeView.getView();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(view);
                treeView.expandAll();
            }
        }
    }

    @Override
    public String getHeaderTitle() {
        return "请选择";
    }

    //单个选择
    public void onEventMainThread(OnEventChosedBranchBean event) {
        if (event != null) {
            // The event's contents are not read; the handler only finishes the host activity after
            // a 100 ms delay on a main-thread Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 100);
        }
    }


    /**
     * Same closing behaviour as the branch event, for the classification-selection event.
     */
    public void onEventMainThread(OnEvenCountClassBean event) {
        if (event != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 100);
        }
    }



    @Override
    public void onDestroy() {
        // Paired with the register call in initViews, so the fragment receives no events after it
        // is destroyed.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Recovers ids from node values by taking the part after the first "eway": for the value
     * "Roomeway12" the id is "12". If the text itself contains "eway", the piece taken is part of
     * the text rather than the id.
     */
    private List<String> getSelectedNodes() {
        List<TreeNode> selectedNodes = treeView.getSelectedNodes();
        List<String> chosedids = new ArrayList<>();
        for (int i = 0; i < selectedNodes.size(); i++) {
            String tempToShaw = selectedNodes.get(i).getValue().toString();
            tempToShaw = tempToShaw.split("eway")[1];

            chosedids.add(tempToShaw);
        }
        return chosedids;
    }

    /**
     * Depth-first: a node's whole subtree is built before the node is attached to its parent, or
     * to root at level 0. A top node with two children, each with one child, gives levels 0, 1, 1,
     * 2, 2. getNodes() must be non-null at every level, including leaves, or the loop throws.
     */
    private void buildTree0(MeterGroupCountBean.DataBean tempData, int level, TreeNode parent) {
        if (level == 0) {
            TreeNode treeNode = new TreeNode(new String(tempData.getText() + "eway" + tempData.getId()));//文本与id以"eway"分隔
            treeNode.setLevel(level);
            for (int i = 0; i < tempData.getNodes().size(); i++) {
                buildTree0(tempData.getNodes().get(i), level + 1, treeNode);
            }
            root.addChild(treeNode);
        } else {
            TreeNode treeNode = new TreeNode(new String(tempData.getText() + "eway" + tempData.getId()));
            treeNode.setLevel(level);
            for (int i = 0; i < tempData.getNodes().size(); i++) {
                buildTree0(tempData.getNodes().get(i), level + 1, treeNode);
            }
            parent.addChild(treeNode);
        }
    }

    /**
     * Same recursion as buildTree0 applied to branch beans, with the same "eway" value format and
     * the same non-null getNodes() requirement.
     */
    private void buildTree1(MeterBranchBean.DataBean tempData, int level, TreeNode parent) {
        if (level == 0) {
            TreeNode treeNode = new TreeNode(new String(tempData.getText() + "eway" + tempData.getId()));//文本与id以"eway"分隔
            treeNode.setLevel(level);
            for (int i = 0; i < tempData.getNodes().size(); i++) {
                buildTree1(tempData.getNodes().get(i), level + 1, treeNode);
            }
            root.addChild(treeNode);
        } else {
            TreeNode treeNode = new TreeNode(new String(tempData.getText() + "eway" + tempData.getId()));
            treeNode.setLevel(level);
            for (int i = 0; i < tempData.getNodes().size(); i++) {
                buildTree1(tempData.getNodes().get(i), level + 1, treeNode);
            }
            parent.addChild(treeNode);
        }
    }
}
