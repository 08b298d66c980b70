package buiness.readdata.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.TreeNode;

/**
 * 仪表新增/编辑时的单选树（支路 type "1"，计费分组 type "0"）。
 * 一个 RecyclerView 列出根下可见的节点（展开节点的子节点），每行由工厂按层级给出的行绑定器绘制。
 * 点击行（或绑定器指定的切换视图）展开或收起该节点；勾选框为单选：勾选一个节点会取消其他节点。
 */
public class MyMeterAddOrEditTreeView {
    private TreeNode root;
    private Context context;
    private MyMeterAddOrEditBaseNodeViewFactory factory;
    private String type;
    private List<TreeNode> visible = new ArrayList<>();
    private RecyclerView recyclerView;
    private Adapter adapter;

    public MyMeterAddOrEditTreeView(TreeNode root, Context context, MyMeterAddOrEditBaseNodeViewFactory factory, String type) {
        this.root = root;
        this.context = context;
        this.factory = factory;
        this.type = type;
    }

    /**
     * 树的类型："1" 支路，"0" 计费分组。
     */
    public String getType() {
        return type;
    }

    public View getView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new Adapter();
            recyclerView.setAdapter(adapter);
            refresh();
        }
        return recyclerView;
    }

    public void expandAll() {
        expandAll(root);
        refresh();
    }

    private void expandAll(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            if (child.hasChild()) {
                child.setExpanded(true);
            }
            expandAll(child);
        }
    }

    /**
     * 选中的节点（单选，所以至多一个）。
     */
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    private void collectSelected(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) {
                out.add(child);
            }
            collectSelected(child, out);
        }
    }

    private void clearSelected(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            child.setSelected(false);
            clearSelected(child);
        }
    }

    private void refresh() {
        visible.clear();
        addVisible(root);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void addVisible(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            visible.add(child);
            if (child.isExpanded()) {
                addVisible(child);
            }
        }
    }

    private class Adapter extends RecyclerView.Adapter<MyMeterAddOrEditBaseNodeViewBinder> {

        @Override
        public int getItemViewType(int position) {
            return visible.get(position).getLevel();
        }

        @Override
        public int getItemCount() {
            return visible.size();
        }

        @Override
        public MyMeterAddOrEditBaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
            // 行布局要向绑定器要，而绑定器要有视图：先用一个空视图建一个问出布局，再在真正的行上建。
            int layoutId = factory.getNodeViewBinder(new View(context), level).getLayoutId();
            View row = LayoutInflater.from(context).inflate(layoutId, parent, false);
            MyMeterAddOrEditBaseNodeViewBinder binder = factory.getNodeViewBinder(row, level);
            binder.setTreeView(MyMeterAddOrEditTreeView.this);
            return binder;
        }

        @Override
        public void onBindViewHolder(final MyMeterAddOrEditBaseNodeViewBinder binder, int position) {
            final TreeNode node = visible.get(position);
            View trigger = binder.getToggleTriggerViewId() != 0
                    ? binder.itemView.findViewById(binder.getToggleTriggerViewId()) : binder.itemView;
            trigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!node.hasChild()) {
                        return;
                    }
                    node.setExpanded(!node.isExpanded());
                    binder.onNodeToggled(node, node.isExpanded());
                    refresh();
                }
            });
            if (binder instanceof MyMeterAddOrEditCheckableNodeViewBinder) {
                final MyMeterAddOrEditCheckableNodeViewBinder checkable = (MyMeterAddOrEditCheckableNodeViewBinder) binder;
                final View check = binder.itemView.findViewById(checkable.getCheckableViewId());
                if (check instanceof Checkable) {
                    ((Checkable) check).setChecked(node.isSelected());
                    check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean selected = ((Checkable) check).isChecked();
                            if (selected) {
                                clearSelected(root);
                            }
                            node.setSelected(selected);
                            checkable.onNodeSelectedChanged(node, selected);
                            refresh();
                        }
                    });
                }
            }
            binder.bindView(node);
        }
    }
}
