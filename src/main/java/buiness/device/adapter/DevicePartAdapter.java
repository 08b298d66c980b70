/*
 * Binds a list of device parts to rows that each show a slash-joined text line, an image loaded
 * from the user's file server, and a flag label. Rows are reused through a ViewHolder kept in the
 * row view's tag. The data comes from getDatas() in the base adapter, and the image options given
 * to the constructor are used for every row.
 */
package buiness.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.device.model.DevicePartBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

public class DevicePartAdapter extends EWayBaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private DisplayImageOptions mDisplayImageOptions;

    private boolean isChoseFrom = false;

    public DevicePartAdapter(Context context, DisplayImageOptions mDisplayImageOptions) {
        super();
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mDisplayImageOptions = mDisplayImageOptions;
    }

    @Override
    public int getCount() {
        // Reports zero rows while no list has been set, so the list asks for nothing to draw.
        return getDatas() == null ? 0 : getDatas().size();
    }

    public boolean isChoseFrom() {
        return isChoseFrom;
    }

    public void setChoseFrom(boolean choseFrom) {
        isChoseFrom = choseFrom;
    }

    @Override
    public Object getItem(int position) {
        // Indexes straight into the list, so callers must pass a position below getCount().
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Only a new row is inflated and has its child views looked up; a recycled row brings its
        // ViewHolder back from the tag and skips the findViewById calls.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_devicepartlist, null);
            mViewHolder = new ViewHolder();

            mViewHolder.imgPart = (ImageView) convertView.findViewById(R.id.imgPart);
            mViewHolder.tvBaFlag = (TextView) convertView.findViewById(R.id.tvBaFlag);
            mViewHolder.partName = (TextView) convertView.findViewById(R.id.tvPartName);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Joins name, model, brand and unit type with slashes, e.g. "Valve", "V2", "A", "pcs"
        // gives "Valve/V2/A/pcs"; a null field shows as the text "null".
        mViewHolder.partName.setText(((DevicePartBean) getItem(position)).getPartsname() + "/" +
                ((DevicePartBean) getItem(position)).getModel() + "/" +
                ((DevicePartBean) getItem(position)).getBrand() + "/" +
                ((DevicePartBean) getItem(position)).getUnittypename());

        // The image URL is the signed-in user's file server prefix followed by the part's picture
        // path.
        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + ((DevicePartBean) getItem(position)).getPictureurl(), mViewHolder.imgPart, mDisplayImageOptions);

        String beianflag = ((DevicePartBean) getItem(position)).getBaflag();
        // Only the exact string "1" shows the label; null or any other value hides it with GONE,
        // which also resets a recycled row that showed it.
        if ("1".equals(beianflag)) {
            mViewHolder.tvBaFlag.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvBaFlag.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView imgPart;
        public TextView tvBaFlag;
        public TextView partName;
    }

}
