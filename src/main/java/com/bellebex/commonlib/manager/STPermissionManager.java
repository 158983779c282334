/*
 * Takes an Activity through a fixed list of runtime permissions one at a time and calls a listener
 * once none are left ungranted. hasPermissionsToApply() rebuilds the shared notGrantedPermissions
 * list, and requestPermissions() asks for its first entry. The Activity must pass each permission
 * result on to onRequestPermissionsResult(), which either moves to the next permission or shows a
 * dialog that asks again or opens a settings screen. Call hasPermissionsToApply() before the first
 * requestPermissions(), because the list starts empty and an empty list counts as finished.
 */
package com.bellebex.commonlib.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class STPermissionManager {

    private final String allPermissions[] = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Maps each permission to the text shown in the denial dialog; a permission missing from this
     * table falls back to the text in row 0.
     */
    private final String permissionTips[][] = {
            {Manifest.permission.READ_PHONE_STATE, "访问设备识别码和状态权限"},
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储空间权限"},
            {Manifest.permission.RECORD_AUDIO, "访问录音权限"},
    };

    /**
     * Rebuilt by each hasPermissionsToApply() call and read by requestPermissions(); a permission
     * result does not update it, so it is only current after the next scan.
     */
    public ArrayList<String> notGrantedPermissions = new ArrayList<>();
    private final Activity activity;
    public OnFinishRequestListener onFinishRequestListener;


    public STPermissionManager(Activity activity,  OnFinishRequestListener onFinish) {
        this.activity =  activity;
        this.onFinishRequestListener = onFinish;
    }

    /**
     * Clears and refills the list with every permission the Activity lacks, in array order, and
     * returns true when at least one remains; for example, with only RECORD_AUDIO granted the list
     * becomes READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and the method returns true.
     */
    public boolean hasPermissionsToApply()
    {
        notGrantedPermissions.clear();
        for (String permission : allPermissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(permission);
            }
        }
        return notGrantedPermissions.size() > 0;
    }

    public void requestPermissions() {
        if (notGrantedPermissions.size() > 0) {
            // Only one permission is requested per system dialog, always with request code 1; the
            // result handler starts the next request.
            String permission = notGrantedPermissions.get(0);
            activity.requestPermissions(new String[]{permission}, 1);
        } else {
            // With nothing pending, completion is reported straight away, which also happens when
            // no scan has filled the list yet.
            onFinishRequestListener.onFinish();
        }
    }

    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        // requestCode is not checked; an empty or mismatched result, as delivered when the request
        // is interrupted, is ignored with no dialog and no callback.
        if (permissions.length == grantResults.length && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    int indexTip = 0;
                    for (int j = 0; j < permissionTips.length; j++) {
                        if (permissions[i].equals(permissionTips[j][0])) {
                            indexTip = j;
                            break;
                        }
                    }
                    // When the system would no longer show a rationale, the dialog sends the user
                    // to settings (state 1); otherwise it offers to ask again (state 0).
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        showPermissionDialog(permissionTips[indexTip][1], 1);
                    } else {
                        showPermissionDialog(permissionTips[indexTip][1], 0);
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // 权限已经打开，则请求下一权限或者进入下一场景
                    if (hasPermissionsToApply()) {
                        requestPermissions();
                    }else {
                        onFinishRequestListener.onFinish();
                    }
                }
            }
        }
    }

    // state 为 0 时重新申请权限，否则跳转到权限设置页
    private void showPermissionDialog(String permissionTip, final int state) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("权限申请");
        builder.setMessage("为了能正常进行游戏, 请开启" + permissionTip);

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (state == 0) {
                    // Scans again before asking, so a permission granted in the meantime is
                    // skipped, while a permission that is still denied at the head of the list is
                    // requested again.
                    if (hasPermissionsToApply()) {
                        requestPermissions();
                    }else {
                        onFinishRequestListener.onFinish();
                    }
                } else {
                    gotoPermissionSettings();
                }
            }
        });

        builder.show();
    }


    /**
     * Tries two launch intents for vendor security apps first, then a chain of vendor
     * permission-editor activities in which each failed startActivity falls through to the next,
     * and last the standard application details page for this package.
     */
    private void gotoPermissionSettings() {
        try {
            Intent intent = null;
            intent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
            if (null == intent) {
                intent = activity.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
                if (null == intent) {
                    intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    ComponentName componentName = new ComponentName("com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    intent.setComponent(componentName);
                    intent.putExtra("extra_pkgname", activity.getPackageName());
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("packageName", activity.getPackageName());
                        try {
                            activity.startActivity(intent);
                        } catch (Exception ex) {
                            intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ComponentName comp = new ComponentName("com.huawei.systemmanager",
                                    "com.huawei.permissionmanager.ui.MainActivity");
                            intent.setComponent(comp);
                            try {
                                activity.startActivity(intent);
                            } catch (Exception exc) {
                                intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                activity.startActivity(intent);
                            }
                        }
                    }
                    // Returns here because every nested branch has already started its own
                    // activity; the trailing startActivity runs only when one of the two
                    // launch-intent lookups returned an intent.
                    return;
                }
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnFinishRequestListener {
        void onFinish();
    }
}
