/*
 * Shows a paged list of vehicle move applications fetched from the server, with filtering,
 * pull-to-refresh and load-more, and handles the per-row actions reported by the adapter. Every
 * list load goes through _reloadWithCarMoveData, whose tag decides whether the result replaces or
 * extends allCarMoveDataArr before setCarMoveArray binds it to the adapter. Page number and the
 * three filter strings are shared state: onResume, the filter dialog and every successful row
 * action reset them and reload the first page. Row callbacks index carMoveArray by the row
 * position, so they act on whatever list was bound last. Uploading an application image runs as a
 * chain: action sheet, camera or gallery through PhotoFactory, 1:1 crop, scaling, byte conversion,
 * upload, then a first-page reload.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.controller.CJ_CarMoveAdapter;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CarMoveModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.CJ_CarMoveChoiceDialog;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.prisatro.basefoundation.view.AlertViewDialog;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CJ_CarMoveActivity extends AppCompatActivity implements CJ_CarMoveAdapter.CarMoveOnClickListener, CJ_CarMoveChoiceDialog.CarMoveChoiceListener
{
    
    private View newCreateCarMoveButton;
    private View choiceInforButton;
    private View carMoveEmptyView;
    /**
     * Built with this activity as its click listener, so every row button comes back through the
     * CarMoveOnClickListener methods below.
     */
    private CJ_CarMoveAdapter carMoveAdapter;
    private ListView carMoveListView;
    private XRefreshView carMoveListRefreshView;
    /**
     * The list currently bound to the adapter; after any load it is the same object as
     * allCarMoveDataArr, and row callbacks look models up in it by position.
     */
    private ArrayList<CJ_CarMoveModel> carMoveArray;
    /**
     * 1-based page requested from the server; load-more increments it before the request and a
     * failed load-more decrements it again.
     */
    private int mCarMovePageNum;
    /**
     * Fixed at 10 in onCreate; a load-more that returns fewer rows than this is taken as the last
     * page.
     */
    private int mCarMovePageSize;
    private TipLoadDialog carMoveTipLoadDialog;
    /**
     * Passed to every ProgressHUD call in this class; it is set true in onResume and false in
     * onPause and onDestroy.
     */
    boolean isCarMoveProgress;
    /**
     * Accumulates rows across pages: replaced on a first-page or pull-refresh load, appended to on
     * load-more.
     */
    private ArrayList<CJ_CarMoveModel> allCarMoveDataArr;
    /**
     * Static, so the pull header's last-refresh time carries over to the next instance of this
     * screen within the same process.
     */
    public static long lastRefreshTime = 0;
    /**
     * The three filter values sent with every list request; onResume, reset and each successful
     * row action set them back to empty strings, while the filter dialog's confirm sets them to
     * the chosen values.
     */
    private String mApproveStatus;
    private String mApproveTime;
    private String mMoveUseType;

    /**
     * Kept in a field because dealSelectPhotoAction reuses the same factory instance to start the
     * crop after the camera or gallery returns.
     */
    private PhotoFactory carMovePhotoFactory;
    /**
     * Set once in onCreate from the current time in milliseconds, so every capture made during
     * this instance's lifetime uses the same file name.
     */
    private String carMovePicName;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_carmove);

        // 设置header-title
        TextView headerTitleTV = findViewById(R.id.text_navTitle);
        headerTitleTV.setText("车辆移动");

        // 添加header-back按钮设置
        View headerBackView = findViewById(R.id.btn_navBack);
        headerBackView.setVisibility(View.VISIBLE);
        headerBackView.setOnClickListener(new ButtonOnMultiClick()
        {
            @Override
            public void onMultiClick(View v)
            {
                AppManager.getInstance().finishActivity(CJ_CarMoveActivity.this);
            }
        });

        // 管理全部的activity
        AppManager.getInstance().addActivity(this);
        
        // 设置状态栏透明
        StatusBarUtils.setActivityTranslucent(this);

        allCarMoveDataArr = new ArrayList<>();
        carMoveTipLoadDialog = new TipLoadDialog(this);
        // Page size must be set before the first load, which happens in onResume right after
        // onCreate.
        mCarMovePageSize = 10;

        // 使用时间命名
        carMovePicName = Calendar.getInstance().getTimeInMillis() + ".png";

        // 初始化布局
        _initWithConfigCarMoveView();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Each time the screen resumes, for example after returning from the apply or detail
        // screen, paging and filters restart and the first page is loaded again with tag 1.
        isCarMoveProgress = true;
        mCarMovePageNum = 1;
        mApproveStatus = "";
        mMoveUseType = "";
        mApproveTime = "";

        // 加载数据
        _reloadWithCarMoveData(1);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Closing the HUD here and clearing the flag keeps late network callbacks from driving the
        // dialog while the screen is not in front.
        if (carMoveTipLoadDialog.isShowing())
        {
            carMoveTipLoadDialog.dismiss();
        }

        isCarMoveProgress = false;
    }

    /**
     * Registers a handler with PhotoFactory for permissions that were permanently denied: it shows
     * a dialog listing them, and its positive button calls executor.toSetting(). The handler is
     * registered statically on PhotoFactory rather than on this instance.
     */
    private static void _registerPermissionAlwaysDeniedAction()
    {
        PhotoFactory.setPermissionAlwaysDeniedAction(new PermissionAlwaysDenied.Action()
        {
            @Override
            public void onAction(final Context context, List<String> permissionsText, final PermissionAlwaysDenied.Executor executor)
            {
                PhotoFactory.transformPermissionText(context, permissionsText);

                // The separator adds the word for permission plus a line break after every name
                // except the last, and the message appends it once more; for two names A and B the
                // text becomes "A权限\nB权限".
                String content = TextUtils.join("权限\n", permissionsText);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("权限说明");
                builder.setMessage("您禁止了以下权限的动态申请:\n\n" + content + "权限\n\n是否去应用权限管理中手动授权呢？");
                builder.setPositiveButton("去授权", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        executor.toSetting();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) { }
                });
                builder.show();
            }
        });
    }

    private void _initWithConfigCarMoveView()
    {
        // Registered before any button can start PhotoFactory, so the denied-permission dialog is
        // ready by the first camera or gallery request.
        _registerPermissionAlwaysDeniedAction();
        
        newCreateCarMoveButton = findViewById(R.id.button_carMove_newCreate);
        newCreateCarMoveButton.setOnClickListener(new ButtonOnMultiClick()
        {
            @Override
            public void onMultiClick(View view)
            {
                carMove_newCreateApplyButtonClick();
            }
        });
        
        choiceInforButton = findViewById(R.id.button_carMove_choiceInfor);
        choiceInforButton.setOnClickListener(new ButtonOnMultiClick()
        {
            @Override
            public void onMultiClick(View v)
            {
                carMove_choiceInforButtonClick();
            }
        });

        carMoveEmptyView = findViewById(R.id.emptyview_carMove);
        carMoveListView = findViewById(R.id.listView_carMoveList);
        carMoveAdapter = new CJ_CarMoveAdapter(CJ_CarMoveActivity.this, R.layout.item_carmove, CJ_CarMoveActivity.this);
        carMoveListView.setAdapter(carMoveAdapter);

        carMoveListRefreshView = findViewById(R.id.refreshView_carMoveList);

        // 设置下拉刷新是否可用
        carMoveListRefreshView.setPullRefreshEnable(true);

        // 设置上拉加载是否可用
        carMoveListRefreshView.setPullLoadEnable(true);

        // 恢复刷新头部的"上次刷新"的时间
        carMoveListRefreshView.restoreLastRefreshTime(lastRefreshTime);

        // 不能下拉刷新时是否移动header
        carMoveListRefreshView.setMoveHeadWhenDisablePullRefresh(true);

        // 设置自动刷新
        carMoveListRefreshView.setAutoRefresh(false);

        // Pull-down restarts at page 1 with tag 2 (replace the list and stop the header); pull-up
        // moves to the next page with tag 3 (append to the list).
        carMoveListRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener()
        {
            @Override
            public void onRefresh(boolean isPullDown)
            {
                mCarMovePageNum = 1;
                _reloadWithCarMoveData(2);
            }
            
            @Override
            public void onLoadMore(boolean isSilence)
            {
                mCarMovePageNum = mCarMovePageNum + 1;
                _reloadWithCarMoveData(3);
            }

            @Override
            public void onRelease(float direction)
            {
                super.onRelease(direction);
            }
        });
    }
    
    // 加载数据
    private void _reloadWithCarMoveData(final int carMovePullTag)
    {
        String pageNum = String.valueOf(mCarMovePageNum);
        String pageSize = String.valueOf(mCarMovePageSize);

        ProgressHUD.showLoadingWithStatus(carMoveTipLoadDialog, "数据正在加载，请稍候...", isCarMoveProgress);

        MainReqObject.reloadGetMoveInvoicesListReqUrl(CJ_CarMoveActivity.this, new ITRequestResult()
        {
            @Override
            public void onSuccessful(String resultObj)
            {
                ProgressHUD.dismiss(carMoveTipLoadDialog, isCarMoveProgress);

                ArrayList<CJ_CarMoveModel> carMoveDataArray = new ArrayList<>();
                // If the body does not parse to a map, carMoveDataArray stays the empty list
                // created above, so tags 1 and 2 then show the empty view.
                Map<String, Object> resltJsonOBJ = FastJsonHelper.getJsonToBean(resultObj, HashMap.class);

                if (resltJsonOBJ != null)
                {
                    // Rows are read from the "rows" key of the response and mapped to
                    // CJ_CarMoveModel.
                    carMoveDataArray = (ArrayList<CJ_CarMoveModel>) FastJsonHelper.getJsonObjectToList(resltJsonOBJ.get("rows"), CJ_CarMoveModel.class);
                }

                if (carMovePullTag == 1)
                {
                    // A fresh first page re-enables load-more in case an earlier load-more had
                    // marked the list as complete.
                    carMoveListRefreshView.setLoadComplete(false);
                    allCarMoveDataArr = carMoveDataArray;
                }
                else if (carMovePullTag == 2)
                {
                    // Reads the header's last-refresh time, stores it in the static field for
                    // later instances and puts it back on the header.
                    lastRefreshTime = carMoveListRefreshView.getLastRefreshTime();
                    carMoveListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    carMoveListRefreshView.stopRefresh();
                    carMoveListRefreshView.setLoadComplete(false);
                    allCarMoveDataArr = carMoveDataArray;
                }
                else if (carMovePullTag == 3)
                {
                    // 判断是已到最大数据量
                    if (carMoveDataArray.size() < mCarMovePageSize)
                    {
                        carMoveListRefreshView.setLoadComplete(true);
                    }
                    else
                    {
                        carMoveListRefreshView.stopLoadMore();
                    }
                    // Appends into the same list object that the adapter already holds, so
                    // setCarMoveArray below rebinds it with all pages so far.
                    allCarMoveDataArr.addAll(carMoveDataArray);
                }

                setCarMoveArray(allCarMoveDataArr);
            }

            @Override
            public void onError(int responseCode, String message)
            {
                // On a server error the refresh header is stopped for tag 2; for tag 3 the page
                // number goes back by one so the next pull-up asks for the same page again (page 2
                // fails, the number returns to 1, the next load-more requests 2). A tag 1 error
                // only shows the error HUD.
                if (carMovePullTag == 2)
                {
                    lastRefreshTime = carMoveListRefreshView.getLastRefreshTime();
                    carMoveListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    carMoveListRefreshView.stopRefresh();
                }
                else if (carMovePullTag == 3)
                {
                    mCarMovePageNum = mCarMovePageNum - 1;
                    carMoveListRefreshView.stopLoadMore();
                }

                ProgressHUD.showErrorWithStatus(carMoveTipLoadDialog, message, isCarMoveProgress);
            }

            @Override
            public void onFailure(String errMessage)
            {
                // Same recovery as onError for a request that failed before a server response,
                // with the failure text shown in the HUD.
                if (carMovePullTag == 2)
                {
                    lastRefreshTime = carMoveListRefreshView.getLastRefreshTime();
                    carMoveListRefreshView.restoreLastRefreshTime(lastRefreshTime);
                    carMoveListRefreshView.stopRefresh();
                }
                else if (carMovePullTag == 3)
                {
                    mCarMovePageNum = mCarMovePageNum - 1;
                    carMoveListRefreshView.stopLoadMore();
                }

                ProgressHUD.showErrorWithStatus(carMoveTipLoadDialog, errMessage, isCarMoveProgress);
            }
        }, pageNum, pageSize, mMoveUseType, mApproveStatus, mApproveTime);
    }

    // 设置数据
    public void setCarMoveArray(ArrayList<CJ_CarMoveModel> modelArray)
    {
        this.carMoveArray = modelArray;

        if (carMoveArray.size() > 0)
        {
            carMoveEmptyView.setVisibility(View.GONE);
            carMoveListView.setVisibility(View.VISIBLE);
            carMoveAdapter.setCarMoveModels(carMoveArray);
            carMoveAdapter.notifyDataSetChanged();
        }
        else
        {
            carMoveEmptyView.setVisibility(View.VISIBLE);
            carMoveListView.setVisibility(View.GONE);
        }
    }

    // 新建申请按钮事件
    private void carMove_newCreateApplyButtonClick()
    {
        Intent intent = new Intent();
        intent.setClass(this, CJ_CarMoveApplyActivity.class);
        startActivity(intent);
    }
    
    // 筛选按钮事件
    private void carMove_choiceInforButtonClick()
    {
        new CJ_CarMoveChoiceDialog(CJ_CarMoveActivity.this, CJ_CarMoveActivity.this).showCarMoveChoiceDialog();
    }
    
    // 删除
    @Override
    public void carMoveDeleteApplyImageButtonClick(int cellTag)
    {
        final CJ_CarMoveModel model = carMoveArray.get(cellTag);

        MainReqObject.reloadDelMoveInvoiceReqUrl(CJ_CarMoveActivity.this, new ITRequestResult()
        {
            @Override
            public void onSuccessful(String resultObj)
            {
                Toast.makeText(getApplicationContext(), "删除移动申请！", Toast.LENGTH_SHORT).show();
                mCarMovePageNum = 1;
                mApproveStatus = "";
                mMoveUseType = "";
                mApproveTime = "";

                // 加载数据
                _reloadWithCarMoveData(1);
            }

            @Override
            public void onError(int responseCode, String message)
            {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errMessage)
            {
                Toast.makeText(getApplicationContext(), errMessage, Toast.LENGTH_SHORT).show();
            }
        }, model.getId());
    }

    // 提交
    @Override
    public void carMoveSubmitImageButtonClick(int cellTag)
    {
        final CJ_CarMoveModel model = carMoveArray.get(cellTag);
        if (!GeneralUtils.isNullOrZeroLenght(model.getFileUrl()))
        {
            showAlertViewWithSubmitCarMoveAction(1, "点击确定将提交本次移动申请流程是否提交？", model);
        }
        else
        {
            showAlertViewWithSubmitCarMoveAction(2, "申请书未上传，确认是否提交？", model);
        }
    }

    // 提示提交信息：提交的Tag
    private void showAlertViewWithSubmitCarMoveAction(final int alertTag, String messageInfo, final CJ_CarMoveModel model)
    {
        AlertViewDialog alertViewDialog = new AlertViewDialog(this, "移动提交", messageInfo, new String[]{"取消", "确定"}, new ButtonClickListener()
        {
            @Override
            public void buttonSelectClick(int btnTag)
            {
                // 根据按钮的Tag事件处理
                if (btnTag == 2001 && (alertTag == 1 || alertTag == 2))
                {
                    // 提交申请书
                    _reloadWithSubmitCarMoveApplyData(model);
                }
            }
        });
        alertViewDialog.showAlertViewDialog();
    }
    // 提交申请书
    private void _reloadWithSubmitCarMoveApplyData(CJ_CarMoveModel model)
    {
        MainReqObject.reloadSubmitMoveInvoiceReqUrl(CJ_CarMoveActivity.this, new ITRequestResult()
        {
            @Override
            public void onSuccessful(String resultObj)
            {
                Toast.makeText(getApplicationContext(), "提交移动申请成功！", Toast.LENGTH_SHORT).show();
                mCarMovePageNum = 1;
                mApproveStatus = "";
                mMoveUseType = "";
                mApproveTime = "";

                // 加载数据
                _reloadWithCarMoveData(1);
            }

            @Override
            public void onError(int responseCode, String message)
            {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errMessage)
            {
                Toast.makeText(getApplicationContext(), errMessage, Toast.LENGTH_SHORT).show();
            }
        }, model.getId());
    }

    // 撤销
    @Override
    public void carMoveBackApplyImageButtonClick(int cellTag)
    {
        final CJ_CarMoveModel model = carMoveArray.get(cellTag);

        MainReqObject.reloadUndoMoveInvoiceReqUrl(CJ_CarMoveActivity.this, new ITRequestResult()
        {
            @Override
            public void onSuccessful(String resultObj)
            {
                Toast.makeText(getApplicationContext(), "撤销移动申请！", Toast.LENGTH_SHORT).show();
                mCarMovePageNum = 1;
                mApproveStatus = "";
                mMoveUseType = "";
                mApproveTime = "";

                // 加载数据
                _reloadWithCarMoveData(1);
            }

            @Override
            public void onError(int responseCode, String message)
            {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errMessage)
            {
                Toast.makeText(getApplicationContext(), errMessage, Toast.LENGTH_SHORT).show();
            }
        }, model.getInstanceId());
    }

    // 详情
    @Override
    public void carMoveDetailButtonClick(int cellTag)
    {
        CJ_CarMoveModel model = carMoveArray.get(cellTag);

        Intent intent = new Intent();
        intent.setClass(this, CJ_CarMoveDetailActivity.class);
        Bundle bumdle = new Bundle();
        bumdle.putParcelable("CarMoveModel", model);
        intent.putExtras(bumdle);
        startActivity(intent);
    }
    
    // 查看或上传申请书事件代理
    @Override
    public void carMoveCheckOrUploadApplyFileButtonClick(int cellTag)
    {
        CJ_CarMoveModel model = carMoveArray.get(cellTag);

        // 状态 3002001、3002005 时无申请书可上传
        if (!GeneralUtils.isNullOrZeroLenght(model.getStatus()))
        {
            if (model.getStatus().equals("3002001") || model.getStatus().equals("3002005"))
            {
                if (!GeneralUtils.isNullOrZeroLenght(model.getFileUrl()))
                {
                    checkOutCarMoveApplyFileData(model);
                }
                else
                {
                    carMoveApplyFileShowActionSheet(model);
                }
            }
            else
            {
                if (!GeneralUtils.isNullOrZeroLenght(model.getFileUrl()))
                {
                    checkOutCarMoveApplyFileData(model);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "暂无申请书！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {
            if (!GeneralUtils.isNullOrZeroLenght(model.getFileUrl()))
            {
                checkOutCarMoveApplyFileData(model);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "暂无申请书！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 查看申请书图片
    private void checkOutCarMoveApplyFileData(CJ_CarMoveModel model)
    {
        Intent intent = new Intent();
        intent.setClass(this, CJ_LookPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("LookPicType", 2);
        bundle.putString("LookPicPath", model.getFileUrl());
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    // 上传申请书弹出选项
    private void carMoveApplyFileShowActionSheet(final CJ_CarMoveModel model)
    {
        new ActionSheetDialog(this, new String[]{"拍照", "相册"}, new ButtonClickListener()
        {
            @Override
            public void buttonSelectClick(int btnTag)
            {
                if (btnTag == 1000)
                {
                    addOfCameraPicture(model);
                }
                else if (btnTag == 1001)
                {
                    addOfAlbumPicture(model);
                }
            }
        }).showActionSheetDialog();
    }

    // 相机拍照
    private void addOfCameraPicture(final CJ_CarMoveModel model)
    {
        carMovePhotoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", carMovePicName);
        carMovePhotoFactory.FromCamera().AddOutPutExtra().StartForResult(new PhotoFactory.OnResultListener()
        {
            @Override
            public void onSuccess(ResultData resultData)
            {
                // 处理图片
                dealSelectPhotoAction(model, resultData);
            }

            @Override
            public void onCancel()
            {
                Toast.makeText(CJ_CarMoveActivity.this, "取消相机拍照", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg)
            {

            }
        });
    }

    // 相册选取图片
    private void addOfAlbumPicture(final CJ_CarMoveModel model)
    {
        carMovePhotoFactory = new PhotoFactory(this, Environment.getExternalStorageDirectory() + "/DCIM", carMovePicName);
        carMovePhotoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener()
        {
            @Override
            public void onSuccess(ResultData resultData)
            {
                // 处理图片
                dealSelectPhotoAction(model, resultData);
            }
            
            @Override
            public void onCancel()
            {
                Toast.makeText(CJ_CarMoveActivity.this, "取消从相册中选取", Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onError(String msg)
            {

            }
        });
    }

    // 处理图片数据
    private void dealSelectPhotoAction(final CJ_CarMoveModel model, ResultData resultData)
    {
        Uri uri = resultData.setExceptionListener(new ResultData.OnExceptionListener()
        {
            @Override
            public void onCatch(String msg, Exception e)
            {
                Toast.makeText(CJ_CarMoveActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        }).GetUri();

        carMovePhotoFactory.FromCrop(uri).AddAspectX(1).AddAspectY(1).StartForResult(new PhotoFactory.OnResultListener()
        {
            @Override
            public void onSuccess(ResultData resultData)
            {
                // The cropped result is passed through addScaleCompress with 400 by 400 before the
                // bitmap is read for upload.
                Bitmap bitmap = resultData.addScaleCompress(400, 400).GetBitmap();
                // 上传
                _uploadWithCarMoveApplyFileData(model, bitmap);
            }

            @Override
            public void onCancel()
            {

            }

            @Override
            public void onError(String msg)
            {

            }
        });
    }

    // 上传申请书
    private void _uploadWithCarMoveApplyFileData(CJ_CarMoveModel model, Bitmap bitmap)
    {
        byte[] imageData = BitmapUtil.bitmapToByteWithDocuFlow(bitmap, 80);

        ProgressHUD.showLoadingWithStatus(carMoveTipLoadDialog, "正在上传申请书，请稍候...", isCarMoveProgress);

        MainReqObject.reloadUploadReceiVoucherReqUrl(CJ_CarMoveActivity.this, new ITRequestResult()
        {
            @Override
            public void onSuccessful(String resultObj)
            {
                ProgressHUD.showSuccessWithStatus(carMoveTipLoadDialog, "上传申请书成功！", isCarMoveProgress);
                mCarMovePageNum = 1;
                mApproveStatus = "";
                mMoveUseType = "";
                mApproveTime = "";

                // 加载数据
                _reloadWithCarMoveData(1);
            }
            
            @Override
            public void onError(int responseCode, String message)
            {
                ProgressHUD.showErrorWithStatus(carMoveTipLoadDialog, message, isCarMoveProgress);
            }
            
            @Override
            public void onFailure(String errMessage)
            {
                ProgressHUD.showErrorWithStatus(carMoveTipLoadDialog, errMessage, isCarMoveProgress);
            }
        }, imageData, model.getId(), "1028101", model.getPtlShopId());
    }
    
    // 审批流程
    @Override
    public void carMoveApplyApproveButtonClick(int cellTag)
    {
        CJ_CarMoveModel model = carMoveArray.get(cellTag);

        if (GeneralUtils.isNullOrZeroLenght(model.getInstanceId()))
        {
            Toast.makeText(getApplicationContext(), "流程暂未发起, 请提交申请！", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(this, CJ_CarReleaseProcessActivity.class);
            Bundle bumdle = new Bundle();
            bumdle.putString("ApproveInstanceId", model.getInstanceId());
            intent.putExtras(bumdle);
            startActivity(intent);
        }
    }

    // 重置
    @Override
    public void resetCarMoveChoiceButtonClick()
    {
        mCarMovePageNum = 1;
        mApproveStatus = "";
        mMoveUseType = "";
        mApproveTime = "";
        _reloadWithCarMoveData(1);
    }

    // 确认
    @Override
    public void confirmCarMoveChoiceButtonClick(String approveStatus, String moveUseType, String approveTime)
    {
        mCarMovePageNum = 1;
        mApproveStatus = approveStatus;
        mMoveUseType = moveUseType;
        mApproveTime = approveTime;
        _reloadWithCarMoveData(1);
    }
    
    // 点击手机的返回键
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /**
     * The back key is consumed here: the activity is finished through AppManager, the same route
     * as the header back button, and false is returned without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Besides dismissing the HUD, the dialog reference is cleared and the progress flag is turned
     * off when the activity is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        System.out.println("执行 onDestroy()");

        if (carMoveTipLoadDialog.isShowing())
        {
            carMoveTipLoadDialog.dismiss();
        }

        isCarMoveProgress = false;
        carMoveTipLoadDialog = null;
    }
}
