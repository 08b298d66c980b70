// Stand-in for TreeView (me.texy.treeview), which no registry here serves. A RecyclerView that
// lists the visible nodes under the root (the children of expanded nodes), one row per node made by
// the factory's binder for its level. Clicking a row (or its toggle view) expands or collapses it;
// the checkable view of a checkable binder selects the node and its descendants, and the selection
// is kept on the nodes.
package me.texy.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class TreeView {
    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private final List<TreeNode> visible = new ArrayList<>();
    private RecyclerView recyclerView;
    private Adapter adapter;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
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

    /** Expands every node of this level, so that its children show. */
    public void expandLevel(int level) {
        expandLevel(root, level);
        refresh();
    }

    private void expandLevel(TreeNode node, int level) {
        for (TreeNode child : node.getChildren()) {
            if (child.getLevel() == level) {
                child.setExpanded(true);
            }
            expandLevel(child, level);
        }
    }

    /** Every selected node of the tree, in tree order. */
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

    /** Lists the visible nodes again and redraws the rows. */
    protected void refresh() {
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

    /** What a click on a row's checkable view does: selects (or clears) the node and its descendants. */
    protected void selectNode(TreeNode node, boolean selected) {
        setSelectedWithChildren(node, selected);
    }

    private void setSelectedWithChildren(TreeNode node, boolean selected) {
        node.setSelected(selected);
        for (TreeNode child : node.getChildren()) {
            setSelectedWithChildren(child, selected);
        }
    }

    private class Adapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        @Override
        public int getItemViewType(int position) {
            return visible.get(position).getLevel();
        }

        @Override
        public int getItemCount() {
            return visible.size();
        }

        @Override
        public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
            // The layout id is asked of a binder, which needs a view: ask one made on an empty view,
            // then build the real one on the inflated row.
            int layoutId = factory.getNodeViewBinder(new View(context), level).getLayoutId();
            View row = LayoutInflater.from(context).inflate(layoutId, parent, false);
            BaseNodeViewBinder binder = factory.getNodeViewBinder(row, level);
            binder.setTreeView(TreeView.this);
            return binder;
        }

        @Override
        public void onBindViewHolder(final BaseNodeViewBinder binder, int position) {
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
            if (binder instanceof CheckableNodeViewBinder) {
                final CheckableNodeViewBinder checkable = (CheckableNodeViewBinder) binder;
                final View check = binder.itemView.findViewById(checkable.getCheckableViewId());
                if (check instanceof Checkable) {
                    ((Checkable) check).setChecked(node.isSelected());
                    check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean selected = ((Checkable) check).isChecked();
                            selectNode(node, selected);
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
