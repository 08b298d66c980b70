/*
 * Shows a fixed list of unit strings in a four-column grid, where items of view type 1 take one
 * column and every other type spans the full row. It also listens for AddPartUnitEvent and closes
 * its activity when one arrives, which returns the user to the add-part form. That form receives
 * the same event and fills in the unit.
 */
package buiness.device.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import buiness.device.adapter.AddUnitPartRecyAdapter;
import buiness.device.event.AddPartUnitEvent;
import buiness.system.fragment.EWayBaseFragment;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @描述 新增配件 添加单位 GridLayout 样式
 */
public class AddUnitPartRecyFragment extends EWayBaseFragment {
	private List<String> mDatas;
	private RecyclerView mRecyclerView;
	private AddUnitPartRecyAdapter mAddUnitPartRecyAdapter;

	@Override
	protected int getContainerView() {
		return R.layout.eway_add_unit_recy_fragment;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		initData();
		mRecyclerView = (RecyclerView) paramView.findViewById(R.id.id_recyclerview);
		mAddUnitPartRecyAdapter = new AddUnitPartRecyAdapter(getActivity(), mDatas);
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);

		// The layout asks the adapter for each item's view type, so the column width depends on
		// how the adapter classifies each string.
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
		    @Override
		    public int getSpanSize(int position) {
		        int viewType = mAddUnitPartRecyAdapter.getItemViewType(position);
		        switch (viewType) {
		        case 1:
		            return 1;
		        default:
		            return 4;
		        }
		    }
		});
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(mAddUnitPartRecyAdapter);

		ManagedEventBus.getInstance().register(this);
	}

	@Override
	public String getHeaderTitle() {
		return "单位选择";
	}

	/**
	 * The adapter works on positions in this list, so the order here is the order shown.
	 */
	protected void initData() {
		mDatas = new ArrayList<String>();
		mDatas.add("数量");
		mDatas.add("个");
		mDatas.add("只");
		mDatas.add("件");
		mDatas.add("台");
		mDatas.add("套");
		mDatas.add("瓶");
		mDatas.add("块");
		mDatas.add("条");
		mDatas.add("张");
		mDatas.add("支");
		mDatas.add("重量");
		mDatas.add("克");
		mDatas.add("公斤");
		mDatas.add("吨");
		mDatas.add("长度");
		mDatas.add("厘米");
		mDatas.add("分米");
		mDatas.add("米");
		mDatas.add("体积");
		mDatas.add("升");
		mDatas.add("毫升");
		mDatas.add("立方米");
		mDatas.add("面积");
		mDatas.add("平方米");
		mDatas.add("平方分米");
		mDatas.add("平方厘米");
	}
	// 事件驱动
	public void onEventMainThread(AddPartUnitEvent event) {
		// Closing here ends the pick; the add-part form handles the same event to read the chosen
		// unit.
		if (event != null) {
			getActivity().finish();
		}
	}
	@Override
	public void onDestroy() {
		// Pairs with the register call in initViews.
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}
}
