/*
 * Shows the location of a service outlet on a map page in a WebView. initViews reads a "lat,lon"
 * string from the arguments, falling back to a fixed default, converts the pair with map_bd2tx and
 * loads a geocoder page of a public map service with the result. Links followed inside the page
 * load in the same WebView.
 */
package buiness.repair.frament;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import buiness.system.fragment.EWayProgressFragment;

import com.calrelio.R;

/**
* 网点地图界面
*/

public class RepairNetAddFragment extends EWayProgressFragment implements View.OnClickListener {
    private String netAddr, address;
    private WebView webView;

    @Override
    protected int getContainerView() {
        return R.layout.eway_repair_netadd_fragment;
    }


    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        // The value must be two comma-separated decimals: fewer parts throw
        // ArrayIndexOutOfBoundsException at the split below, and non-numeric parts throw
        // NumberFormatException.
        netAddr = getArguments().getString("netAddrCode", "22.5379750200,113.9924346624");
        address = getArguments().getString("netAddr", "E维云");
        webView = (WebView) paramView.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        // Cached content is used when present, and the network only otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        Log.e("tests", netAddr);
        String[] addr = netAddr.split(",");
        netAddr = map_bd2tx(Double.parseDouble(addr[0]), Double.parseDouble(addr[1]));
        String url = "http://apis.map.qq.com/uri/v1/geocoder?coord=" + netAddr + "&coord_type=1&referer=E维云";
        Log.e("tests", url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        // The content is shown as soon as loading starts, not when the page finishes.
        showContent();
    }

    /**
     * Treats lon and lat as x and y, perturbs the radius and angle slightly, adds fixed offsets
     * and returns "lon,lat", the reverse of the order map_bd2tx returns.
     */
    public String map_tx2bd(double lat, double lon) {
        double x_pi = Math.PI;
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        System.out.println("bd_lat:" + bd_lat);
        System.out.println("bd_lon:" + bd_lon);
        return bd_lon + "," + bd_lat;
    }

    /**
     * Takes the fixed offsets off first, then removes small radius and angle perturbations, and
     * returns "lat,lon", the order placed into the coord parameter of the page address.
     */
    public String map_bd2tx(double lat, double lon) {
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double tx_lon = z * Math.cos(theta);
        double tx_lat = z * Math.sin(theta);
        return tx_lat + "," + tx_lon;
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public String getHeaderTitle() {
        return "网点地图";
    }

}
