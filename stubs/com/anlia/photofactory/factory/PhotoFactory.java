// Stand-in for the photo picker library (com.anlia.photofactory): camera (ACTION_IMAGE_CAPTURE into
// dir/fileName), album (ACTION_PICK) and crop (the image as given, cut to the aspect ratio). The
// platform's answer comes back to a headless android.app.Fragment added to the activity and from
// there to the OnResultListener, so the activity's own onActivityResult is not involved.
package com.anlia.photofactory.factory;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import com.anlia.photofactory.permission.PermissionAlwaysDenied;
import com.anlia.photofactory.result.ResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFactory {

    private static final String FRAGMENT_TAG = "PhotoFactoryFragment";
    private static PermissionAlwaysDenied.Action permissionAlwaysDeniedAction;

    private final Activity mActivity;
    private final File mFile;
    private Intent mIntent;
    private Uri mOutputUri;
    private Uri mCropUri;
    private int aspectX, aspectY;

    public PhotoFactory(Activity activity, String dir, String fileName) {
        this.mActivity = activity;
        this.mFile = new File(dir, fileName);
    }

    public PhotoFactory FromCamera() {
        mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mOutputUri = null;
        mCropUri = null;
        return this;
    }

    // 原图保存到 dir/fileName (ClipData 一并给出，系统就不再改写这个地址)
    public PhotoFactory AddOutPutExtra() {
        mFile.getParentFile().mkdirs();
        mOutputUri = Uri.fromFile(mFile);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        mIntent.setClipData(ClipData.newRawUri("", mOutputUri));
        mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return this;
    }

    public PhotoFactory FromGallery() {
        mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mIntent.setType("image/*");
        mOutputUri = null;
        mCropUri = null;
        return this;
    }

    public PhotoFactory FromCrop(Uri uri) {
        mIntent = null;
        mCropUri = uri;
        aspectX = 0;
        aspectY = 0;
        return this;
    }

    public PhotoFactory AddAspectX(int x) {
        this.aspectX = x;
        return this;
    }

    public PhotoFactory AddAspectY(int y) {
        this.aspectY = y;
        return this;
    }

    public void StartForResult(OnResultListener listener) {
        // In this stub a crop returns the given image at once, carrying its ratio, and no crop
        // screen is opened. The library starts a crop activity and reports the image that activity
        // cut.
        if (mCropUri != null) {
            listener.onSuccess(new ResultData(mActivity, mCropUri, aspectX, aspectY));
            return;
        }
        PhotoFragment fragment = new PhotoFragment();
        fragment.factory = this;
        fragment.listener = listener;
        mActivity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
    }

    public static void setPermissionAlwaysDeniedAction(PermissionAlwaysDenied.Action action) {
        permissionAlwaysDeniedAction = action;
    }

    // 把权限名改写为可读的名称(原地修改)
    public static List<String> transformPermissionText(Context context, List<String> permissions) {
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i);
            if (Manifest.permission.CAMERA.equals(permission)) {
                permissions.set(i, "相机");
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                permissions.set(i, "存储");
            }
        }
        return permissions;
    }

    public interface OnResultListener {
        void onCancel();

        void onSuccess(ResultData resultData);

        void onError(String error);
    }

    /**
     * 无界面的 Fragment: 申请相机权限，启动系统拍照/相册，并接收结果。
     */
    public static class PhotoFragment extends Fragment {

        private static final int REQUEST_PHOTO = 0x5046;
        private static final int REQUEST_PERMISSION = 0x5047;

        PhotoFactory factory;
        OnResultListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return;
            }
            if (factory.mIntent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)
                    && getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            } else {
                startActivityForResult(factory.mIntent, REQUEST_PHOTO);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            List<String> alwaysDenied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        alwaysDenied.add(permissions[i]);
                    }
                }
            }
            if (denied.isEmpty()) {
                startActivityForResult(factory.mIntent, REQUEST_PHOTO);
                return;
            }
            final Activity activity = getActivity();
            finish();
            if (!alwaysDenied.isEmpty() && permissionAlwaysDeniedAction != null) {
                permissionAlwaysDeniedAction.onAction(activity, alwaysDenied, new PermissionAlwaysDenied.Executor() {
                    @Override
                    public void toSetting() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                });
            }
            listener.onError("权限被拒绝");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            finish();
            if (resultCode != Activity.RESULT_OK) {
                listener.onCancel();
                return;
            }
            Uri uri = factory.mOutputUri != null ? factory.mOutputUri : (data != null ? data.getData() : null);
            if (uri == null) {
                listener.onError("未获取到图片");
                return;
            }
            listener.onSuccess(new ResultData(activity, uri, 0, 0));
        }

        private void finish() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
