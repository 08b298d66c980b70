/*
 * Draws a 3D vertical bar chart with one bar per month of work-order counts, using the XCL-Charts
 * BarChart3D. Each constructor fills the twelve month labels, an empty series and the chart
 * settings in that order, then binds touch handling. reFreshData replaces the series in place in
 * chartData, which is the same list chartRender passed to setDataSource, and takes the year from
 * the list's last element. A finger lift over a bar opens UserOrderCenterActivityMonth with that
 * bar's month and the stored year.
 */
package buiness.sliding.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import buiness.sliding.activity.UserOrderCenterActivityMonth;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarChart3D;
import org.xclcharts.chart.BarData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.BarPosition;
import org.xclcharts.renderer.XEnum;

public class BarChart3DView extends DemoView
{
	/**
	 * Tag for the Log.e calls in chartRender and render.
	 */
	private String TAG = "Bar3DChart02View";
	private Context mcontext;
	/**
	 * Set only by reFreshData and sent as the "year" extra in triggerClick, so it is 0 until the
	 * first refresh.
	 */
	private int year;
	/**
	 * Created at field initialization so it exists before any constructor calls initView.
	 */
	private BarChart3D chart = new BarChart3D();
	
	private List<String> chartLabels = new LinkedList<String>();
	private List<BarData> chartData = new LinkedList<BarData>();
	
	public BarChart3DView(Context context) 
	{
		super(context);
		mcontext = context;
		initView();
	}
	
	public BarChart3DView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mcontext = context;
		initView();
	}
	
	public BarChart3DView(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
		mcontext = context;
		initView();
	}
	
	/**
	 * Labels and data must be filled before chartRender, because chartRender hands these two lists
	 * to the chart.
	 */
	private void initView()
	{
		chartLabels();
		chartDataSet();
		chartRender();
		
		//綁定手势滑动事件
		this.bindTouch(this,chart);
	}
	


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The chart's drawing range follows the view's size, so it is set here and not in
		// initView, where the size is not yet known.
		chart.setChartRange(w, h);
	}

	private void chartRender()
	{
		try {
			//設置繪圖區默認缩进px值,留置空间显示Axis,Axistitle.....
			int [] ltrb = getBarLnDefaultSpadding();
			// Only the left padding is replaced, by 40 dp converted to pixels; the other three
			// values come from the default array.
			chart.setPadding(DensityUtil.dip2px(getContext(), 40), ltrb[1],
					 ltrb[2], ltrb[3]);
			
			//定义图的方向
			chart.setChartDirection(XEnum.Direction.VERTICAL);
			
			//设置数据源与分类标签
			chart.setDataSource(chartData);
			chart.setCategories(chartLabels);
			//数据轴最大值
			chart.getDataAxis().setAxisMax(50);
			//数据轴最小值
			chart.getDataAxis().setAxisMin(0);
			//数据轴刻度间隔值
			chart.getDataAxis().setAxisSteps(5);
			
			//标签轴文字旋转-45度
			chart.getCategoryAxis().setTickLabelRotateAngle(-45f);
			
			chart.setTitle(null);
			
			chart.addSubtitle(null);
			//轴说明
			chart.getAxisTitle().setLeftTitle("工单数");
			chart.getAxisTitle().setLowerTitle("");

			
			
			//显示平行轴网格
			chart.getPlotGrid().showHorizontalLines();
			
			//显示平行轴背景色间隔
			chart.getPlotGrid().showEvenRowBgColor();
			
			//数据轴标签显示格式设置
			chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack()
			{
				@Override
				public String textFormatter(String value) 
				{
					  // The label text is parsed as a double and formatted with "#0", which drops
					  // decimals and rounds half to even, so "15.0" gives "15" and "12.5" gives
					  // "12".
					  Double tmp = Double.parseDouble(value);
					  DecimalFormat df = new DecimalFormat("#0");
					  String label = df.format(tmp).toString();
					  
					  return "" +label;
					
				}				

			});
			
			//定义柱上标签显示内容格式
			chart.getBar().setItemLabelVisible(true);
			chart.setItemLabelFormatter(new IFormatterDoubleCallBack(){

				@Override
				public String doubleFormatter(Double value) {
				   // Same whole-number format for the label above each bar, so 7.6 is shown as
				   // "8".
				   DecimalFormat df = new DecimalFormat("#0");
				   return df.format(value).toString();
				}
			});
			//柱上标签文字大小
			chart.getBar().getItemLabelPaint().setTextSize(22);
			
			//内层底色
			chart.setAxis3DBaseColor(Color.rgb(132, 162, 197));
			
			//激活Bar点击事件监听
			chart.ActiveListenItemClick();
			
			
			//图表平移方向
			chart.setPlotPanMode(XEnum.PanMode.VERTICAL);
		} 
		catch (Exception e) 
		{
			// Any exception is logged and every setting after the failing call is skipped.
			Log.e(TAG, e.toString());
		}
	}
	
	private void chartDataSet()
	{	
		
		// The first series is empty, so no bars are drawn until reFreshData runs.
		List<Double> dataSeriesA = new LinkedList<Double>();
		
		
		chartData.add(new BarData("工单",dataSeriesA,Color.BLUE));
	}
	
	/**
	 * 刷新数据，列表最后一项为年份，其余为各月数据
	 */
	public void reFreshData(List<Double> dataSeries)
	{
		// Expects the monthly values followed by the year: for [4.0, 7.0, 9.0], year becomes 9 and
		// the bars are 4 and 7. An empty list makes get(-1) throw IndexOutOfBoundsException.
		int dataSize = dataSeries.size();
		chartData.clear();
		double lastValue = dataSeries.get(dataSize-1);
		// The cast drops any fraction of the last value.
		year = (int) lastValue;
		// The caller's list loses its last element and is then used directly as the bar series.
		dataSeries.remove(dataSeries.size()-1);
		chartData.add(new BarData("工单",dataSeries,Color.BLUE));
		// Schedules a redraw so the new series is shown.
		invalidate();
	}
	
	private void chartLabels()
	{
		chartLabels.add("一月");
		chartLabels.add("二月");
		chartLabels.add("三月");
		chartLabels.add("四月");
		chartLabels.add("五月");
		chartLabels.add("六月");
		chartLabels.add("七月");
		chartLabels.add("八月");
		chartLabels.add("九月");
		chartLabels.add("十月");
		chartLabels.add("十一月");
		chartLabels.add("十二月");
	}

	@Override
	public void render(Canvas canvas) {
		try{
			// Rendering errors are logged, not thrown, so a bad frame does not crash the view.
			chart.render(canvas);
		} catch (Exception e){
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// super still receives every event for the gesture handling bound in initView. Returning
		// true consumes ACTION_DOWN, which Android requires before it delivers the rest of the
		// gesture, including ACTION_UP.
		super.onTouchEvent(event);

		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			triggerClick(event.getX(),event.getY());
		}

		return true;
	}

	private void triggerClick(float x,float y) 
	{
		BarPosition record = chart.getPositionRecord(x,y);	
		// A null record means the touch was not on a bar.
		if(null == record) return;

		// The data ID indexes the series list and the child ID indexes the bar within it, which is
		// the zero-based month.
		BarData bData = chartData.get(record.getDataID());
		Double dataSet = bData.getDataSet().get(record.getDataChildID());
		
		Intent inten = new Intent();
		// EWayBaseActivity.onCreate reads this extra to enable swipe-back.
		inten.putExtra("isSwipeBack", true);
		// The month is sent one-based as a string: child index 0 becomes "1".
		inten.putExtra("month", "" + (record.getDataChildID()+1));
		inten.putExtra("year", "" + year);
		inten.setClass(mcontext,UserOrderCenterActivityMonth.class);
		mcontext.startActivity(inten);
	}
	
	
}
