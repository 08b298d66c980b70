/*
 * Declares a class with no fields or methods, so instances carry nothing beyond their type.
 */
package buiness.execption.bean;

public class EwayRereshExecptionEvent {
}
