package buiness.readdata.bean;

/**
 * 统计对象选择用的单位/区域树，与 CompanyNodeTreeBean 同一结构。
 */
public class InstrumentCountCompanyNodeTreeBean extends CompanyNodeTreeBean {
}
