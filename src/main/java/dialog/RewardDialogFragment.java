/*
 * Bottom dialog for giving a reward to a drama, with a horizontal list of price chips, a
 * custom-amount panel, a confirmation popup and a rule link. onAttach must run first, since it
 * supplies the context and input manager that onCreateDialog and hideKeyboard use. onCreateDialog
 * reads the drama from the arguments, builds the dialog, wires the listener classes and requests
 * the reward menu; the result reaches refreshPriceInfo through RewardResultConsumer. The public
 * fields are the state those helper classes share, reading and writing values such as
 * selectedPrice, customPrice and popup.
 */
package dialog;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;

import app.core.AppGlobals;

import app.utils.CommonUtils;

import screen.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import item.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.tortetor.app.mvp.model.entity.DramaInfo;
import jp.tortetor.app.mvp.model.entity.RewardPriceModel;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardLayout;


import app.ui.ErrorConsumer;

public class RewardDialogFragment extends DialogFragment implements KeyboardLayout.KeyboardListener {
    public static final int DEFAULT_CODE = 0;
    public EditText amountInput;
    public View rootView;
    /**
     * Amount used instead of the listed one when the selected entry has price 0.
     */
    public int customPrice = 0;
    public ArrayList priceList = null;
    public Context context = null;
    /**
     * Starts at 400 and afterwards holds the last height reported while the keyboard was visible.
     */
    public int keyboardHeight = 400;
    public RewardPriceModel priceModel = null;
    /**
     * Entry that the confirm and request code read; null until refreshPriceInfo or the confirm
     * click fills it.
     */
    public RewardPriceModel.RewardPrice selectedPrice = null;
    public DramaInfo dramaInfo = null;
    public TextView selectedPriceView = null;
    public TextView ruleView = null;
    public RelativeLayout customPanel = null;
    public RelativeLayout pricePanel = null;
    public PriceAdapter adapter = null;
    public KeyboardLayout keyboard = null;
    public OptionDialog popup = null;
    public Window window = null;
    public InputMethodManager inputManager = null;

    /**
     * Binds each price entry to a chip of fixed width. selectedIndex decides which chip is
     * highlighted, and price 0 is drawn as the custom entry with a text label, no leading drawable
     * and the default icon.
     */
    public static final class PriceAdapter extends BaseQuickAdapter {
        public int selectedIndex = 0;
        /**
         * 16 dp in pixels, rounded to the nearest whole number: at density 3.0, 48.5 truncates to
         * 48.
         */
        public int itemMargin = (int) ((AppGlobals.getAppContext().getResources().getDisplayMetrics().density * 16.0f) + 0.5f);
        /**
         * Six margins are removed before dividing by five. On a 1080 px screen at density 3.0 this
         * gives (1080 - 288) / 5 = 158.4, cast to 158 in convert, so five chips with their left
         * margins take 1030 px.
         */
        public float itemWidth = (ScreenUtils.getScreenWidth(AppGlobals.getAppContext()) - (this.itemMargin * 6.0f)) / 5.0f;

        public PriceAdapter(List<RewardPriceModel.RewardPrice> list) {
            super(2131427446, list);
        }

        @Override // BaseQuickAdapter
        public final void convert(BaseViewHolder holder, Object item) {
            RewardPriceModel.RewardPrice price = (RewardPriceModel.RewardPrice) item;
            if (price != null) {
                int position = holder.getLayoutPosition();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                layoutParams.width = (int) this.itemWidth;
                layoutParams.leftMargin = this.itemMargin;
                holder.itemView.setLayoutParams(layoutParams);
                holder.setText(2131231533, price.getPrice() == 0 ? this.mContext.getString(2131755114) : String.valueOf(price.getPrice()));
                ((TextView) holder.getView(2131231533)).setTextColor(this.mContext.getResources().getColor(this.selectedIndex == position ? 2131034127 : 2131034118));
                Drawable drawable = price.getPrice() == 0 ? null
                        : this.mContext.getResources().getDrawable(this.selectedIndex == position ? 2131165438 : 2131165437);
                ((TextView) holder.getView(2131231533)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // The icon's background has to be a GradientDrawable for setStroke; the selected
                // chip gets a different stroke colour.
                ImageView imageView = (ImageView) holder.getView(2131231093);
                ((GradientDrawable) imageView.getBackground())
                        .setStroke(1, this.mContext.getResources().getColor(this.selectedIndex != position ? 2131034129 : 2131034127));
                // the first four positions get their own icon, the rest share the default one
                int iconRes = position != 0 ? position != 1 ? position != 2 ? position != 3 ? 2131165527 : 2131165529 : 2131165528 : 2131165531
                        : 2131165530;
                imageView.setImageResource(price.getPrice() != 0 ? iconRes : 2131165527);
            }
        }

        /**
         * Rebinds every row, so moving the highlight needs no position bookkeeping.
         */
        public final void setSelectedIndex(int i) {
            this.selectedIndex = i;
            notifyDataSetChanged();
        }
    }

    /**
     * Only events with the keyboard shown update the height, so hiding the keyboard keeps the last
     * value.
     */
    @Override // jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardLayout.KeyboardListener
    public final void onKeyboardChanged(boolean visible, int height) {
        if (visible && this.keyboardHeight != height) {
            this.keyboardHeight = height;
        }
    }

    /**
     * Returns null after dismiss when onAttach has not supplied a context. The returned Dialog is
     * already shown and its list starts empty; items appear only after the menu request succeeds.
     */
    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        boolean hasNoDialog = false;
        if (arguments != null) {
            // Without a dramaInfo argument the dialog still opens, but the reward request in
            // RewardClickListener2 is skipped.
            this.dramaInfo = (DramaInfo) arguments.getParcelable("dramaInfo");
        }
        if (this.context == null) {
            dismiss();
            return null;
        }
        this.rootView = LayoutInflater.from(this.context).inflate(2131427384, (ViewGroup) null);
        Dialog dialog = new Dialog(this.context, 2131821253);
        dialog.setContentView(this.rootView);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        if (getDialog() == null) {
            hasNoDialog = true;
        }
        if (!hasNoDialog) {
            getDialog().setCancelable(true);
        }
        this.window = dialog.getWindow();
        Window window = this.window;
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            this.window.setGravity(80);
            this.window.setLayout(-1, -1);
            this.window.clearFlags(131080);
            this.window.setSoftInputMode(16);
        }
        this.selectedPriceView = (TextView) this.rootView.findViewById(2131231533);
        this.ruleView = (TextView) this.rootView.findViewById(2131231530);
        this.pricePanel = (RelativeLayout) this.rootView.findViewById(2131231290);
        this.customPanel = (RelativeLayout) this.rootView.findViewById(2131231287);
        this.amountInput = (EditText) this.rootView.findViewById(2131230948);
        this.keyboard = (KeyboardLayout) this.rootView.findViewById(2131231098);
        // The watcher reads amountInput back from this fragment, so it is attached only after the
        // field is looked up.
        this.amountInput.addTextChangedListener(new LeadingZeroWatcher(this));
        this.rootView.findViewById(2131231364).setOnClickListener(new RewardClickListener(this, 0));
        // Type 0 here leaves the custom panel; the type 1 listener below opens the confirmation
        // popup.
        this.rootView.findViewById(2131231089).setOnClickListener(new RewardClickListener2(this, 0));
        this.rootView.findViewById(2131231525).setOnClickListener(new RewardClickListener(this, 1));
        this.rootView.findViewById(2131231535).setOnClickListener(new RewardClickListener2(this, 1));
        this.rootView.findViewById(2131231092).setOnClickListener(new RewardClickListener(this, 2));
        // refreshPriceInfo clears and refills this list and then notifies the adapter.
        this.priceList = new ArrayList();
        this.adapter = new PriceAdapter(this.priceList);
        PriceAdapter priceAdapter = this.adapter;
        priceAdapter.openAnimationEnable = true;
        priceAdapter.customAnimation = new CommonUtils();
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(2131231309);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this.adapter);
        this.adapter.onItemClickListener = new ItemClickListener(this, 18);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where RewardResultConsumer type 0 stores the model and calls refreshPriceInfo.
        AppGlobals.instance.repositoryManager().obtainRetrofitService(ApiService.class).getRewardMenu().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RewardResultConsumer(this, 0), ErrorConsumer.ERROR_SILENT);
        return dialog;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Does nothing until a price model has arrived. getPrice() must not be null, because
     * ArrayList.addAll throws NullPointerException on a null collection.
     */
    public final void refreshPriceInfo() {
        if (this.priceModel == null) {
            return;
        }
        ArrayList arrayList = this.priceList;
        if (arrayList != null) {
            arrayList.clear();
            this.priceList.addAll(this.priceModel.getPrice());
            // With at least two entries the second is preselected, so prices [0, 10, 50] select 10
            // and fill the label format with "10". With one entry nothing is selected, and the
            // confirm click then falls back to the first.
            if (this.priceList.size() > 1) {
                this.selectedPrice = (RewardPriceModel.RewardPrice) this.priceList.get(1);
                this.selectedPriceView.setText(Html.fromHtml(String.format(getString(2131755008), String.valueOf(this.selectedPrice.getPrice()))));
                this.adapter.setSelectedIndex(1);
                this.adapter.notifyDataSetChanged();
            }
        }
        if (this.priceModel.getRule() != null) {
            RewardPriceModel.RewardRule rule = this.priceModel.getRule();
            if (!TextUtils.isEmpty(rule.getTitle())) {
                this.ruleView.setText(Html.fromHtml(rule.getTitle()));
            }
            // The rule click handler, type 3 of RewardClickListener2, is attached only for a
            // non-empty URL.
            if (!TextUtils.isEmpty(rule.getUrl())) {
                this.ruleView.setOnClickListener(new RewardClickListener2(this, 3));
            }
        }
    }

    /**
     * No-op for a null view or before onAttach has set the input manager.
     */
    public final void hideKeyboard(View view) {
        if (view == null || this.inputManager == null) {
            return;
        }
        this.inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void showErrorMessage() {
        AppGlobals.showToast(2131755345);
    }
}
