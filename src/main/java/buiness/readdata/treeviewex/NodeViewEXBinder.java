/*
 * Binds one row of the company tree used to pick where to view meter exceptions. Each row picks a
 * layout by capped depth and shows the node name, an exception count over a total count and an
 * expand arrow, with the checkbox hidden. Node values must be
 * ChoseCompanyExTreeFragment.ObjectToPostNode instances. Tapping the name of a node whose type is
 * "0" posts that node on ManagedEventBus; for other types the tap is only logged.
 */
package buiness.readdata.treeviewex;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.readdata.fragment.ChoseCompanyExTreeFragment;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class NodeViewEXBinder extends CheckableNodeViewBinder {
TextView textView;
    ImageView imageView;
    TextView tvExceptionValue;
    TextView tvTotalValue;
    CheckBox checkBox;
    /**
     * Capped tree depth from 0 to 5, supplied by MyNodeViewEXFactory. It selects the layout and is
     * not an adapter position.
     */
    int position;
    public NodeViewEXBinder(View itemView,int position) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.node_name_view);
        imageView = (ImageView) itemView.findViewById(R.id.arrow_img);
        tvExceptionValue = (TextView) itemView.findViewById(R.id.tvExceptionValue);
        tvTotalValue = (TextView) itemView.findViewById(R.id.tvTotalValue);
        // The same five ids are looked up whatever depth the row has, so each level layout this
        // binder returns is read through these ids.
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        this.position = position;
    }
    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        // Starts at the first-level layout. Position 5, and any value outside 0 to 5, gets the
        // sixth-level layout.
        int layoutid=R.layout.item_first_level_ex;
        switch (position){
            case 0:
               layoutid = R.layout.item_first_level_ex;
                break;
            case 1:
                layoutid = R.layout.item_second_level_ex;
                break;
            case 2:
                layoutid = R.layout.item_third_level_ex;
                break;
            case 3:
                layoutid = R.layout.item_four_level_ex;
                break;
            case 4:
                layoutid = R.layout.item_five_level_ex;
                break;
            case 5:
                layoutid = R.layout.item_six_level_ex;
                break;
            default:
                layoutid = R.layout.item_six_level_ex;
                break;
           }
        return layoutid;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // The arrow shows only for nodes with children. It starts at 90 degrees when the node is
        // already expanded, matching where onNodeToggled ends. INVISIBLE keeps the arrow's space,
        // so names stay aligned.
        if(null != treeNode.getChildren() && treeNode.getChildren().size()>0)
        {
            imageView.setVisibility(View.VISIBLE);
            imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
        }else{
            imageView.setVisibility(View.INVISIBLE);
        }
        // The cast throws ClassCastException if a node carries any other value type.
        final ChoseCompanyExTreeFragment.ObjectToPostNode tempObjectToPostNode= (ChoseCompanyExTreeFragment.ObjectToPostNode) treeNode.getValue();
        final String tempToShaw=tempObjectToPostNode.getmText();
        final String tempUnitId=tempObjectToPostNode.getId();


        final String tempExceptionvalue=tempObjectToPostNode.getExcount();
        final String tempTotalValue=tempObjectToPostNode.getTotalcount();

        final String tempType=tempObjectToPostNode.getType();

        final String  tempMeterType=tempObjectToPostNode.getMeterType();
        final String  tempFeeTypeCode=tempObjectToPostNode.getFeeTypeCode();
        final String  tempMonth=tempObjectToPostNode.getMonth();
        final String  tempBeginNumber=tempObjectToPostNode.getBeginNumber();
        final String  tempEndNumber=tempObjectToPostNode.getEndNumber();

        // Selection is not offered in this tree, so the layout's checkbox is always hidden.
        checkBox.setVisibility(View.GONE);


        tvExceptionValue.setText(tempExceptionvalue);
        // Renders as exceptions over total. For example, excount 3 and totalcount 20 show "3"
        // followed by "/20".
        tvTotalValue.setText("/" + tempTotalValue);
        // Each bind sets a new listener that replaces the previous one, so a recycled row always
        // posts its current node.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type "0" nodes, which the logs call units, are posted. The node object
                // itself is the event delivered to subscribers.
                if("0".equals(tempType)){
                    LogCatUtil.ewayLog("ChoseCompanyExTreeFragment中跳转--单位tempUnitId"+tempUnitId);
                    LogCatUtil.ewayLog("只有单位可以跳转非单位不可以跳转---");
                    //这里将数据传递
                    ManagedEventBus.getInstance().post(tempObjectToPostNode);
                }else {

                    LogCatUtil.ewayLog("非单位不跳转tempUnitId:" + tempUnitId);
                }
            }
        });
        textView.setText(tempToShaw);
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        // Animates over 200 ms to the same 90 or 0 degrees that bindView sets instantly.
        if (expand) {
            imageView.animate().rotation(90).setDuration(200).start();
        } else {
            imageView.animate().rotation(0).setDuration(200).start();
        }
    }

}
