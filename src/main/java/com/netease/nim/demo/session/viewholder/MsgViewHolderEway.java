/*
 * Message view holder for a custom attachment type. It shows the attachment's content as the
 * message text. On tap it posts an event on ManagedEventBus, chosen from the attachment's type
 * order and from whether the attachment's company matches the locally cached company.
 * getDisplayText stores the cast attachment in a field that onItemClick reads, so a tap has an
 * effect only after the text has been bound.
 */
package com.netease.nim.demo.session.viewholder;

import android.util.Log;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.model.EwayNimMsgBean;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.netease.nim.demo.session.bean.ShawDialogBean;
import com.netease.nim.demo.session.extension.EwayAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderEwayText;

/**
 * 类名称：MsgViewHolderEway
 * 类描述：点击eway自定义类型的消息
 */
public class MsgViewHolderEway extends MsgViewHolderEwayText {

    /**
     * Set by getDisplayText while the message is bound and read by onItemClick; until the first
     * bind it is null and a tap does nothing.
     */
    EwayAttachment attachment;

    @Override
    protected String getDisplayText() {
        attachment = (EwayAttachment) message.getAttachment();
        return attachment.getContent();
    }

    @Override
    protected void onItemClick() {
        if (attachment != null) {
            Log.e("EWayHttp","MsgViewHolderEway--点击了eway自定义消息-----"+attachment.toString());
            boolean isneedswitch = false;
            String id = "";
            // Parses the cached user type string; a non-numeric cached value makes parseInt throw
            // NumberFormatException.
            int usertype = Integer.parseInt(AllLibCacheUtil.getLocUserTypeInfo(context));
            LogCatUtil.ewayLog("usertype----------" + usertype);
            // User type 1401 compares the attachment's repair company with the cached company id,
            // and 1402 compares its belonging company; any other user type, or a null id, leaves
            // isneedswitch false.
            if (usertype==1401){
                id = attachment.getRepaircompany();
                if (id!=null){
                    if (id.equals(AllLibCacheUtil.getLocCompanyidInfo(context))){
                        isneedswitch = false;
                    }else{
                        isneedswitch = true;
                    }
                }
            }else if (usertype==1402){
                id = attachment.getBelongcompany();
                if (id!=null){
                    if (id.equals(AllLibCacheUtil.getLocCompanyidInfo(context))){
                        isneedswitch = false;
                    }else{
                        isneedswitch = true;
                    }
                }
            }
            // Type orders "4" and "9" post the message event whether or not the company differs,
            // and "9" also carries the params. For any other order, e.g. user type 1402, belonging
            // company "A", cached company "B", typeorder "2", isneedswitch is true and a
            // ShawDialogBean with id "A" is posted instead.
            if ("4".equals(attachment.getTypeorder())) {
                ManagedEventBus.getInstance().post(new EwayNimMsgBean(attachment.getID(), attachment.getContent(), attachment.getTypeorder(), attachment.getBelongcompany(), attachment.getRepaircompany()));
            } else if ("9".equals(attachment.getTypeorder())){
                ManagedEventBus.getInstance().post(new EwayNimMsgBean(attachment.getID(), attachment.getContent(), attachment.getTypeorder(), attachment.getBelongcompany(), attachment.getRepaircompany(), attachment.getParams()));
            }else {
                if (isneedswitch){
                    ManagedEventBus.getInstance().post(new ShawDialogBean(attachment,id));
                }else{
                    ManagedEventBus.getInstance().post(new EwayNimMsgBean(attachment.getID(), attachment.getContent(), attachment.getTypeorder(), attachment.getBelongcompany(), attachment.getRepaircompany()));
                }
            }
        }
    }
    
    @Override
    protected boolean onItemLongClick() {
        return true;
    }
}
