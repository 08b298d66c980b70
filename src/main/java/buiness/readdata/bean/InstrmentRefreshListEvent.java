/*
 * Empty class with no fields or methods; instances carry no data.
 */
package buiness.readdata.bean;

public class InstrmentRefreshListEvent{}
