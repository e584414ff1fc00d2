/*
 * Lets the user drill down through three fetched lists (brands, then the series of a chosen brand,
 * then the models of a chosen series) and returns the picked model to the activity that started
 * it. blueBookType records which level is on screen (1 brand, 2 series, 3 model). Each successful
 * fetch caches its list in brandDataArr, seriesDataArr or modelsDataArr before passing it to
 * setBlueBookBrandDataArr, which swaps the data of the one shared adapter. onItemClick chooses the
 * next step from the class of the tapped element, so the generic list holds whichever model type
 * the current level uses. The nav back button climbs one level using the cached lists, while the
 * hardware back key closes the screen outright.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_BlueBookBrandAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BlueBookBrandModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BlueBookModelsModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_BlueBookSeriesModel;
import com.belvotra.dishtreasure.utility.constant.ThirdRequstObject;
import com.belvotra.dishtreasure.utility.network.ThirdReqHttpUtil;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CJ_BlueBookBrandActivity<T> extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The list now on screen; the same reference is given to the adapter, so a tapped row's
     * position indexes it directly in onItemClick.
     */
    private ArrayList<T> blueBookBrandDataArr;
    private ListView blueBookBrandListView;
    private CJ_BlueBookBrandAdapter blueBookBrandAdapter;

    /**
     * Current level: 1 brands, 2 series, 3 models. It only moves down after a fetch that produced
     * a non-empty list, so a failed or empty fetch keeps the previous level and rows.
     */
    private int blueBookType;
    /**
     * Each level's last list is kept so the back button can show a parent list again without
     * refetching; each is replaced by the next successful fetch of its level.
     */
    private ArrayList<T> brandDataArr;
    private ArrayList<T> seriesDataArr;
    private ArrayList<T> modelsDataArr;

    protected  void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluebookbrand);
        AppManager.getInstance().addActivity(this);

        ((TextView) findViewById(R.id.text_navTitle)).setText("选择车型");
        View backButton = (View) findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        // Steps back one level: at series it shows the cached brands again, and at models the
        // cached series. At brands, or any other level value, it closes the activity. The level is
        // lowered before the list is swapped, so blueBookType matches the rows shown.
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {

                if (blueBookType == 1) {
                    AppManager.getInstance().finishActivity(CJ_BlueBookBrandActivity.this);
                }else if (blueBookType == 2) {
                    blueBookType = 1;
                    setBlueBookBrandDataArr(brandDataArr);
                }else if (blueBookType == 3) {
                    blueBookType = 2;
                    setBlueBookBrandDataArr(seriesDataArr);
                }else {
                    AppManager.getInstance().finishActivity(CJ_BlueBookBrandActivity.this);
                }
            }
        });

        // Set before the first fetch so the back button closes the screen even if the brand list
        // never arrives.
        this.blueBookType = 1;  //默认选择品牌

        this._initWithConfigBlueBookBrandView();
        this._reloadWithBlueBookBrandData();
    }

    private void _initWithConfigBlueBookBrandView() {
        this.blueBookBrandListView = (ListView) findViewById(R.id.listview_blueBookBrandList);
        this.blueBookBrandListView.setOnItemClickListener(this);
        this.blueBookBrandAdapter = new CJ_BlueBookBrandAdapter(this, R.layout.item_bluebookbrand);
        this.blueBookBrandListView.setAdapter(this.blueBookBrandAdapter);
    }

    private void _reloadWithBlueBookBrandData() {

        ThirdReqHttpUtil.ThirdReqITRequestResult iRequestResult = new ThirdReqHttpUtil.ThirdReqITRequestResult() {
            @Override
            public void onThirdReqSuccessful(String results) {
                ArrayList brandArr = GeneralUtils.isNullOrZeroLenght(results) ? null : (ArrayList)FastJsonHelper.getJsonToList(results, CJ_BlueBookBrandModel.class);
                if (brandArr == null || brandArr.size() == 0) {
                    Toast.makeText(getApplicationContext(), "品牌列表为空！", Toast.LENGTH_SHORT).show();
                }else {
                    // An empty body or brand array shows a toast and leaves the list unchanged;
                    // otherwise the whole body is parsed as a brand array.
                    brandDataArr = brandArr;
                    setBlueBookBrandDataArr(brandDataArr);
                }
            }
            @Override
            public void onThirdReqFailure(String errorStr) {
                // A network failure shows the same empty-list message as an empty reply rather
                // than errorStr, unlike the series and model requests, which toast the error text.
                Toast.makeText(getApplicationContext(), "品牌列表为空！", Toast.LENGTH_SHORT).show();
            }
        };
        ThirdRequstObject.reloadBlueBookPriceBrandListReqUrl(this, iRequestResult);
    }

    private void _reloadWithBlueBookSeriesData(String BrandId) {

        ThirdReqHttpUtil.ThirdReqITRequestResult iRequestResult = new ThirdReqHttpUtil.ThirdReqITRequestResult() {
            @Override
            public void onThirdReqSuccessful(String results) {
                ArrayList seriesArr = new ArrayList<CJ_BlueBookSeriesModel>();
                try {
                    // The reply is an array of brand objects, each holding a CarSeries array.
                    // Series from every brand object are flattened into one list, keeping only ID
                    // and Name; for example, two brand objects with 3 and 2 series give five rows.
                    JSONArray brandJsonArray = new JSONArray(results);
                    for (int i = 0; i < brandJsonArray.length(); i++) {
                        JSONObject brandJsonObj = brandJsonArray.getJSONObject(i);
                        JSONArray seriesJsonArr = brandJsonObj.getJSONArray("CarSeries");
                        for (int j = 0; j < seriesJsonArr.length(); j++) {
                            JSONObject seriesJsonObject = seriesJsonArr.getJSONObject(j);
                            CJ_BlueBookSeriesModel model = new CJ_BlueBookSeriesModel();
                            model.setID(seriesJsonObject.getString("ID"));
                            model.setName(seriesJsonObject.getString("Name"));

                            seriesArr.add(model);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                if (seriesArr.size() > 0) {
                    seriesDataArr = seriesArr;
                    // Level moves to 2 only here, after at least one series was read, and before
                    // the rows are swapped.
                    blueBookType = 2;
                    setBlueBookBrandDataArr(seriesDataArr);
                }else {
                    Toast.makeText(getApplicationContext(), "该品牌下没有车系！", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onThirdReqFailure(String errorStr) {
                Toast.makeText(getApplicationContext(), errorStr, Toast.LENGTH_SHORT).show();
            }
        };
        ThirdRequstObject.reloadBlueBookCarSeriesListReqUrl(this, iRequestResult, BrandId);
    }

    private void _reloadWithBlueBookModelsData(String seriesId) {
        ThirdReqHttpUtil.ThirdReqITRequestResult iRequestResult = new ThirdReqHttpUtil.ThirdReqITRequestResult() {
            @Override
            public void onThirdReqSuccessful(String results) {
                // Parsed the same way as brands: a null or zero-length body gives null. Both null
                // and an empty array show the no-models toast and leave level and rows unchanged.
                ArrayList modelsArr = GeneralUtils.isNullOrZeroLenght(results) ? null : (ArrayList)FastJsonHelper.getJsonToList(results, CJ_BlueBookModelsModel.class);
                if (modelsArr == null || modelsArr.size() == 0) {
                    Toast.makeText(getApplicationContext(), "该车系下没有车型！", Toast.LENGTH_SHORT).show();
                }else {
                    modelsDataArr = modelsArr;

                    blueBookType = 3;
                    setBlueBookBrandDataArr(modelsDataArr);
                }
            }
            @Override
            public void onThirdReqFailure(String errorStr) {
                Toast.makeText(getApplicationContext(), errorStr, Toast.LENGTH_SHORT).show();
            }
        };
        ThirdRequstObject.reloadBlueBookCarModelListReqUrl(this, iRequestResult, seriesId);
    }

    /**
     * Replaces the rows without touching blueBookType, so every caller sets the level first; the
     * adapter receives the same list reference and is redrawn.
     */
    public void setBlueBookBrandDataArr(ArrayList<T> blueBookBrandDataArr1) {
        this.blueBookBrandDataArr = blueBookBrandDataArr1;

        this.blueBookBrandAdapter.setBlueBookArrayList(this.blueBookBrandDataArr);
        this.blueBookBrandAdapter.notifyDataSetChanged();
    }

    //MARK: adapterview delegate
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        T modelObj = this.blueBookBrandDataArr.get(position);
        // The element's class, not blueBookType, selects the action: a brand loads its series, a
        // series loads its models, and a model ends the picker.
        if (modelObj instanceof CJ_BlueBookBrandModel) {
            CJ_BlueBookBrandModel blueBookBrandModel = (CJ_BlueBookBrandModel) modelObj;
            this._reloadWithBlueBookSeriesData(blueBookBrandModel.getID());
        }else if(modelObj instanceof CJ_BlueBookSeriesModel) {
            CJ_BlueBookSeriesModel blueBookSeriesModel = (CJ_BlueBookSeriesModel) modelObj;
            this._reloadWithBlueBookModelsData(blueBookSeriesModel.getID());
        }else if(modelObj instanceof CJ_BlueBookModelsModel) {
            CJ_BlueBookModelsModel blueBookModelsModel = (CJ_BlueBookModelsModel) modelObj;

            Intent releaseInfoIntent = new Intent();
            Bundle releaseInfoBundle = new Bundle();
            // The chosen model goes back as a Parcelable under the key BlueBookModelsModel, with
            // result code 1000, before the activity is finished.
            releaseInfoBundle.putParcelable("BlueBookModelsModel", blueBookModelsModel);
            releaseInfoIntent.putExtras(releaseInfoBundle);

            this.setResult(1000, releaseInfoIntent);
            AppManager.getInstance().finishActivity(CJ_BlueBookBrandActivity.this);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕捉手机按键，设置back键的响应事件
        switch (keyCode) {
            // The hardware back key closes the picker at any level, unlike the nav back button,
            // which climbs one level first; returning false reports the key as not consumed here.
            case KeyEvent.KEYCODE_BACK:
                System.out.println("按下了back键  onKeyDown()");
                AppManager.getInstance().finishActivity(CJ_BlueBookBrandActivity.this);
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    protected void onDestroy(){
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }

}
