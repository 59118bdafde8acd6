/*
 * One click listener that picks its behaviour from type and casts target and argument to match.
 * Type 0 passes an AgreementFragment's item and the view to a two-argument callback. Type 1 sends
 * a user report from a GridPickerDialog using the reason chosen in an OptionAdapter. Any other
 * type drives a MessageDialog in two steps: the first click switches its text and buttons, and the
 * next click closes it and ends the process.
 */
package app.ui.recycler;

import android.text.Editable;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.tortetor.app.R;

import api.ApiService;
import dialog.GridPickerDialog;
import dialog.MessageDialog;
import app.ui.ErrorConsumer;
import app.ui.ResultConsumer;

public final class RouteClickListener implements View.OnClickListener {
    
    public final int type;
    public final Object target;
    public final Object argument;
    
    public RouteClickListener(final Object target,
                              final Object argument,
                              final int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0: {
                final AgreementFragment frame = (AgreementFragment) target;
                final kotlin.jvm.functions.Function2 click = (kotlin.jvm.functions.Function2) argument;
                
                // With no item set, the callback is skipped.
                if (frame.item != null) {
                    click.invoke(frame.item, v);
                }
                break;
            }
            case 1: {
                final GridPickerDialog frame = (GridPickerDialog) target;
                final OptionAdapter holder = (OptionAdapter) argument;
                final Editable text =
                        frame.input
                                .getText();
                // The report is sent only when the input returns an Editable; an empty string
                // still passes and is sent as it is.
                if (text != null) {
                    final int selectedValue = holder.selectedValue;
                    final String value = frame.input.getText()
                            .toString();
                    // The report carries the dialog's mode, the selected reason value, the fixed
                    // value 6 and the typed text. The call runs on an io thread, results come back
                    // on the main thread, and errors only print their stack trace.
                    app.integration.CacheManager.obtainComponent(frame.context)
                            .repositoryManager().obtainRetrofitService(ApiService.class)
                            .reportUser(
                                    frame.mode,
                                    selectedValue,
                                    6,
                                    value)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new ResultConsumer(frame, 1),
                                    ErrorConsumer.PRINT_STACK);
                    // The dialog closes right after subscribing, without waiting for the result.
                    frame.dialog.dismiss();
                }
                break;
            }
            default: {
                final MessageDialog.MessageDialogBuilder builder =
                        (MessageDialog.MessageDialogBuilder) target;
                String str = (String) argument;
                // loading works as a step flag: it is false on the first click, which rewrites the
                // dialog and sets it, and true on every later click.
                if (!builder.content.loading) {
                    builder.content.linkView.setVisibility(View.GONE);
                    builder.content.titleView.setVisibility(View.GONE);
                    builder.content.contentView.setText(str);
                    
                    builder.content.okButton.setText(builder.content.context.getString(R.string.download));
                    builder.content.cancelButton.setText(builder.content.context.getString(R.string.exit));
                    
                    builder.content.loading = true;
                    // Returning here keeps the first click from reaching the exit below.
                    return;
                }
                if (builder.content.dialog.isShowing()) builder.content.dialog.dismiss();
                // The second click ends the whole process, after closing the dialog if it is still
                // showing.
                System.exit(0);
                break;
            }
        }
    }
}
