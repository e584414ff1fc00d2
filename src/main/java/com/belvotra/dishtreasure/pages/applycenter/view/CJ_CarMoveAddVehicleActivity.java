/*
 * Lets the user pick vehicles and add them to the car move passed in through the launching intent.
 * onCreate reads that move, wires the views, then asks MainReqObject for candidate vehicles
 * filtered by the move's shop, brand and current repository. The results feed both the list
 * adapter and carMoveAddVehicleDataArray, and row taps toggle each vehicle between state 1 and
 * state 2 while mirroring it into selCarMoveAddVehicleArray. The add button joins the selected ids
 * into one string and sends them with the move id, closing the screen on success. A VIN search
 * reruns the same vehicle request with the entered text.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CarMoveApplyAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveAllVehiModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

public class CJ_CarMoveAddVehicleActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * The move being edited; its id goes with the add request and its shop, brand and repository
     * ids filter every vehicle request, so it must be set before either runs.
     */
    private CJ_CarMoveModel mCarMoveModel;
    private ImageButton vinNumSearchImageButton;
    private EditText vinNumberEditText;
    private View carMoveAddVehicleEmptyView;
    private ListView carMoveAddVehicleListView;
    /**
     * VIN filter sent with every vehicle request; it starts empty and only a non-empty search
     * replaces it, so a search keeps applying to later reloads.
     */
    private String mVinNumber;
    /**
     * Read from the extras and passed unchanged as the last argument of each vehicle request.
     */
    private String mCarMoveDetailVehicleIds;
    private CJ_CarMoveApplyAdapter carMoveAddVehicleAdapter;
    private ArrayList<CJ_CarMoveAllVehiModel> carMoveAddVehicleDataArray;
    /**
     * Vehicles currently in state 2, in the order they were tapped; this order fixes the order of
     * ids in the add request.
     */
    private ArrayList<CJ_CarMoveAllVehiModel> selCarMoveAddVehicleArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carmoveaddvehicle);

        ((TextView) findViewById(R.id.text_navTitle)).setText("移动车辆选择");
        View backView = findViewById(R.id.btn_navBack);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View paramView) {
                AppManager.getInstance().finishActivity(CJ_CarMoveAddVehicleActivity.this);
            }
        });

        TextView addTextView = (TextView) findViewById(R.id.btn_navRight);
        addTextView.setText("添加");
        addTextView.setVisibility(View.VISIBLE);
        addTextView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View paramView) {
                carMoveAddVehi_addButtonClick();
            }
        });

        //创建启的时候将本身添加到管理栈中
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setActivityTranslucent(this);

        //传入参数
        Bundle bundle = getIntent().getExtras();
        // Assumes the activity was started with extras; a missing bundle or missing "CarMoveModel"
        // fails here or at the first request that reads mCarMoveModel.
        mCarMoveModel = bundle.getParcelable("CarMoveModel");
        mCarMoveDetailVehicleIds = bundle.getString("carMoveDetailVehicleIds");
        mVinNumber = "";
        selCarMoveAddVehicleArray = new ArrayList<CJ_CarMoveAllVehiModel>();

        // Views and the adapter must exist before the first load, because the load callback writes
        // into them through setCarMoveAddVehicleDataArray.
        _initWithConfigCarMoveAddVehicleView();
        _reloadWithCarMoveAddVehicleData();
    }

    /**
     * 添加
     */
    private void carMoveAddVehi_addButtonClick()
    {
        // With nothing selected no request is sent and only a toast is shown.
        if(selCarMoveAddVehicleArray.size() > 0)
        {
            String addVehicleIds = "";
            for(int index = 0; index < selCarMoveAddVehicleArray.size(); index++)
            {
                CJ_CarMoveAllVehiModel carMoveAddVehicleModel = selCarMoveAddVehicleArray.get(index);

                // The first id starts the string and each later one is appended after a comma, so
                // selected ids "12", "15", "20" become "12,15,20" with no leading or trailing
                // comma.
                if (index == 0)
                {
                    addVehicleIds = carMoveAddVehicleModel.getId();
                }
                else
                {
                    addVehicleIds = addVehicleIds.concat(",").concat(carMoveAddVehicleModel.getId());
                }
            }
            MainReqObject.reloadMoveInvoiceWithAddVehiReqUrl(CJ_CarMoveAddVehicleActivity.this, new ITRequestResult() {
                @Override
                public void onSuccessful(String result) {
                    Toast.makeText(getApplicationContext(), "添加车辆成功！", Toast.LENGTH_SHORT).show();
                    // Only a successful add closes the screen; on error or failure the message is
                    // shown and the selection is kept so the user can retry.
                    AppManager.getInstance().finishActivity(CJ_CarMoveAddVehicleActivity.this);
                }
                @Override
                public void onError (int code, String result){
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onFailure (String result) {
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                }
            }, mCarMoveModel.getId(), addVehicleIds);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "未选择添加车辆！", Toast.LENGTH_SHORT).show();
        }
    }

    private void _initWithConfigCarMoveAddVehicleView()
    {
        vinNumSearchImageButton = (ImageButton) findViewById(R.id.imageBtn_carMoveAddVehicle_vinNumSearch);
        vinNumSearchImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View paramView) {
                carMoveAddVehi_searchVinNumberButtonClick();
            }
        });

        vinNumberEditText = (EditText)findViewById(R.id.editText_carMoveAddVehicle_vinNum);

        carMoveAddVehicleEmptyView = (View)findViewById(R.id.emptyview_carMoveAddVehicle);
        carMoveAddVehicleListView = (ListView)findViewById(R.id.listView_carMoveAddVehicle);
        carMoveAddVehicleListView.setOnItemClickListener(this);
        // The adapter is created without data; rows are supplied later by
        // setCarMoveAddVehicleDataArray.
        carMoveAddVehicleAdapter = new CJ_CarMoveApplyAdapter(this, R.layout.item_carmoveapply);
        carMoveAddVehicleListView.setAdapter(carMoveAddVehicleAdapter);
    }

    private void _reloadWithCarMoveAddVehicleData()
    {
        // Each call fetches a fresh list; nothing is cached between the first load and later
        // searches.
        MainReqObject.reloadGetVehicleByUnitReqUrl(CJ_CarMoveAddVehicleActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                //解析成功
                ArrayList<CJ_CarMoveAllVehiModel> carMoveAddVehicles = (ArrayList<CJ_CarMoveAllVehiModel>)FastJsonHelper.getJsonToList(result, CJ_CarMoveAllVehiModel.class);
                for (CJ_CarMoveAllVehiModel carMoveAddVehicle : carMoveAddVehicles)
                {
                    // Every fetched vehicle starts in state 1, the unselected state that
                    // onItemClick toggles from.
                    carMoveAddVehicle.setIsSelVehicle(1);
                }
                // The row list is replaced and selCarMoveAddVehicleArray is cleared, so only
                // vehicles picked from the shown rows are sent when adding.
                selCarMoveAddVehicleArray.clear();
                CJ_CarMoveAddVehicleActivity.this.setCarMoveAddVehicleDataArray(carMoveAddVehicles);
            }
            @Override
            public void onError (int code, String result){
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure (String result) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
        }, mCarMoveModel.getPtlShopId(), mCarMoveModel.getBrandId(), mCarMoveModel.getRepositoryIdCur(), mVinNumber,mCarMoveDetailVehicleIds);
    }

    /**
     * Keeps the list as the backing data for onItemClick and switches between the list and the
     * empty view depending on its size.
     */
    public void setCarMoveAddVehicleDataArray(ArrayList<CJ_CarMoveAllVehiModel> carMoveAddVehicleDataArray)
    {
        this.carMoveAddVehicleDataArray = carMoveAddVehicleDataArray;
        if(carMoveAddVehicleDataArray.size() > 0)
        {
            carMoveAddVehicleEmptyView.setVisibility(View.GONE);
            carMoveAddVehicleListView.setVisibility(View.VISIBLE);

            carMoveAddVehicleAdapter.setCarMoveApplyVehiModels(carMoveAddVehicleDataArray);
            carMoveAddVehicleAdapter.notifyDataSetChanged();
        }
        else
        {
            // With no rows only the visibility changes; the adapter is not given the empty list,
            // so it keeps its previous rows while hidden.
            carMoveAddVehicleEmptyView.setVisibility(View.VISIBLE);
            carMoveAddVehicleListView.setVisibility(View.GONE);
        }
    }

    private void carMoveAddVehi_searchVinNumberButtonClick()
    {
        // An empty field shows a prompt and leaves mVinNumber and the shown list as they are.
        if(TextUtils.isEmpty(vinNumberEditText.getText()))
        {
            Toast.makeText(getApplicationContext(), "请输入车架号", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The VIN is stored before reloading because _reloadWithCarMoveAddVehicleData reads it
            // from the field rather than taking it as a parameter.
            mVinNumber = vinNumberEditText.getText().toString();
            _reloadWithCarMoveAddVehicleData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, indexes carMoveAddVehicleDataArray, so this relies on the
        // adapter's item id matching the row's index in that list.
        CJ_CarMoveAllVehiModel carMoveAddVehicleModel = carMoveAddVehicleDataArray.get((int)id);
        // State 1 becomes 2 and the model is added to the selection; any other state becomes 1 and
        // the same object is removed, so a second tap on a row undoes the first.
        if(carMoveAddVehicleModel.getIsSelVehicle() == 1)
        {
            carMoveAddVehicleModel.setIsSelVehicle(2);
            selCarMoveAddVehicleArray.add(carMoveAddVehicleModel);
        }
        else
        {
            carMoveAddVehicleModel.setIsSelVehicle(1);
            selCarMoveAddVehicleArray.remove(carMoveAddVehicleModel);
        }
        // Redraws the rows so the adapter can show each vehicle's new selection state.
        carMoveAddVehicleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here by closing the activity through AppManager, and super is
        // skipped for that key.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_CarMoveAddVehicleActivity.this);
            return false;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
