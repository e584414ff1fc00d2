/*
 * Renders one row per workstation task from the list given to setWorkStationTaskList. getCount
 * reports that list's size, or 0 while no list is set. getView inflates a row, gathers its views
 * into a holder and fills each field from the task model, hiding or blanking views whose source
 * value is null or empty. The row's status decides whether the confirm or the evaluate button
 * shows, and each button passes its row position to the listener registered through setmListener.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WorkStationTaskModel;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.text.DecimalFormat;
import java.util.List;

 /**
* @Description: 这个是工作台任务列表
*/
public class CJ_WorkStationTaskAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to resolve the colour resources for the assignment-method badge.
     */
    private Context mContext;
    /**
     * Layout inflated for every row; it must contain every view id that getView looks up, or those
     * lookups return null and binding fails.
     */
    private int mLayoutRes;
    /**
     * Null until setWorkStationTaskList is called, and getCount reports 0 rows in that state. The
     * adapter keeps the caller's list reference, so later changes the caller makes to the same
     * list are what the next getView reads.
     */
    private List<CJ_WorkStationTaskModel> workStationTaskList;
    /**
     * The click handlers call this directly, so it must be set through setmListener before a
     * confirm or evaluate button can be tapped.
     */
    private WorkStationTaskOnItemListener mListener;
    private String workStationType;

    public CJ_WorkStationTaskAdapter(Context context, int layoutRes) {
        mContext = context;
        mLayoutRes = layoutRes;
    }

    public void setmListener(WorkStationTaskOnItemListener listener) {
        mListener = listener;
    }

    public void setWorkStationType(String workStationType) {
        this.workStationType = workStationType;
    }

    public void setWorkStationTaskList(List<CJ_WorkStationTaskModel> workStationTaskList) {
        this.workStationTaskList = workStationTaskList;
    }

    @Override
    public int getCount() {
        if (workStationTaskList != null) {
            return workStationTaskList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the row position.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view argument is not reused, so
        // each row starts from the layout's defaults. Passing the parent with attachToRoot false
        // gives the row its layout params without adding it to the parent.
        View convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, viewGroup, false);
        WorkStationTaskViewHolder workStationTaskViewHolder = new WorkStationTaskViewHolder();
        workStationTaskViewHolder.ptlShopNameTextView = convertView.findViewById(R.id.textView_workStationTask_ptlShopName);
        workStationTaskViewHolder.ptlShopDetailTextView = convertView.findViewById(R.id.textView_workStationTask_ptlShopDetail);
        workStationTaskViewHolder.gainTaskWayTextView = convertView.findViewById(R.id.textView_workStationTask_gainTaskWay);
        workStationTaskViewHolder.taskTypeTextView = convertView.findViewById(R.id.textView_workStationTask_taskType);
        workStationTaskViewHolder.taskStatusTextView = convertView.findViewById(R.id.textView_workStationTask_taskStatus);
        workStationTaskViewHolder.warehTypeTextView = convertView.findViewById(R.id.textView_workStationTask_warehType);
        workStationTaskViewHolder.checkLibTypeTextView = convertView.findViewById(R.id.textView_workStationTask_checkLibType);
        workStationTaskViewHolder.distanceTextView = convertView.findViewById(R.id.textView_workStationTask_distance);
        workStationTaskViewHolder.ptlShopAddrTextView = convertView.findViewById(R.id.textView_workStationTask_ptlShopAddr);
        workStationTaskViewHolder.bgTaskRecCodeView = convertView.findViewById(R.id.view_workStationTask_bgTaskRecCode);
        workStationTaskViewHolder.taskRecCodeTextView = convertView.findViewById(R.id.textView_workStationTask_taskRecCode);
        workStationTaskViewHolder.vehiNumberTextView = convertView.findViewById(R.id.textView_workStationTask_vehiNumber);
        workStationTaskViewHolder.bgTaskApplyTimeView = convertView.findViewById(R.id.view_workStationTask_bgTaskApplyTime);
        workStationTaskViewHolder.taskApplyTimeTextView = convertView.findViewById(R.id.textView_workStationTask_taskApplyTime);
        workStationTaskViewHolder.empNameTextView = convertView.findViewById(R.id.textView_workStationTask_empName);
        workStationTaskViewHolder.empPhoneTextView = convertView.findViewById(R.id.textView_workStationTask_empPhone);
        workStationTaskViewHolder.receiConfirmButton = convertView.findViewById(R.id.button_workStationTask_receiConfirm);
        workStationTaskViewHolder.evaluateButton = convertView.findViewById(R.id.button_workStationTask_evaluate);
        // The holder is attached to the row's tag after all lookups, before any binding.
        convertView.setTag(workStationTaskViewHolder);
        //操作数据
        CJ_WorkStationTaskModel workStationTaskModel = workStationTaskList.get(position);
        //展厅名称
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getPtlShopName())) {
            workStationTaskViewHolder.ptlShopNameTextView.setText(workStationTaskModel.getPtlShopName());
        } else {
            workStationTaskViewHolder.ptlShopNameTextView.setText("");
        }
        //展厅银行和品牌
        String ptlShopDetailStr = "";
        // Bank and brand are joined with a slash. Bank "A" and brand "B" give "A/B", a brand alone
        // gives "/B", a bank alone gives "A", and neither leaves the line empty.
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getBankName())) {
            ptlShopDetailStr = ptlShopDetailStr.concat(workStationTaskModel.getBankName());
        }
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getBrandName())) {
            ptlShopDetailStr = ptlShopDetailStr.concat("/").concat(workStationTaskModel.getBrandName());
        }
        workStationTaskViewHolder.ptlShopDetailTextView.setText(ptlShopDetailStr);
        //任务分配的方式
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getSignStatus())) {
            // A sign status of "1" shows a green 抢 badge with the green rounded background.
            if (workStationTaskModel.getSignStatus().equals("1")) {
                //抢-绿色
                workStationTaskViewHolder.gainTaskWayTextView.setVisibility(View.VISIBLE);
                workStationTaskViewHolder.gainTaskWayTextView.setText("抢");
                workStationTaskViewHolder.gainTaskWayTextView.setTextColor(mContext.getResources().getColor(R.color.bg_green));
                workStationTaskViewHolder.gainTaskWayTextView.setBackgroundResource(R.drawable.bg_greenradius_1);
            } else if (workStationTaskModel.getSignStatus().equals("1")) {
                //派
                workStationTaskViewHolder.gainTaskWayTextView.setVisibility(View.VISIBLE);
                workStationTaskViewHolder.gainTaskWayTextView.setText("派");
                workStationTaskViewHolder.gainTaskWayTextView.setTextColor(mContext.getResources().getColor(R.color.bg_red));
                workStationTaskViewHolder.gainTaskWayTextView.setBackgroundResource(R.drawable.bg_redradius_1);
            } else if (workStationTaskModel.getSignStatus().equals("3")) {
                // A sign status of "3" shows the red 派 badge with the red rounded background.
                workStationTaskViewHolder.gainTaskWayTextView.setVisibility(View.VISIBLE);
                workStationTaskViewHolder.gainTaskWayTextView.setText("派");
                workStationTaskViewHolder.gainTaskWayTextView.setTextColor(mContext.getResources().getColor(R.color.bg_red));
                workStationTaskViewHolder.gainTaskWayTextView.setBackgroundResource(R.drawable.bg_redradius_1);
            } else {
                // Any other non-empty sign status hides the badge, as does a null or empty one in
                // the outer else.
                workStationTaskViewHolder.gainTaskWayTextView.setVisibility(View.GONE);
            }
        } else {
            workStationTaskViewHolder.gainTaskWayTextView.setVisibility(View.GONE);
        }
        //任务类型--释放
        workStationTaskViewHolder.taskTypeTextView.setText("释放");
        //仓库类型
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getWarehTypeName())) {
            workStationTaskViewHolder.warehTypeTextView.setVisibility(View.VISIBLE);
            workStationTaskViewHolder.warehTypeTextView.setText(workStationTaskModel.getWarehTypeName());
        } else {
            workStationTaskViewHolder.warehTypeTextView.setVisibility(View.GONE);
        }
        //盘库类型
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getReceiptsTypeName())) {
            workStationTaskViewHolder.checkLibTypeTextView.setVisibility(View.VISIBLE);
            workStationTaskViewHolder.checkLibTypeTextView.setText(workStationTaskModel.getReceiptsTypeName());
        } else {
            workStationTaskViewHolder.checkLibTypeTextView.setVisibility(View.GONE);
        }
        //距离 m转化为km
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getDistance())) {
            workStationTaskViewHolder.distanceTextView.setVisibility(View.VISIBLE);
            // The distance must be a numeric string in metres, because Float.valueOf throws
            // NumberFormatException on anything else. Dividing by 1000 converts it to kilometres
            // before formatting.
            float distanceFloat = Float.valueOf(workStationTaskModel.getDistance()) / 1000;
            // The pattern "0.00" keeps exactly two decimals and at least one integer digit, so
            // 1234 m shows "1.23km" and 500 m shows "0.50km".
            DecimalFormat df = new DecimalFormat("0.00");
            String distanceStr = "";
            distanceStr = df.format(distanceFloat);
            distanceStr = distanceStr.concat("km");
            workStationTaskViewHolder.distanceTextView.setText(distanceStr);
        } else {
            workStationTaskViewHolder.distanceTextView.setVisibility(View.GONE);
        }
        //展厅地址
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getWarehAddr())) {
            workStationTaskViewHolder.ptlShopAddrTextView.setText(workStationTaskModel.getWarehAddr());
        } else {
            workStationTaskViewHolder.ptlShopAddrTextView.setText("");
        }
        //任务编号
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getRecCode())) {
            // The record code toggles the text view itself. bgTaskRecCodeView is looked up but not
            // changed here, so it keeps its layout state.
            workStationTaskViewHolder.taskRecCodeTextView.setVisibility(View.VISIBLE);
            workStationTaskViewHolder.taskRecCodeTextView.setText(workStationTaskModel.getRecCode());
        } else {
            workStationTaskViewHolder.taskRecCodeTextView.setVisibility(View.GONE);
            workStationTaskViewHolder.taskRecCodeTextView.setText("");
        }
        //车辆台数
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getTotal())) {
            // The unit 台 is appended to the total, so "5" shows "5台". A missing total shows "0台".
            workStationTaskViewHolder.vehiNumberTextView.setText(workStationTaskModel.getTotal().concat("台"));
        } else {
            workStationTaskViewHolder.vehiNumberTextView.setText("0台");
        }
        //申请时间
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getApplyTime())) {
            // Visibility is set on the surrounding bgTaskApplyTimeView, so an empty apply time
            // hides the label together with its container.
            workStationTaskViewHolder.bgTaskApplyTimeView.setVisibility(View.VISIBLE);
            workStationTaskViewHolder.taskApplyTimeTextView.setText(workStationTaskModel.getApplyTime());
        } else {
            workStationTaskViewHolder.bgTaskApplyTimeView.setVisibility(View.GONE);
        }
        //执行人姓名
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getEmpName())) {
            // The label is always shown. A missing name leaves "执行人:" with no trailing space,
            // while a present name follows a colon and a space.
            workStationTaskViewHolder.empNameTextView.setText("执行人: ".concat(workStationTaskModel.getEmpName()));
        } else {
            workStationTaskViewHolder.empNameTextView.setText("执行人:");
        }
        //联系电话
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getPhone())) {
            workStationTaskViewHolder.empPhoneTextView.setText("联系电话: ".concat(workStationTaskModel.getPhone()));
        } else {
            workStationTaskViewHolder.empPhoneTextView.setText("联系电话:");
        }
        //任务状态
        if (!GeneralUtils.isNullOrZeroLenght(workStationTaskModel.getStatus())) {
            // Status "6069006" shows 完成待确认 with only the confirm button, and "6069007" shows 确认完成
            // with only the evaluate button. Any other or missing status hides the status label
            // and both buttons, so a row never shows both buttons at once.
            if (workStationTaskModel.getStatus().equals("6069006")) {
                workStationTaskViewHolder.taskStatusTextView.setVisibility(View.VISIBLE);
                workStationTaskViewHolder.taskStatusTextView.setText("完成待确认");
                workStationTaskViewHolder.receiConfirmButton.setVisibility(View.VISIBLE);
                workStationTaskViewHolder.evaluateButton.setVisibility(View.GONE);
            } else if (workStationTaskModel.getStatus().equals("6069007")) {
                workStationTaskViewHolder.taskStatusTextView.setVisibility(View.VISIBLE);
                workStationTaskViewHolder.taskStatusTextView.setText("确认完成");
                workStationTaskViewHolder.receiConfirmButton.setVisibility(View.GONE);
                workStationTaskViewHolder.evaluateButton.setVisibility(View.VISIBLE);
            } else {
                workStationTaskViewHolder.taskStatusTextView.setVisibility(View.GONE);
                workStationTaskViewHolder.receiConfirmButton.setVisibility(View.GONE);
                workStationTaskViewHolder.evaluateButton.setVisibility(View.GONE);
            }
        } else {
            workStationTaskViewHolder.taskStatusTextView.setVisibility(View.GONE);
            workStationTaskViewHolder.receiConfirmButton.setVisibility(View.GONE);
            workStationTaskViewHolder.evaluateButton.setVisibility(View.GONE);
        }
        //点击事件
        workStationTaskViewHolder.receiConfirmButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // position is the final getView parameter captured by this handler, so the
                // callback gets this row's index into the list from setWorkStationTaskList.
                mListener.workStationReceiveConfirmButtonClick(position);
            }
        });
        //点击事件
        workStationTaskViewHolder.evaluateButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Same captured position as the confirm handler; the listener must map it back to
                // the task itself.
                mListener.workStationEvaluateButtonClick(position);
            }
        });
        return convertView;
    }

    /**
     * Holds the views looked up for one row. It is filled field by field in getView and stored as
     * the row's tag.
     */
    private class WorkStationTaskViewHolder {
        private TextView ptlShopNameTextView;
        private TextView ptlShopDetailTextView;
        private TextView gainTaskWayTextView;
        private TextView taskTypeTextView;
        private TextView taskStatusTextView;
        private TextView warehTypeTextView;
        private TextView checkLibTypeTextView;
        private TextView distanceTextView;
        private TextView ptlShopAddrTextView;
        private View bgTaskRecCodeView;
        private TextView taskRecCodeTextView;
        private TextView vehiNumberTextView;
        private View bgTaskApplyTimeView;
        private TextView taskApplyTimeTextView;
        private TextView empNameTextView;
        private TextView empPhoneTextView;
        /**
         * The confirm and evaluate controls are typed as TextView and made clickable through their
         * listeners.
         */
        private TextView receiConfirmButton;
        private TextView evaluateButton;
    }

    /**
     * Both callbacks receive the tapped row's position, which indexes the task list currently set
     * on the adapter.
     */
    public interface WorkStationTaskOnItemListener {
        void workStationReceiveConfirmButtonClick(int position);
        void workStationEvaluateButtonClick(int position);
    }

}
