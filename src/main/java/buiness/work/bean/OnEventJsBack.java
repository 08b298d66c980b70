/*
 * Declares an empty class with no fields or methods.
 */
package buiness.work.bean;

public class OnEventJsBack {
}
