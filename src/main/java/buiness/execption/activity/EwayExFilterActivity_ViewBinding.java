/*
 * Binds the views and click handlers of an EwayExFilterActivity, or a subclass of it, to that
 * activity. The constructor finds fifteen TextViews under a source view and stores them in the
 * target's fields. Thirteen of them also get a click listener that forwards to the target's
 * onViewClicked, and this class keeps each of those thirteen views in its own field. unbind undoes
 * this work and may run only once, after the constructor has returned.
 */
package buiness.execption.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ec.R;

/**
 * The type parameter lets one binding serve subclasses too; it writes the target's fields
 * directly, so those fields cannot be private.
 */
public class EwayExFilterActivity_ViewBinding<T extends EwayExFilterActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind treats a null here as proof that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view, so unbind can remove its listener without
   * searching the layout again.
   */
  private View view2131755539;

  private View view2131755540;

  private View view2131755541;

  private View view2131755542;

  private View view2131755543;

  private View view2131755544;

  private View view2131755545;

  private View view2131755546;

  private View view2131755547;

  private View view2131755548;

  private View view2131755549;

  private View view2131755550;

  private View view2131755551;

  @UiThread
  public EwayExFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The two toolbar views are only stored in fields and get no listener, so unbind has no
    // listener to remove for them.
    target.tvToolBarLeft = Utils.findRequiredViewAsType(source, R.id.tvToolBarLeft, "field 'tvToolBarLeft'", TextView.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolBarTitle, "field 'tvToolBarTitle'", TextView.class);
    // One local variable is reused for each clickable view: the view is found, cast into the
    // target field, saved in its own field here, and then given a listener.
    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // field and method in that error, so a layout missing any of these ids fails during
    // construction.
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvBenZhou, "field 'tvBenZhou' and method 'onViewClicked'");
    // castView throws, naming the quoted field, if the found view is not a TextView.
    target.tvBenZhou = Utils.castView(view, com.calrelio.R.id.tvBenZhou, "field 'tvBenZhou'", TextView.class);
    view2131755539 = view;
    // The debounce flag is shared by every listener of this kind, so a second tap on any bound
    // view is ignored until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every clickable view forwards to the same onViewClicked with itself as the argument, so
        // the target must tell the thirteen views apart by that argument, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvShangZhou, "field 'tvShangZhou' and method 'onViewClicked'");
    target.tvShangZhou = Utils.castView(view, com.calrelio.R.id.tvShangZhou, "field 'tvShangZhou'", TextView.class);
    view2131755540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvJinQiTian, "field 'tvJinQiTian' and method 'onViewClicked'");
    target.tvJinQiTian = Utils.castView(view, com.calrelio.R.id.tvJinQiTian, "field 'tvJinQiTian'", TextView.class);
    view2131755541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvBenYue, "field 'tvBenYue' and method 'onViewClicked'");
    target.tvBenYue = Utils.castView(view, com.calrelio.R.id.tvBenYue, "field 'tvBenYue'", TextView.class);
    view2131755542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvShangYue, "field 'tvShangYue' and method 'onViewClicked'");
    target.tvShangYue = Utils.castView(view, com.calrelio.R.id.tvShangYue, "field 'tvShangYue'", TextView.class);
    view2131755543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvJinSanShiTian, "field 'tvJinSanShiTian' and method 'onViewClicked'");
    target.tvJinSanShiTian = Utils.castView(view, com.calrelio.R.id.tvJinSanShiTian, "field 'tvJinSanShiTian'", TextView.class);
    view2131755544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The begin and end date views are wired the same way as the period views above, and their
    // clicks reach the same handler.
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvBeginDate, "field 'tvBeginDate' and method 'onViewClicked'");
    target.tvBeginDate = Utils.castView(view, com.calrelio.R.id.tvBeginDate, "field 'tvBeginDate'", TextView.class);
    view2131755545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvEndDate, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, com.calrelio.R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    view2131755546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvLowRisk, "field 'tvLowRisk' and method 'onViewClicked'");
    target.tvLowRisk = Utils.castView(view, com.calrelio.R.id.tvLowRisk, "field 'tvLowRisk'", TextView.class);
    view2131755547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvMiddleRisk, "field 'tvMiddleRisk' and method 'onViewClicked'");
    target.tvMiddleRisk = Utils.castView(view, com.calrelio.R.id.tvMiddleRisk, "field 'tvMiddleRisk'", TextView.class);
    view2131755548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvHighRisk, "field 'tvHighRisk' and method 'onViewClicked'");
    target.tvHighRisk = Utils.castView(view, com.calrelio.R.id.tvHighRisk, "field 'tvHighRisk'", TextView.class);
    view2131755549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvReset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, com.calrelio.R.id.tvReset, "field 'tvReset'", TextView.class);
    view2131755550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // tvOk is bound last; if any earlier lookup throws, the constructor never returns, and the
    // target keeps only the fields assigned before the failure.
    view = Utils.findRequiredView(source, com.calrelio.R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, com.calrelio.R.id.tvOk, "field 'tvOk'", TextView.class);
    view2131755551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The annotation requires any subclass that overrides unbind to call this version, so the fields
   * here are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields drops its references to the views, so target code that runs
    // after unbind sees null rather than a detached view.
    target.tvToolBarLeft = null;
    target.tvToolBarTitle = null;
    target.tvBenZhou = null;
    target.tvShangZhou = null;
    target.tvJinQiTian = null;
    target.tvBenYue = null;
    target.tvShangYue = null;
    target.tvJinSanShiTian = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.tvLowRisk = null;
    target.tvMiddleRisk = null;
    target.tvHighRisk = null;
    target.tvReset = null;
    target.tvOk = null;

    // Removing each listener breaks the link from the view back to its anonymous listener, which
    // holds the target, before this class drops the view itself.
    view2131755539.setOnClickListener(null);
    view2131755539 = null;
    view2131755540.setOnClickListener(null);
    view2131755540 = null;
    view2131755541.setOnClickListener(null);
    view2131755541 = null;
    view2131755542.setOnClickListener(null);
    view2131755542 = null;
    view2131755543.setOnClickListener(null);
    view2131755543 = null;
    view2131755544.setOnClickListener(null);
    view2131755544 = null;
    view2131755545.setOnClickListener(null);
    view2131755545 = null;
    view2131755546.setOnClickListener(null);
    view2131755546 = null;
    view2131755547.setOnClickListener(null);
    view2131755547 = null;
    view2131755548.setOnClickListener(null);
    view2131755548 = null;
    view2131755549.setOnClickListener(null);
    view2131755549 = null;
    view2131755550.setOnClickListener(null);
    view2131755550 = null;
    view2131755551.setOnClickListener(null);
    view2131755551 = null;

    // Setting target to null last marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
