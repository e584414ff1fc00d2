/*
 * Shows one used-car evaluation handed over by the launching screen. Vehicle details from the
 * model are copied into labelled text views, and the buy and sell prices are parsed out of the
 * stored response JSON. onCreate inflates the layout, registers with AppManager, wires the back
 * button and unpacks the Parcelable model before calling the init method, which reads the model,
 * so that order must hold. The toolbar back button and the hardware back key both close the screen
 * through AppManager.finishActivity.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarEvaluationModel;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class CJ_UsedCarEvaluationResultActivity extends AppCompatActivity {

    private TextView modelNameTextView;
    private TextView firstLicenceDateTextView;
    private TextView cityTextView;
    private TextView mileageTextView;
    private TextView carColorTextView;
    private TextView buyPirceTextView;
    private TextView sellPriceTextView;

    /**
     * Read from the intent extras in onCreate and never reassigned; every text view is filled from
     * it.
     */
    private CJ_UsedCarEvaluationModel usedCarEvaluationModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_usedcarevaluationresult);
        // Registering here lets the AppManager.finishActivity calls below find and close this
        // instance.
        AppManager.getInstance().addActivity(this);

        View backView = findViewById(R.id.btn_navBack);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_UsedCarEvaluationResultActivity.this);
            }
        });

        // The key matches the one CJ_UsedCarRecordListActivity uses with putParcelable. The result
        // is used without a null check, so the extra must be present.
        this.usedCarEvaluationModel = this.getIntent().getExtras().getParcelable("UsedCarEvaluationModel");
        this._initWithConfigUsedCarEvaluationResultView();
    }

    private void _initWithConfigUsedCarEvaluationResultView() {

        this.modelNameTextView = (TextView) findViewById(R.id.textView_usedCarEvaluationResult_modelName);
        // Each field is written only when non-empty; a null or empty value leaves whatever text
        // the layout provides.
        if (!GeneralUtils.isNullOrZeroLenght(this.usedCarEvaluationModel.getVehicleTypeName()))
            this.modelNameTextView.setText(this.usedCarEvaluationModel.getVehicleTypeName());

        this.firstLicenceDateTextView = (TextView) findViewById(R.id.textView_usedCarEvaluationResult_firstLicenceDate);
        if (!GeneralUtils.isNullOrZeroLenght(this.usedCarEvaluationModel.getRegistrationDate()))
            this.firstLicenceDateTextView.setText("上牌日期:".concat(this.usedCarEvaluationModel.getRegistrationDate()));

        this.cityTextView = (TextView) findViewById(R.id.usedCarEvaluationResult_city);
        if (!GeneralUtils.isNullOrZeroLenght(this.usedCarEvaluationModel.getAssessCity()))
            this.cityTextView.setText("所在地:".concat(this.usedCarEvaluationModel.getAssessCity()));

        this.mileageTextView = (TextView) findViewById(R.id.textView_usedCarEvaluationResult_mileage);
        if (!GeneralUtils.isNullOrZeroLenght(this.usedCarEvaluationModel.getMileage()))
            this.mileageTextView.setText("表显里程(万公里):".concat(this.usedCarEvaluationModel.getMileage()));

        this.carColorTextView = (TextView) findViewById(R.id.textView_usedCarEvaluationResult_carColor);
        if (!GeneralUtils.isNullOrZeroLenght(this.usedCarEvaluationModel.getColor()))
            this.carColorTextView.setText("车辆颜色:".concat(this.usedCarEvaluationModel.getColor()));

        this.buyPirceTextView = (TextView) findViewById(R.id.textView_usedCarEvaluationResult_buyPirce);
        this.sellPriceTextView = (TextView) findViewById(R.id.textView_usedCarEvaluationResult_sellPrice);
        // The prices exist only inside the response JSON, not as model fields, so both price views
        // keep their layout text when it is empty.
        if (!GeneralUtils.isNullOrZeroLenght(this.usedCarEvaluationModel.getResponseJson())) {

            try {

                JSONObject mJsonObject = new JSONObject(this.usedCarEvaluationModel.getResponseJson());
                // getString throws JSONException when a key is absent, so a missing buy price also
                // skips the sell price and both views keep their layout text.
                String _buypirce = mJsonObject.getString("buypirce");
                String _sellprice = mJsonObject.getString("sellprice");

                if (!GeneralUtils.isNullOrZeroLenght(_buypirce))
                    this.buyPirceTextView.setText(_buypirce.concat("万"));

                if (!GeneralUtils.isNullOrZeroLenght(_sellprice))
                    this.sellPriceTextView.setText(_sellprice.concat("万"));

            } catch (JSONException e) {
                // A parse failure is only logged; the vehicle details set above still show.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: the screen is closed through AppManager and false is
        // returned instead of handing the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
