/*
 * Builds an acceptance-order screen with four list pages and a search box. initViews wires the
 * header and creates four AcceptanceOrderListFragment instances. Each is tagged through the
 * "mType" argument with one AccepType (ALL, WEISHENPI, SHENPIZHONG, YISHENPI), and all four are
 * handed to the pager adapter. initFragments must run before initAdaperAndData because the adapter
 * is built from mFragments. A RadioGroup of four buttons and the ViewPager keep each other's
 * position in step through listeners. Search input never reaches the fragments directly: it is
 * posted as a FilterOrderorCloseEvent on ManagedEventBus, with an empty keyword when the box is
 * cleared.
 */
package buiness.acceptance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import buiness.acceptance.adaptaer.YanShouDanMainFragmentPagerAdapter;
import buiness.acceptance.bean.FilterOrderorCloseEvent;
import buiness.acceptance.enums.AccepType;
import buiness.acceptance.fragment.AcceptanceOrderListFragment;
import buiness.system.activity.EWayBaseActivity;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.util.ResUtils;
import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 验收单列表的管理页（主页）
 */

public class YanShouMainActivity extends EWayBaseActivity {
    private TextView mTvTitle;
    private TextView mTvLeft;
    private ViewPager mViewPager;
    private RadioGroup myTittleGroup;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio4;
    /**
     * Page order equals insertion order, so indexes 0 to 3 must line up with radio1 to radio4 in
     * both sync switches below.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private YanShouDanMainFragmentPagerAdapter mAdapter;
    private EditText mEtSearchBox;
    private ImageView mIvSerch;

    /**
     * 初始化各种view
     */
    @Override
    protected void initViews() {
        initHeader();
        mViewPager = findViewById(R.id.view_pager);
        myTittleGroup = findViewById(R.id.myTittleGroup);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        radio3 = findViewById(R.id.radio3);
        radio4 = findViewById(R.id.radio4);
        initFragments();
        initAdaperAndData();

        mEtSearchBox = findViewById(R.id.edSearchBox);
        mEtSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME send action or an Enter key event; event is null for many IME
                // actions, hence the null check before reading its key code. Returning false
                // leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestFilterResult();
                }
                return false;
            }
        });
        mEtSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text, such as after deleting the last character, posts
                // an event with an empty keyword; non-blank edits post nothing until the user
                // submits.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    FilterOrderorCloseEvent event = new FilterOrderorCloseEvent();
                    event.setKeyword("");
                    ManagedEventBus.getInstance().post(event);
                }
            }
        });
        mIvSerch = findViewById(R.id.ivSerch);
        mIvSerch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFilterResult();
            }
        });
    }

    /**
     * Blank input shows a toast and posts nothing; otherwise the trimmed text becomes the keyword,
     * so "  pump " is posted as "pump". Reached from both the keyboard action and the search icon.
     */
    public void requestFilterResult() {
        if (TextUtils.isEmpty(mEtSearchBox.getText().toString().trim())) {
            showToast("请输入关键字后再搜索");
        } else {
            FilterOrderorCloseEvent event = new FilterOrderorCloseEvent();
            event.setKeyword(mEtSearchBox.getText().toString().trim());
            ManagedEventBus.getInstance().post(event);
        }
    }

    public void initFragments() {
        // Each fragment gets its own Bundle; i only runs from 0 to 3, so the default branch never
        // runs and every page gets an AccepType.
        for (int i = 0; i < 4; i++) {
            AcceptanceOrderListFragment temp = new AcceptanceOrderListFragment();
            Bundle bundle = new Bundle();
            switch (i) {
                case 0:
                    bundle.putSerializable("mType", AccepType.ALL);
                    break;
                case 1:
                    bundle.putSerializable("mType", AccepType.WEISHENPI);
                    break;
                case 2:
                    bundle.putSerializable("mType", AccepType.SHENPIZHONG);
                    break;
                case 3:
                    bundle.putSerializable("mType", AccepType.YISHENPI);
                    break;
                default:
                    break;
            }
            temp.setArguments(bundle);
            mFragments.add(temp);
        }
    }

    public void initAdaperAndData() {
        mAdapter = new YanShouDanMainFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        // With four pages there are only three others besides the current one, so a limit of 4
        // keeps every page alive and switching tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page-to-tab sync: swiping to a page checks the matching radio button, which in
                // turn reaches the checked-change listener below with the same index.
                switch (position) {
                    case 0:
                        myTittleGroup.check(R.id.radio1);
                        break;
                    case 1:
                        myTittleGroup.check(R.id.radio2);
                        break;
                    case 2:
                        myTittleGroup.check(R.id.radio3);
                        break;
                    case 3:
                        myTittleGroup.check(R.id.radio4);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        myTittleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab-to-page sync: the first two tabs scroll with animation, the last two jump
                // without it.
                switch (checkedId) {
                    case R.id.radio1:
                        mViewPager.setCurrentItem(0, true);
                        break;
                    case R.id.radio2:
                        mViewPager.setCurrentItem(1, true);
                        break;
                    case R.id.radio3:
                        mViewPager.setCurrentItem(2, false);
                        break;
                    case R.id.radio4:
                        mViewPager.setCurrentItem(3, false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Called after the listener is registered, so a selection change made here goes through
        // onCheckedChanged to the pager.
        myTittleGroup.check(R.id.radio1);
    }

    @Override
    protected int getContainerView() {
        // The layout must provide view_pager, myTittleGroup, edSearchBox and ivSerch, because
        // initViews uses those views without null checks.
        return R.layout.eway_yanshoudan_activity_main;
    }

    public void initHeader() {
        // Header ids are resolved by name at runtime, so either view may be absent; both are
        // null-checked, and the left control finishes the activity.
        mTvTitle = findViewById(ResUtils.getIdResIDByName(getApplicationContext(), "tvToolBarTitle"));
        mTvLeft = findViewById(ResUtils.getIdResIDByName(getApplicationContext(), "tvToolBarLeft"));
        if (mTvTitle != null) {
            mTvTitle.setText("验收单");
        }
        if (mTvLeft != null) {
            mTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
