/*
 * Binds one row of the company or area tree. The constructor finds the name text and arrow image
 * once. bindView sets the row's indent, the arrow's visibility and angle, and the label.
 * onNodeToggled animates the arrow when the node opens or closes. Subclasses differ only in the
 * level they pass to the protected constructor.
 */
package buiness.readdata.treeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * 单位/区域树第一级（level 0）的行：展开箭头、勾选框和名称。
 * 节点值为 "名称eway id"，行上只显示名称。其余各级继承本类，只是缩进不同。
 */
public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {
    TextView textView;
    ImageView imageView;
    /**
     * 树的层级，只决定行的缩进。
     */
    int level;

    public FirstLevelNodeViewBinder(View itemView) {
        this(itemView, 0);
    }

    /**
     * Both views are looked up once here and reused on every bindView, so the row layout must
     * contain node_name_view and arrow_img.
     */
    protected FirstLevelNodeViewBinder(View itemView, int level) {
        super(itemView);
        this.level = level;
        textView = (TextView) itemView.findViewById(R.id.node_name_view);
        imageView = (ImageView) itemView.findViewById(R.id.arrow_img);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.readdata_tree_level_item;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // The 20dp step is converted to pixels and truncated to int before being multiplied by
        // level. At density 1.33, 26.6 becomes 26, so level 3 gets 78 px rather than 79.8.
        int indent = (int) (20 * itemView.getResources().getDisplayMetrics().density) * level;
        itemView.setPadding(indent, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        // 只有带子节点的行显示箭头；INVISIBLE 保留位置，使同级名称对齐。
        if (treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
            imageView.setVisibility(View.VISIBLE);
            // 90 marks an expanded node and 0 a collapsed one, the same angles onNodeToggled
            // animates to, so a recycled row shows the right state without animating.
            imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        String value = treeNode.getValue().toString();
        // lastIndexOf takes the last "eway", so "AewayBeway9" shows "AewayB". A value with no
        // separator is shown whole.
        int sep = value.lastIndexOf("eway");
        textView.setText(sep < 0 ? value : value.substring(0, sep));
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        // Animates over 200 ms to the same angles bindView sets without animation.
        imageView.animate().rotation(expand ? 90 : 0).setDuration(200).start();
    }
}
