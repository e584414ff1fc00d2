/*
 * Lets the user pick a province and then one of its cities from two server lists shown in one
 * ListView, and returns the choice to the caller. mAreaType records which level is on screen.
 * onCreate starts at level 1 and requests provinces, and a province tap stores its id and name and
 * requests its cities. Only a successful city response moves the screen to level 2. A city tap
 * puts both ids and names into the result and finishes. Back, from either the nav button or the
 * hardware key, returns from cities to the cached province list and closes the screen only at the
 * province level.
 */
package com.belvotra.dishtreasure.pages.main.view;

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
import com.belvotra.dishtreasure.pages.main.controller.CJ_AreaListAdapter;
import com.belvotra.dishtreasure.pages.main.model.CJ_AreaModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择省份、城市
 */
public class CJ_AreaListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView areaListView;
    private CJ_AreaListAdapter areaListAdapter;

    /** 区域类型(1:省份 2:城市) **/
    private int mAreaType;

    /** 省份Id **/
    private String mProvinceId;
    /** 省份名称 **/
    private String mProvinceName;
    /** 城市Id **/
    private String mCityId;
    /** 城市名称 **/
    private String mCityName;

    /**
     * Cached so that going back from cities can show provinces again without a new request. It is
     * set only after a whole response parses.
     */
    private ArrayList<CJ_AreaModel> provinceArr;
    /**
     * Replaced on each successful city response for the current province.
     */
    private ArrayList<CJ_AreaModel> cityArr;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arealist);

        TextView navTitleText = findViewById(R.id.text_navTitle);
        navTitleText.setText("所在地区");
        /*使用沉浸式状态栏*/
        StatusBarUtils.setActivityTranslucent(this);

        View btn_navBack = findViewById(R.id.btn_navBack);
        btn_navBack.setVisibility(View.VISIBLE);
        btn_navBack.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                if (mAreaType == 1) {
                    CJ_AreaListActivity.this.finish();
                } else if (mAreaType == 2) {
                    mAreaType = 1;
                    areaListAdapter.setAreaModelList(provinceArr);
                    areaListAdapter.notifyDataSetChanged();
                }
            }
        });

        // The province level is shown first, and ids and names start as empty strings until rows
        // are tapped.
        mAreaType = 1;
        mProvinceId = "";
        mProvinceName = "";
        mCityId = "";
        mCityName = "";


        _initWithConfigAreaView();

        _reloadWithProvinceData();
    }

    /**
     * 初始化View
     */
    private void _initWithConfigAreaView() {
        areaListView = (ListView)findViewById(R.id.listview_areaList);
        areaListAdapter = new CJ_AreaListAdapter(this, R.layout.item_arealist);

        areaListView.setOnItemClickListener(this);
        areaListView.setAdapter(areaListAdapter);
    }


    /**
     * 加载省份数据
     */
    private void _reloadWithProvinceData() {

        MainReqObject.reloadGetTwoNetApplyProvinceReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                // Rows are built in a local list and published only after every row has parsed. A
                // JSONException partway through leaves the earlier province list and the screen
                // unchanged.
                ArrayList<CJ_AreaModel> provinceArr = new ArrayList<>();
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray recordsArray = jsonObj.getJSONArray("rows");
                    // Each entry of the rows array needs string fields id and provName. A missing
                    // one throws JSONException and stops the whole parse.
                    for (int i = 0; i < recordsArray.length(); i++) {
                        JSONObject arrJsonObj = recordsArray.getJSONObject(i);
                        CJ_AreaModel model = new CJ_AreaModel();
                        model.setAreaType("1");
                        model.setAreaId(arrJsonObj.getString("id"));
                        model.setAreaName(arrJsonObj.getString("provName"));
                        provinceArr.add(model);
                    }

                    CJ_AreaListActivity.this.provinceArr = provinceArr;
                    areaListAdapter.setAreaModelList(CJ_AreaListActivity.this.provinceArr);
                    areaListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A province parse failure is only logged, and no message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, "0", "1000");
    }


    /**
     * 加载城市数据
     */
    private void _reloadWithCityData() {
        // Captures the province id at request time so the callback can compare it with mProvinceId
        // and spot a newer tap.
        final String provinceId = mProvinceId;
        MainReqObject.reloadGetTwoNetApplyDistrictReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                // Drops a stale response. If the user taps province A and then B before A's cities
                // arrive, A's callback sees provinceId A against mProvinceId B and returns without
                // touching the list.
                if (!provinceId.equals(mProvinceId)) {
                    return;
                }
                ArrayList<CJ_AreaModel> cityArr = new ArrayList<>();
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray recordsArray = jsonObj.getJSONArray("rows");
                    for (int i = 0; i < recordsArray.length(); i++) {
                        JSONObject arrJsonObj = recordsArray.getJSONObject(i);
                        CJ_AreaModel model = new CJ_AreaModel();
                        model.setAreaType("2");
                        model.setAreaId(arrJsonObj.getString("id"));
                        model.setAreaName(arrJsonObj.getString("cityName"));
                        cityArr.add(model);
                    }

                    CJ_AreaListActivity.this.cityArr = cityArr;
                    // The level switches only here. If the request fails or the response fails to
                    // parse, the screen stays on provinces and another province can be tapped.
                    mAreaType = 2;
                    areaListAdapter.setAreaModelList(CJ_AreaListActivity.this.cityArr);
                    areaListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "城市数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Network or server errors leave the current level and lists as they were and only
                // show the message.
                Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, mProvinceId, "0", "1000");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, indexes the list for the level currently shown. Which list is
        // used depends only on mAreaType.
        if (mAreaType == 1) {
            // The level switches to cities only once the city list has arrived from the
            // request.
            CJ_AreaModel model = provinceArr.get((int)id);
            mProvinceId = model.getAreaId();
            mProvinceName = model.getAreaName();
            // Does not switch levels itself. Tapping another province before the reply issues a
            // new request and makes the older reply stale.
            _reloadWithCityData();
        } else if (mAreaType == 2) {
            CJ_AreaModel model = cityArr.get((int)id);
            mCityId = model.getAreaId();
            mCityName = model.getAreaName();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("ProvinceId", mProvinceId);
            bundle.putString("ProvinceName", mProvinceName);
            bundle.putString("CityId", mCityId);
            bundle.putString("CityName", mCityName);
            intent.putExtras(bundle);
            // The caller receives result code 1001 with these four extras. The province values are
            // those of the last province tapped.
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        System.out.println("按下了back键  onBackPressed");
        // super is not called, so the default finish never runs here. Finishing happens only at
        // the province level.
        if (mAreaType == 1) {
            CJ_AreaListActivity.this.finish();
        } else if (mAreaType == 2) {
            // Goes back to the cached province list without a request. cityArr and the chosen
            // province stay as they were.
            mAreaType = 1;
            areaListAdapter.setAreaModelList(provinceArr);
            areaListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按下的如果是BACK
            System.out.println("按下了back键  onKeyDown()");
            // Routes the hardware back key through the same level logic and returns true so the
            // key is consumed.
            onBackPressed();
            return true;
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
