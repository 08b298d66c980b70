/*
 * Runs one ECTaskItem's listener as an AsyncTask. The listener's fetch method runs on the
 * background thread, and its matching update method then receives the result on the UI thread.
 * List listeners use getList and update(list), object listeners use getObject and update(object),
 * and plain listeners use get and update().
 */
package com.ec.task;

import android.os.AsyncTask;

import java.util.List;

public class ECTask extends AsyncTask<ECTaskItem, Integer, ECTaskItem> {
	 private ECTaskListener listener;
	 
	 /**
	  * Holds the fetched value from doInBackground until onPostExecute reads it; it stays null for
	  * plain listeners.
	  */
	 private Object result;

	 public static ECTask newInstance() {
		 return new ECTask();
	 }
	 
	 @Override
	 protected ECTaskItem doInBackground(ECTaskItem... item) {
	 	// Only the first item is read, so any further items passed to execute are ignored.
	 	listener = item[0].getListener();
	 	if(listener!=null){
		 	if(listener instanceof ECTaskListListener){
		 		result = ((ECTaskListListener) listener).getList();
		 	}else if(listener instanceof ECTaskObjectListener){
		 		result = ((ECTaskObjectListener) listener).getObject();
		 	}else{
		 		listener.get();
		 	}
	 	}
	 	return item[0];
	 }

	 @Override
	 protected void onCancelled() {
	 	super.onCancelled();
	 }

	 @SuppressWarnings("unchecked")
	 @Override
	 protected void onPostExecute(ECTaskItem result) {
	 	if(listener!=null){
		 	if (listener instanceof ECTaskListListener) {
		 		((ECTaskListListener) listener).update((List<Object>) this.result);
			} else if(listener instanceof ECTaskObjectListener){
				((ECTaskObjectListener) listener).update(this.result);
			}else{
				listener.update();
			}
	 	}
	 }

	 @Override
	 protected void onPreExecute() {
	 	super.onPreExecute();
	 }

	 @Override
	 protected void onProgressUpdate(Integer... values) {
	 	super.onProgressUpdate(values);
	 	if(listener!=null){
	 		listener.onProgressUpdate(values);
	 	}
	 }
}
