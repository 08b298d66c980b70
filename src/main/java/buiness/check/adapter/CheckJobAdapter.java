/*
 * Binds each check job entry to a list row with a device title, a detail line, a progress count
 * and a state icon, and loads the entry's picture. getView inflates or reuses a row and hands the
 * CheckJobDetailBean at that position to ViewHodler.setData, which does all the work. setData
 * counts how many check content items of the entry are finished, stores that count per position in
 * leftNums, and re-sums the stored counts into totalLeftNum. When the last row is bound, that sum
 * is saved to preferences named after checkid, so the saved total covers only rows that have been
 * bound at least once.
 */
package buiness.check.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.check.model.bean.CheckJobDetailBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

public class CheckJobAdapter extends EWayBaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private DisplayImageOptions mDisplayImageOptions = null;
    /**
     * Task type; "2" makes every title show the device type name instead of the device name.
     */
    private String tasktype;
    private String checkid;
    /**
     * The total is saved only when this equals the empty string.
     */
    private String devicetypeid;
    /**
     * Mode value; 2010 makes every row show ccnt/ccnt.
     */
    private int mFlag;
    /**
     * Sum of the latest leftnum of each bound row. It is written to preferences when the last row
     * is bound.
     */
    private int totalLeftNum = 0;
    /**
     * Finished-item count per row position, kept across bindings so that totalLeftNum still
     * includes rows that have scrolled off screen.
     */
    private SparseIntArray leftNums = new SparseIntArray();

    public CheckJobAdapter(Context context, int mFlag, String tasktype, String checkid, String devicetypeid) {
        this.tasktype = tasktype;
        this.checkid = checkid;
        this.devicetypeid = devicetypeid;
        this.mFlag = mFlag;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        // One placeholder drawable covers loading, an empty URI and failure. Images are cached in
        // memory and on disk, and EXIF orientation is applied.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_accessories_img)
                .showImageForEmptyUri(R.drawable.eway_accessories_img)
                .showImageOnFail(R.drawable.eway_accessories_img).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    @Override
    public int getCount() {
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_checkjob, null);
            viewHodler = new ViewHodler(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        // getDatas must hold CheckJobDetailBean objects, or this cast throws ClassCastException.
        viewHodler.setData((CheckJobDetailBean) getItem(position), position);

        return convertView;
    }

    public class ViewHodler {
        private ImageView mImgPhoto, mStatemImgPhoto;
        private TextView mTvTitle, mTvDetail;
        private TextView mTvPlan;
        private View viewTakePos;

        public ViewHodler(View view) {
            mTvTitle = ((TextView) view.findViewById(R.id.tvTitle));
            mTvDetail = ((TextView) view.findViewById(R.id.tvDetail));
            mTvPlan = ((TextView) view.findViewById(R.id.tvPlan));
            mImgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
            mStatemImgPhoto = (ImageView) view.findViewById(R.id.imgStatePhoto);
            viewTakePos = view.findViewById(R.id.viewTakePos);
        }

        public void setData(CheckJobDetailBean checkJobDetailBean, int position) {
            // Each optional field adds "/value" only when it is not null, not empty and not the
            // text "null" in any case. For name "Pump", model "X1" and an empty produce code, the
            // title is "Pump/X1".
            String modelSuffix = "";
            if (checkJobDetailBean.getDevicemodel() != null
                    && !"".equalsIgnoreCase(checkJobDetailBean.getDevicemodel())
                    && !"null".equalsIgnoreCase(checkJobDetailBean.getDevicemodel())) {
                modelSuffix = "/" + checkJobDetailBean.getDevicemodel();// 型号
            }
            String produceCodeSuffix = "";
            if (checkJobDetailBean.getProducecode() != null
                    && !"".equalsIgnoreCase(checkJobDetailBean.getProducecode())
                    && !"null".equalsIgnoreCase(checkJobDetailBean.getProducecode())) {
                produceCodeSuffix = "/" + checkJobDetailBean.getProducecode();// 生产编号
            }
            String idencodeSuffix = "";
            if (checkJobDetailBean.getIdencode() != null
                    && !"".equalsIgnoreCase(checkJobDetailBean.getIdencode())
                    && !"null".equalsIgnoreCase(checkJobDetailBean.getIdencode())) {
                idencodeSuffix = "/" + checkJobDetailBean.getIdencode();// 特设统一编码
            }

            mTvTitle.setText(checkJobDetailBean.getDevicename() + modelSuffix + produceCodeSuffix + idencodeSuffix);
            mTvDetail.setVisibility(View.VISIBLE);
            // Later checks overwrite the title. A device name containing "公共" shows the name
            // alone, and tasktype "2" then replaces it with the device type name; both cases hide
            // the detail line.
            if (checkJobDetailBean.getDevicename().contains("公共")) {
                // 公共位置
                mTvTitle.setText(checkJobDetailBean.getDevicename());
                mTvDetail.setVisibility(View.INVISIBLE);
            }
            if (tasktype != null && tasktype.equals("2")) {
                mTvTitle.setText(checkJobDetailBean.getDevicetypename());
                mTvDetail.setVisibility(View.INVISIBLE);
            }
            String labelSuffix = "";
            if (checkJobDetailBean.getDevicelabel() != null
                    && !"".equalsIgnoreCase(checkJobDetailBean.getDevicelabel())
                    && !"null".equalsIgnoreCase(checkJobDetailBean.getDevicelabel())) {
                labelSuffix = "/" + checkJobDetailBean.getDevicelabel();// 设备标注
            }
            // Set even when the detail line is invisible; a null device code prints as "null".
            mTvDetail.setText(checkJobDetailBean.getDevicecode() + labelSuffix);

            // leftnum counts content items across all parts, positions and projects that are
            // finished. An item counts when it has a non-empty checkresult, owes no photo and
            // needs no manual risk choice.
            int leftnum = 0;
            for (int i = 0; i < checkJobDetailBean.getParts().size(); i++) {
                for (int j = 0; j < checkJobDetailBean.getParts().get(i).getPosition().size(); j++) {
                    for (int k = 0; k < checkJobDetailBean.getParts().get(i).getPosition().get(j).getProject().size(); k++) {
                        for (int l = 0; l < checkJobDetailBean.getParts().get(i).getPosition().get(j).getProject()
                                .get(k).getContent().size(); l++) {
                            String checkresult = checkJobDetailBean.getParts().get(i).getPosition().get(j)
                                    .getProject().get(k).getContent().get(l).getCheckresult();
                            boolean noneedchoserisk = true;
                            boolean isneedtake = false;
                            String isneedphote = checkJobDetailBean.getParts().get(i).getPosition().get(j)
                                    .getProject().get(k).getContent().get(l).getTakephoto();
                            // A photo is still owed only when takephoto is "1" and there is no
                            // photo list, the list is empty, or its first photo has neither a
                            // local path nor a photofile value. Any other takephoto value owes
                            // none.
                            if ("0".equals(isneedphote)) {
                                isneedtake = false;
                            } else if ("1".equals(isneedphote)) {
                                if (checkJobDetailBean.getParts().get(i).getPosition().get(j).getProject()
                                        .get(k).getContent().get(l).getPhoto() != null
                                        && checkJobDetailBean.getParts().get(i).getPosition().get(j).getProject()
                                        .get(k).getContent().get(l).getPhoto().size() != 0) {
                                    String photouri = checkJobDetailBean.getParts().get(i).getPosition().get(j)
                                            .getProject().get(k).getContent().get(l).getPhoto().get(0).getLocalPath();
                                    String photourl = checkJobDetailBean.getParts().get(i).getPosition().get(j)
                                            .getProject().get(k).getContent().get(l).getPhoto().get(0).getPhotofile();
                                    boolean photouribl = true;
                                    boolean photourlbl = true;
                                    if (photouri != null && !"".equals(photouri)) {
                                        photouribl = false;
                                    }
                                    if (photourl != null && !"".equals(photourl)) {
                                        photourlbl = false;
                                    }
                                    if (photouribl && photourlbl) {
                                        isneedtake = true;
                                    }
                                } else {
                                    isneedtake = true;
                                }
                            }
                            // An item whose riskassesstype is "1" and whose riskresult is the
                            // literal "手动选择" is not counted as finished.
                            if ("1".equals(checkJobDetailBean.getParts().get(i).getPosition().get(j).getProject()
                                    .get(k).getContent().get(l).getRiskassesstype())
                                    && "手动选择".equals(checkJobDetailBean.getParts().get(i).getPosition().get(j)
                                    .getProject().get(k).getContent().get(l).getRiskresult())) {
                                noneedchoserisk = false;
                            }

                            if (checkresult != null && !"".equals(checkresult) && !isneedtake && noneedchoserisk) {
                                leftnum++;
                            }

                        }
                    }
                }
            }
            leftNums.put(position, leftnum);
            // Recomputed from scratch on every bind. Entries whose position is no longer below the
            // current data size are skipped, so counts left over after the list shrinks drop out.
            // For example, cached {0:3, 1:5, 4:2} with 3 rows gives 8.
            totalLeftNum = 0;
            for (int p = 0; p < leftNums.size(); p++) {
                if (leftNums.keyAt(p) < getDatas().size()) {
                    totalLeftNum = totalLeftNum + leftNums.valueAt(p);
                }
            }

            // Shows finished/total, for example 13/28; mode 2010 shows ccnt/ccnt instead.
            if (mFlag == 2010) {
                mTvPlan.setText(checkJobDetailBean.getCcnt() + "/" + checkJobDetailBean.getCcnt());
            } else {
                mTvPlan.setText(leftnum + "/" + checkJobDetailBean.getCcnt());
            }

            // The text is parsed back. A smaller first number picks eway_weiwancheng and anything
            // else picks eway_yiwancheng, so 13/28 gets the first and 28/28 the second. ccnt must
            // print as an integer, or parseInt throws NumberFormatException.
            String number = mTvPlan.getText().toString().trim(); // 13/28
            String[] numbers = number.split("/");
            if (Integer.parseInt(numbers[0]) < Integer.parseInt(numbers[1])) {
                mStatemImgPhoto.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.eway_weiwancheng));
            } else {
                mStatemImgPhoto.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.eway_yiwancheng));
            }

            // User type 1402 overrides both the icon and the count with ccnt/ccnt, whatever was
            // computed above.
            int usertype = UserManager.getInstance().getUserInfo().getUsertype();
            if (usertype == 1402)
            {
                mStatemImgPhoto.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.eway_yiwancheng));
                mTvPlan.setText(checkJobDetailBean.getCcnt() + "/" + checkJobDetailBean.getCcnt());
            }

            // viewTakePos shows only on the last row. It is set to GONE on all other rows so that
            // recycled views drop it.
            if (position == getDatas().size() - 1) {
                viewTakePos.setVisibility(View.VISIBLE);
                // 最后一项，缓存剩余任务项总数
                if ("".equals(devicetypeid)) {
                    SharedPreferences sp = mContext.getApplicationContext().getSharedPreferences(
                            checkid, Context.MODE_PRIVATE);
                    sp.edit().putInt("CheckJobtotalLeftNum", totalLeftNum).commit();// 剩余任务项总数

                }
            } else {
                viewTakePos.setVisibility(View.GONE);
            }

            // The URL is the user's file server prefix followed by the entry's picture path.
            ImageLoader.getInstance().displayImage(
                    UserManager.getInstance().getUserInfo().getFileserver()
                            + checkJobDetailBean.getPictureurl(), mImgPhoto, mDisplayImageOptions);// 图片

        }
    }

}
