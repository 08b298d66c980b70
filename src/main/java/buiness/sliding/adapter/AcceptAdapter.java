/*
 * Lists pending friend requests by name, each row with an accept and a reject button. Either
 * button calls requestAcceptorNo with the row's list id, passing "1" to accept or "0" to reject.
 * Before each request the supplied Handler receives message 0, and message 1 is sent when the
 * callback reports it finished, so the owner can show and hide progress. A successful reply
 * removes that request from the list, redraws the rows and posts a RefreshContactGroup event so
 * contact lists reload.
 */
package buiness.sliding.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import buiness.device.event.FreshEvent;
import buiness.sliding.model.AcceptInfoBean;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.List;

public class AcceptAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is held by reference, so rows removed after a successful reply also disappear from
     * the caller's list until update swaps in another one.
     */
    private List<AcceptInfoBean> mlist;
    private LayoutInflater mLayoutInflater;
    private Handler handler;

    public AcceptAdapter(Context mContext, List<AcceptInfoBean> mlist,Handler handler) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.handler=handler;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void update(List<AcceptInfoBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows instead of failing.
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders; the rows read their data straight from mlist
        // by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A recycled row keeps its ViewHolder in the tag, so inflation and view lookups run only
        // for new rows.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_accept_friend, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            mViewHolder.btOk = (Button) convertView.findViewById(R.id.btOk);
            mViewHolder.btNo = (Button) convertView.findViewById(R.id.btNo);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.tvName.setText(mlist.get(position).getPersonname());
        // Listeners are set again on every bind, so a recycled row acts on the position it now
        // shows, not the one it was created for.
        mViewHolder.btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAcceptorNo(mlist.get(position).getListid(), "1", position);
            }
        });
        mViewHolder.btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAcceptorNo(mlist.get(position).getListid(), "0", position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tvName;
        public Button btOk;
        public Button btNo;

    }

    private void requestAcceptorNo(String listid, String isconfirm, final int position) {
        // The item is captured now, so the success callback removes that exact object even if
        // positions have shifted while the request was pending.
        final AcceptInfoBean item = mlist.get(position);
        Message msg=Message.obtain();
        // Message 0 tells the owning Handler that a request is starting.
        msg.what=0;
        handler.sendMessage(msg);
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();
        EWayCommonHttpApi.requestAcceptorNo(mContext, ewayToken, loginid, listid, isconfirm,
                new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans t) {
                        // With a null body nothing is removed and the row stays in the list.
                        if (mContext != null && t != null) {
                            Toast.makeText(mContext, t.getOpmsg(), Toast.LENGTH_SHORT).show();
                            //接受之后刷新好友列表
                            mlist.remove(item);
                            notifyDataSetChanged();
                            ManagedEventBus.getInstance().post(new FreshEvent("RefreshContactGroup"));
                        }
                    }

                    @Override
                    public void onFinsh() {
                        Message msg=Message.obtain();
                        // Message 1 closes the pair opened by message 0 before the request.
                        msg.what=1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (mContext != null) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                        }
                    }
                });

    }
}
