/*
 * Shows the cars of one inventory check task for a warehouse, split into all, checked and
 * unchecked tabs, with a VIN search box in the list header. onCreate reads the task from the
 * intent extras, builds the header and its listeners, and then requests the car list. The success
 * callback parses the list, sorts each car into the checked or unchecked list by its status, and
 * passes the full list to setTwoLibOrNetArrayList. That method is also called by each tab button;
 * it relabels the tabs with counts from the three lists and pushes the chosen list into the
 * adapter.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CheckLibAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CheckLibModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJ_TwoLibOrNetActivity extends AppCompatActivity {

    /**
     * Values read from the intent extras in onCreate. isWare, the warehouse id, the counts id and
     * the check flag are sent with the car list request. The type string picks the header image,
     * and the name and address fill the header text.
     */
    private int isWare;
    private String unitWarehId;
    private String countsId;
    private String wareHTypeStr;
    private String twoLibOrNetNameStr;
    private String twoLibOrNetAddressStr;
    private String checkLib_flag;
    /**
     * List most recently passed to setTwoLibOrNetArrayList. The tab handlers set it to one of the
     * three lists below by reference, not as a copy. Search results bypass this field and go
     * straight to the adapter.
     */
    private ArrayList<CJ_CheckLibModel> twoLibOrNetArrayList;
    private CJ_CheckLibAdapter twoLibOrNetAdapter;
    boolean isTwoLibOrNetProgress;
    private TipLoadDialog twoLibOrNetTipLoadDialog;
    private ListView twoLibOrNetListView;
    /**
     * Only the success callback fills these lists, and _reloadWithTwoLibOrNetData first replaces
     * them with empty ones. Before a response arrives, the tabs and the search therefore work on
     * empty lists. The checked and unchecked lists hold the same model objects as the full list.
     */
    private ArrayList<CJ_CheckLibModel> twoLibOrNetAllCheckDataArr;
    private ArrayList<CJ_CheckLibModel> twoLibOrNetSuccessDataArr;
    private ArrayList<CJ_CheckLibModel> twoLibOrNetFailureDataArr;
    private ImageView twokLibOrNetWHTypeImageView;
    private TextView lvHeaderTitleTextView;
    private TextView lvHeaderAddressTextView;
    private ImageButton lvHeaderOCRImageButton;
    private EditText lvHeaderCarNumEditText;
    private ImageButton lvHeaderSearchImageButton;
    private Button lvHeaderAllCarButton;
    private TextView lvHeaderAllCarLineTextView;
    private Button lvHeaderSuccessButton;
    private TextView lvHeaderSuccessLineTextView;
    private Button lvHeaderFailureButton;
    private TextView lvHeaderFailureLineTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twolibornet);
        ((TextView)findViewById(R.id.text_navTitle)).setText("任务查看");
        StatusBarUtils.setActivityTranslucent(CJ_TwoLibOrNetActivity.this);
        AppManager.getInstance().addActivity(CJ_TwoLibOrNetActivity.this);
        View view = findViewById(R.id.btn_navBack);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_TwoLibOrNetActivity.this);
            }
        });
        // The extras are read before the view setup because _initWithConfigTwoLibOrNetView uses
        // the type, name and address to fill the header.
        Bundle bundle = this.getIntent().getExtras();
        this.isWare = bundle.getInt("IsWare");
        this.unitWarehId = bundle.getString("UnitWarehId");
        this.countsId = bundle.getString("CountsId");
        this.wareHTypeStr = bundle.getString("WareHType");
        this.twoLibOrNetNameStr = bundle.getString("CheckLibName");
        this.twoLibOrNetAddressStr = bundle.getString("CheckLibAddress");
        this.checkLib_flag = bundle.getString("CheckLibFlag");
        // The dialog must exist before the reload, which shows the loading HUD in it, and before
        // onPause, which checks isShowing on it.
        twoLibOrNetTipLoadDialog = new TipLoadDialog(CJ_TwoLibOrNetActivity.this);
        this._initWithConfigTwoLibOrNetView();
        // This runs before onResume, so isTwoLibOrNetProgress is still false here; the loading HUD
        // is therefore requested with true.
        this._reloadWithTwoLibOrNetData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only between onResume and onPause, and every ProgressHUD call except
        // the initial loading HUD passes its current value.
        isTwoLibOrNetProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //销毁提示框
        if(twoLibOrNetTipLoadDialog.isShowing()){
            twoLibOrNetTipLoadDialog.dismiss();
        }
        // Cleared so that request callbacks arriving while the activity is paused pass false to
        // ProgressHUD.
        isTwoLibOrNetProgress = false;
    }

    private void _initWithConfigTwoLibOrNetView() {
        this.twoLibOrNetListView = findViewById(R.id.listview_twolibornet);
        // The adapter has no rows until the first call to setCheckLibList.
        this.twoLibOrNetAdapter = new CJ_CheckLibAdapter(CJ_TwoLibOrNetActivity.this,R.layout.item_checklib);
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.item_checklibheader,null);
        // The header is added before setAdapter, which is the order older Android versions require
        // for ListView headers.
        this.twoLibOrNetListView.addHeaderView(headerView);
        this.twoLibOrNetListView.setAdapter(this.twoLibOrNetAdapter);
        //设置 listView 头布局 控件数据
        this.twokLibOrNetWHTypeImageView = findViewById(R.id.imageview_checkLibWHType);
        // Only the exact type code "3013001" gets the bg_mainlib image; any other value gets
        // bg_sublib.
        if(this.wareHTypeStr.equals("3013001")){
            this.twokLibOrNetWHTypeImageView.setImageResource(R.mipmap.bg_mainlib);
        }else{
            this.twokLibOrNetWHTypeImageView.setImageResource(R.mipmap.bg_sublib);
        }
        this.lvHeaderTitleTextView = findViewById(R.id.text_checklibHeaderTitle);
        this.lvHeaderTitleTextView.setText(this.twoLibOrNetNameStr);
        this.lvHeaderAddressTextView = findViewById(R.id.text_checklibHeaderAddress);
        this.lvHeaderAddressTextView.setText(this.twoLibOrNetAddressStr);
        this.lvHeaderOCRImageButton  = findViewById(R.id.imageBtn_checkLibOCR);
        this.lvHeaderOCRImageButton.setVisibility(View.GONE);

        this.lvHeaderCarNumEditText  = findViewById(R.id.edit_checkLibCarNum);
        this.lvHeaderSearchImageButton = findViewById(R.id.imageBtn_checkLibSearch);
        this.lvHeaderSearchImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                Context context = CJ_TwoLibOrNetActivity.this.getApplicationContext();
                // An empty box only shows a toast and leaves the current list on screen.
                if(TextUtils.isEmpty(lvHeaderCarNumEditText.getText())){
                    Toast.makeText(context,"请输入车架号",Toast.LENGTH_SHORT).show();
                }else{
                    String seachCarNumStr = lvHeaderCarNumEditText.getText().toString();
                    ArrayList<CJ_CheckLibModel> seachCarNumArr = new ArrayList<>();
                    // Matching is a case-sensitive substring test on the VIN over the full list,
                    // whichever tab is active. For example, a search for "2345" keeps a car whose
                    // VIN ends in "12345" and drops one ending in "12354".
                    for (int i = 0; i < twoLibOrNetAllCheckDataArr.size(); i++) {
                        CJ_CheckLibModel checkLibModel = twoLibOrNetAllCheckDataArr.get(i);
                        int num = checkLibModel.getVin().indexOf(seachCarNumStr);
                        if(num != -1){
                            seachCarNumArr.add(checkLibModel);
                        }
                    }
                    // All tab underlines are hidden while a search result is shown. The tab counts
                    // and twoLibOrNetArrayList stay unchanged.
                    lvHeaderAllCarLineTextView.setVisibility(View.GONE);
                    lvHeaderSuccessLineTextView.setVisibility(View.GONE);
                    lvHeaderFailureLineTextView.setVisibility(View.GONE);
                    if(seachCarNumArr.size() > 0){
                        twoLibOrNetAdapter.setCheckLibList(seachCarNumArr);
                        twoLibOrNetAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(context,"未搜索到结果！",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        this.lvHeaderAllCarButton = findViewById(R.id.button_checkLibAllCar);
        this.lvHeaderAllCarButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                lvHeaderAllCarLineTextView.setVisibility(View.VISIBLE);
                lvHeaderSuccessLineTextView.setVisibility(View.GONE);
                lvHeaderFailureLineTextView.setVisibility(View.GONE);
                // The tab handlers only swap which stored list is shown; none of them reloads from
                // the network.
                twoLibOrNetArrayList = twoLibOrNetAllCheckDataArr;
                CJ_TwoLibOrNetActivity.this.setTwoLibOrNetArrayList(twoLibOrNetArrayList);
            }
        });
        this.lvHeaderAllCarLineTextView = findViewById(R.id.textview_checkLibAllCarLine);
        // The all tab starts underlined, matching the full list that the first successful load
        // displays.
        this.lvHeaderAllCarLineTextView.setVisibility(View.VISIBLE);
        this.lvHeaderSuccessButton = findViewById(R.id.button_checkLibSuccess);
        this.lvHeaderSuccessButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                lvHeaderAllCarLineTextView.setVisibility(View.GONE);
                lvHeaderSuccessLineTextView.setVisibility(View.VISIBLE);
                lvHeaderFailureLineTextView.setVisibility(View.GONE);
                twoLibOrNetArrayList = twoLibOrNetSuccessDataArr;
                CJ_TwoLibOrNetActivity.this.setTwoLibOrNetArrayList(twoLibOrNetArrayList);
            }
        });
        this.lvHeaderSuccessLineTextView = findViewById(R.id.textview_checkLibSuccessLine);
        this.lvHeaderSuccessLineTextView.setVisibility(View.GONE);
        this.lvHeaderFailureButton= findViewById(R.id.button_checkLibFailure);
        this.lvHeaderFailureButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                lvHeaderAllCarLineTextView.setVisibility(View.GONE);
                lvHeaderSuccessLineTextView.setVisibility(View.GONE);
                lvHeaderFailureLineTextView.setVisibility(View.VISIBLE);
                twoLibOrNetArrayList = twoLibOrNetFailureDataArr;
                CJ_TwoLibOrNetActivity.this.setTwoLibOrNetArrayList(twoLibOrNetArrayList);
            }
        });
        this.lvHeaderFailureLineTextView = findViewById(R.id.textview_checkLibFailureLine);
        this.lvHeaderFailureLineTextView.setVisibility(View.GONE);
    }

    private void _reloadWithTwoLibOrNetData() {
        this.twoLibOrNetAllCheckDataArr = new ArrayList<>();
        this.twoLibOrNetSuccessDataArr = new ArrayList<>();
        this.twoLibOrNetFailureDataArr = new ArrayList<>();

        // The loading HUD stays up until one of the three callbacks below replaces or dismisses
        // it.
        ProgressHUD.showLoadingWithStatus(twoLibOrNetTipLoadDialog,"数据正在加载，请稍候...",true);
        MainReqObject.reloadCheckLibCarListReqUrl(CJ_TwoLibOrNetActivity.this,new ITRequestResult(){
            @Override
            public void onSuccessful(String result) {
                // The dialog is dismissed before parsing, so it also goes away when the body is
                // malformed.
                ProgressHUD.dismiss(twoLibOrNetTipLoadDialog,isTwoLibOrNetProgress);
                JSONObject jsonObject;
                ArrayList<CJ_CheckLibModel> arrayList = new ArrayList<>();
                try{
                    jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        CJ_CheckLibModel checkLibModel = CJ_CheckLibModel.JSONObjectToCheckLibModel(jsonObj);
                        // Each model gets this screen's warehouse id before it is stored.
                        checkLibModel.setUnitWarehId(unitWarehId);
                        arrayList.add(checkLibModel);
                    }
                }catch(JSONException e){
                    // A JSON error ends parsing early, but the models read before it are still
                    // sorted and shown. A body without "list" yields empty tabs.
                    e.printStackTrace();
                }

                // Status "1" goes to the checked list and "0" to the unchecked list; any other
                // value appears only under all. With statuses 1, 0 and 2, the tabs read all 3,
                // checked 1 and unchecked 1.
                for (int i = 0; i < arrayList.size(); i++) {
                    CJ_CheckLibModel checkLibModelTemp = arrayList.get(i);
                    if(checkLibModelTemp.getCheckStatus().equals("1")){ //已盘
                        twoLibOrNetSuccessDataArr.add(checkLibModelTemp);
                    }else if(checkLibModelTemp.getCheckStatus().equals("0")){//未盘
                        twoLibOrNetFailureDataArr.add(checkLibModelTemp);
                    }
                }
                // The full list is assigned before setTwoLibOrNetArrayList reads its size for the
                // all tab label.
                twoLibOrNetAllCheckDataArr = arrayList;
                CJ_TwoLibOrNetActivity.this.setTwoLibOrNetArrayList(arrayList);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Server errors and transport failures both show their message in the same dialog
                // and leave the lists empty.
                ProgressHUD.showErrorWithStatus(twoLibOrNetTipLoadDialog,msg,isTwoLibOrNetProgress);
            }

            @Override
            public void onFailure(String msg) {
                ProgressHUD.showErrorWithStatus(twoLibOrNetTipLoadDialog,msg,isTwoLibOrNetProgress);
            }
        },this.isWare,this.unitWarehId,this.countsId,"1","10000",this.checkLib_flag);
    }


    /**
     * Labels come from the sizes of the three stored lists, not from arrayList, so each tab keeps
     * its full count whichever list is shown.
     */
    public void setTwoLibOrNetArrayList(ArrayList<CJ_CheckLibModel> arrayList) {
        this.twoLibOrNetArrayList = arrayList;
        //这一块是刷新listView  数据
        int allRows = twoLibOrNetAllCheckDataArr.size();//全部车辆数据
        int successRows = twoLibOrNetSuccessDataArr.size();//已盘
        int failureRows = twoLibOrNetFailureDataArr.size();//未盘

        this.lvHeaderAllCarButton.setText("全部("+allRows+")");
        this.lvHeaderSuccessButton.setText("已盘("+successRows+")");
        this.lvHeaderFailureButton.setText("未盘("+failureRows+")");
        //更新数据
        this.twoLibOrNetAdapter.setCheckLibList(this.twoLibOrNetArrayList);
        // Without this notify, the ListView keeps drawing the previous rows.
        this.twoLibOrNetAdapter.notifyDataSetChanged();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through AppManager, the same way as the nav back button, and
        // returns false without passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_TwoLibOrNetActivity.this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        //销毁提示框
        if(twoLibOrNetTipLoadDialog.isShowing()){
            twoLibOrNetTipLoadDialog.dismiss();
        }
        isTwoLibOrNetProgress = false;
        // The dialog is dismissed before its reference is dropped so that it is not left on
        // screen.
        twoLibOrNetTipLoadDialog = null;
    }

}
