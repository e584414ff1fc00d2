/*
 * Runs a bottom-sheet dialog in which the user picks a brand, then a series, then a model, each
 * from its own list page in a ViewPager. showUsedCarTypePickerViewDialog builds the views, the
 * three list adapters and the pager, and the caller then fills each list through its setter. Each
 * row tap comes back here through the adapter callbacks. A brand tap adds the series page and
 * moves to it, and a series tap adds the model page. A model tap hands the three stored selections
 * to the registered listener and closes the dialog, while underline TextViews under the three tab
 * buttons mark the current page.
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
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarBrandModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarSeriesModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarTypeModel;
import com.belvotra.dishtreasure.pages.main.controller.MyPagerAdapter;
import com.belvotra.dishtreasure.pages.main.controller.UsedCarSelectListAdapter;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

/**
 * Registers itself as the click listener of all three list adapters, so the three OnItemClick
 * methods below are the only way a selection reaches this object.
 */
public class CJ_UsedCarTypePickerView implements UsedCarSelectListAdapter.UsedCarTypeOnItemClickListener {

    /**
     * Needed to build the dialog and inflate every view, so pickers made with the no-argument
     * constructor have no context to build them from.
     */
    private Context mContext;

    private Dialog mDialog;

    /**
     * The last tapped item at each level. The series and model handlers read the brand (and
     * series) stored here, so the levels must be chosen in order.
     */
    private CJ_UsedCarBrandModel selectUsedCarBrandModel;
    private CJ_UsedCarSeriesModel selectUsedCarSeriesModel;
    private CJ_UsedCarTypeModel selectUsedCarTypeModel;

    // 品牌
    private ArrayList<CJ_UsedCarBrandModel> usedCarBrandArrayList;
    private UsedCarSelectListAdapter usedCarBrandAdapter;
    // 车系
    private ArrayList<CJ_UsedCarSeriesModel> usedCarSeriesArrayList;
    private UsedCarSelectListAdapter usedCarSeriesAdapter;
    // 车型
    private ArrayList<CJ_UsedCarTypeModel> usedCarTypeArrayList;
    private UsedCarSelectListAdapter usedCarTypeAdapter;

    private ViewPager usedCarTypePickerViewPager;
    private MyPagerAdapter myPagerAdapter;

    private Button usedCarBrandButton;
    private TextView usedCarBrandLineTextView;
    private Button usedCarSeriesButton;
    private TextView usedCarSeriesLineTextView;
    private Button usedCarTypeButton;
    private TextView usedCarTypeLineTextView;

    /**
     * The page list last handed to the pager; it grows from one page to three as the user moves
     * through the levels.
     */
    private ArrayList<View> viewArrayList;
    private View usedCarBrandView;
    private View usedCarSeriesView;
    private View usedCarTypeView;

    private ListView usedCarBrandListView;
    private ListView usedCarSeriesListView;
    private ListView usedCarTypeListView;

    // 选择汽车型号的代理
    public interface SelectUsedCarTypePickerOnItemClickListener {
        /**
         * Called once per completed pick, with the brand, series and model chosen in this dialog.
         */
        public void selectPickerUsedCarType(CJ_UsedCarBrandModel carBrandModel, CJ_UsedCarSeriesModel carSeriesModel, CJ_UsedCarTypeModel carTypeModel);
    }

    private SelectUsedCarTypePickerOnItemClickListener selectUsedCarTypePickerOnItemClickListener;

    public void setSelectUsedCarTypePickerOnItemClickListener(SelectUsedCarTypePickerOnItemClickListener listener){
        this.selectUsedCarTypePickerOnItemClickListener = listener;
    }

    /**
     * Use this constructor when the dialog is to be shown, since the show method builds everything
     * from this context.
     */
    public CJ_UsedCarTypePickerView(Context context){
        this.mContext = context;
    }

    public CJ_UsedCarTypePickerView(){}

    // 选择型号
    public void showUsedCarTypePickerViewDialog(){

        // Builds a new dialog and a new view tree on every call, replacing the adapters and pager
        // from any earlier call.
        this.mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.dialog_usedcartypepickerview, null);

        this.usedCarBrandButton = contentView.findViewById(R.id.button_usedCarBrand);
        this.usedCarBrandButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                // Switching tabs by hand shows one underline and jumps the pager to the matching
                // page index, 0, 1 or 2.
                usedCarBrandLineTextView.setVisibility(View.VISIBLE);
                usedCarSeriesLineTextView.setVisibility(View.GONE);
                usedCarTypeLineTextView.setVisibility(View.GONE);
                usedCarTypePickerViewPager.setCurrentItem(0);
            }
        });

        // The underline fields are assigned after the click listeners are set, which works because
        // the listeners read the fields only when a click happens.
        this.usedCarBrandLineTextView = contentView.findViewById(R.id.textview_usedCarBrand_line);

        this.usedCarSeriesButton = contentView.findViewById(R.id.button_usedCarSeries);
        this.usedCarSeriesButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                usedCarBrandLineTextView.setVisibility(View.GONE);
                usedCarSeriesLineTextView.setVisibility(View.VISIBLE);
                usedCarTypeLineTextView.setVisibility(View.GONE);
                usedCarTypePickerViewPager.setCurrentItem(1);
            }
        });

        this.usedCarSeriesLineTextView = contentView.findViewById(R.id.textview_usedCarSeries_line);

        this.usedCarTypeButton = contentView.findViewById(R.id.button_usedCarType);
        this.usedCarTypeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                usedCarBrandLineTextView.setVisibility(View.GONE);
                usedCarSeriesLineTextView.setVisibility(View.GONE);
                usedCarTypeLineTextView.setVisibility(View.VISIBLE);
                usedCarTypePickerViewPager.setCurrentItem(2);
            }
        });

        this.usedCarTypeLineTextView = contentView.findViewById(R.id.textview_usedCarType_line);

        this.usedCarTypePickerViewPager = contentView.findViewById(R.id.viewpager_usedCarTypePicker);
        // Keeps the underlines in step while the user swipes, not only when a tab button is
        // pressed.
        this.usedCarTypePickerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // During a drag, position is the page at the left edge of the screen, so the
                // underline switches once that page changes; values other than 0, 1 or 2 leave the
                // underlines as they are.
                if(position == 0){
                    usedCarBrandLineTextView.setVisibility(View.VISIBLE);
                    usedCarSeriesLineTextView.setVisibility(View.GONE);
                    usedCarTypeLineTextView.setVisibility(View.GONE);
                }else if(position == 1){
                    usedCarBrandLineTextView.setVisibility(View.GONE);
                    usedCarSeriesLineTextView.setVisibility(View.VISIBLE);
                    usedCarTypeLineTextView.setVisibility(View.GONE);
                }else if(position == 2){
                    usedCarBrandLineTextView.setVisibility(View.GONE);
                    usedCarSeriesLineTextView.setVisibility(View.GONE);
                    usedCarTypeLineTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // All three pages inflate the same list layout; they differ only in the adapter mode value
        // and the data set later.
        this.usedCarBrandView = LayoutInflater.from(mContext).inflate(R.layout.view_usedcartypeoraddrlist, null);
        this.usedCarBrandListView = (ListView)this.usedCarBrandView.findViewById(R.id.listView_usedCarTypeOrAddrList);
        this.usedCarBrandAdapter = new UsedCarSelectListAdapter(this.mContext, 3);
        // Every adapter reports taps to this object, so one picker instance receives all three
        // kinds of click.
        this.usedCarBrandAdapter.setUsedCarTypeOnItemClickListener(this);
        this.usedCarBrandListView.setAdapter(this.usedCarBrandAdapter);

        this.usedCarSeriesView = LayoutInflater.from(mContext).inflate(R.layout.view_usedcartypeoraddrlist, null);
        this.usedCarSeriesListView = (ListView)this.usedCarSeriesView.findViewById(R.id.listView_usedCarTypeOrAddrList);
        this.usedCarSeriesAdapter = new UsedCarSelectListAdapter(this.mContext, 4);
        this.usedCarSeriesAdapter.setUsedCarTypeOnItemClickListener(this);
        this.usedCarSeriesListView.setAdapter(this.usedCarSeriesAdapter);

        this.usedCarTypeView = LayoutInflater.from(mContext).inflate(R.layout.view_usedcartypeoraddrlist, null);
        this.usedCarTypeListView = (ListView)this.usedCarTypeView.findViewById(R.id.listView_usedCarTypeOrAddrList);
        this.usedCarTypeAdapter = new UsedCarSelectListAdapter(this.mContext, 5);
        this.usedCarTypeAdapter.setUsedCarTypeOnItemClickListener(this);
        this.usedCarTypeListView.setAdapter(this.usedCarTypeAdapter);

        // The pager starts with just the brand page, so the series and model pages cannot be
        // swiped to before a brand is picked.
        ArrayList<View> viewLists = new ArrayList<View>();
        viewLists.add(this.usedCarBrandView);

        myPagerAdapter = new MyPagerAdapter();
        usedCarTypePickerViewPager.setAdapter(myPagerAdapter);
        // Must run after myPagerAdapter is created, because setViewArrayList hands the list
        // straight to it.
        this.setViewArrayList(viewLists);

        this.mDialog.setContentView(contentView);
        this.mDialog.show();

        // The window attributes are changed after show, which makes the sheet span the full screen
        // width and sit at the bottom edge.
        Window dialogWindow = this.mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        this._reloadUsedCarBrandData();
    }

    /**
     * Replaces the whole page list rather than adding to it, then notifies the pager so the page
     * count updates at once.
     */
    public void setViewArrayList(ArrayList<View> viewLists){
        this.viewArrayList = viewLists;
        this.myPagerAdapter.setViewLists(viewLists);
        this.myPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Works only after showUsedCarTypePickerViewDialog has run, because that is where
     * usedCarBrandAdapter is created.
     */
    public void setUsedCarBrandArrayList(ArrayList<CJ_UsedCarBrandModel> usedCarBrandModels){
        this.usedCarBrandArrayList = usedCarBrandModels;
        this.usedCarBrandAdapter.setBrandModels(usedCarBrandModels);
        this.usedCarBrandAdapter.notifyDataSetChanged();
    }

    public void setUsedCarSeriesArrayList(ArrayList<CJ_UsedCarSeriesModel> usedCarSeriesModels){
        this.usedCarSeriesArrayList = usedCarSeriesModels;
        this.usedCarSeriesAdapter.setSeriesModels(usedCarSeriesModels);
        this.usedCarSeriesAdapter.notifyDataSetChanged();
    }

    public void setUsedCarTypeArrayList(ArrayList<CJ_UsedCarTypeModel> usedCarTypeModels){
        this.usedCarTypeArrayList = usedCarTypeModels;
        this.usedCarTypeAdapter.setCarTypeModels(usedCarTypeModels);
        this.usedCarTypeAdapter.notifyDataSetChanged();
    }

    private void _reloadUsedCarBrandData(){

    }

    @Override
    public void usedCarBrandOnItemClick(int position) {
        // For example, tapping row 2 stores usedCarBrandArrayList.get(2), labels the brand button
        // with its brand name, sets the pager to the brand and series pages, and moves to page 1.
        this.selectUsedCarBrandModel = this.usedCarBrandArrayList.get(position);

        this.usedCarBrandButton.setVisibility(View.VISIBLE);
        this.usedCarBrandButton.setText(this.selectUsedCarBrandModel.getBrandName());
        this.usedCarBrandLineTextView.setVisibility(View.GONE);

        this.usedCarSeriesButton.setVisibility(View.VISIBLE);
        // Shows the placeholder prompt on the series button until a series is tapped.
        this.usedCarSeriesButton.setText("请选择");
        this.usedCarSeriesLineTextView.setVisibility(View.VISIBLE);

        // A new brand hides the model tab and the model list, since any earlier series and model
        // no longer belong to this brand.
        this.usedCarTypeButton.setVisibility(View.GONE);
        this.usedCarTypeListView.setVisibility(View.GONE);

        // Rebuilding the page list drops the model page if one was present, so the user cannot
        // swipe to models from an earlier brand.
        ArrayList<View> viewLists = new ArrayList<View>();
        viewLists.add(this.usedCarBrandView);
        viewLists.add(this.usedCarSeriesView);
        this.setViewArrayList(viewLists);

        // The series page must already be in the pager, which the setViewArrayList call just above
        // ensures, or index 1 would not exist.
        this.usedCarTypePickerViewPager.setCurrentItem(1);

        this._reloadUsedCarSeriesData();

    }

    /**
     * Shows the existing dialog again without rebuilding it, so earlier selections and pages stay;
     * it needs a dialog already built by showUsedCarTypePickerViewDialog.
     */
    public void _showUsedCarTypePickerView(){
        this.mDialog.show();
    }

    public void _hiddenUsedCarTypePickerView(){
        this.mDialog.dismiss();
    }

    private void _reloadUsedCarSeriesData(){

    }

    @Override
    public void usedCarSeriesOnItemClick(int position) {
        // Reads selectUsedCarBrandModel again to relabel the brand button, so a brand must have
        // been tapped in this dialog first.
        this.selectUsedCarSeriesModel = this.usedCarSeriesArrayList.get(position);

        this.usedCarBrandButton.setVisibility(View.VISIBLE);
        this.usedCarBrandButton.setText(this.selectUsedCarBrandModel.getBrandName());
        this.usedCarBrandLineTextView.setVisibility(View.GONE);

        this.usedCarSeriesButton.setVisibility(View.VISIBLE);
        this.usedCarSeriesButton.setText(this.selectUsedCarSeriesModel.getSeries());
        this.usedCarSeriesLineTextView.setVisibility(View.GONE);

        this.usedCarTypeButton.setVisibility(View.VISIBLE);
        this.usedCarTypeButton.setText("请选择");
        // Makes the model list visible again, as a brand tap hides it.
        this.usedCarTypeListView.setVisibility(View.VISIBLE);

        // Three pages now; tapping the series tab later and choosing another series rebuilds this
        // list and keeps the model page in place.
        ArrayList<View> viewLists = new ArrayList<View>();
        viewLists.add(this.usedCarBrandView);
        viewLists.add(this.usedCarSeriesView);
        viewLists.add(this.usedCarTypeView);
        this.setViewArrayList(viewLists);

        this.usedCarTypePickerViewPager.setCurrentItem(2);

        this._reloadUsedCarModelsData();
    }

    private void _reloadUsedCarModelsData(){

    }

    @Override
    public void usedCarTypeOnItemClick(int position) {
        // Needs setUsedCarTypeArrayList to have filled the list, since the position indexes into
        // it.
        this.selectUsedCarTypeModel = this.usedCarTypeArrayList.get(position);

        this.usedCarBrandButton.setVisibility(View.VISIBLE);
        this.usedCarBrandButton.setText(this.selectUsedCarBrandModel.getBrandName());
        this.usedCarBrandLineTextView.setVisibility(View.GONE);

        this.usedCarSeriesButton.setVisibility(View.VISIBLE);
        this.usedCarSeriesButton.setText(this.selectUsedCarSeriesModel.getSeries());
        this.usedCarSeriesLineTextView.setVisibility(View.GONE);

        this.usedCarTypeButton.setVisibility(View.VISIBLE);
        this.usedCarTypeButton.setText(this.selectUsedCarTypeModel.getModel());
        this.usedCarTypeListView.setVisibility(View.VISIBLE);

        // Called with no null check, so a listener must be set before a model row can be tapped.
        this.selectUsedCarTypePickerOnItemClickListener
                .selectPickerUsedCarType(this.selectUsedCarBrandModel, this.selectUsedCarSeriesModel,
                                            this.selectUsedCarTypeModel);

        // Dismissing after the callback ends the pick; the stored selections stay in the fields if
        // _showUsedCarTypePickerView shows the dialog again.
        this.mDialog.dismiss();
    }
}
