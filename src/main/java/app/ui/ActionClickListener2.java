/*
 * RegisterFragment's click handler, where the type picks the action. Type 0 triggers the host
 * activity's back press. Any other type hides the keyboard and asks for media permissions.
 */
package app.ui;

import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;

import jp.tortetor.app.util.PermissionsCompatKt;

public final class ActionClickListener2 implements View.OnClickListener {
    public final RegisterFragment owner;
    public final int type;

    public ActionClickListener2(RegisterFragment _this, int i) {
        this.type = i;
        this.owner = _this;
    }


    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                RegisterFragment registerFragment = owner;
                registerFragment._mActivity.onBackPressed();
                break;
            default:
                RegisterFragment _this = owner;
                _this.hideSoftInput();
                // CropResultCallback in mode 0 is the callback that receives (list, askNeverAgain)
                // when permission is refused.
                PermissionsCompatKt.requestMediaPermissions(new RxPermissions(_this._mActivity), new LogMessageSupplier(_this, 2), new CropResultCallback(_this, 0));
                break;
        }
    }
}
