/*
 * Lists check codes as tappable rows. Tapping a code searches check orders by that row's id. When
 * exactly one order comes back, the adapter stores the order's flow settings in shared preferences
 * and then opens either a detail fragment or a task activity, chosen by the order's record flag.
 * The user token and login id are read from UserManager once, in the constructor, and every search
 * reuses them. A loading event carrying "0" is posted before the request and one carrying "1" when
 * the callback finishes, so the two always bracket a request.
 */
package buiness.acceptance.adaptaer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import buiness.acceptance.YanShouDanListBean;
import buiness.check.boxcheck.activity.BoxCheckJobMainActivity;
import buiness.check.fragment.CheckDetailFragment;
import buiness.check.model.bean.CheckOrderBean;
import buiness.check.model.bean.CheckOrderListBean;
import buiness.check.net.CheckHttpApi;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;
import com.netease.nim.demo.session.bean.ShawLoadingBean;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;

import java.util.List;

public class EwayAccepCheckOrderAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and as the launching context for preferences, toasts and the
     * screens opened after a search.
     */
    private FragmentActivity context;
    private List<YanShouDanListBean.OpjsonBean.CheckBean> mList;
    private LayoutInflater mLayoutInflater;

    private String ewayToken;
    private String loginid;

    public EwayAccepCheckOrderAdapter(FragmentActivity context, List<YanShouDanListBean.OpjsonBean.CheckBean> mList) {
        this.context = context;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(context);
        // Captured once per adapter, so a later change of user is not seen by an adapter that
        // already exists.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the recycled row through the holder kept in its tag. The click listener is replaced
     * on every bind, so it always refers to the position currently shown rather than the one the
     * view was first built for.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_acceptance_checkno, null);
            viewHodler = new ViewHolder();
            viewHodler.tvNo = (TextView) convertView.findViewById(R.id.tvNo);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        viewHodler.tvNo.setText(mList.get(position).getCode());
        viewHodler.tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search term is the item's id, not the code shown on screen.
                getUserRequestCheckOrderList(mList.get(position).getId());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvNo;
    }


    /**
     * 按编号查询检查单，仅有一条结果时按状态跳转到详情页或任务页
     */
    public void getUserRequestCheckOrderList(String searchname) {
        ManagedEventBus.getInstance().post(new ShawLoadingBean("0"));
        // Only searchname varies between calls; every other argument is fixed, so each tap issues
        // the same query shape for a different id.
        CheckHttpApi.requestCheckOrderList(context, ewayToken, loginid, 1, searchname, "1", "", "", "", "", "", "", new OnCommonCallBack<CheckOrderListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckOrderListBean t) {
                // Navigation happens only for exactly one match. Two or more matches fall through
                // both branches and nothing is shown. The toast below appears only for a null
                // response, a null list or an empty list.
                if (t != null && t.isOptag() && t.getOpjson() != null && (t.getOpjson().size() == 1)) {
                    SharedPreferences companyid = context.getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
                    // The whole preferences file is wiped before the task type is written, so no
                    // key left from a previously opened order survives.
                    companyid.edit().clear().commit();
                    CheckOrderBean upkeepOrder = t.getOpjson().get(0);
                    int flag = upkeepOrder.getRecordflag();
                    Bundle bundle = new Bundle();
                    companyid.edit().putString("ewaytasktype", upkeepOrder.getTasktype()).commit();
                    // Flow info is cleared before the four flags are saved. Boolean flags are
                    // stored as the strings "true" or "false" through the + "" concatenation.
                    AllCommonSpUtil.clearJobFloewProcessInfo(context);
                    AllCommonSpUtil.saveJobFlowProcessInfo(context,
                            "doFlow", upkeepOrder.isDoFlow() + "");
                    AllCommonSpUtil.saveJobFlowProcessInfo(context,
                            "isChecking", upkeepOrder.getIsChecking());
                    AllCommonSpUtil.saveJobFlowProcessInfo(context,
                            "isUserDefined", upkeepOrder.isUserDefined() + "");
                    AllCommonSpUtil.saveJobFlowProcessInfo(context,
                            "isedit", upkeepOrder.getIsedit() + "");

                    // The type name is chosen by substring containment, testing "01" through "09"
                    // in order, and the first hit wins. For example, "0102" contains "01", so it
                    // takes the first name. If typecode is null or matches none of them, the name
                    // the server sent is kept and saved unchanged below.
                    if (upkeepOrder.getTypecode() != null) {
                        String strn = upkeepOrder.getTypecode();
                        if (strn.contains("01")) {
                            upkeepOrder.setTypename("冷链");
                        } else if (strn.contains("02")) {
                            upkeepOrder.setTypename("电梯");
                        } else if (strn.contains("03")) {
                            upkeepOrder.setTypename("空调");
                        } else if (strn.contains("04")) {
                            upkeepOrder.setTypename("消防");
                        } else if (strn.contains("05")) {
                            upkeepOrder.setTypename("弱电");
                        } else if (strn.contains("06")) {
                            upkeepOrder.setTypename("电力");
                        } else if (strn.contains("07")) {
                            upkeepOrder.setTypename("厨房");
                        } else if (strn.contains("08")) {
                            upkeepOrder.setTypename("消杀");
                        } else if (strn.contains("09")) {
                            upkeepOrder.setTypename("工程");
                        }
                    }
                    AllCommonSpUtil.saveCheckMajorType(context, upkeepOrder.getTypename());
                    // Flags 2003 and 2005 to 2007 open the detail fragment with the serialized
                    // order. Flags 2008 to 2010 open the task activity. Any other flag, 2004
                    // included, opens nothing, even though the preferences above have already been
                    // rewritten.
                    switch (flag) {
                        case 2003:
                        case 2005:
                        case 2006:
                        case 2007:
                            bundle.putSerializable("orderDetail", upkeepOrder);
                            CommonFragmentActivity.startCommonActivity(context, CheckDetailFragment.class, true, bundle);
                            break;
                        case 2008:
                        case 2009:
                        case 2010:
                            bundle.putString("jobid", upkeepOrder.getCheckid());
                            bundle.putString("checkno", upkeepOrder.getCheckno());
                            bundle.putString("confirmtype", upkeepOrder.getConfirmtype());
                            bundle.putInt("jobFlag", flag);
                            bundle.putString("ewaytasktype", upkeepOrder.getTasktype());
                            if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
                                bundle.putString("touserId", upkeepOrder.getEmployeeid());
                            } else {
                                bundle.putString("touserId", upkeepOrder.getGetman());
                            }
                            bundle.putSerializable("orderDetail", upkeepOrder);
                            bundle.putString("touserId", upkeepOrder.getGroupid());
                            Intent intent = new Intent(context, BoxCheckJobMainActivity.class);
                            intent.putExtras(bundle);
                            // Sets isSwipeBack on the task activity launch, on top of the bundle
                            // extras.
                            intent.putExtra("isSwipeBack", true);
                            context.startActivity(intent);
                            break;
                    }

                } else if (t == null || t.getOpjson() == null || t.getOpjson().size() == 0) {
                    Toast.makeText(context, "没有找到相应数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinsh() {
                ManagedEventBus.getInstance().post(new ShawLoadingBean("1"));
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Shows the message the request layer passes back, unchanged.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
