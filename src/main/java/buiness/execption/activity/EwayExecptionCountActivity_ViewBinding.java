/*
 * Connects EwayExecptionCountActivity's view fields to views found in the source view, and clears
 * them again on unbind. The constructor must run on the UI thread after the layout is in place.
 * unbind works once, and a second call throws IllegalStateException.
 */
package buiness.execption.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of EwayExecptionCountActivity: the two toolbar texts and the pager. No view gets a
 * click listener here; the activity sets its own.
 */
public class EwayExecptionCountActivity_ViewBinding<T extends EwayExecptionCountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EwayExecptionCountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has a different type, so the
    // layout and field types must match.
    target.tvToolBarLeft = Utils.findRequiredViewAsType(source, com.ec.R.id.tvToolBarLeft, "field 'tvToolBarLeft'", TextView.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, com.ec.R.id.tvToolBarTitle, "field 'tvToolBarTitle'", TextView.class);
    // The pager id comes from a different R class than the toolbar ids, but it must still be
    // present in the same inflated layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, com.calrelio.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolBarLeft = null;
    target.tvToolBarTitle = null;
    target.mViewPager = null;

    this.target = null;
  }
}
