/*
 * Binds warehouse applications to rows that show name, type, financer, submit time and a coloured
 * status tag. getView maps the model's type and status code strings to fixed Chinese labels, and
 * maps the status also to a rounded background drawable. Unmatched or empty codes fall back to an
 * "unknown" label, with a gray tag for status. Rows are recycled through a ViewHolder stored as
 * the view's tag, and every field is written on each bind so nothing carries over from a recycled
 * row.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_warehDefendModel;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.util.List;

public class CJ_TwoNetApplyAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Row layout; it must hold the six twoNetApply views that getView looks up.
     */
    private int mLayoutRes;

    private List<CJ_warehDefendModel> twoNetApplyModels;

    public CJ_TwoNetApplyAdapter(Context context, int layoutResource) {

        this.mContext = context;
        this.mLayoutRes = layoutResource;
    }

    /**
     * Stores the list by reference; the caller notifies the adapter after changing it.
     */
    public void setTwoNetApplyModels(List<CJ_warehDefendModel> twoNetApplyModels) {
        this.twoNetApplyModels = twoNetApplyModels;
    }

    @Override
    public int getCount() {

        // A null list means zero rows.
        return twoNetApplyModels != null ? twoNetApplyModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so getItemAtPosition on the list view yields null for each row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TwoNetApplyViewHolder twoNetApplyViewHolder;
        // Child views are looked up only for a freshly inflated row; a recycled row returns its
        // holder from the tag.
        if(convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);

            twoNetApplyViewHolder = new TwoNetApplyViewHolder();//若调用convertView==null，构建viewHolder
            twoNetApplyViewHolder.warehNameTextView = (TextView) convertView.findViewById(R.id.textView_twoNetApply_warehName);//库房名称
            twoNetApplyViewHolder.warehTypeTextView = (TextView) convertView.findViewById(R.id.textView_twoNetApply_warehType);//库房类型
            twoNetApplyViewHolder.warehFinancerTextView = (TextView) convertView.findViewById(R.id.textView_twoNetApply_financer);//融资方
            twoNetApplyViewHolder.submitTimeTextView = (TextView) convertView.findViewById(R.id.textView_twoNetApply_submitTime);//提交时间
            twoNetApplyViewHolder.applyTagTextView = (TextView) convertView.findViewById(R.id.textView_twoNetApply_applyTag);//申请状态标签
            twoNetApplyViewHolder.applyStatusTextView = (TextView) convertView.findViewById(R.id.textView_twoNetApply_applyStatus);//申请状态
            convertView.setTag(twoNetApplyViewHolder);
        } else {

            twoNetApplyViewHolder = (TwoNetApplyViewHolder) convertView.getTag();//ViewHolder已获取
        }

        CJ_warehDefendModel warehDefendModel = twoNetApplyModels.get(position);

        // The name falls back in order: full name, then short name, then the placeholder label
        // 库房名称 ("warehouse name").
        if (!GeneralUtils.isNullOrZeroLenght(warehDefendModel.getName())) {

            twoNetApplyViewHolder.warehNameTextView.setText(warehDefendModel.getName());
        } else {

            if (!GeneralUtils.isNullOrZeroLenght(warehDefendModel.getShortName())) {

                twoNetApplyViewHolder.warehNameTextView.setText(warehDefendModel.getShortName());
            } else {

                twoNetApplyViewHolder.warehNameTextView.setText("库房名称");
            }
        }
        // Type codes are matched as exact strings against five known values; any other value, and
        // an empty or null type, shows 未知 ("unknown").
        if (!GeneralUtils.isNullOrZeroLenght(warehDefendModel.getType())) {

            if (warehDefendModel.getType().equals("3013001")) {

                twoNetApplyViewHolder.warehTypeTextView.setText("库房类型：主库");
            } else if (warehDefendModel.getType().equals("3013002")) {

                twoNetApplyViewHolder.warehTypeTextView.setText("库房类型：二库");
            } else if (warehDefendModel.getType().equals("3013003")) {

                twoNetApplyViewHolder.warehTypeTextView.setText("库房类型：二网");
            } else if (warehDefendModel.getType().equals("3013004")) {

                twoNetApplyViewHolder.warehTypeTextView.setText("库房类型：临时二网");
            } else if (warehDefendModel.getType().equals("3013005")) {

                twoNetApplyViewHolder.warehTypeTextView.setText("库房类型：临时二库");
            } else {

                twoNetApplyViewHolder.warehTypeTextView.setText("库房类型：未知");
            }
        } else {

            twoNetApplyViewHolder.warehTypeTextView.setText("库房类型：未知");
        }
        if (!GeneralUtils.isNullOrZeroLenght(warehDefendModel.getBankName())) {

            // The label prefix stays even when the bank name is missing, so the row always starts
            // with 融资方： ("financer:").
            twoNetApplyViewHolder.warehFinancerTextView.setText("融资方：".concat(warehDefendModel.getBankName()));
        } else {

            twoNetApplyViewHolder.warehFinancerTextView.setText("融资方：");
        }
        // The insert time is appended after the prefix exactly as given, with no formatting.
        if (!GeneralUtils.isNullOrZeroLenght(warehDefendModel.getInsertTime())) {

            twoNetApplyViewHolder.submitTimeTextView.setText("提交时间：".concat(warehDefendModel.getInsertTime()));
        } else {

            twoNetApplyViewHolder.submitTimeTextView.setText("提交时间：");
        }
        // Each status code sets both the tag colour and the text: orange for 新建中 (being created),
        // blue for 待审批 (awaiting approval), green for 已通过 (approved), and red for both 已作废
        // (voided) and 已驳回 (rejected).
        if (!GeneralUtils.isNullOrZeroLenght(warehDefendModel.getStatus())) {

            if (warehDefendModel.getStatus().equals("3002001")) {

                twoNetApplyViewHolder.applyTagTextView.setBackgroundResource(R.drawable.bg_orangeradius);
                twoNetApplyViewHolder.applyStatusTextView.setText("新建中");
            } else if (warehDefendModel.getStatus().equals("3002002")) {

                twoNetApplyViewHolder.applyTagTextView.setBackgroundResource(R.drawable.bg_blueradius);
                twoNetApplyViewHolder.applyStatusTextView.setText("待审批");
            } else if (warehDefendModel.getStatus().equals("3002003")) {

                twoNetApplyViewHolder.applyTagTextView.setBackgroundResource(R.drawable.bg_redradius);
                twoNetApplyViewHolder.applyStatusTextView.setText("已作废");
            } else if (warehDefendModel.getStatus().equals("3002004")) {

                twoNetApplyViewHolder.applyTagTextView.setBackgroundResource(R.drawable.bg_greenradius);
                twoNetApplyViewHolder.applyStatusTextView.setText("已通过");
            } else if (warehDefendModel.getStatus().equals("3002005")) {

                twoNetApplyViewHolder.applyTagTextView.setBackgroundResource(R.drawable.bg_redradius);
                twoNetApplyViewHolder.applyStatusTextView.setText("已驳回");
            } else {

                // Unmatched codes get the gray tag and 未知, so a recycled row also loses the
                // previous row's colour.
                twoNetApplyViewHolder.applyTagTextView.setBackgroundResource(R.drawable.bg_grayradius);
                twoNetApplyViewHolder.applyStatusTextView.setText("未知");
            }
        } else {

            twoNetApplyViewHolder.applyTagTextView.setBackgroundResource(R.drawable.bg_grayradius);
            twoNetApplyViewHolder.applyStatusTextView.setText("未知");
        }

        return convertView;
    }

    /**
     * Holds the six child views found once per inflated row.
     */
    private class TwoNetApplyViewHolder {
        private TextView warehNameTextView;//库房名称
        private TextView warehTypeTextView;//库房类型
        private TextView warehFinancerTextView;//融资方
        private TextView submitTimeTextView;//提交时间
        private TextView applyTagTextView;//申请状态标签
        private TextView applyStatusTextView;//申请状态
    }
}
