package jp.tortetor.app.mvp.presenter;

import android.view.View;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.ContextView;
import app.mvp.contract.MessageModel;
import app.ui.recycler.MultiItemAdapter;

import item.ListItem;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The adapter, message list and empty view are public fields set from outside. onDestroy() clears only
 * errorHandler.
 */
public class MessageListPresenter extends BasePresenter<MessageModel, ContextView> {
    public RxErrorHandler errorHandler;

    public MultiItemAdapter messageAdapter;

    public List<ListItem> messages;

    public View emptyView;

    public MessageListPresenter(MessageModel messageModel, ContextView contextView) {
        super(messageModel, contextView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }
}
