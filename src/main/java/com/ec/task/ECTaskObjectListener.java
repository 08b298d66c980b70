/*
 * Listener whose getObject result is passed on to update.
 */
package com.ec.task;

public abstract class ECTaskObjectListener extends ECTaskListener {

	public abstract <T> T getObject();
	public abstract <T> void update(T t);
}
