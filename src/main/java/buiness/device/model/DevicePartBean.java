/*
 * Plain serializable data holder for one device part: its name, model, brand, category ids, unit,
 * price and the flags that go with it. Every field is a String except flag, and each is read and
 * written through a matching getter and setter; the class does no checking or converting of its
 * own. Two fields start with a set value (flag true, fixedflag "0") and all others start as null.
 * Lists of these beans are carried by DevicePartListBean.
 */
package buiness.device.model;

import java.io.Serializable;

public class DevicePartBean implements Serializable{
	/**
	 * Fixed version id, so a saved or passed-on instance still reads back as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String typeid;
	private String partsname;
	private String model;
	private String usecode;
	private String brand;
	private String factorycode;
	private String usefor;
	private String paramstr;
	private String pictureurl;
	private String partstypename;
	/**
	 * Public, unlike the other fields, so code can set it directly or through setNeedcount; both
	 * paths change the same value.
	 */
	public String needcount;
	private String unittypename;
	private String unittype;
	private boolean flag = true; // 是否是启用
	/**
	 * Held as text, not as a number, so any arithmetic needs parsing first, and a null or
	 * non-numeric value has to be handled there.
	 */
	private String price;//价格
	private String pcastflag;//是否维保内
	private String isShowPrice;//是否显示价格等权限
	private String companyId;//企业ID
	private String baflag;//是否是维保单位
	/**
	 * Starts at "0", which is neither of the two values listed, so a bean whose setter is never
	 * called carries neither meaning.
	 */
	private String fixedflag = "0";     //1:检测对比，2:采购对比
	private String parttypeid;//配件一级分类id.
	
	public String getParttypeid() {
		return parttypeid;
	}
	public void setParttypeid(String parttypeid) {
		this.parttypeid = parttypeid;
	}
	public String getBaflag() {
		return baflag;
	}
	public void setBaflag(String baflag) {
		this.baflag = baflag;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getIsShowPrice() {
		return isShowPrice;
	}
	public void setIsShowPrice(String isShowPrice) {
		this.isShowPrice = isShowPrice;
	}
	public String getPcastflag() {
		return pcastflag;
	}
	public void setPcastflag(String pcastflag) {
		this.pcastflag = pcastflag;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNeedcount() {
		return needcount;
	}
	public void setNeedcount(String needcount) {
		this.needcount = needcount;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getPartsname() {
		return partsname;
	}
	public void setPartsname(String partsname) {
		this.partsname = partsname;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getUsecode() {
		return usecode;
	}
	public void setUsecode(String usecode) {
		this.usecode = usecode;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getFactorycode() {
		return factorycode;
	}
	public void setFactorycode(String factorycode) {
		this.factorycode = factorycode;
	}
	public String getUsefor() {
		return usefor;
	}
	public void setUsefor(String usefor) {
		this.usefor = usefor;
	}
	public String getPictureurl() {
		return pictureurl;
	}
	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}
	public String getParamstr() {
		return paramstr;
	}
	public void setParamstr(String paramstr) {
		this.paramstr = paramstr;
	}
	public String getPartstypename() {
		return partstypename;
	}
	public void setPartstypename(String partstypename) {
		this.partstypename = partstypename;
	}
	/**
	 * Named getFlag rather than isFlag, so tools that expect the usual boolean getter name may not
	 * see it as a property.
	 */
	public boolean getFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public String getUnittypename() {
		return unittypename;
	}
	public void setUnittypename(String unittypename) {
		this.unittypename = unittypename;
	}
	public String getUnittype() {
		return unittype;
	}
	public void setUnittype(String unittype) {
		this.unittype = unittype;
	}
	
	public String getFixedflag() {
		return fixedflag;
	}
	public void setFixedflag(String fixedflag) {
		this.fixedflag = fixedflag;
	}
	@Override
	public String toString() {
		// Prints all 21 fields in declaration-like order: strings are wrapped in single quotes and
		// print as 'null' when unset, while flag is printed bare as true or false.
		return "DevicePartBean{" +
				"typeid='" + typeid + '\'' +
				", partsname='" + partsname + '\'' +
				", model='" + model + '\'' +
				", usecode='" + usecode + '\'' +
				", brand='" + brand + '\'' +
				", factorycode='" + factorycode + '\'' +
				", usefor='" + usefor + '\'' +
				", paramstr='" + paramstr + '\'' +
				", pictureurl='" + pictureurl + '\'' +
				", partstypename='" + partstypename + '\'' +
				", needcount='" + needcount + '\'' +
				", unittypename='" + unittypename + '\'' +
				", unittype='" + unittype + '\'' +
				", flag=" + flag +
				", price='" + price + '\'' +
				", pcastflag='" + pcastflag + '\'' +
				", isShowPrice='" + isShowPrice + '\'' +
				", companyId='" + companyId + '\'' +
				", baflag='" + baflag + '\'' +
				", fixedflag='" + fixedflag + '\'' +
				", parttypeid='" + parttypeid + '\'' +
				'}';
	}
}
