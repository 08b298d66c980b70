/*
 * Holds one page of chat messages in opjson; the status flag and message come from JsonBaseBean.
 */
package buiness.system.chat;

import core.bean.JsonBaseBean;

import java.util.List;

public class ChatMsgListBean extends JsonBaseBean {
	
	public List<ChatMsgBean> opjson;

	public List<ChatMsgBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<ChatMsgBean> opjson) {
		this.opjson = opjson;
	}

}
