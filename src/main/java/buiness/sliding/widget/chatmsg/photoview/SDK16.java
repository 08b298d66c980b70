/*
 * Calls View.postOnAnimation, running the runnable on the next animation frame; targets API 16.
 */
package buiness.sliding.widget.chatmsg.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
