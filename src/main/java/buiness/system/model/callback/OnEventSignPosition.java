/*
 * Wraps one Baidu map PoiInfo given at construction; getAd returns that same reference, and setAd
 * may replace it.
 */
package buiness.system.model.callback;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 定位返回的消息类
 */
public class OnEventSignPosition {

    public OnEventSignPosition(PoiInfo info) {
        this.ad = info;
    }

    //地址详情
    private PoiInfo ad ;

    public PoiInfo getAd() {
        return ad;
    }

    public void setAd(PoiInfo ad) {
        this.ad = ad;
    }
}
