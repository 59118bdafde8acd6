/*
 * Owns one AlertDialog that shows a status text and a set of action views, and tracks its own
 * visibility in the shown flag. The constructor shows, fills and immediately cancels the dialog,
 * so the window is built while nothing stays on screen and shown stays false. updateState sets the
 * texts and visibility for the locked or unlocked state and then shows the dialog. dismiss closes
 * it only when shown is set. Each view's click listener ends in dismiss, and some post a
 * WalletFragment first.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import jp.tortetor.app.R;

import screen.ScreenUtils;

public final class OptionDialog {
    public AlertDialog dialog;
    public boolean shown;
    public View contentView;
    public Context context;

    public OptionDialog(Context context){
        this.context=context;
        dialog=new AlertDialog.Builder(this.context,2131821253).create();
        // Showing before setContentView lets the custom view replace AlertDialog's own layout, and
        // the cancel at the end hides the dialog again.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        contentView=LayoutInflater.from(this.context).inflate(2131427382,null);

        DialogClickListener close=new DialogClickListener(this,0);
        contentView.findViewById(R.id.close).setOnClickListener(close);
        DialogButtonListener followListener=new DialogButtonListener(this,1);
        contentView.findViewById(R.id.follow_button).setOnClickListener(followListener);
        contentView.findViewById(R.id.menu_cancel).setOnClickListener(new DialogClickListener(this,1));
        DialogButtonListener balance=new DialogButtonListener(this,2);
        contentView.findViewById(R.id.balance_body).setOnClickListener(balance);
        Window window=dialog.getWindow();
        if(window!=null){
            window.setContentView(contentView);
            window.setGravity(Gravity.CENTER);
            // The width is 74.6% of the screen width, truncated: a width of 1080 gives (int)
            // 805.68 = 805.
            int width = (int)(ScreenUtils.getScreenWidth(this.context) * 0.746F);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialog.cancel();

    }

    public void dismiss(){
        if(shown){
            if(dialog!=null){
                // shown is cleared first, so a second dismiss does nothing.
                shown=false;
                dialog.dismiss();
            }
        }

    }

    /**
     * unlocked shows menu_cancel and hides close and balance_body. When unlocked is false, the
     * reverse applies.
     */
    public void updateState(boolean unlocked){

        ((TextView)this.contentView.findViewById(R.id.balance_body)).setText(this.context.getString(2131755334));
        ((TextView)this.contentView.findViewById(R.id.close)).setText(this.context.getString(2131755075));
        this.contentView.findViewById(R.id.menu_cancel).setVisibility(unlocked ? View.VISIBLE : View.GONE);
        this.contentView.findViewById(R.id.close).setVisibility(unlocked ? View.GONE : View.VISIBLE);
        this.contentView.findViewById(R.id.balance_body).setVisibility(!unlocked ? View.VISIBLE : View.GONE);
        ((TextView)this.contentView.findViewById(R.id.status)).setText(this.context.getString(unlocked ? 2131755143 : 2131755254));
        // From the first updateState on, balance_body uses action code 0, which posts a
        // WalletFragment under "start_fragment" and then dismisses.
        this.contentView.findViewById(R.id.balance_body).setOnClickListener(new DialogButtonListener(this,0));
        // Shows when shown is false, or when shown is still true but the dialog is off screen, as
        // after the back key cancels it without going through dismiss().
        if(!shown||(dialog!=null&&!dialog.isShowing())){
            if(dialog!=null){
                shown=true;
                dialog.show();
            }
        }

    }

}
