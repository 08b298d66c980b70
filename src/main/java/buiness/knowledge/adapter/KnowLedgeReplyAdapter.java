/*
 * Fills a plain list with the KnowledgeRelyBean items held in EWayBaseAdapter's getDatas(), using
 * one recycled row per item. The first row shows only the writer, with the head image visible;
 * every later row shows "writer回复：firstwriter" with the head image hidden.
 */
package buiness.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.knowledge.model.bean.KnowledgeRelyBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

public class KnowLedgeReplyAdapter extends EWayBaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;

    public KnowLedgeReplyAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null data gives 0 rows; getItem assumes the data exists and the position is in range.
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
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_knowledge_reply_child, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvName = (TextView)convertView.findViewById(R.id.tvName);
            mViewHolder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
            mViewHolder.imghead = (ImageView) convertView.findViewById(com.ec.R.id.imghead);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Each item is cast, so the data list must hold KnowledgeRelyBean objects.
        KnowledgeRelyBean knowledgeRelyBean = (KnowledgeRelyBean) getItem(position);
        // Rows are recycled, so both branches set the name and the head image's visibility;
        // INVISIBLE still reserves the image's space in the layout, unlike GONE.
        if(position==0){
            mViewHolder.tvName.setText(knowledgeRelyBean.getWriter());
            mViewHolder.imghead.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.imghead.setVisibility(View.INVISIBLE);
            mViewHolder.tvName.setText(knowledgeRelyBean.getWriter()+"回复："+knowledgeRelyBean.getFirstwriter());
        }
        mViewHolder.tvTitle.setText(knowledgeRelyBean.getDescstr());
        return convertView;
    }

    static class ViewHolder {
        public TextView tvTitle;
        public TextView tvName;
        public ImageView imghead;
    }
}
