/*
 * Lists check projects, showing each project's name, its item count and how many of its content
 * entries are complete. The list is replaced through setListData. Each row's holder then works out
 * the completed count from the entry's content on every bind. The divider and the count appear
 * only when content exists.
 */
package buiness.check.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.check.model.bean.CheckContentBean;
import buiness.check.model.bean.CheckDetailViewBean;

import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

public class CheckDetailViewAdapter extends BaseAdapter {
	
	private List<CheckDetailViewBean> mList = new ArrayList<CheckDetailViewBean>();
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	
	public CheckDetailViewAdapter(Context context){
		super();
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}
	/**
	 * The old list is cleared in place before the new one is kept, which also empties any list
	 * handed in earlier. No redraw is triggered here, so the caller must notify the adapter
	 * afterwards.
	 */
	public void setListData(List<CheckDetailViewBean> list){
		mList.clear();
		 mList = list;
	}
	@Override
	public int getCount(){
		// A null list passed to setListData counts as zero rows.
		return  mList == null?0:mList.size();
	}

	@Override
	public Object getItem(int position){
		return mList.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent){
			ViewHodler viewHodler=null;
			if (convertView == null){
				convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_checkdetail,null);
				viewHodler=new ViewHodler(convertView);
				convertView.setTag(viewHodler);
			}else{
				viewHodler = (ViewHodler) convertView.getTag();
			}
			viewHodler.setData((CheckDetailViewBean) getItem(position),position);
		return convertView;
	}



	public class ViewHodler{
		
		private TextView mTvContentName;//验收项目名称
		private TextView mTvContentNum;//验收项目类别数量
		private TextView mTvNum;//已验收数量
		private ImageView mImgLine;//分界线
		
		public ViewHodler(View view){
			
		 
			
			mTvContentName = (TextView) view.findViewById(R.id.tvContentName);
			mTvContentNum = (TextView) view.findViewById(R.id.tvContentNum);
			mTvNum = (TextView) view.findViewById(R.id.tvNum);
			
			mImgLine = (ImageView) view.findViewById(R.id.imgLine);
		}
		
		public void setData(CheckDetailViewBean checkDetailView,int position){

			// mList at this position is the same bean that was passed in, because getView supplies
			// getItem(position).
			mTvContentName.setText(mList.get(position).getCheckprojectname());

			mTvContentNum.setText(mList.get(position).getCcnt()+"");
			if(checkDetailView.getContent()!=null){
				int num=0;
				// An entry counts as done when its check result is non-empty and no photo is still
				// owed. It must also not be a manual risk entry whose result is still 手动选择. For
				// example, take three entries: result "ok" with photo flag "1" and no photos,
				// result "ok" with flag "0", and an empty result. That gives a count of 1.
				for(int i=0;i<checkDetailView.getContent().size();i++){
					boolean isneedtake=false;
					boolean noneedchoserisk=true;
						String isneedphote=checkDetailView.getContent().get(i).getTakephoto();
						if("0".equals(isneedphote)){

							isneedtake=false;
						}else if("1".equals(isneedphote)){
							// With photo flag "1" the photo list must be non-null. At least one
							// photo clears the requirement. Flags other than "0" and "1" never
							// require a photo.
							int photoCount=checkDetailView.getContent().get(i).getPhoto().size();
							if(photoCount==0){
								isneedtake=true;
							}
						}

					// Risk assessment type "1" with the result still 手动选择 means the risk level has
					// not been chosen yet.
					if("1".equals(checkDetailView.getContent().get(i).getRiskassesstype())
							&&"手动选择".equals(checkDetailView.getContent().get(i).getRiskresult())){
						noneedchoserisk=false;
					}

					if(checkDetailView.getContent().get(i).getCheckresult()!=null&&!"".equals(checkDetailView.getContent().get(i).getCheckresult())
							&&isneedtake==false
							&&noneedchoserisk==true){
						num++;
					}
				}

				// The divider and count become visible only when content is non-null. They are
				// hidden otherwise.
				mImgLine.setVisibility(View.VISIBLE);
				mTvNum.setVisibility(View.VISIBLE);

				mTvNum.setText(""+num);
			}else{
				mImgLine.setVisibility(View.GONE);
				mTvNum.setVisibility(View.GONE);
			}
		}
	}
}
