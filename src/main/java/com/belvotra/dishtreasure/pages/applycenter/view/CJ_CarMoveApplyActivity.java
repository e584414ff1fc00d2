/*
 * Builds a screen for choosing vehicles to move and submitting one move request that names a
 * destination warehouse, a purpose code and a return date. Vehicle pages come from the server
 * through _reloadWithCarMoveApplyData, which the pull-refresh listener and a successful add call
 * with a mode tag. Each loaded row is marked unselected and merged into allCarMoveApplyArr, which
 * setCarMoveApplyDataArr hands to the adapter. List taps flip a row's flag and keep
 * selCarMoveApplyList in step. The add button checks the three choices, sends the joined selected
 * ids, then reloads page one. The warehouse comes back through onActivityResult, the purpose from
 * an action sheet and the date from a picker.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CarMoveApplyAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveAllVehiModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveWarehModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.prisatro.custompickerview.TimePickerView;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CJ_CarMoveApplyActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * The list shown in the ListView, set only by setCarMoveApplyDataArr; onItemClick indexes into
     * it, so it must hold the same rows, in the same order, that the adapter was given.
     */
    private ArrayList<CJ_CarMoveAllVehiModel> carMoveApplyDataArr;

    private TipLoadDialog carMoveApplyTipLoadDialog;
    /**
     * Set true in onResume and false in onPause and onDestroy, and passed to every ProgressHUD
     * call, so those calls know whether the activity is between resume and pause.
     */
    boolean isCarMoveApplyProgress;

    private Button selWarehButton;
    private Button selMoveUseButton;
    private Button selMoveBackTimeButton;

    private View carMoveApplyEmptyView;
    private ListView carMoveApplyListView;
    private CJ_CarMoveApplyAdapter carMoveApplyAdapter;

    private XRefreshView carMoveApplyRefreshView;
    /**
     * Static so the refresh header's last-refresh time carries over to later instances of this
     * screen through restoreLastRefreshTime.
     */
    public static long lastRefreshTime;
    /**
     * One-based page requested next; load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private int mCarMoveApplyPageNum;
    private int mCarMoveApplyPageSize;

    /**
     * Empty string means not chosen yet; the add button rejects the request while any of these
     * three is empty.
     */
    private String mSelWarehId;
    private String mSelMoveUseStr;
    private String mSelMoveBackTimeStr;

    // 移动车辆列表
    private ArrayList<CJ_CarMoveAllVehiModel> allCarMoveApplyArr;
    /**
     * Rows the user has ticked (flag 2); their ids are joined into the add request.
     */
    private ArrayList<CJ_CarMoveAllVehiModel> selCarMoveApplyList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carmoveapply);

        // title
        TextView titleView = (TextView) findViewById(R.id.text_navTitle);
        titleView.setText("车辆移动选择");

        View navBackView = findViewById(R.id.btn_navBack);
        navBackView.setVisibility(View.VISIBLE);
        navBackView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_CarMoveApplyActivity.this);
            }
        });

        TextView toRightButton = (TextView) findViewById(R.id.btn_navRight);
        toRightButton.setVisibility(View.VISIBLE);
        toRightButton.setText("添加");
        toRightButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMoveApply_addButtonClick();
            }
        });

        // Registering with AppManager lets the back arrow and back key close this screen through
        // AppManager.finishActivity.
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setActivityTranslucent(this);

        // Starting all three choices empty forces the user to pick each one before the add button
        // will send anything.
        mSelWarehId = "";
        mSelMoveUseStr = "";
        mSelMoveBackTimeStr = "";

        mCarMoveApplyPageNum = 1;
        // The page size is sent with each request and also tells load-more when it has reached the
        // last page.
        mCarMoveApplyPageSize = 10;

        carMoveApplyTipLoadDialog = new TipLoadDialog(this);

        allCarMoveApplyArr = new ArrayList<>();
        selCarMoveApplyList = new ArrayList<>();
        // 设置carMoveApplyList界面
        this._initWithConfigCarMoveApplyView();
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
        isCarMoveApplyProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any loading or error dialog left over when the screen leaves the foreground,
        // before the progress flag is cleared.
        if (carMoveApplyTipLoadDialog.isShowing())
            carMoveApplyTipLoadDialog.dismiss();
        isCarMoveApplyProgress = false;
    }

    // 添加
    private void carMoveApply_addButtonClick() {
        // Checks run in a fixed order (warehouse, then purpose, then return time), so only the
        // first missing choice is reported.
        if (GeneralUtils.isNullOrZeroLenght(mSelWarehId)) {
            Toast.makeText(getApplicationContext(),
                    "请选择目的库房！",
                    Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(mSelMoveUseStr)) {
            Toast.makeText(getApplicationContext(),
                    "请选择移动用途！",
                    Toast.LENGTH_SHORT).show();
        } else if (GeneralUtils.isNullOrZeroLenght(mSelMoveBackTimeStr)) {
            Toast.makeText(getApplicationContext(),
                    "请选择移回时间！",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Builds a comma-separated id string in selection order, e.g. ids a, b and c give
            // "a,b,c"; an empty selection leaves it "".
            String selModelId = "";
            for (int i = 0; i < selCarMoveApplyList.size(); i++) {
                CJ_CarMoveAllVehiModel carMoveApplyModel = selCarMoveApplyList.get(i);
                if (i == 0) {
                    selModelId = carMoveApplyModel.getId();
                } else {
                    selModelId = selModelId.concat(",").concat(carMoveApplyModel.getId());
                }
            }

            // Checking the size after the join means an empty selection shows a prompt and sends
            // no request.
            if (selCarMoveApplyList.size() > 0) {
                MainReqObject.reloadCreateMoveMentsReqUrl(this, new ITRequestResult() {
                    @Override
                    public void onSuccessful(String result) {
                        Toast.makeText(getApplicationContext(),
                                "添加成功！",
                                Toast.LENGTH_SHORT).show();
                        // The sent vehicles are dropped from the selection, and page one is
                        // fetched again with tag 1, which replaces the list without touching the
                        // refresh header.
                        selCarMoveApplyList.clear();

                        mCarMoveApplyPageNum = 1;
                        _reloadWithCarMoveApplyData(1);
                    }
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        Toast.makeText(getApplicationContext(), strMsg,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String strErrMsg) {
                        Toast.makeText(getApplicationContext(), strErrMsg,
                                Toast.LENGTH_SHORT).show();
                    }
                }, selModelId, mSelMoveBackTimeStr, mSelMoveUseStr, mSelWarehId);
            } else {
                Toast.makeText(getApplicationContext(),
                        "请选择移动车辆！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void _initWithConfigCarMoveApplyView() {
        // 选择库房按钮
        selWarehButton = (Button) findViewById(R.id.button_carMoveApply_selWareh);
        selWarehButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMoveApply_selWarehButtonClick();
            }
        });

        // 选择移动用途按钮
        selMoveUseButton = (Button) findViewById(R.id.button_carMoveApply_selMoveUse);
        selMoveUseButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMoveApply_selMoveUseButtonClick();
            }
        });

        // 选择移回时间按钮
        selMoveBackTimeButton = (Button) findViewById(R.id.button_carMoveApply_selMoveBackTime);
        selMoveBackTimeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMoveApply_selMoveBackTimeButtonClick();
            }
        });

        carMoveApplyEmptyView = findViewById(R.id.emptyview_carMoveApply);
        // 车辆列表列表
        carMoveApplyListView = (ListView) findViewById(R.id.listView_carMoveApply);
        carMoveApplyListView.setOnItemClickListener(this);
        carMoveApplyAdapter = new CJ_CarMoveApplyAdapter(this, R.layout.item_carmoveapply);
        carMoveApplyListView.setAdapter(carMoveApplyAdapter);

        // 下拉刷新
        carMoveApplyRefreshView = (XRefreshView) findViewById(R.id.refreshView_carMoveApply);
        carMoveApplyRefreshView.setPullRefreshEnable(true);
        // Pull-up load-more is turned on here; a load-more result shorter than a full page
        // switches it off again.
        carMoveApplyRefreshView.setPullLoadEnable(true);
        carMoveApplyRefreshView.restoreLastRefreshTime(lastRefreshTime);
        carMoveApplyRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // onCreate issues no explicit load; with auto refresh on, the first page arrives through
        // the listener's onRefresh.
        carMoveApplyRefreshView.setAutoRefresh(true);
        carMoveApplyRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down starts with an empty selection and page one, because the reload
                // replaces every row and resets their flags.
                selCarMoveApplyList = new ArrayList<>();
                mCarMoveApplyPageNum = 1;
                _reloadWithCarMoveApplyData(2);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number rises before the request so the request asks for the next page;
                // onError and onFailure undo this.
                mCarMoveApplyPageNum++;
                _reloadWithCarMoveApplyData(3);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
    }

    // 1:default 2:pullRefresh 3:loadMore
    private void _reloadWithCarMoveApplyData(final int carMoveApplyPullTag) {
        // Both paging values are turned into strings here because the request takes them as text.
        String pageNumValue = String.valueOf(mCarMoveApplyPageNum);
        String pageSizeValue = String.valueOf(mCarMoveApplyPageSize);

        ProgressHUD.showLoadingWithStatus(carMoveApplyTipLoadDialog,
                "数据正在加载，请稍候...", isCarMoveApplyProgress);

        MainReqObject.reloadGetMoveAllVehiListReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                ProgressHUD.dismiss(carMoveApplyTipLoadDialog, isCarMoveApplyProgress);

                // Stays empty when the response cannot be parsed into a map, so the result is
                // handled as an empty page.
                ArrayList<CJ_CarMoveAllVehiModel> rowArr = new ArrayList<CJ_CarMoveAllVehiModel>();
                HashMap<String,Object> carMoveApplyMap = FastJsonHelper.getJsonToBean(result, HashMap.class);
                if (carMoveApplyMap != null) {
                    rowArr = (ArrayList<CJ_CarMoveAllVehiModel>) FastJsonHelper.getJsonObjectToList(carMoveApplyMap.get("rows"), CJ_CarMoveAllVehiModel.class);
                    for (CJ_CarMoveAllVehiModel moveAllVehiModel : rowArr) {
                        // Flag 1 marks a row as unselected; onItemClick toggles it between 1 and
                        // 2.
                        moveAllVehiModel.setIsSelVehicle(1);
                    }
                }

                // Tag 1 comes from a successful add: the rows replace the list, and load-more is
                // opened again.
                if (carMoveApplyPullTag == 1) {
                    carMoveApplyRefreshView.setLoadComplete(false);
                    allCarMoveApplyArr = rowArr;
                } else if (carMoveApplyPullTag == 2) {
                    // Tag 2 is a pull-down: the header's refresh time is saved to the static field
                    // and restored, the spinner stops, and the list is replaced.
                    lastRefreshTime = carMoveApplyRefreshView.getLastRefreshTime();
                    carMoveApplyRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    carMoveApplyRefreshView.stopRefresh();
                    carMoveApplyRefreshView.setLoadComplete(false);
                    allCarMoveApplyArr = rowArr;
                } else if (carMoveApplyPullTag == 3) {
                    // With page size 10, a load-more that returns 7 rows marks the end of the
                    // data; one that returns 10 just stops the footer, so a further pull requests
                    // the next page.
                    if (rowArr.size() < mCarMoveApplyPageSize)
                        carMoveApplyRefreshView.setLoadComplete(true);
                    else
                        carMoveApplyRefreshView.stopLoadMore();

                    // Rows are appended to the existing list; because carMoveApplyDataArr points
                    // at the same list, the visible data grows as well.
                    allCarMoveApplyArr.addAll(rowArr);
                }

                // Every mode ends here, so the empty view and the adapter are refreshed even when
                // the page is empty.
                setCarMoveApplyDataArr(allCarMoveApplyArr);
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                if (carMoveApplyPullTag == 2) {
                    lastRefreshTime = carMoveApplyRefreshView.getLastRefreshTime();
                    carMoveApplyRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    carMoveApplyRefreshView.stopRefresh();
                } else if (carMoveApplyPullTag == 3) {
                    // Steps the page back, e.g. a failed request for page 3 leaves it at 2, so the
                    // next load-more asks for page 3 again.
                    mCarMoveApplyPageNum--;
                    carMoveApplyRefreshView.stopLoadMore();
                }

                ProgressHUD.showErrorWithStatus(carMoveApplyTipLoadDialog, strMsg, isCarMoveApplyProgress);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (carMoveApplyPullTag == 2) {
                    lastRefreshTime = carMoveApplyRefreshView.getLastRefreshTime();
                    carMoveApplyRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    carMoveApplyRefreshView.stopRefresh();
                } else if (carMoveApplyPullTag == 3) {
                    mCarMoveApplyPageNum--;
                    carMoveApplyRefreshView.stopLoadMore();
                }

                ProgressHUD.showErrorWithStatus(carMoveApplyTipLoadDialog, errorMsg, isCarMoveApplyProgress);

            }
        }, pageNumValue, pageSizeValue);
    }

    public void setCarMoveApplyDataArr(ArrayList<CJ_CarMoveAllVehiModel> mArrays) {
        this.carMoveApplyDataArr = mArrays;

        // On an empty list only the visibility changes, and the adapter keeps its previous rows
        // behind the hidden ListView.
        if (mArrays.size() > 0) {
            carMoveApplyEmptyView.setVisibility(View.GONE);
            carMoveApplyListView.setVisibility(View.VISIBLE);

            carMoveApplyAdapter.setCarMoveApplyVehiModels(mArrays);
            carMoveApplyAdapter.notifyDataSetChanged();
        } else {
            carMoveApplyEmptyView.setVisibility(View.VISIBLE);
            carMoveApplyListView.setVisibility(View.GONE);
        }
    }

    // 选择库房按钮点击
    private void carMoveApply_selWarehButtonClick() {
        Intent selWarehIntent = new Intent();
        selWarehIntent.setClass(this, CJ_SelWarehActivity.class);
        // Request code 1000 is the code onActivityResult checks before it reads the chosen
        // warehouse.
        startActivityForResult(selWarehIntent, 1000);
    }

    // 选择移动用途按钮点击
    private void carMoveApply_selMoveUseButtonClick() {
        ActionSheetDialog selMoveUseSheetDialog = new ActionSheetDialog(this,
                new String[] {"存放", "销售", "车展"}, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(int clickTag) {
                // Tags 1000, 1001 and 1002 match the three sheet options in array order; each sets
                // the button text and the purpose code "1", "2" or "3" that is sent with the add
                // request.
                if (clickTag == 1000) {
                    selMoveUseButton.setText("存放");
                    mSelMoveUseStr = "1";
                } else if (clickTag == 1001) {
                    selMoveUseButton.setText("销售");
                    mSelMoveUseStr = "2";
                } else if (clickTag == 1002) {
                    selMoveUseButton.setText("车展");
                    mSelMoveUseStr = "3";
                }
            }
        });
        selMoveUseSheetDialog.showActionSheetDialog();
    }

    // 选择移回时间按钮点击
    private void carMoveApply_selMoveBackTimeButtonClick() {
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Formats the chosen day as a four-digit year, two-digit month and two-digit day
                // joined by hyphens; this string is both shown and sent.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                String selMoveBackTimeValue = format.format(date);

                selMoveBackTimeButton.setText(selMoveBackTimeValue);
                mSelMoveBackTimeStr = selMoveBackTimeValue;
            }
        });
        timePickerView.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is cast and used as the index into carMoveApplyDataArr, so it has to match a
        // position in that list.
        CJ_CarMoveAllVehiModel carMoveAllVehiModel = carMoveApplyDataArr.get((int) id);
        // Tapping an unselected row (1) selects it (2) and adds it to the selection; tapping again
        // reverses both, and remove finds the same model object.
        if (carMoveAllVehiModel.getIsSelVehicle() == 1) {
            carMoveAllVehiModel.setIsSelVehicle(2);
            selCarMoveApplyList.add(carMoveAllVehiModel);
        } else {
            carMoveAllVehiModel.setIsSelVehicle(1);
            selCarMoveApplyList.remove(carMoveAllVehiModel);
        }

        // Redraws the rows so the adapter can show the changed flag.
        carMoveApplyAdapter.notifyDataSetChanged();
    }

    /**
     * =============================== Activity回传 ==============================
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 returning result code 1001 is handled; the warehouse model arrives as
        // a Parcelable under the key "CarMoveWarehModel".
        if (requestCode == 1000 && resultCode == 1001) {
            Bundle bundle = data.getExtras();
            CJ_CarMoveWarehModel carMoveWarehModel = bundle.getParcelable("CarMoveWarehModel");

            // The warehouse id is kept for the request while the button shows the warehouse
            // address.
            mSelWarehId = carMoveWarehModel.getId();
            selWarehButton.setText(carMoveWarehModel.getAddr());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through AppManager and returns false instead of handing
        // the event to the superclass; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           // 点击返回键的操作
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

        // Dismisses any dialog still showing, clears the progress flag and drops the dialog
        // reference as the activity is torn down.
        if (carMoveApplyTipLoadDialog.isShowing())
            carMoveApplyTipLoadDialog.dismiss();
        isCarMoveApplyProgress = false;
        carMoveApplyTipLoadDialog = null;
    }
}
