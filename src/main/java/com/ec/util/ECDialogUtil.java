/*
 * Builds dialog fragments from com.ec.fragment and shows them, each under the shared dialogTag, so
 * that removeDialog can find one again. The short overloads fill in defaults and delegate to a few
 * full versions: centred gravity, defaultStyle, and a no-title style. The full versions create the
 * fragment and attach a content view, message or listener. They then open a transaction with
 * either the standard open transition or caller-supplied animations, and call show. Every method
 * casts the given Context, or the view's context, to FragmentActivity, so a context that is not
 * one throws ClassCastException. The shown fragment is returned so the caller can configure it
 * further or dismiss it.
 */
package com.ec.util;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;

import com.ec.fragment.ECAlertDialogFragment;
import com.ec.fragment.ECDialogFragment;
import com.ec.fragment.ECLoadDialogFragment;
import com.ec.fragment.ECProgressDialogFragment;
import com.ec.fragment.ECRefreshDialogFragment;
import com.ec.fragment.ECSampleDialogFragment;

public class ECDialogUtil {
	
	/**
	 * Tag given to every dialog shown here and the only tag removeDialog looks up. It is public
	 * and mutable, so changing it between a show and a remove makes removeDialog look for a
	 * different tag. When several dialogs are shown at once they share this tag, and
	 * findFragmentByTag returns only one of them.
	 */
	public static String dialogTag = "dialog";
	
	/**
	 * Framework theme ids exposed so callers can pass them as the style argument of the overloads
	 * below.
	 */
	public static int ThemeHoloLightDialog = android.R.style.Theme_Holo_Light_Dialog;
	
	public static int ThemeLightPanel = android.R.style.Theme_Light_Panel;
	
	/**
	 * Theme used by every overload that takes no style argument. It starts as
	 * ThemeHoloLightDialog, and nothing in this class reassigns it.
	 */
	private static int defaultStyle = ThemeHoloLightDialog;

    /**
     * 显示可全屏的Dialog
     */
    public static ECSampleDialogFragment showFullScreenDialog(View view) {
        // Uses STYLE_NORMAL with a fullscreen no-title theme, and passes no gravity. The
        // showDialog family instead uses STYLE_NO_TITLE with a caller or default gravity.
        FragmentActivity activity = (FragmentActivity) view.getContext();
        ECSampleDialogFragment newFragment = ECSampleDialogFragment.newInstance(
                DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        newFragment.setContentView(view);
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        newFragment.show(ft, dialogTag);
        return newFragment;
    }
	/**
	 * Shows a fragment the caller already built, with no explicit transaction or transition. It
	 * still uses dialogTag, so removeDialog can find it.
	 */
	public static void showDialog(Context context,DialogFragment fragment) {
        FragmentActivity activity = (FragmentActivity) context;
        fragment.show(activity.getFragmentManager(), dialogTag);
    }
	
	public static ECSampleDialogFragment showDialog(View view) {
        // OR-ing both centre flags centres the dialog horizontally and vertically. This same
        // combination is the default gravity for every overload below that omits one.
        return showDialog(view,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }
	
	public static ECSampleDialogFragment showDialog(View view,int gravity) {
        return showDialog(view,gravity,defaultStyle);
    }
	
	/**
	 * Full version for the plain, non-animated path. The view becomes the fragment's content
	 * before show, and TRANSIT_FRAGMENT_OPEN supplies the standard opening animation.
	 */
	public static ECSampleDialogFragment showDialog(View view,
			int gravity,int style) {
		FragmentActivity activity = (FragmentActivity) view.getContext();
		ECSampleDialogFragment newFragment = ECSampleDialogFragment.newInstance(
				DialogFragment.STYLE_NO_TITLE,style, gravity);
		newFragment.setContentView(view);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	public static ECSampleDialogFragment showDialog(View view,OnCancelListener onCancelListener) {
        return showDialog(view,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,defaultStyle,onCancelListener);
    }
	
	public static ECSampleDialogFragment showDialog(View view,int style,OnCancelListener onCancelListener) {
        return showDialog(view, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,style,onCancelListener);
    }
	
	/**
	 * Same as the plain path, but the cancel listener is registered before show is called. A
	 * cancel that happens as soon as the dialog appears therefore already reaches it.
	 */
	public static ECSampleDialogFragment showDialog(View view,
			int gravity,int style,OnCancelListener onCancelListener) {
		FragmentActivity activity = (FragmentActivity) view.getContext();
		ECSampleDialogFragment newFragment = ECSampleDialogFragment.newInstance(
				DialogFragment.STYLE_NO_TITLE,style, gravity);
		newFragment.setContentView(view);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.setOnCancelListener(onCancelListener);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}

    /**
     * Animated overloads supply centred gravity and, where omitted, defaultStyle, then delegate to
     * the full animated version.
     */
    public static ECSampleDialogFragment showDialog(View view,int animEnter,int animExit,int animPopEnter,int animPopExit,OnCancelListener onCancelListener) {
        return showDialog(view, animEnter, animExit, animPopEnter, animPopExit,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,defaultStyle,onCancelListener);
    }

	public static ECSampleDialogFragment showDialog(View view,int animEnter,int animExit,int animPopEnter,int animPopExit,int style,OnCancelListener onCancelListener) {
		return showDialog(view, animEnter, animExit, animPopEnter, animPopExit,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,style,onCancelListener);
	}

    /**
     * setCustomAnimations replaces setTransition here. The four resource ids are passed in
     * FragmentTransaction's order: enter, exit, pop enter, pop exit.
     */
    public static ECSampleDialogFragment showDialog(View view,int animEnter,int animExit,int animPopEnter,int animPopExit,
                                                    int gravity,int style,OnCancelListener onCancelListener) {
        FragmentActivity activity = (FragmentActivity) view.getContext();
        ECSampleDialogFragment newFragment = ECSampleDialogFragment.newInstance(
                DialogFragment.STYLE_NO_TITLE,style, gravity);
        newFragment.setContentView(view);
        FragmentTransaction ft = activity.getFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(animEnter,animExit,animPopEnter,animPopExit);
        newFragment.setOnCancelListener(onCancelListener);
        newFragment.show(ft, dialogTag);
        return newFragment;
    }
	
	public static ECSampleDialogFragment showDialog(View view,int animEnter,int animExit,int animPopEnter,int animPopExit) {
        return showDialog(view, animEnter, animExit, animPopEnter, animPopExit,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,defaultStyle);
    }
	
	public static ECSampleDialogFragment showDialog(View view,int animEnter,int animExit,int animPopEnter,int animPopExit,int style) {
		return showDialog(view, animEnter, animExit, animPopEnter, animPopExit,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,style);
	}
	
	/**
	 * Same as the animated version above, but with no cancel listener set.
	 */
	public static ECSampleDialogFragment showDialog(View view,int animEnter,int animExit,int animPopEnter,int animPopExit,int gravity,int style) {
		FragmentActivity activity = (FragmentActivity) view.getContext();
		ECSampleDialogFragment newFragment = ECSampleDialogFragment.newInstance(
				DialogFragment.STYLE_NO_TITLE,style, gravity);
		newFragment.setContentView(view);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(animEnter,animExit,animPopEnter,animPopExit);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	/**
	 * ECAlertDialogFragment.newInstance takes icon id, title, message, custom view and click
	 * listener, in that order. This overload passes no view and no listener.
	 */
	public static ECAlertDialogFragment showAlertDialog(Context context,int iconResId,
			String title,String msg) {
		FragmentActivity activity = (FragmentActivity) context;
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				iconResId, title, msg, null, null);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}

	public static ECAlertDialogFragment showAlertDialog(Context context,int iconResId,
			String title,String msg, ECAlertDialogFragment.AbDialogOnClickListener listener) {
		FragmentActivity activity = (FragmentActivity) context;
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				iconResId, title, msg, null, listener);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	/**
	 * Passes 0 as the icon resource id. The title, message and listener come from the caller.
	 */
	public static ECAlertDialogFragment showAlertDialog(Context context,String title,
			String msg,ECAlertDialogFragment.AbDialogOnClickListener listener) {
		FragmentActivity activity = (FragmentActivity) context;
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				0, title, msg, null, listener);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	/**
	 * The view is the only content, with title and message null. Because the activity is taken
	 * from view.getContext(), the view must have been created with an activity context.
	 */
	public static ECAlertDialogFragment showAlertDialog(View view) {
		FragmentActivity activity = (FragmentActivity) view.getContext();
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				0, null, null, view, null);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	public static ECAlertDialogFragment showAlertDialog(Context context,String msg) {
		FragmentActivity activity = (FragmentActivity) context;
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				0, null, msg, null, null);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	/**
	 * Icon, title and custom view, but no message and no listener.
	 */
	public static ECAlertDialogFragment showAlertDialog(int iconResId,
			String title,View view) {
		FragmentActivity activity = (FragmentActivity) view.getContext();
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				iconResId, title, null, view, null);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	/**
	 * Icon, title, custom view and click listener, with the message left null.
	 */
	public static ECAlertDialogFragment showAlertDialog(int iconResId,
			String title,View view,ECAlertDialogFragment.AbDialogOnClickListener listener) {
		FragmentActivity activity = (FragmentActivity) view.getContext();
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				iconResId, title, null, view,listener);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	/**
	 * Title and custom view, passing 0 as the icon id and null for the message and listener.
	 */
	public static ECAlertDialogFragment showAlertDialog(String title,View view) {
		FragmentActivity activity = (FragmentActivity) view.getContext();
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				0, title, null, view, null);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	/**
	 * Title, custom view and listener, passing 0 as the icon id and null for the message.
	 */
	public static ECAlertDialogFragment showAlertDialog(String title,View view,ECAlertDialogFragment.AbDialogOnClickListener listener) {
		FragmentActivity activity = (FragmentActivity) view.getContext();
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				0, title, null, view,listener);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	/**
	 * Title and message, with 0 as the icon id and no view or listener.
	 */
	public static ECAlertDialogFragment showAlertDialog(Context context,String title,String msg) {
		FragmentActivity activity = (FragmentActivity) context;
		ECAlertDialogFragment newFragment = ECAlertDialogFragment.newInstance(
				0, title, msg, null, null);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}

    /**
     * Here newInstance takes the icon and message directly, and there is no style argument. The
     * load and refresh dialogs instead receive their icon and message through setters after
     * creation.
     */
    public static ECProgressDialogFragment showProgressDialog(Context context,
                                                            int iconResId, String msg) {
        FragmentActivity activity = (FragmentActivity) context;
        ECProgressDialogFragment newFragment = ECProgressDialogFragment
                .newInstance(iconResId, msg);
        FragmentTransaction ft = activity.getFragmentManager()
                .beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        newFragment.show(ft, dialogTag);
        return newFragment;
    }
	
	public static ECLoadDialogFragment showLoadDialog(Context context,
			int iconResId, String msg) {
		// Fills in defaultStyle and delegates.
		return showLoadDialog(context, iconResId, msg, defaultStyle);
	}
	
	public static ECLoadDialogFragment showLoadDialog(Context context,
			int iconResId, String msg,ECDialogFragment.AbDialogOnLoadListener abDialogOnLoadListener) {
		return showLoadDialog(context, iconResId, msg, defaultStyle,abDialogOnLoadListener);
	}
	
	/**
	 * The icon id and message are set on the fragment before show is called. No load listener is
	 * set on this path.
	 */
	public static ECLoadDialogFragment showLoadDialog(Context context,
			int iconResId, String msg,int style) {
		FragmentActivity activity = (FragmentActivity) context;
		ECLoadDialogFragment newFragment = ECLoadDialogFragment
				.newInstance(DialogFragment.STYLE_NO_TITLE, style);
        newFragment.setIndeterminateDrawable(iconResId);
        newFragment.setMessage(msg);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	public static ECLoadDialogFragment showLoadDialog(Context context,
			int iconResId, String msg,int style,ECDialogFragment.AbDialogOnLoadListener abDialogOnLoadListener) {
		FragmentActivity activity = (FragmentActivity) context;
		ECLoadDialogFragment newFragment = ECLoadDialogFragment
				.newInstance(DialogFragment.STYLE_NO_TITLE, style);
		newFragment.setIndeterminateDrawable(iconResId);
		newFragment.setMessage(msg);
		// The load listener is attached before show, so it is in place by the time the dialog is
		// displayed.
		newFragment.setAbDialogOnLoadListener(abDialogOnLoadListener);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	public static ECRefreshDialogFragment showRefreshDialog(Context context,
			int iconResId, String msg) {
		// Fills in defaultStyle and delegates to the version without a listener.
		return showRefreshDialog(context, iconResId, msg,defaultStyle);
	}
	
	public static ECRefreshDialogFragment showRefreshDialog(Context context,
			int iconResId, String msg,ECDialogFragment.AbDialogOnLoadListener abDialogOnLoadListener) {
		return showRefreshDialog(context, iconResId, msg,defaultStyle,abDialogOnLoadListener);
	}
	
	/**
	 * Unlike the matching load dialog overload, this one explicitly sets the load listener to
	 * null.
	 */
	public static ECRefreshDialogFragment showRefreshDialog(Context context,
			int iconResId, String msg,int style) {
		FragmentActivity activity = (FragmentActivity) context;
		ECRefreshDialogFragment newFragment = ECRefreshDialogFragment
				.newInstance(DialogFragment.STYLE_NO_TITLE, style);
        newFragment.setIndeterminateDrawable(iconResId);
        newFragment.setMessage(msg);
		newFragment.setAbDialogOnLoadListener(null);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	public static ECRefreshDialogFragment showRefreshDialog(Context context,
			int iconResId, String msg,int style,ECDialogFragment.AbDialogOnLoadListener abDialogOnLoadListener) {
		FragmentActivity activity = (FragmentActivity) context;
		ECRefreshDialogFragment newFragment = ECRefreshDialogFragment
				.newInstance(DialogFragment.STYLE_NO_TITLE, style);
        newFragment.setIndeterminateDrawable(iconResId);
        newFragment.setMessage(msg);
		// Attaches the caller's load listener before show, mirroring the load dialog path.
		newFragment.setAbDialogOnLoadListener(abDialogOnLoadListener);
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		newFragment.show(ft, dialogTag);
		return newFragment;
	}
	
	/**
	 * Uses one transaction with the close transition, and removes only the fragment currently
	 * found under dialogTag. With several dialogs shown, each call removes just one. If none is
	 * found, an empty transaction is still committed. Any exception, such as ClassCastException
	 * for a non-FragmentActivity context or IllegalStateException from committing after the
	 * activity saved its state, is caught and printed. The caller gets no signal that the removal
	 * failed.
	 */
	public static void removeDialog(Context context) {
		try {
			FragmentActivity activity = (FragmentActivity) context;
			FragmentTransaction ft = activity.getFragmentManager()
					.beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			// The lookup uses the same framework fragment manager that every show call above used,
			// so fragments shown through this class are found here.
			Fragment prev = activity.getFragmentManager()
					.findFragmentByTag(dialogTag);
			if (prev != null) {
				ft.remove(prev);
			}
			// The removal is kept off the back stack, so the back key does not bring the dialog
			// back.
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tagged dialog is removed first, using the view's context. Only after that is the view
	 * passed to ECViewUtil.removeSelfFromParent.
	 */
	public static void removeDialog(View view) {
		removeDialog(view.getContext());
		ECViewUtil.removeSelfFromParent(view);
	}

}
