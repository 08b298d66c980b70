package buiness.system.model.bean;

/**
 * @描述 ：用于结束登录Activity
 */

public class EwayFinishLoginEvent {
}
