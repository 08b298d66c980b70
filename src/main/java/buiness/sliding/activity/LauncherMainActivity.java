/*
 * Acts as an app grid: it lists launchable activities, hides those whose label contains either of
 * two filter texts, and starts the tapped one in a new task. loadApps fills two parallel lists,
 * apps for the AppAdapter and tempApps for launching, so one grid position indexes both. Each time
 * the screen resumes, it walks the recent tasks for every package other than the home launcher. It
 * tries to remove each such task and, if that fails, to force-stop the package, both through
 * reflection on ActivityManager.
 */
package buiness.sliding.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import buiness.sliding.adapter.AppAdapter;
import buiness.sliding.model.AppDetailBean;
import buiness.system.activity.EWayBaseActivity;

import com.calrelio.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LauncherMainActivity extends EWayBaseActivity {
	
	/**
	 * Holds the full query result, while apps and tempApps hold the filtered subset in the same
	 * order.
	 */
	private List<ResolveInfo>mApps;
	private List<ResolveInfo>tempApps;
    private GridView mGridView;
    private TextView tvtitle;
    private TextView tvToolBarLeft;
    private List<AppDetailBean> apps;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is created, because the adapter receives the apps list.
        loadApps();
        mGridView = (GridView)this.findViewById(R.id.gridView1);
        // These toolbar views come from the com.ec library's R class, not this app's R.
        tvtitle=(TextView)this.findViewById(com.ec.R.id.tvToolBarTitle);
        tvToolBarLeft=(TextView)this.findViewById(com.ec.R.id.tvToolBarLeft);
        tvtitle.setText("平板应用");
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        mGridView.setAdapter(new AppAdapter(this,apps));
        
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position can index tempApps because tempApps was filled in lockstep
				// with the adapter's list.
				ResolveInfo tempInfo=tempApps.get(position);
				String pkg =tempInfo.activityInfo.packageName;
	            String cls =  tempInfo.activityInfo.name;
	            
	            ComponentName componentName = new ComponentName(pkg, cls);
	            
	            Intent i = new Intent();
	            i.setComponent(componentName);
	            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(i);
			}
            
        });
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	PackageManager _pkgManager = getPackageManager();
        android.app.ActivityManager _activityManager =(android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Resolves the activity that handles the home intent. Its package is the only one the loop
        // below leaves running.
        ActivityInfo _launcherInfo = new Intent(
                Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .resolveActivityInfo(_pkgManager, 0);
        // Fetches up to 100 recent tasks and skips those that are no longer available.
        List<ActivityManager.RecentTaskInfo> recentTasks = _activityManager
                .getRecentTasks(100, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        // Stop every recent app except the home launcher
        for (ActivityManager.RecentTaskInfo v : recentTasks) {
            String _pkgName = v.baseIntent.getComponent()
                    .getPackageName();
            if (_pkgName != null) {
                if (!_launcherInfo.packageName.equals(_pkgName)) {
                    // Force-stopping the whole package is used only when removing the task by
                    // reflection did not complete.
                    boolean _forceSucceed = removeTask(v);
                    if (!_forceSucceed) {
                        boolean _status = forceStopPackageByPackageName(_pkgName);
                    }
                }
                
            }
            
        }
    }

    /**
     * Calls ActivityManager's hidden forceStopPackage through reflection. Any exception, such as a
     * missing method or a refused call, yields false.
     */
    private boolean forceStopPackageByPackageName(String packageName) {

        boolean _forceSucceed = false;
        Class<?> _ActivityManager = ActivityManager.class;
        ActivityManager _AM = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        try {
            Method _forceStopPackage = _ActivityManager.getDeclaredMethod(
                    "forceStopPackage", String.class);
            _forceStopPackage.invoke(_AM, packageName);
            _forceSucceed = true;
        } catch (Exception e) {
            _forceSucceed = false;
        }
        return _forceSucceed;
    }
    /**
     * Invokes the hidden removeTask(int) with the task id through reflection. It returns true only
     * if the call completed without an exception, and otherwise prints the stack trace and returns
     * false.
     */
    private boolean removeTask(ActivityManager.RecentTaskInfo taskInfo) {
        boolean _forceSucceed = false;
        Class<?> _ActivityManager = ActivityManager.class;
        ActivityManager _AM = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        try {
            Method _removeTask = _ActivityManager.getDeclaredMethod(
                    "removeTask", int.class);
            _removeTask.invoke(_AM, taskInfo.id);
            _forceSucceed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _forceSucceed;
    }

	@Override
	protected int getContainerView() {
		return R.layout.eway_launcher_activity_main;
	}

	/**
	 * Left empty because onCreate does all of the view setup.
	 */
	@Override
	protected void initViews() {
		
	}
	private void loadApps() {
	        PackageManager manager = getPackageManager();
	        apps = new ArrayList<AppDetailBean>();
	        tempApps=new ArrayList<ResolveInfo>();
	        Intent i = new Intent(Intent.ACTION_MAIN, null);
	        i.addCategory(Intent.CATEGORY_LAUNCHER);
	        mApps = manager.queryIntentActivities(i, 0);
	        for (int j=0; j<mApps.size(); j++) {
	        	ResolveInfo ri = mApps.get(j);
	            AppDetailBean app = new AppDetailBean();
	            app.label = ri.loadLabel(manager);
	            app.name = ri.activityInfo.packageName;
	            app.icon = ri.activityInfo.loadIcon(manager);
	            // The label is checked against two substrings, and a match on either keeps the
	            // entry out of both lists. For example, a label containing 浏览器 never appears in
	            // the grid.
	            boolean isContain=ri.loadLabel(manager).toString().contains("E维云");
	            boolean isContainWeb=ri.loadLabel(manager).toString().contains("浏览器");
	           
	            if(!isContain&&!isContainWeb){
	            	 apps.add(app);
	            	 tempApps.add(ri);
	            }
	           
	        }
	    }
}
