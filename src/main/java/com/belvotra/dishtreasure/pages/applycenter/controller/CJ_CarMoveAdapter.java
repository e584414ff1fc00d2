/*
 * Shows car-move applications as list rows and forwards taps on the row's six action controls to a
 * listener supplied at construction. The caller sets the model list by reference and must notify
 * the list view itself. For each row, getView fills the text fields with fallbacks for missing
 * values, then uses the status string to decide which of the three image buttons are visible and
 * how the detail and file buttons are labelled. Finally it attaches fresh click handlers that
 * report the row position, which the listener uses to find the model in its own list.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveModel;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.List;

public class CJ_CarMoveAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayOutRes;
    private List<CJ_CarMoveModel> carMoveModels;
    /**
     * Receives every button tap from every row; each call carries only the row position, not the
     * model.
     */
    private CarMoveOnClickListener mListener;

    /**
     * One callback per action control in a row; the position passed is the index into the list
     * given to setCarMoveModels.
     */
    public interface CarMoveOnClickListener {
        public void carMoveDeleteApplyImageButtonClick(int position);
        public void carMoveSubmitImageButtonClick(int position);
        public void carMoveBackApplyImageButtonClick(int position);
        public void carMoveDetailButtonClick(int position);
        public void carMoveCheckOrUploadApplyFileButtonClick(int position);
        public void carMoveApplyApproveButtonClick(int position);
    }

    /**
     * The listener is fixed for the adapter's lifetime; only the model list can be swapped later.
     */
    public CJ_CarMoveAdapter(Context context, int layOutRes, CarMoveOnClickListener carMoveOnClickListener) {
        mContext = context;
        mLayOutRes = layOutRes;
        mListener = carMoveOnClickListener;
    }

    /**
     * Stores the caller's list reference; a later change is not displayed until the caller
     * notifies the list view.
     */
    public void setCarMoveModels(List<CJ_CarMoveModel> carMoveModels) {
        this.carMoveModels = carMoveModels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getView from indexing into a list that does not
        // exist.
        return carMoveModels != null ? carMoveModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CarMoveViewHolder holder = null;
        // The sixteen views are looked up only on first inflation; recycled rows get them back
        // through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayOutRes, parent, false);
            holder = new CarMoveViewHolder();

            holder.bankOrBandNameTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_bankNameOrBandName);
            holder.approveNameTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_approveName);
            holder.warehTypeTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_warehType);
            holder.warehUseTypeTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_warehUseType);
            holder.startWarehAddrTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_startWarehAddr);
            holder.moveWarehAddrTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_moveWarehAddr);
            holder.moveNumTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_moveNum);
            holder.moveMoneyTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_moveMoney);
            holder.applyTimeTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_applyTime);
            holder.effectiveTimeTextView = (TextView) convertView.findViewById(R.id.textView_carMoveList_effectiveTime);
            holder.deleteApplyImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_carMoveList_deleteApply);
            holder.submitMoveImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_carMoveList_submitMove);
            holder.backApplyImageButton = (ImageButton) convertView.findViewById(R.id.imageButton_carMoveList_backApply);
            holder.moveDetailButton = (Button) convertView.findViewById(R.id.button_carMoveList_moveDetail);
            holder.checkOrUploadApplyFileButton = (Button) convertView.findViewById(R.id.button_carMoveList_checkOrUploadApplyFile);
            holder.applyApproveButton = (Button) convertView.findViewById(R.id.button_carMoveList_applyApprove);

            convertView.setTag(holder);
        } else {
            holder = (CarMoveViewHolder) convertView.getTag();
        }

        // position is final so the click handlers created below can capture it.
        CJ_CarMoveModel carMoveModel = carMoveModels.get(position);

        // Missing bank or brand names fall back to "", so the slash is always shown; for example
        // bank "X" with no brand gives "X/", and both missing give "/".
        String bankOrBandName = "";
        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getBankName())) {
            bankOrBandName = carMoveModel.getBankName();
        }
        String brandName = "";
        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getBrandName())) {
            brandName = carMoveModel.getBrandName();
        }

        holder.bankOrBandNameTextView.setText(bankOrBandName.concat("/").concat(brandName));

        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getStatusName())) {
            holder.approveNameTextView.setText(carMoveModel.getStatusName());
        } else {
            holder.approveNameTextView.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getDestWarehType())) {
            holder.warehTypeTextView.setText(carMoveModel.getDestWarehType());
        } else {
            holder.warehTypeTextView.setText("");
        }

        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getPurposeStr())) {
            holder.warehUseTypeTextView.setText(carMoveModel.getPurposeStr());
        } else {
            holder.warehUseTypeTextView.setText("");
        }

        // The location and time rows keep their fixed Chinese prefix even when the value is
        // missing, so the label stays visible with an empty value.
        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getWarehCurName())) {
            holder.startWarehAddrTextView.setText("原位置: ".concat(carMoveModel.getWarehCurName()));
        } else {
            holder.startWarehAddrTextView.setText("原位置: ");
        }

        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getWarehDestName())) {
            holder.moveWarehAddrTextView.setText("移动位置: ".concat(carMoveModel.getWarehDestName()));
        } else {
            holder.moveWarehAddrTextView.setText("移动位置: ");
        }

        // The count gets the 台 unit suffix, so "5" becomes "5台"; a missing count shows "0台" and a
        // missing amount shows "0".
        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getNum())) {
            holder.moveNumTextView.setText(carMoveModel.getNum().concat("台"));
        } else {
            holder.moveNumTextView.setText("0台");
        }

        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getMoney())) {
            holder.moveMoneyTextView.setText(carMoveModel.getMoney());
        } else {
            holder.moveMoneyTextView.setText("0");
        }

        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getInsertTime())) {
            holder.applyTimeTextView.setText("申请时间: ".concat(carMoveModel.getInsertTime()));
        } else {
            holder.applyTimeTextView.setText("申请时间: ");
        }

        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getApproveTime())) {
            holder.effectiveTimeTextView.setText("生效时间: ".concat(carMoveModel.getApproveTime()));
        } else {
            holder.effectiveTimeTextView.setText("生效时间: ");
        }

        // A missing status takes the same path as an unknown one: all three image buttons hidden
        // and the default detail and view-file labels.
        if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getStatus())) {
            // The first status is the only one that shows both delete and submit, and it switches
            // the file button between the upload and the view label depending on whether a file
            // URL is present.
            if (carMoveModel.getStatus().equals("3002001")) {
                holder.deleteApplyImageButton.setVisibility(View.VISIBLE);
                holder.submitMoveImageButton.setVisibility(View.VISIBLE);
                holder.backApplyImageButton.setVisibility(View.GONE);
                holder.moveDetailButton.setText("移动车辆明细");
                if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getFileUrl())) {
                    holder.checkOrUploadApplyFileButton.setText("查看申请书");
                } else {
                    holder.checkOrUploadApplyFileButton.setText("上传申请书");
                }
            } else if (carMoveModel.getStatus().equals("3002002")) {
                holder.deleteApplyImageButton.setVisibility(View.GONE);
                holder.submitMoveImageButton.setVisibility(View.GONE);
                holder.backApplyImageButton.setVisibility(View.VISIBLE);
                holder.moveDetailButton.setText("车辆明细");
                holder.checkOrUploadApplyFileButton.setText("查看申请书");
            } else if (carMoveModel.getStatus().equals("3002003")) {
                holder.deleteApplyImageButton.setVisibility(View.GONE);
                holder.submitMoveImageButton.setVisibility(View.GONE);
                holder.backApplyImageButton.setVisibility(View.GONE);
                holder.moveDetailButton.setText("车辆明细");
                holder.checkOrUploadApplyFileButton.setText("查看申请书");
            } else if (carMoveModel.getStatus().equals("3002004")) {
                holder.deleteApplyImageButton.setVisibility(View.GONE);
                holder.submitMoveImageButton.setVisibility(View.GONE);
                holder.backApplyImageButton.setVisibility(View.GONE);
                holder.moveDetailButton.setText("车辆明细");
                holder.checkOrUploadApplyFileButton.setText("查看申请书");
            } else if (carMoveModel.getStatus().equals("3002005")) {
                holder.deleteApplyImageButton.setVisibility(View.GONE);
                holder.submitMoveImageButton.setVisibility(View.GONE);
                holder.backApplyImageButton.setVisibility(View.GONE);
                holder.moveDetailButton.setText("车辆明细");
                holder.moveDetailButton.setText("移动车辆明细");
                if (!GeneralUtils.isNullOrZeroLenght(carMoveModel.getFileUrl())) {
                    holder.checkOrUploadApplyFileButton.setText("查看申请书");
                } else {
                    holder.checkOrUploadApplyFileButton.setText("上传申请书");
                }
            } else {
                holder.deleteApplyImageButton.setVisibility(View.GONE);
                holder.submitMoveImageButton.setVisibility(View.GONE);
                holder.backApplyImageButton.setVisibility(View.GONE);
                holder.moveDetailButton.setText("车辆明细");
                holder.checkOrUploadApplyFileButton.setText("查看申请书");
            }
        } else {
            holder.deleteApplyImageButton.setVisibility(View.GONE);
            holder.submitMoveImageButton.setVisibility(View.GONE);
            holder.backApplyImageButton.setVisibility(View.GONE);
            holder.moveDetailButton.setText("车辆明细");
            holder.checkOrUploadApplyFileButton.setText("查看申请书");
        }

        // New handlers are attached on every bind so a recycled row reports its current position,
        // not the one it was first created for; each goes through ButtonOnMultiClick and reaches
        // the listener from onMultiClick.
        holder.deleteApplyImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                mListener.carMoveDeleteApplyImageButtonClick(position);
            }
        });
        holder.submitMoveImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                mListener.carMoveSubmitImageButtonClick(position);
            }
        });
        holder.backApplyImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                mListener.carMoveBackApplyImageButtonClick(position);
            }
        });
        holder.moveDetailButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                mListener.carMoveDetailButtonClick(position);
            }
        });
        holder.checkOrUploadApplyFileButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                mListener.carMoveCheckOrUploadApplyFileButtonClick(position);
            }
        });
        // The approve button gets a handler here but no status-based visibility or label, so it
        // shows as the layout defines it.
        holder.applyApproveButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                mListener.carMoveApplyApproveButtonClick(position);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views; filled once when the row is inflated and reused on every later
     * bind of that row.
     */
    private class CarMoveViewHolder {
        private TextView bankOrBandNameTextView;
        private TextView approveNameTextView;
        private TextView warehTypeTextView;
        private TextView warehUseTypeTextView;
        private TextView startWarehAddrTextView;
        private TextView moveWarehAddrTextView;
        private TextView moveNumTextView;
        private TextView moveMoneyTextView;
        private TextView applyTimeTextView;
        private TextView effectiveTimeTextView;
        private ImageButton deleteApplyImageButton;
        private ImageButton submitMoveImageButton;
        private ImageButton backApplyImageButton;
        private Button moveDetailButton;
        private Button checkOrUploadApplyFileButton;
        private Button applyApproveButton;
    }
}
