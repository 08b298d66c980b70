/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package buiness.flow.bean;

public class FlowRefreshTopCallBack {
}
