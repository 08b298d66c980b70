package buiness.my.bean;

/**
 * One company of MyCompanyListBean's opjson. No caller reads a field of it yet.
 */
public class MyCompanyBean {

}
