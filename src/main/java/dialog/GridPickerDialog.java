package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ClickListener;
import app.ui.recycler.OptionAdapter;
import app.ui.recycler.RouteClickListener;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeTextView;

import java.util.ArrayList;

import jp.tortetor.app.R;

import app.listener.ItemClickListener;

/**
 * A centered dialog that fills the screen width. It holds a two-column grid of options, a text
 * input, a close control and a next-step control.
 */
public final class GridPickerDialog {
    public AlertDialog dialog;
    public Context context;
    public EditText input;
    public int mode;


    public GridPickerDialog(Context context, int mode){
        this.context=context;
        this.mode=mode;
        dialog=new AlertDialog.Builder(this.context,2131821253).create();
        // AlertDialog builds its own layout the first time it is shown, so the custom view is
        // attached to the window only after this call.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        View customView= LayoutInflater.from(this.context).inflate(2131427383,null);
        OptionAdapter adapter=new OptionAdapter(this.context,new ArrayList<>());
        RecyclerView recyclerView=customView.findViewById(R.id.list);
        GridLayoutManager mLayoutmanager=new GridLayoutManager(this.context,2);
        recyclerView.setLayoutManager(mLayoutmanager);
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener=new ItemClickListener(adapter,17);
        input=customView.findViewById(R.id.content);

        SuperTextView close=customView.findViewById(R.id.close);
        close.setOnClickListener(new ClickListener(this,8));
        ShapeTextView next=customView.findViewById(R.id.next_step);
        next.setOnClickListener(new RouteClickListener(this,adapter,1));
        Window window = dialog.getWindow();
        window.setContentView(customView);
        window.setGravity(Gravity.CENTER);
        // Let the input field receive focus and show the soft keyboard
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Applied after the content is set, so the window spans the full width and is only as tall
        // as its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The constructor has already shown the dialog, so this only redisplays it after it has been
     * hidden.
     */
    public void show(){
        dialog.show();

    }

}
