/*
 * Lists the check projects of one box part, one row per BoxProjectBean showing its name, content
 * count and local count. Tapping a row converts that project and its BoxContentBean children into
 * a serializable CheckDetailViewBean of CheckContentBean items, parsing their stored JSON strings
 * into lists. It also saves the project name to shared preferences. It then opens
 * BoxCheckContentFragment through CommonFragmentActivity with a Bundle. The tasktype and partsid
 * given to the constructor go into every launch bundle unchanged.
 */
package buiness.check.boxcheck.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.check.boxcheck.bean.BoxContentBean;
import buiness.check.boxcheck.bean.BoxProjectBean;
import buiness.check.boxcheck.fragment.BoxCheckContentFragment;
import buiness.check.model.bean.CheckContentBean;
import buiness.check.model.bean.CheckDetailViewBean;
import buiness.check.model.bean.CheckRecordBean;
import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.check.model.bean.RiskDetailBean;
import buiness.system.activity.CommonFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查项目内容
 */

public class BoxCheckProjectDetailAdapter extends BaseAdapter {
    /**
     * Kept as an Activity because it is handed to CommonFragmentActivity.startCommonActivity and
     * used to reach the application's shared preferences.
     */
    private Activity context;
    private List<BoxProjectBean> mList;
    private LayoutInflater mLayoutInflater;
    private String tasktype;
    private String partsid;

    public BoxCheckProjectDetailAdapter(Activity context, List<BoxProjectBean> mList, String tasktype, String partsid) {
        this.mList = mList;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.tasktype = tasktype;
        this.partsid = partsid;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the bean, so callers must look the bean up in mList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;

        if (convertView == null) {
            convertView=mLayoutInflater.inflate(R.layout.eway_adapter_item_checkdetail, null);
            viewHodler=new ViewHodler();
            viewHodler.mTvContentName=(TextView)convertView.findViewById(R.id.tvContentName);
            viewHodler.mTvContentNum=(TextView)convertView.findViewById(R.id.tvContentNum);
            viewHodler.mTvNum=(TextView)convertView.findViewById(R.id.tvNum);
            viewHodler.mImgLine=(ImageView)convertView.findViewById(R.id.imgLine);
            viewHodler.llcontent=(LinearLayout)convertView.findViewById(R.id.llcontent);
            // The holder is tagged on the row so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHodler);
        }else{
            viewHodler=(ViewHodler)convertView.getTag();
        }

        viewHodler.mTvContentName.setText(mList.get(position).checkprojectname);
        // Concatenating with "" makes the count text whatever its type, so setText never takes the
        // int overload that reads a resource id.
        viewHodler.mTvContentNum.setText(""+mList.get(position).ccnt);
        viewHodler.mTvNum.setText(""+mList.get(position).localproccnt);
        // Both views are made visible on every bind, whatever state the shared row layout starts
        // in.
        viewHodler.mImgLine.setVisibility(View.VISIBLE);
        viewHodler.mTvNum.setVisibility(View.VISIBLE);

        // A new listener is attached on each bind and reads mList.get(position) only when clicked,
        // so it sees the list as it is at click time.
        viewHodler.llcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mbundle = new Bundle();
                mbundle.putLong("BoxProjectBeanId",mList.get(position).id);
                mbundle.putString("ewaytasktype",tasktype);
                mbundle.putString("textTitle", mList.get(position).checkprojectname);
                mbundle.putString("checkPartsID",partsid);
                // The name is stored under "checkprojectnameposition" in the private
                // "checkprojectnamep" file; commit() writes synchronously, so the value is saved
                // before the next screen starts.
                SharedPreferences sp = context.getApplicationContext().getSharedPreferences("checkprojectnamep", Context.MODE_PRIVATE);
                sp.edit().putString("checkprojectnameposition", mList.get(position).checkprojectname).commit();

                BoxProjectBean projectBean=mList.get(position);
                CheckDetailViewBean detailBean=new CheckDetailViewBean();
                detailBean.setProjectid(projectBean.projectid);
                detailBean.setCheckprojectname(projectBean.checkprojectname);
                detailBean.setCcnt(projectBean.ccnt);
                detailBean.setHadUp(projectBean.isHadUp);

                List<CheckContentBean> contentList=new ArrayList<CheckContentBean>();
                // content is iterated without a null check, so it must be non-null; an empty list
                // yields a detail bean with an empty content list.
                for(int i=0;i<projectBean.content.size();i++){
                    BoxContentBean contentBean=projectBean.content.get(i);

                    CheckContentBean checkContent=new CheckContentBean();
                    checkContent.setCheckdetailid(contentBean.checkdetailid);
                    checkContent.setCheckid(contentBean.checkid);
                    checkContent.setDeviceid(contentBean.deviceid);
                    checkContent.setPartsid(contentBean.partsid);
                    checkContent.setPositionid(contentBean.positionid);
                    checkContent.setProjectid(contentBean.projectid);
                    checkContent.setContentid(contentBean.contentid);
                    checkContent.setCheckcontentname(contentBean.checkcontentname);
                    checkContent.setStandardtype(contentBean.standardtype);
                    checkContent.setStandardvalue(contentBean.standardvalue);
                    checkContent.setStartingvalue(contentBean.startingvalue);
                    checkContent.setEndingvalue(contentBean.endingvalue);
                    checkContent.setTakephoto(contentBean.takephoto);
                    checkContent.setDeviceflag(contentBean.deviceflag);
                    checkContent.setOrderno(contentBean.orderno);
                    checkContent.setRiskresult(contentBean.riskresult);
                    checkContent.setCheckresult(contentBean.checkresult);
                    checkContent.setDoresult(contentBean.doresult);
                    checkContent.setDescstr(contentBean.descstr);
                    checkContent.setRemarkphoto(contentBean.remarkphoto);
                    checkContent.setRemarkphotolocal(contentBean.remarkphotolocal);
                    checkContent.setUnittype(contentBean.unittype);
                    checkContent.setRiskjudge(contentBean.riskjudge);
                    checkContent.setRiskassesstype(contentBean.riskassesstype);
                    checkContent.setEnabled(contentBean.enabled);

                    // The null and size check means each content always gets a non-null list,
                    // empty when the JSON parses to nothing.
                    List<RiskDetailBean> riskdetailjsonlist=new ArrayList<RiskDetailBean>();
                    String riskjson=contentBean.riskdetailjson;
                    List<RiskDetailBean> tempriskdetailjson= JSON.parseArray(riskjson,RiskDetailBean.class);
                    if(tempriskdetailjson!=null&&tempriskdetailjson.size()>0) {
                        riskdetailjsonlist.addAll(tempriskdetailjson);
                    }
                    checkContent.setRiskdetailjson(riskdetailjsonlist);

                    List<CheckResultDetailPhotoBean> photo=new ArrayList<CheckResultDetailPhotoBean>();
                    String photojson=contentBean.photo;
                    List<CheckResultDetailPhotoBean> temphoto= JSON.parseArray(photojson,CheckResultDetailPhotoBean.class);
                    if(temphoto!=null&&temphoto.size()>0) {
                        photo.addAll(temphoto);
                    }
                    checkContent.setPhoto(photo);
                    contentList.add(checkContent);
                }
                detailBean.setContent(contentList);

                List<CheckRecordBean> recordList=new ArrayList<CheckRecordBean>();
                // record is checked for null and zero length before parsing, so a project without
                // records still gets an empty, non-null list.
                if(projectBean.record!=null&&projectBean.record.length()>0) {
                    List<CheckRecordBean> temprecordlist= JSON.parseArray(projectBean.record,CheckRecordBean.class);

                    if(temprecordlist!=null&&temprecordlist.size()>0){
                        recordList.addAll(temprecordlist);
                    }
                }
                detailBean.setRecord(recordList);
                // The whole converted project travels in the bundle under "orderDetail", next to
                // the id, task type, title and part id put above.
                mbundle.putSerializable("orderDetail",detailBean);
                CommonFragmentActivity.startCommonActivity(context, BoxCheckContentFragment.class, false, mbundle);
            }
        });
        return convertView;
    }

    static class ViewHodler{
        public TextView mTvContentName;
        public TextView mTvContentNum;
        public TextView mTvNum;
        public ImageView mImgLine;
        public LinearLayout llcontent;
    }
    
}
