package buiness.acceptance.enums;

/**
 * AcceptanceOrderListFragment.initData turns each constant into the status string noted beside it.
 */
public enum AccepType {


    ALL,            //-1  全部
    WEISHENPI,      //0    未审批
    SHENPIZHONG,    //1   审批中
    YISHENPI        //2   已审批

}
