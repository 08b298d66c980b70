package buiness.system.widget.widget.bean;

/**
 * 日期选择框的类型：选到哪一级
 */
public enum DateType {
	/** 年月 */
	TYPE_YM,
	/** 年月日 */
	TYPE_YMD,
	/** 年月日时分 */
	TYPE_YMDHM
}
