/*
 * Empty marker event; subscribers act on its arrival, since it carries no data.
 */
package buiness.my.bean;

public class EventRefreshPersonInfo {

}
