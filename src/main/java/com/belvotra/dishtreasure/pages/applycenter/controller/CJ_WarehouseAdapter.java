/*
 * Feeds a RecyclerView that mixes two kinds of rows, chosen per item by the model's TYPE value: 1
 * gets the warehouse layout and 2 gets the agent-store layout. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and the holder's constructor looks up only that
 * layout's views and wires their clicks. onBindViewHolder then fills them, comparing the
 * "userName" value saved through SPUtils with the record's check user to choose between a
 * start-check and a status label. Clicks go back to the RecyclerOnItemClickListener with the row's
 * layout position. That listener is captured when each holder is created, so it has to be set
 * before the list first lays out.
 */
package com.belvotra.dishtreasure.pages.applycenter.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WarehouseModel;
import com.belvotra.dishtreasure.utility.utils.RecyclerOnItemClickListener;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.SPUtils;

import java.util.List;

public class CJ_WarehouseAdapter extends RecyclerView.Adapter<CJ_WarehouseAdapter.WarehouseViewHolder> {

    /**
     * Used for inflation and for reading "userName" while binding, so the adapter needs the
     * constructor that takes a Context before either runs.
     */
    private Context mContext;
    private List<CJ_WarehouseModel> warehouseListData;
    /**
     * Each holder copies this reference at creation; setting a new listener later does not reach
     * holders that already exist.
     */
    private RecyclerOnItemClickListener recyclerOnItemClickListener;

    /**
     * These view-type values equal the model's TYPE codes 1 and 2.
     */
    private static final int TYPE_WAREHOUSE = 1;
    private static final int TYPE_AGREESTORE = 2;

    public  CJ_WarehouseAdapter(){

    }

    public  CJ_WarehouseAdapter(Context context){
        this.mContext = context;
    }

    public void setWarehouseListData(List<CJ_WarehouseModel> warehouseModels) {
        this.warehouseListData = warehouseModels;
    }

    public void setRecyclerOnItemClickListener(RecyclerOnItemClickListener recyclerOnItemClickListener) {
        this.recyclerOnItemClickListener = recyclerOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yields no rows, so the other lookups are never reached with
        // a null list.
        return this.warehouseListData != null ? this.warehouseListData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // The row kind comes from the model's TYPE; RecyclerView calls this only for positions
        // below getItemCount.
        CJ_WarehouseModel warehouseModelT = this.warehouseListData.get(position);

        //如果是1 显示 库房 如果是2 显示 代理
        if(warehouseModelT.getTYPE() == 1){
            return TYPE_WAREHOUSE;
        }
        else if(warehouseModelT.getTYPE() == 2){
            return TYPE_AGREESTORE;
        }

        // Any other TYPE falls back to the base value 0, which gets the bare placeholder view
        // below and is skipped by the default branch when binding.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public WarehouseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_WAREHOUSE) {
            // Inflated without a parent, so the RecyclerView's LayoutManager supplies the row's
            // layout params.
            View warehouseContentView = LayoutInflater.from(mContext).inflate(R.layout.item_warehouse, null);
            return new WarehouseViewHolder(warehouseContentView, this.recyclerOnItemClickListener, TYPE_WAREHOUSE);
        } else if (viewType == TYPE_AGREESTORE) {
            View agreeStoreContentView = LayoutInflater.from(mContext).inflate(R.layout.item_agreestore, null);
            return new WarehouseViewHolder(agreeStoreContentView, this.recyclerOnItemClickListener, TYPE_AGREESTORE);
        }

        // Placeholder for unknown types; setUpWarehouseVH looks up no views for it.
        return new WarehouseViewHolder(new View(viewGroup.getContext()), this.recyclerOnItemClickListener, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull WarehouseViewHolder warehouseViewHolder, int i) {

        // The kind is recomputed from the data so the branch matches the fields the holder found
        // for that layout.
        int layoutType = this.getItemViewType(i);
        switch (layoutType){
            case TYPE_WAREHOUSE:
            {
                //第一条不显示分隔线
                if(i == 0) {

                    warehouseViewHolder.warehouseLineTextView.setVisibility(View.GONE);
                }
                else {

                    warehouseViewHolder.warehouseLineTextView.setVisibility(View.VISIBLE);
                }

                CJ_WarehouseModel warehouseModel = this.warehouseListData.get(i);
                // Code 3013001 gets the main-warehouse icon, and any other code gets the
                // second-warehouse icon.
                if(warehouseModel.getWarehType().equals("3013001")) {
                    //主库
                    warehouseViewHolder.warehouseTypeImageView.setImageResource(R.mipmap.bg_mainlib);

                }else{
                    //二库
                    warehouseViewHolder.warehouseTypeImageView.setImageResource(R.mipmap.bg_sublib);
                }

                //库房名称
                if (GeneralUtils.isNullOrZeroLenght(warehouseModel.getPtlShopName())) {
                    warehouseViewHolder.checkLibNameTextView.setText("");
                }
                else {
                    warehouseViewHolder.checkLibNameTextView.setText(warehouseModel.getPtlShopName());
                }

                //截止时间
                if (GeneralUtils.isNullOrZeroLenght(warehouseModel.getLatestTime())) {
                    warehouseViewHolder.checkLibTaskTimeTextView.setText("截止时间:");
                }
                else {
                    warehouseViewHolder.checkLibTaskTimeTextView.setText("截止时间:" + warehouseModel.getLatestTime());
                }

                //关联任务数
                warehouseViewHolder.checkLibTaskNumTextView.setText("有" + warehouseModel.getWarehouseCount() + "条关联任务");
                //开始盘库
                //盘库人
                if (SPUtils.getValue(this.mContext.getApplicationContext(),"userName","").toString().equals(warehouseModel.getCheckUser())){
                    warehouseViewHolder.whStartCheckLibImageView.setImageResource(R.mipmap.btn_checklib_start);
                    warehouseViewHolder.whStartCheckLibTextView.setText("开始盘库");
                }else{
                    warehouseViewHolder.whStartCheckLibImageView.setImageResource(R.mipmap.btn_checklib_status);
                    warehouseViewHolder.whStartCheckLibTextView.setText("盘库情况");
                }

                //箭头切换
                if(warehouseModel.getWarehouseShowCell()) {
                    warehouseViewHolder.wareHPullDownImageButton.setImageResource(R.mipmap.btn_pull_down);
                }else {
                    warehouseViewHolder.wareHPullDownImageButton.setImageResource(R.mipmap.btn_pull_up);
                }

                break;
            }

            case TYPE_AGREESTORE:{

                //银行备案 总-分-支部
                CJ_WarehouseModel warehouseModel = this.warehouseListData.get(i);

                //总分支
                warehouseViewHolder.bankNameTextView.setText(warehouseModel.getBankNameZong().concat(warehouseModel.getBankNameFen()).concat(warehouseModel.getBankNameZhi()));

                //截止时间
                if (GeneralUtils.isNullOrZeroLenght(warehouseModel.getLatestTime())) {

                    warehouseViewHolder.checkCarTaskTimeTextView.setText("截止时间:");
                }
                else {
                    warehouseViewHolder.checkCarTaskTimeTextView.setText("截止时间:" + warehouseModel.getLatestTime());
                }

                //开始盘库
                //盘库人
                if (SPUtils.getValue(this.mContext.getApplicationContext(),"userName","").toString().equals(warehouseModel.getCheckUser())){
                    warehouseViewHolder.agreeStartCheckLibImageView.setImageResource(R.mipmap.btn_checklib_start);
                    warehouseViewHolder.agreeStartCheckLibTextView.setText("开始盘库");
                }else{
                    warehouseViewHolder.agreeStartCheckLibImageView.setImageResource(R.mipmap.btn_checklib_status);
                    warehouseViewHolder.agreeStartCheckLibTextView.setText("盘库情况");
                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * Shared by both row kinds; the fields belonging to the other kind stay null in any given
     * holder.
     */
    public class WarehouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecyclerOnItemClickListener mListener;
        private View recyclerContentView;
        private int itemType;

        //库房的变量
        private TextView warehouseLineTextView;
        private ImageView warehouseTypeImageView;
        private TextView checkLibNameTextView;
        private TextView checkLibTaskNumTextView;
        private TextView checkLibTaskTimeTextView;
        private View whStartCheckLibButton;
        private ImageView whStartCheckLibImageView;
        private TextView whStartCheckLibTextView;
        private ImageButton wareHPullDownImageButton;

        //代理的变量
        private TextView bankNameTextView;
        private TextView checkCarTaskTimeTextView;
        private View agreeStartCheckLibButton;
        private ImageView agreeStartCheckLibImageView;
        private TextView agreeStartCheckLibTextView;

        /**
         * The listener and row kind are fixed here for the holder's whole life.
         */
        public WarehouseViewHolder(View view, RecyclerOnItemClickListener listener, int type) {
            super(view);
            recyclerContentView = view;
            this.mListener = listener;
            itemType = type;

            setUpWarehouseVH();
        }

        private void setUpWarehouseVH(){

            // Only the start buttons and the warehouse pull-down arrow receive this holder as
            // their click listener.
            if (itemType == TYPE_WAREHOUSE) {
                //库房
                warehouseLineTextView = (TextView) recyclerContentView.findViewById(R.id.textview_warehouseLine);
                warehouseTypeImageView = (ImageView)recyclerContentView.findViewById(R.id.imageview_warehouseType);
                checkLibNameTextView = (TextView)recyclerContentView.findViewById(R.id.textview_whCheckLibName);
                checkLibTaskNumTextView = (TextView)recyclerContentView.findViewById(R.id.textview_whCheckLibTaskNum);
                checkLibTaskTimeTextView = (TextView) recyclerContentView.findViewById(R.id.textview_whCheckLibTaskTime);

                whStartCheckLibButton = (View)recyclerContentView.findViewById(R.id.button_whStartCheckLib);
                whStartCheckLibImageView = (ImageView)recyclerContentView.findViewById(R.id.imageview_whStartCheckLib);
                whStartCheckLibTextView = (TextView)recyclerContentView.findViewById(R.id.textview_whStartCheckLib);
                whStartCheckLibButton.setOnClickListener(this);

                wareHPullDownImageButton = (ImageButton) recyclerContentView.findViewById(R.id.imageBtn_warehousePullDown);
                wareHPullDownImageButton.setOnClickListener(this);
            }
            else if (itemType == TYPE_AGREESTORE) {
                //代理
                bankNameTextView = (TextView) recyclerContentView.findViewById(R.id.text_whAsBankName);
                checkCarTaskTimeTextView = (TextView) recyclerContentView.findViewById(R.id.text_whAsCheckCarTaskTime);

                agreeStartCheckLibButton = (View)recyclerContentView.findViewById(R.id.button_agreestoreStartCheckLib);
                agreeStartCheckLibImageView = (ImageView) recyclerContentView.findViewById(R.id.imageview_agreestoreStartCheckLib);
                agreeStartCheckLibTextView = (TextView) recyclerContentView.findViewById(R.id.textview_agreestoreStartCheckLib);
                agreeStartCheckLibButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {

            // Only warehouse rows have the pull-down arrow, so this check needs no type test; it
            // sends the row's position to onRecyclerItemClick.
            if (v == wareHPullDownImageButton) {

                // getLayoutPosition gives the row's current position as laid out, which the
                // listener uses to index its own data.
                mListener.onRecyclerItemClick(getLayoutPosition());
            }
            else if (itemType == TYPE_WAREHOUSE && v == whStartCheckLibButton) {

                // The start button on a warehouse row goes to the warehouse-specific callback.
                mListener.warehouseStartCheckLibDataClick(getLayoutPosition());
            }
            else if (itemType == TYPE_AGREESTORE && v == agreeStartCheckLibButton) {

                // The start button on an agent-store row goes to its own callback.
                mListener.agreeStoreStartCheckLibDataClick(getLayoutPosition());
            }
        }
    }
}
