/*
 * Static screen that shows the eway_hintsign_fragment layout under a fixed toolbar title.
 */
package buiness.system.fragment;

import com.calrelio.R;

/**
 * 获取二维码
 */

public class EWayHintSignFragment extends EWayBaseFragment {

    @Override
    protected int getContainerView() {
        return R.layout.eway_hintsign_fragment;
    }


    /**
     * 使用子标题
     *
     * @return
     */
    @Override
    public String getHeaderTitle() {
        return "获取二维码";
    }
}
