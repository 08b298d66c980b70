/*
 * Base listener whose get, update and progress callbacks do nothing unless overridden.
 */
package com.ec.task;

public class ECTaskListener {

	public void get() {}
	public void update() {}
	public void onProgressUpdate(Integer... values) {}
}
