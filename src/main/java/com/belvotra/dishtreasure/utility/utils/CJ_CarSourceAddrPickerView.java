/*
 * Shows a full-width, bottom-anchored dialog that lets the user pick a province and then a city
 * for a used-car source address, and reports the pair through a callback. showAreaPickerViewDialog
 * builds the dialog, two list pages and a ViewPager that at first holds only the province page;
 * setProvinceArrayList then fills the province list. A province tap records that province, adds
 * the city page, switches to it and loads that province's cities. A city tap reports both models
 * to the listener and dismisses the dialog. The setters and the show and hide methods use views
 * created in showAreaPickerViewDialog, so that method must run first.
 */
package com.belvotra.dishtreasure.utility.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarCityModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarProvinceModel;
import com.belvotra.dishtreasure.pages.main.controller.MyPagerAdapter;
import com.belvotra.dishtreasure.pages.main.controller.UsedCarSelectListAdapter;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

/*
 * 二手车源地址选择
 * */

public class CJ_CarSourceAddrPickerView implements UsedCarSelectListAdapter.AreaOnItemClickListener {

    private Context context;
    private Dialog dialog;
    private Button provinceButton;
    private Button cityButton;

    private TextView provinceLineTextView;
    private TextView cityLineTextView;

    private ViewPager areaPickerViewPager;//选择视图
    /**
     * Pages currently shown by the pager, replaced as a whole: one page before a province is
     * picked and two after.
     */
    private ArrayList<View> viewArrayList;
    private MyPagerAdapter myPagerAdapter;

    private View provinceView;
    private ListView provinceListView;
    private UsedCarSelectListAdapter provinceAdapter;
    private ArrayList<CJ_UsedCarProvinceModel> provinceArrayList;
    /**
     * Kept from the last province tap so cityOnItemClick can label and report it together with the
     * city.
     */
    private CJ_UsedCarProvinceModel selectProvinceModel;

    private View cityView;
    private ListView cityListView;
    private UsedCarSelectListAdapter cityAdapter;
    private ArrayList<CJ_UsedCarCityModel> cityArrayList;
    private CJ_UsedCarCityModel selectCityModel;

    //设置回调接口
    private SelectPickerOnItemClickListener selectPickerOnItemClickListener;

    /**
     * Must be set before a city is tapped, because cityOnItemClick calls this listener directly.
     */
    public void setSelectPickerOnItemClickListener(SelectPickerOnItemClickListener selectPickerOnItemClickListener) {
        this.selectPickerOnItemClickListener = selectPickerOnItemClickListener;
    }

    public CJ_CarSourceAddrPickerView() {
    }

    /**
     * This context inflates every layout and creates the dialog and both adapters.
     */
    public CJ_CarSourceAddrPickerView(Context context) {
        this.context = context;
    }


    //******************** 创建地区选择视图 *********************//
    public void showAreaPickerViewDialog(){
        //初始化Dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        //初始化视图
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_areapickerview, null);
        provinceButton = (Button) contentView.findViewById(R.id.button_province);
        // The underline views are looked up further down; this works because the listener only
        // runs on a tap, after the whole method has finished.
        provinceButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View v) {
                provinceLineTextView.setVisibility(View.VISIBLE);
                cityLineTextView.setVisibility(View.GONE);
                areaPickerViewPager.setCurrentItem(0);
            }
        });
        provinceLineTextView = (TextView)contentView.findViewById(R.id.textview_province_line);
        cityButton = (Button) contentView.findViewById(R.id.button_city);
        // Page 1 exists only after a province tap has added the city page; before that the pager
        // has one page and ViewPager keeps the index within it.
        cityButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View v) {
                provinceLineTextView.setVisibility(View.GONE);
                cityLineTextView.setVisibility(View.VISIBLE);
                areaPickerViewPager.setCurrentItem(1);
            }
        });
        cityLineTextView = (TextView)contentView.findViewById(R.id.textview_city_line);
        areaPickerViewPager = (ViewPager) contentView.findViewById(R.id.viewpager_areaPicker);
        areaPickerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == 0) {
                    provinceLineTextView.setVisibility(View.VISIBLE);
                    cityLineTextView.setVisibility(View.GONE);
                } else if (position == 1) {
                    provinceLineTextView.setVisibility(View.GONE);
                    cityLineTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        //初始化子类视图
        /*省份列表视图*/
        provinceView = LayoutInflater.from(context).inflate(R.layout.view_usedcartypeoraddrlist, null);
        provinceListView = (ListView) provinceView.findViewById(R.id.listView_usedCarTypeOrAddrList);
        // Both lists share one layout and use this class as click listener; the second argument
        // differs between the two adapters, and the adapter decides which callback a row tap
        // fires.
        provinceAdapter = new UsedCarSelectListAdapter(context, 1);
        provinceAdapter.setAreaOnItemClickListener(this);
        provinceListView.setAdapter(provinceAdapter);
        /*城市列表视图*/
        cityView = LayoutInflater.from(context).inflate(R.layout.view_usedcartypeoraddrlist, null);
        cityListView = (ListView) cityView.findViewById(R.id.listView_usedCarTypeOrAddrList);
        cityAdapter = new UsedCarSelectListAdapter(context, 2);
        cityAdapter.setAreaOnItemClickListener(this);
        cityListView.setAdapter(cityAdapter);

        // Only the province page at first; the city page joins in provinceOnItemClick.
        ArrayList<View> temp = new ArrayList<View>();
        temp.add(provinceView);
        myPagerAdapter = new MyPagerAdapter();
        // myPagerAdapter must exist before setViewArrayList, which hands it the page list and
        // refreshes it.
        areaPickerViewPager.setAdapter(myPagerAdapter);
        setViewArrayList(temp);

        //*******************设置样式**********************
        dialog.setContentView(contentView);
        // The dialog's window is made full width and anchored to the bottom edge after show().
        dialog.show();
        //设置Window显示在底部
        Window window = dialog.getWindow();
        //设置窗口宽度为充满全屏
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        // 将属性设置给窗体
        window.setAttributes(params);

        _reloadProvinceData();
    }

    /*设置视图数组*/
    public void setViewArrayList(ArrayList<View> viewArrayList) {
        // Replaces the pager's pages and forces a refresh so an added page appears at once.
        this.viewArrayList = viewArrayList;
        myPagerAdapter.setViewLists(this.viewArrayList);
        myPagerAdapter.notifyDataSetChanged();
    }

    /*设置省份数据源*/
    public void setProvinceArrayList(ArrayList<CJ_UsedCarProvinceModel> provinceArrayList) {
        // provinceOnItemClick indexes this list with the tapped row position, so it must be the
        // same list the adapter shows.
        this.provinceArrayList = provinceArrayList;
        provinceAdapter.setProvinceModels(this.provinceArrayList);
        provinceAdapter.notifyDataSetChanged();
    }

    /*设置城市数据源*/
    public void setCityArrayList(ArrayList<CJ_UsedCarCityModel> cityArrayList) {
        // cityOnItemClick indexes this list with the tapped row position, so it must match the
        // rows shown.
        this.cityArrayList = cityArrayList;
        cityAdapter.setCityModels(this.cityArrayList);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses the dialog built by showAreaPickerViewDialog without rebuilding any views, so earlier
     * tab labels stay.
     */
    public void _showCarSourceAddrPickerView(){
        dialog.show();
    }

    public void _hiddenCarSourceAddrPickerView(){
        dialog.dismiss();
    }

    /*********************** 监听点击事件 ***********************/
    @Override
    public void provinceOnItemClick(int position) {
        // Example: tapping the fourth province row gives position 3, so provinceArrayList.get(3)
        // becomes the selection, its name labels the province tab, the city tab reads 请选择 with its
        // underline shown, and the pager gets both pages and moves to page 1.
        CJ_UsedCarProvinceModel proModel = this.provinceArrayList.get(position);
        selectProvinceModel = proModel;
        provinceButton.setVisibility(View.VISIBLE);
        provinceButton.setText(proModel.getName());
        provinceLineTextView.setVisibility(View.GONE);
        cityButton.setVisibility(View.VISIBLE);
        cityButton.setText("请选择");
        cityLineTextView.setVisibility(View.VISIBLE);
        // A fresh two-page list is built on every tap, so choosing another province does not add a
        // second city page.
        ArrayList<View>  tempView = new ArrayList<View>();
        tempView.add(provinceView);
        tempView.add(cityView);
        setViewArrayList(tempView);
        areaPickerViewPager.setCurrentItem(1);
        // The province's citys value is parsed by FastJsonHelper into city models, which replace
        // the previous province's cities in the city list.
        ArrayList<CJ_UsedCarCityModel>  cities = (ArrayList) FastJsonHelper.getJsonObjectToList(proModel.getCitys(), CJ_UsedCarCityModel.class);
        setCityArrayList(cities);
    }

    @Override
    public void cityOnItemClick(int position) {
        // selectProvinceModel comes from the earlier province tap; a city row can only be reached
        // after one.
        CJ_UsedCarCityModel cityModel = this.cityArrayList.get(position);
        selectCityModel = cityModel;
        provinceButton.setVisibility(View.VISIBLE);
        provinceButton.setText(selectProvinceModel.getName());
        provinceLineTextView.setVisibility(View.GONE);
        cityButton.setVisibility(View.VISIBLE);
        cityButton.setText(cityModel.getName());
        cityLineTextView.setVisibility(View.VISIBLE);
        // The listener receives both models before the dialog closes; the tab labels set above
        // stay for the next _showCarSourceAddrPickerView.
        selectPickerOnItemClickListener.selectPickerCountry(selectProvinceModel, selectCityModel);
        dialog.dismiss();
    }


    /*接口回调，获取选择地区信息*/
    public interface SelectPickerOnItemClickListener {
        /**
         * Called once for each completed pick, with the chosen province and city.
         */
        void selectPickerCountry(CJ_UsedCarProvinceModel provinceModel, CJ_UsedCarCityModel cityModel);
    }

    private void _reloadProvinceData(){

    }
}
