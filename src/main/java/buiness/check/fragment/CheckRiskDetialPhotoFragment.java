/*
 * Lists the photos of one check result through ListPhotoAdapter, taking them as a serialized list
 * from the "checkriskdetailphoto" argument.
 */
package buiness.check.fragment;

import android.view.View;
import android.widget.ListView;

import buiness.check.adapter.ListPhotoAdapter;
import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.system.fragment.EWayBaseFragment;

import com.calrelio.R;

import java.util.List;

public class CheckRiskDetialPhotoFragment extends EWayBaseFragment {

	private ListView listView;
	private List<CheckResultDetailPhotoBean> photo;
	private ListPhotoAdapter mListPhotoAdapter;
	@Override
	protected int getContainerView() {
		return R.layout.eway_checkriskdetail_photo;
	}

	@Override
	protected void initViews(View paramView) {
		// Needs arguments to be set; the cast is unchecked, and a missing key gives null, which is
		// passed to the adapter unchanged.
		photo = (List<CheckResultDetailPhotoBean>) getArguments().getSerializable("checkriskdetailphoto");
		listView = (ListView) paramView.findViewById(R.id.listView);
		mListPhotoAdapter = new ListPhotoAdapter(getActivity(), photo);
		listView.setAdapter(mListPhotoAdapter);
	}

	@Override
	public String getHeaderTitle() {
		return "查看照片";
	}

}
