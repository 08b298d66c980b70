/*
 * Listener whose getList result is handed to update afterwards.
 */
package com.ec.task;

import java.util.List;

public abstract class ECTaskListListener extends ECTaskListener {

	public abstract List<?> getList();
	public abstract void update(List<?> list);
}
