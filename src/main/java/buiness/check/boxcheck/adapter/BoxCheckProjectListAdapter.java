/*
 * Shows device parts as expandable sections, one row per BoxPartsBean, each with a title and a
 * container holding one BoxCheckPositionView per position. Tapping the header flips the bean's
 * isclose flag and redraws the list. Because the open state lives on the bean, it survives row
 * recycling. When tasktype is "2" the header is hidden.
 */
package buiness.check.boxcheck.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.boxcheck.bean.BoxPartsBean;
import buiness.check.boxcheck.view.BoxCheckPositionView;

import com.calrelio.R;

import java.util.List;

public class BoxCheckProjectListAdapter extends BaseAdapter {
    /**
     * Must be an Activity at runtime: getView casts it when building position views.
     */
    private Context context;
    private String tasktype,devicename;
    private List<BoxPartsBean> mList;
    private LayoutInflater mLayoutInflater;

    public BoxCheckProjectListAdapter(Context context,String tasktype, List<BoxPartsBean> mList,String devicename){
        this.context = context;
        this.mList = mList;
        this.mLayoutInflater= LayoutInflater.from(context);
        this.tasktype=tasktype;
        this.devicename=devicename;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            convertView=mLayoutInflater.inflate(R.layout.eway_adapter_item_checkproject, null);
            viewHodler=new ViewHodler();
            viewHodler.mTvTitle=(TextView)convertView.findViewById(R.id.tvTitle);
            viewHodler.mImgOpen=(ImageView)convertView.findViewById(R.id.imgOpen);
            viewHodler.mLlDetail=(LinearLayout)convertView.findViewById(R.id.llDetail);
            viewHodler.mRlOpen=(RelativeLayout)convertView.findViewById(R.id.rlOpen);
            convertView.setTag(viewHodler);
        }else{
            viewHodler=(ViewHodler)convertView.getTag();
        }

        // isclose is copied as a final local so the click listener can read the state this bind
        // used.
        final BoxPartsBean tempbean=mList.get(position);
        final boolean isclose=tempbean.isclose;
        // Only the first row may use devicename. If devicename equals "", it shows the part name,
        // with "(model)" added when a model is set. Otherwise it shows devicename itself.
        if(position==0){
            if("".equalsIgnoreCase(devicename)){
                if(TextUtils.isEmpty(tempbean.devicepartsmodel)){
                    viewHodler.mTvTitle.setText(tempbean.devicepartsname);
                }else{
                    viewHodler.mTvTitle.setText(tempbean.devicepartsname+"("+tempbean.devicepartsmodel+")");
                }
            }else{
                viewHodler.mTvTitle.setText(devicename);
            }
        }else{
            // Other rows always add model and code, e.g. name "Pump", model "A1", code "07" gives
            // "Pump(A1/07)".
            viewHodler.mTvTitle.setText(tempbean.devicepartsname+"("+tempbean.devicepartsmodel+"/"+tempbean.devicecode+")");
        }
        // Without this clear, a recycled row would keep the previous row's position views and they
        // would pile up.
        viewHodler.mLlDetail.removeAllViews();
        if(tempbean.position!=null&&tempbean.position.size()>0){
            for(int i=0;i<tempbean.position.size();i++){
                // Position views are rebuilt on every bind, each given the task type and this
                // part's partsid.
                BoxCheckPositionView checkDetailView=new BoxCheckPositionView((Activity)context,tempbean.position.get(i),tasktype,tempbean.partsid);
                viewHodler.mLlDetail.addView(checkDetailView);
            }
        }
        viewHodler.mImgOpen.setBackgroundResource(R.drawable.eway_list_open);
        viewHodler.mRlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Writes the opposite of the captured state back to the bean; notifyDataSetChanged
                // rebinds the rows so the visibility block below applies it.
                if (isclose) {
                    tempbean.isclose=false;
                    BoxCheckProjectListAdapter.this.notifyDataSetChanged();
                } else {
                	tempbean.isclose=true;
                    BoxCheckProjectListAdapter.this.notifyDataSetChanged();
                }
            }
        });

        // This overrides the open icon set above: expanded shows the detail with the open icon,
        // collapsed hides it with the take icon.
        if(!isclose){
            viewHodler.mLlDetail.setVisibility(View.VISIBLE);
            viewHodler.mImgOpen.setBackgroundResource(R.drawable.eway_list_open);
        }else{
            viewHodler.mLlDetail.setVisibility(View.GONE);
            viewHodler.mImgOpen.setBackgroundResource(R.drawable.eway_list_take);
        }
        // Only the header is hidden for task type "2"; the detail still follows isclose.
        if (tasktype!=null&&tasktype.equals("2")) {
            viewHodler.mRlOpen.setVisibility(View.GONE);
        } else {
            viewHodler.mRlOpen.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHodler{
        public TextView mTvTitle;
        public ImageView mImgOpen;
        public LinearLayout mLlDetail;
        public RelativeLayout mRlOpen;
    }
}
