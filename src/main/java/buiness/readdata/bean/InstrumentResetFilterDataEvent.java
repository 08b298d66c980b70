/*
 * Declares an empty class with no state, so an instance carries only its type.
 */
package buiness.readdata.bean;

public class InstrumentResetFilterDataEvent {
}
