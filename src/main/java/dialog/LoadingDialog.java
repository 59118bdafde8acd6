/*
 * Wraps an AlertDialog whose content is a GIF loaded by Glide from the app assets, and which
 * ignores touches outside it. The constructor prepares the dialog without showing it. show() and
 * dismiss() each check isShowing first, so repeated calls of either have no further effect and the
 * two can be called in any order.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import jp.tortetor.app.R;

public final class LoadingDialog {
    public Context context;
    public AlertDialog dialog;

    public LoadingDialog(Context context){
        this.context=context;

        dialog=new AlertDialog.Builder(this.context,2131821253).create();
        // Created (not shown) first so that the window's content can then be replaced with the GIF layout.
        dialog.create();
        dialog.setCanceledOnTouchOutside(false);
        View customView=LayoutInflater.from(this.context).inflate(2131427379,null);
        ImageView gif=customView.findViewById(R.id.loader);
        Glide.with(this.context).load("file:///android_asset/mimi_loading.gif").into(gif);
        Window window=dialog.getWindow();
        // If getWindow returns null, the GIF layout is never applied and show() displays an empty
        // dialog.
        if(window!=null){
            window.setContentView(customView);
            window.setGravity(Gravity.CENTER);
        }
        // Nothing is visible until show() is called.
    }


    public void dismiss(){

        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }

    }

    public void show(){

        if(dialog!=null && !dialog.isShowing()){
            dialog.show();
        }

    }


}
