package buiness.readdata.treeviewtwo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.readdata.bean.OnEvenCountClassBean;
import buiness.readdata.bean.OnEventChosedBranchBean;
import buiness.readdata.treeview.MyMeterAddOrEditCheckableNodeViewBinder;

import com.calrelio.R;
import com.ec.asynchttp.event.ManagedEventBus;

import me.texy.treeview.TreeNode;

/**
 * 仪表新增/编辑时选择支路或计费分组的树，第一级（level 0）的行：展开箭头、勾选框和名称。
 * 节点值为 "名称eway id"，行上只显示名称。第一级是页面加上的 "请选择" 顶级节点（id "total"），
 * 不可选，所以不显示勾选框。其余各级继承本类，只是缩进不同。
 * 勾选一个节点即完成单选：树的类型 "1" 发出 OnEventChosedBranchBean（支路），其他发出
 * OnEvenCountClassBean（计费分组）。
 */
public class FirstLevelNodeViewBinder extends MyMeterAddOrEditCheckableNodeViewBinder {
    TextView textView;
    ImageView imageView;
    View checkBox;
    /**
     * 树的层级，决定行的缩进；0 为不可选的顶级节点。
     */
    int level;

    public FirstLevelNodeViewBinder(View itemView) {
        this(itemView, 0);
    }

    protected FirstLevelNodeViewBinder(View itemView, int level) {
        super(itemView);
        this.level = level;
        textView = (TextView) itemView.findViewById(R.id.node_name_view);
        imageView = (ImageView) itemView.findViewById(R.id.arrow_img);
        checkBox = itemView.findViewById(R.id.checkBox);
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
        int indent = (int) (20 * itemView.getResources().getDisplayMetrics().density) * level;
        itemView.setPadding(indent, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        checkBox.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
        if (treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        textView.setText(treeNode.getValue().toString().split("eway")[0]);
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        imageView.animate().rotation(expand ? 90 : 0).setDuration(200).start();
    }

    @Override
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
        if (!selected) {
            return;
        }
        if ("1".equals(treeView.getType())) {
            ManagedEventBus.getInstance().post(new OnEventChosedBranchBean(treeNode));
        } else {
            ManagedEventBus.getInstance().post(new OnEvenCountClassBean(treeNode));
        }
    }
}
