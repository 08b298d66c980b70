/*
 * An empty class with no fields, so its instances carry no data and can be told apart only by
 * their type.
 */
package buiness.check.model.bean;

public class CheckFinishDetailEvent {
	
}
