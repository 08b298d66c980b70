package buiness.user.device.model;

import java.util.List;

/**
 * Event that carries the chosen ids, the object type and the page a choice came from.
 */
public class DeviceDocChoseCompanyEvent {
	
	private List<String> chosedids;//已选中的id 集合
	private String objType="0" ;
	private String pageType="";//页面
	
	/**
	 * The only constructor assigns all three fields, so the "0" and "" initial values never
	 * survive. A null argument is kept as null. The list is stored by reference, not copied.
	 */
	public DeviceDocChoseCompanyEvent(List<String> chosedids,String objType,String pageType){
		this.chosedids=chosedids;
		this.objType=objType;
		this.pageType=pageType;
	}

	/**
	 * @return the chosedids
	 */
	public List<String> getChosedids() {
		return chosedids;
	}

	/**
	 * @param chosedids the chosedids to set
	 */
	public void setChosedids(List<String> chosedids) {
		this.chosedids = chosedids;
	}

	/**
	 * @return the objType
	 */
	public String getObjType() {
		return objType;
	}

	/**
	 * @param objType the objType to set
	 */
	public void setObjType(String objType) {
		this.objType = objType;
	}

	/**
	 * @return the pageType
	 */
	public String getPageType() {
		return pageType;
	}

	/**
	 * @param pageType the pageType to set
	 */
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
}
