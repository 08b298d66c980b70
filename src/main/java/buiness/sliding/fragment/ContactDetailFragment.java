/*
 * Shows a contact's detail screen: it inflates the detail layout, binds the name, store, company,
 * phone, fixed-phone and email text views plus two buttons, and supplies the header title.
 */
package buiness.sliding.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import buiness.system.fragment.EWayBaseFragment;

import com.calrelio.R;

/**
 * 联系人详情
 */
public class ContactDetailFragment extends EWayBaseFragment implements View.OnClickListener {
    private TextView mTvName, mTvStore, mTvCompany, mTvPhone, mTvFixedPhone, mTvEmail;
    private Button mBtnAddFriend, mBtnIm;

    @Override protected int getContainerView() {
        return R.layout.eway_fragment_teldetail;
    }

    @Override protected void initViews(View view) {
        super.initViews(view);
        mTvName = (TextView) view.findViewById(R.id.tvName);
        mTvStore = (TextView) view.findViewById(R.id.tvStore);
        mTvCompany = (TextView) view.findViewById(R.id.tvCompany);
        mTvPhone = (TextView) view.findViewById(R.id.tvPhone);
        mTvFixedPhone = (TextView) view.findViewById(R.id.tvFixedPhone);
        mTvEmail = (TextView) view.findViewById(R.id.tvEmail);
        // The layout's generic btnOne and btnTwo IDs are bound here as the add-friend and
        // instant-message buttons.
        mBtnAddFriend = (Button) view.findViewById(R.id.btnOne);
        mBtnIm = (Button) view.findViewById(R.id.btnTwo);

        // The add-friend button is hidden right after lookup, so its listener is registered but it
        // gets no taps while GONE.
        mBtnAddFriend.setVisibility(View.GONE);
        mBtnAddFriend.setOnClickListener(this);
        mBtnIm.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override public String getHeaderTitle() {
        return "联系人详情";
    }
}
