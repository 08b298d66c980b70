package buiness.system.model.bean;

/**
 * @描述 ：推送一个事件给EwayLoginEditFirstPasswordActivity用于结束界面
 */

public class EwayLoginEditFirstPwdEvent {
}
