/*
 * Shows the vehicles attached to one move record passed in the intent, lets the user filter them
 * by a typed VIN, mark rows, delete the marked vehicles, or open a screen to add vehicles. Each
 * time the activity resumes, the list is fetched again for the record id and the current VIN text,
 * and every fetched row starts unmarked. Marking is kept in two places: each model's selection
 * flag (1 unmarked, 2 marked) and a separate list of marked models. The row click, the select-all
 * toggle, the delete call and the reload must keep these two in step. The select-all button's
 * label and color follow whether every row is marked.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CarMoveDetailAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveDetailModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

public class CJ_CarMoveDetailActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    private EditText vinNumEditText;
    private ImageButton vinNumSearchImageButton;
    private View carMoveDetailEmptyView;
    private ListView carMoveDetailListView;
    private CJ_CarMoveDetailAdapter carMoveDetailAdapter;
    private View carMoveDetailBottomView;
    private Button allSelectButton;
    private Button newAddButton;
    private Button deleteButton;

    /**
     * Last searched VIN. It is sent with every reload, so reloads after a delete or on resume keep
     * the same filter.
     */
    private String mVinNumber;
    /**
     * Move record from the intent. Its id drives both requests, its status decides whether the
     * bottom action bar shows, and its bank and brand names are copied onto each fetched row.
     */
    private CJ_CarMoveModel mCarMoveModel;

    private int isAllSelCarMoveDetail; //1：未全选 2：已全选
    /**
     * Holds the same model objects as the data list, so a flag change and list membership always
     * refer to one set of rows.
     */
    private ArrayList<CJ_CarMoveDetailModel> selCarMoveDetailList;
    /**
     * Starts as an empty list so the select-all, add and row handlers can iterate before the first
     * load returns.
     */
    private ArrayList<CJ_CarMoveDetailModel> carMoveDetailDataArr = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carmovedetail);

        TextView navTitleTextView = (TextView) findViewById(R.id.text_navTitle);
        navTitleTextView.setText("车辆移动明细");

        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_CarMoveDetailActivity.this);
            }
        });

        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setActivityTranslucent(CJ_CarMoveDetailActivity.this);

        /******/
        mVinNumber = "";
        // getExtras() must be non-null and carry the record, since every later use of
        // mCarMoveModel depends on it.
        mCarMoveModel = getIntent().getExtras().getParcelable("CarMoveModel");

        /******/
        selCarMoveDetailList = new ArrayList<CJ_CarMoveDetailModel>();
        isAllSelCarMoveDetail = 1;

        // Views are built here and data is loaded in onResume, which runs after onCreate, so the
        // adapter and empty view exist before the callback touches them.
        _initWithConfigCarMoveDetailView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list when coming back from the add-vehicle
        // screen, and drops any marking made before.
        _reloadWithCarMoveDetailData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void _initWithConfigCarMoveDetailView(){
        vinNumSearchImageButton = (ImageButton) findViewById(R.id.imageBtn_carMoveDetail_vinNumSearch);
        vinNumEditText = (EditText) findViewById(R.id.editText_carMoveDetail_vinNum);
        vinNumSearchImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_vinNumSearchImageButtonClick();
            }
        });

        carMoveDetailBottomView = (View) findViewById(R.id.ll_carMoveDetail_bottom);

        // The action bar shows only when the status equals one fixed code; a null or empty status,
        // or any other value, hides it.
        if(!GeneralUtils.isNullOrZeroLenght(mCarMoveModel.getStatus())){
            if(mCarMoveModel.getStatus().equals("3002001")){
                carMoveDetailBottomView.setVisibility(View.VISIBLE);
            }else{
                carMoveDetailBottomView.setVisibility(View.GONE);
            }
        }else{
            carMoveDetailBottomView.setVisibility(View.GONE);
        }

        allSelectButton = (Button) findViewById(R.id.button_carMoveDetail_allSelect);
        allSelectButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_allSelectButtonClick();
            }
        });

        newAddButton = (Button) findViewById(R.id.button_carMoveDetail_newAdd);
        newAddButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_newAddButtonClick();
            }
        });

        deleteButton = (Button) findViewById(R.id.button_carMoveDetail_delete);
        deleteButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_deleteButtonClick();
            }
        });


        carMoveDetailEmptyView = (View) findViewById(R.id.emptyview_carMoveDetail);
        carMoveDetailListView = (ListView) findViewById(R.id.listView_carMoveDetail);
        carMoveDetailListView.setOnItemClickListener(this);
        // The adapter starts without data; rows are supplied later through
        // setCarMoveDetailDataArr.
        carMoveDetailAdapter = new CJ_CarMoveDetailAdapter(CJ_CarMoveDetailActivity.this,R.layout.item_carmoveapply);
        carMoveDetailListView.setAdapter(carMoveDetailAdapter);
    }

    private void _reloadWithCarMoveDetailData(){
        MainReqObject.reloadGetMoveInvoiceWithVehiListReqUrl(CJ_CarMoveDetailActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                // Every row is reset to unmarked and given the record's bank and brand names
                // before it is displayed.
                ArrayList<CJ_CarMoveDetailModel> moveDetailModelArrayList = (ArrayList<CJ_CarMoveDetailModel>) FastJsonHelper.getJsonToList(result, CJ_CarMoveDetailModel.class);
                for (CJ_CarMoveDetailModel carMoveDetailModel : moveDetailModelArrayList) {
                    carMoveDetailModel.setIsSelVehicle(1);
                    carMoveDetailModel.setBankName(mCarMoveModel.getBankName());
                    carMoveDetailModel.setBrandName(mCarMoveModel.getBrandName());
                }
                // Clearing the marked list and resetting the toggle here keeps both consistent
                // with the freshly unmarked rows.
                selCarMoveDetailList.clear();
                isAllSelCarMoveDetail = 1;
                allSelectButton.setText("全选");
                allSelectButton.setTextColor(getResources().getColor(R.color.bg_blue_1));
                setCarMoveDetailDataArr(moveDetailModelArrayList);
            }

            @Override
            public void onError(int status, String message) {
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }
        },mCarMoveModel.getId(),mVinNumber);

    }

    /**
     * Replaces the data list. A non-empty list is handed to the adapter and shown, while an empty
     * one only swaps in the empty view and leaves the adapter's previous rows hidden.
     */
    public void setCarMoveDetailDataArr(ArrayList<CJ_CarMoveDetailModel> carMoveDetailDataArr) {
        this.carMoveDetailDataArr = carMoveDetailDataArr;
        if (this.carMoveDetailDataArr.size() > 0) {
            carMoveDetailEmptyView.setVisibility(View.GONE);
            carMoveDetailListView.setVisibility(View.VISIBLE);
            carMoveDetailAdapter.setCarMoveDetailModels(this.carMoveDetailDataArr);
            carMoveDetailAdapter.notifyDataSetChanged();
        } else {
            carMoveDetailEmptyView.setVisibility(View.VISIBLE);
            carMoveDetailListView.setVisibility(View.GONE);
        }
    }

    private void carMove_vinNumSearchImageButtonClick(){
        // An empty field only shows a prompt and keeps the previous filter; otherwise the text
        // becomes the filter and the list reloads.
        if(TextUtils.isEmpty(vinNumEditText.getText())){
            Toast.makeText(getApplicationContext(),"请输入车架号",Toast.LENGTH_SHORT).show();
        }else{
            mVinNumber = vinNumEditText.getText().toString();
            _reloadWithCarMoveDetailData();
        }
    }

    private void carMove_allSelectButtonClick(){
        // Switching to all-marked adds only rows still at flag 1, so rows already marked are not
        // added twice. For example, with 3 rows of which 1 is marked, 2 are added and the marked
        // list holds 3.
        if (isAllSelCarMoveDetail == 1) {
            isAllSelCarMoveDetail = 2;  //选择状态标识修改为已全选
            allSelectButton.setText("取消");
            allSelectButton.setTextColor(getResources().getColor(R.color.bg_red));
            for (CJ_CarMoveDetailModel carMoveDetailModel : carMoveDetailDataArr) {
                if (carMoveDetailModel.getIsSelVehicle() == 1) {
                    carMoveDetailModel.setIsSelVehicle(2); //已选
                    selCarMoveDetailList.add(carMoveDetailModel);
                }
            }
        }else{
            isAllSelCarMoveDetail = 1;
            allSelectButton.setText("全选");
            allSelectButton.setTextColor(getResources().getColor(R.color.bg_blue_1));
            // Unmarking resets every row flagged 2, then empties the marked list as a whole.
            for (CJ_CarMoveDetailModel carMoveDetailModel : carMoveDetailDataArr) {
                if (carMoveDetailModel.getIsSelVehicle() == 2) {
                    carMoveDetailModel.setIsSelVehicle(1); //未选
                }
            }

            /* 清空选中集合的数据*/
            selCarMoveDetailList.clear();
        }

        // The adapter reads the flags, so it must be notified for the rows to redraw.
        carMoveDetailAdapter.notifyDataSetChanged();
    }

    private void carMove_newAddButtonClick(){
        // Joins the vehicle ids of every row, marked or not, with commas: ids A, B, C give
        // "A,B,C". This string and the record go to the add-vehicle screen.
        String vehicleIds = "";
        for (int i = 0; i < carMoveDetailDataArr.size(); i++) {
            CJ_CarMoveDetailModel carMoveDetailModel = carMoveDetailDataArr.get(i);
            if(i == 0){
                vehicleIds = carMoveDetailModel.getVehicleId();
            }else{
                vehicleIds = vehicleIds.concat(",").concat(carMoveDetailModel.getVehicleId());
            }
        }

        Intent mIntent = new Intent();
        mIntent.setClass(this,CJ_CarMoveAddVehicleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CarMoveModel",mCarMoveModel);
        bundle.putString("carMoveDetailVehicleIds",vehicleIds);
        mIntent.putExtras(bundle);
        startActivity(mIntent);

    }

    private void carMove_deleteButtonClick(){
        // The marked ids are joined the same way, so two marked rows with ids A and B send "A,B".
        // With nothing marked, only a prompt is shown and no request is made.
        if(selCarMoveDetailList.size() > 0){
            //删除车辆
            String vehicleIds = "";
            for (int i = 0; i < selCarMoveDetailList.size(); i++) {
                CJ_CarMoveDetailModel carMoveDetailModel = selCarMoveDetailList.get(i);
                if(i == 0){
                    vehicleIds = carMoveDetailModel.getVehicleId();
                }else{
                    vehicleIds = vehicleIds.concat(",").concat(carMoveDetailModel.getVehicleId());
                }
            }
            MainReqObject.reloadMoveInvoiceWithDelVehiReqUrl(CJ_CarMoveDetailActivity.this, new ITRequestResult() {
                @Override
                public void onSuccessful(String result) {
                    Toast.makeText(getApplicationContext(),"删除车辆成功！",Toast.LENGTH_SHORT).show();
                    // After a successful delete, the marked list is cleared and the list reloaded,
                    // which also resets every flag and the toggle button.
                    selCarMoveDetailList.clear();
                    _reloadWithCarMoveDetailData();
                }

                @Override
                public void onError(int status, String message) {
                    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(String message) {
                    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                }
            },vehicleIds);
        }else {
            Toast.makeText(getApplicationContext(),"未选择要删除车辆！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the row id as the index into the data list, so the id must fall inside that list.
        CJ_CarMoveDetailModel carMoveDetailModel = carMoveDetailDataArr.get((int)id);
        // Tapping toggles the row. Flag 1 becomes 2 and the model joins the marked list; flag 2
        // becomes 1 and the model is removed.
        if (carMoveDetailModel.getIsSelVehicle() == 1) {
            carMoveDetailModel.setIsSelVehicle(2); //已选
            selCarMoveDetailList.add(carMoveDetailModel);
        } else {
            carMoveDetailModel.setIsSelVehicle(1);
            selCarMoveDetailList.remove(carMoveDetailModel);
        }

        // The toggle button follows the counts. With 4 rows, marking the fourth makes both sizes 4
        // and switches the button to its cancel state; unmarking any one switches it back.
        if(selCarMoveDetailList.size() == carMoveDetailDataArr.size()){ //已选数据个数等于集合中的数据个数 则这全选状态
            isAllSelCarMoveDetail = 2;  //选择状态标识修改为已全选
            allSelectButton.setText("取消");
            allSelectButton.setTextColor(getResources().getColor(R.color.bg_red));
        }else{
            isAllSelCarMoveDetail = 1;
            allSelectButton.setText("全选");
            allSelectButton.setTextColor(getResources().getColor(R.color.bg_blue_1));
        }

        carMoveDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            // The back key closes the screen through AppManager and returns false instead of
            // passing the event to the default handling.
            AppManager.getInstance().finishActivity(CJ_CarMoveDetailActivity.this);
            return false;
        }else {

            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
