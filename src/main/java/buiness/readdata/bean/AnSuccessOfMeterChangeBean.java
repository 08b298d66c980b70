package buiness.readdata.bean;

/**
 * 抄表详情更换表具成功后
 */
public class AnSuccessOfMeterChangeBean {
}
