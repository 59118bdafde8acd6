/*
 * Dialog button handler whose kind selects the action on target: kind 0 runs
 * MinePageFragment.performLogout, and kind 1 empties the cache directories and resets the shown
 * cache size. Every other kind treats target as a PickerDialog and opens a permission settings
 * screen for this app. That screen is chosen by checking vendor markers in order, the manufacturer
 * string first and then system properties. For a matching vendor it tries candidate activities
 * until PermissionIntents.hasActivity finds one that resolves, and when no vendor matches it falls
 * back to the app details intent. The runtime type of target must fit the kind, or the cast throws
 * ClassCastException.
 */
package app.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.util.Locale;

import app.file.FileUtils;
import app.permission.PermissionIntents;
import app.util.SystemProps;
import dialog.PickerDialog;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public PermissionDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                MinePageFragment.performLogout((MinePageFragment) target);
                return;
            case 1:
                MinePageFragment owner = (MinePageFragment) target;
                FileUtils.deleteDir(owner.mActivity.getCacheDir());
                // The external cache is only touched when storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    FileUtils.deleteDir(owner.mActivity.getExternalCacheDir());
                }
                // The label is set directly to zero rather than measured again after the deletion.
                owner.cacheItem.setRightString("0.0M");
                return;
            default:
                // Open the vendor permission screen, falling back to the app details screen
                PickerDialog pickerDialog = (PickerDialog) target;
                Context context = pickerDialog.context;
                // This check is case-sensitive on the upper-case manufacturer name, whereas the
                // later brand and OS checks lower-case the property first.
                boolean isHuaweiRom = !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.contains("HUAWEI");
                Intent appIntent;
                if (isHuaweiRom) {
                    appIntent = new Intent();
                    appIntent.putExtra("packageName", context.getPackageName());
                    appIntent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.SingleAppActivity");

                    // When the vendor screen does not resolve, the generic permission component is
                    // used without being checked again; a failure to start it is caught further
                    // down.
                    if (!PermissionIntents.hasActivity(context, appIntent)) {
                        appIntent.setComponent(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.permission.ui.ManagePermissionsActivity"));
                    }
                } else {
                    // A null or empty property means this vendor does not match; TextUtils.isEmpty
                    // treats both the same.
                    String miuiName = SystemProps.get("ro.miui.ui.version.name");
                    boolean isMiuiRom = !TextUtils.isEmpty(miuiName);
                    if (isMiuiRom) {
                        // Candidates are tried from loosest to most specific: the action alone,
                        // then the action limited to one package, then two explicit activities,
                        // the last of which is not checked.
                        appIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        appIntent.putExtra("extra_pkgname", context.getPackageName());
                        if (!PermissionIntents.hasActivity(context, appIntent)) {
                            appIntent.setPackage("com.miui.securitycenter");
                            if (!PermissionIntents.hasActivity(context, appIntent)) {
                                appIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                if (!PermissionIntents.hasActivity(context, appIntent)) {
                                    appIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                }
                            }
                        }
                    } else {
                        String brand = SystemProps.get("ro.product.brand");
                        // Lower-casing with the default locale makes the brand match
                        // case-insensitive.
                        boolean isOppoRom = !TextUtils.isEmpty(brand) && brand.toLowerCase(Locale.getDefault()).contains("oppo");
                        if (isOppoRom) {
                            appIntent = new Intent();
                            appIntent.putExtra("packageName", context.getPackageName());

                            appIntent.setClassName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
                            if (!PermissionIntents.hasActivity(context, appIntent)) {
                                appIntent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity");
                                if (!PermissionIntents.hasActivity(context, appIntent)) {
                                    appIntent.setClassName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionGroupsActivity");
                                    if (!PermissionIntents.hasActivity(context, appIntent)) {
                                        appIntent.setClassName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionManagerActivity");
                                        if (!PermissionIntents.hasActivity(context, appIntent)) {
                                            appIntent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionAppListActivity");
                                        }
                                    }
                                }
                            }
                        } else {
                            String os = SystemProps.get("ro.vivo.os.name");
                            boolean isVivoRom = !TextUtils.isEmpty(os) && os.toLowerCase(Locale.getDefault()).contains("funtouch");
                            if (isVivoRom) {
                                appIntent = new Intent();
                                appIntent.putExtra("packagename", context.getPackageName());
                                appIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                                if (!PermissionIntents.hasActivity(context, appIntent)) {
                                    appIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                                    if (!PermissionIntents.hasActivity(context, appIntent)) {
                                        appIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                                        if (!PermissionIntents.hasActivity(context, appIntent)) {
                                            appIntent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.permission.ui.ManagePermissionsActivity");
                                            if (!PermissionIntents.hasActivity(context, appIntent)) {
                                                appIntent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
                                            }
                                        }
                                    }
                                }
                            } else {
                                String flyme = SystemProps.get("ro.build.display.id");
                                String flymeOsFlag = SystemProps.get("ro.build.flyme.version");
                                // True when the version property is set, or when the display id
                                // contains the marker in any case; for example an empty version
                                // with a display id of "X 8.0" plus the marker gives true, while
                                // two empty properties give false.
                                boolean isMeizuRom = !(TextUtils.isEmpty(flymeOsFlag) && (TextUtils.isEmpty(flyme) || !flyme.toLowerCase(Locale.getDefault()).contains("flyme")));
                                if (isMeizuRom) {
                                    appIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                                    appIntent.putExtra("packageName", context.getPackageName());
                                    appIntent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
                                } else {
                                    appIntent = PermissionIntents.appDetailsIntent(context);
                                }
                            }
                        }
                    }
                }
                // An Application context has no task of its own, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK; activity contexts need no flag.
                if (context instanceof Application) {
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(appIntent);
                } catch (Exception e) {
                    try {
                        context.startActivity(PermissionIntents.appDetailsIntent(context));
                    } catch (Exception ignored) {
                    }
                }
                // Runs after every launch outcome, so the dialog closes even when no settings
                // screen opened.
                pickerDialog.dialog.dismiss();
                return;
        }
    }
}
