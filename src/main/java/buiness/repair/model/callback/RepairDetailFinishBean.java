/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package buiness.repair.model.callback;

public class RepairDetailFinishBean {
}
